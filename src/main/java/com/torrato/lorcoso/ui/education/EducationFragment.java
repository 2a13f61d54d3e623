/*
 * Shows a fixed web page inside this fragment, with a progress bar that is visible while each page
 * loads and a spacer view sized to the status bar height. The web view client keeps links that
 * contain the login path inside this web view. It opens other http and https links in WebActivity
 * and drops links with any other scheme. Pages with certificate errors are cancelled. The
 * fragment's resume, pause and destroy steps are passed on to the web view through
 * WebViewLifecycleUtils.
 */
package com.torrato.lorcoso.ui.education;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.torrato.foundation.utils.SimpleWebView;
import com.torrato.foundation.utils.WebViewLifecycleUtils;
import com.torrato.foundation.utils.statusbar.CustomStatusBar;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseFragment;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.ui.activity.WebActivity;

public class EducationFragment extends BaseFragment {
    @BindView(R.id.web_view)
    SimpleWebView simpleWebView;

    @BindView(R.id.pb_web_progress)
    ProgressBar mProgressBar;

    @BindView(R.id.viewStatus)
    View viewStatus;

    /**
     * Builds a new instance on each call and sets no argument bundle.
     */
    public static EducationFragment getInStance() {
        return new EducationFragment();
    }


    @Override
    protected void initView() {
        initDetailsH5();
    }

    /**
     * 详情网页
     */
    private void initDetailsH5() {
        // Sets the initial zoom to 50 percent and fixes text zoom at 100 percent, so the system
        // font size setting does not rescale the page text.
        WebSettings webSetting = simpleWebView.getSettings();
        simpleWebView.setInitialScale(50);
        simpleWebView.setVerticalScrollBarEnabled(false);
        webSetting.setTextZoom(100);

        // Installs a chrome client that overrides nothing.
        simpleWebView.setWebChromeClient(new WebChromeClient() {

        });

        simpleWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown from the start of every page load, including redirects and the login page
                // loaded below, until onPageFinished hides it.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                /* 证书错误时取消加载 */
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            // Both intercept overloads return the default result, so no resource response is
            // replaced.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            // Always returns true, so the web view never navigates by itself: only the login
            // branch loads anything here, and it does so through an explicit loadUrl.
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url=request.getUrl().toString();
                String scheme=request.getUrl().getScheme();
                if (scheme!=null){
                    scheme=scheme.toLowerCase();
                }
                // A null scheme fails both equalsIgnoreCase checks, so such links and links like
                // mailto or tel are ignored. Because the comparison ignores case, the lowercasing
                // above does not change the result.
                if (("http".equalsIgnoreCase(scheme)||"https".equalsIgnoreCase(scheme))) {
                    // This is a substring match anywhere in the URL, so a query value that holds
                    // this path also keeps the link in place.
                    if (url.contains("index/login/login.html")){
                        simpleWebView.loadUrl(url);
                    }else {
                        WebActivity.launch(getActivity(),"",url,0);
                    }
                }
                return true;
            }

            // Unlike the request-based overload, this string-based one checks no scheme, so every
            // URL is either loaded here or passed to WebActivity.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("index/login/login.html")){
                    simpleWebView.loadUrl(url);
                }else {
                    WebActivity.launch(getActivity(),"",url,0);
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
        });


        /*设置h5路径 */
        simpleWebView.loadUrl("https://shop.example/Mobile/Goods/educate");
    }

    /**
     * The web view is resumed, paused and destroyed before the base class runs its own step for
     * each event.
     */
    @Override
    public void onResume() {
        WebViewLifecycleUtils.onResume(simpleWebView);
        super.onResume();
    }

    @Override
    public void onPause() {
        WebViewLifecycleUtils.onPause(simpleWebView);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        WebViewLifecycleUtils.onDestroy(simpleWebView);
        super.onDestroy();
    }

    /**
     * Returns a plain BaseModel, because this fragment makes no model calls.
     */
    @Override
    protected BaseModel createModel() {
        return new BaseModel();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initStatusBarHeight();
    }

    /**
     * Gives the spacer full width and a height equal to the status bar height from
     * CustomStatusBar, which pushes the content below the status bar.
     */
    private void initStatusBarHeight(){
        LinearLayout.LayoutParams layoutParams;
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CustomStatusBar.getBarHeight(getActivity()));
        viewStatus.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_education;
    }

    @Override
    protected void initData() {
    }
}
