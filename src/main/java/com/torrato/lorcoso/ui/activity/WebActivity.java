/*
 * Shows a web page in a SimpleWebView under a navigation bar, using the url, type and title that
 * the launching intent carries. setTitleBar reads those extras, initView sets up the bottom button
 * and the web client, and initData loads the page, so initView and initData depend on setTitleBar
 * having run first. Both shouldOverrideUrlLoading overloads apply the same link rules: app-start
 * links go out through startAlipayActivity, the login page reloads in place, verification and
 * goods links close the screen, and other http(s) links open a new WebActivity. The back key and
 * the bar's left button step back through web history before they close the screen.
 */
package com.torrato.lorcoso.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrato.foundation.utils.LogUtil;
import com.torrato.foundation.utils.SimpleWebView;
import com.torrato.foundation.utils.WebViewLifecycleUtils;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.lorcoso.AppContext;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.UiActivity;
import com.torrato.lorcoso.ui.activity.openshop.OpenShopListActivity;
import com.torrato.lorcoso.utils.system.DatasStore;
import com.torrato.lorcoso.utils.system.ToastUtils;

public class WebActivity extends UiActivity {

    @BindView(R.id.pb_web_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.wv_web_view)
    SimpleWebView mWebView;
    @BindView(R.id.web_bottom_button)
    Button mWebBottomBtn;
    /**
     * Title passed by the launcher; when it is empty, onPageFinished puts the page's own title in
     * the bar instead.
     */
    private String mWebTitle;
    /**
     * Selects the bottom-button mode (3 or 4 show it) and, when it is 11, lets a link containing
     * "torrato" end the screen with WEB_RESULT_CODE.
     */
    private int type;
    private NavigationBar mNavigationBar;
    private String url;

    @Override
    protected void setTitleBar() {
        // The default "url" is a placeholder that initData treats like an empty string, so without
        // the extra nothing is loaded.
        url = getIntent().getExtras().getString("url", "url");
        type = getIntent().getExtras().getInt("type", 0);
        mWebTitle = getIntent().getExtras().getString("webTitle", "");
        // Does the same as onKeyDown for the back key: it goes back in web history while there is
        // any, and otherwise closes the screen.
        mNavigationBar = NavigationBar.getInstance(this)
                .setLeftClickListener(v -> {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }).setTitle(mWebTitle)
                .builder();
    }

    /**
     * 启动WebActivity
     *
     * @param activity
     * @param webTitle
     * @param url
     */
    public static void launch(Activity activity, String webTitle, String url, int type) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("webTitle", webTitle);
        intent.putExtra("url", url);
        // Starting for a result lets the caller check for WEB_RESULT_CODE, which this class sets
        // only in the type 11 branch of shouldOverrideUrlLoading.
        activity.startActivityForResult(intent, WEB_REQUEST_CODE);
    }

    public static int WEB_REQUEST_CODE = 2;

    public static int WEB_RESULT_CODE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        // Type 4 keeps the button's layout text and type 3 replaces it with the open-shop label;
        // either way a tap goes to onViewClicked.
        if (type == 4) {
            mWebBottomBtn.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            mWebBottomBtn.setText("我要开店");
            mWebBottomBtn.setVisibility(View.VISIBLE);
        } else {
            mWebBottomBtn.setVisibility(View.GONE);
        }
        initDetailsH5();
    }

    private void initDetailsH5() {
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The progress bar is visible from the start of each page load until
                // onPageFinished hides it.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
                // Links opened from this screen pass an empty title, so the child screen shows the
                // title of the linked page.
                if (TextUtils.isEmpty(mWebTitle)) {
                    mNavigationBar.setText(R.id.center_title, view.getTitle());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops any page whose certificate check fails, instead of
                // loading it anyway.
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                String scheme = request.getUrl().getScheme();
                if (url.contains("platformapi/startapp")) {
                    startAlipayActivity(url);
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && url.contains("platformapi") && url.contains("startapp")) {
                    startAlipayActivity(url);
                } else if (url.contains("torrato") && type == 11) {
                    LogUtil.i(url);
                    Intent returnIntent = WebActivity.this.getIntent();
                    WebActivity.this.setResult(WEB_RESULT_CODE, returnIntent);
                    WebActivity.this.finish();
                } else if (url.contains("goodid")) {
                    String substring = url.substring(22);// 获取商品ID
                    String[] split = substring.split("/");
                    WebActivity.this.finish();
                    return true;
                } else {
                    if (scheme != null) {
                        scheme = scheme.toLowerCase();
                    }
                    // A null scheme fails both equalsIgnoreCase checks, so links without a scheme,
                    // or with one other than http(s), are dropped without loading.
                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                        if (url.contains("index/login/login.html")) {
                            mWebView.loadUrl(url);
                        } else if (url.contains("index/login/testvcode.html")) {
                            WebActivity.this.finish();
                        } else {
                            // Each other http(s) link opens a new screen with type 0, which hides
                            // the bottom button; pressing back returns to this page.
                            WebActivity.launch(WebActivity.this, "", url, 0);
                        }
                    }
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("platformapi/startapp")) {
                    startAlipayActivity(url);
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && url.contains("platformapi") && url.contains("startapp")) {
                    startAlipayActivity(url);
                } else if (url.contains("torrato") && type == 11) {
                    LogUtil.i(url);
                    Intent returnIntent = WebActivity.this.getIntent();
                    WebActivity.this.setResult(WEB_RESULT_CODE, returnIntent);
                    WebActivity.this.finish();
                } else if (url.contains("goodid")) {
                    String substring = url.substring(22);// 获取商品ID
                    String[] split = substring.split("/");
                    WebActivity.this.finish();
                    return true;
                } else {
                    String scheme = Uri.parse(url).getScheme();
                    if (scheme != null) {
                        scheme = scheme.toLowerCase();
                    }
                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                        if (url.contains("index/login/login.html")) {
                            mWebView.loadUrl(url);
                        } else if (url.contains("index/login/testvcode.html")) {
                            WebActivity.this.finish();
                        } else {
                            WebActivity.launch(WebActivity.this, "", url, 0);
                        }
                    }
                }

                return true;
            }

        });
    }

    /**
     * Parses the link as an intent: URI, adds the BROWSABLE category and clears the component,
     * selector and URI-grant flags, so the intent resolves only implicitly and grants no URI
     * access. On success this screen closes. A parse error or an intent with no matching activity
     * throws, the exception is printed and the page stays open.
     */
    private void startAlipayActivity(String url) {
        Intent intent;
        try {

            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // Skips loading when the url is empty or still the "url" placeholder from setTitleBar.
        if (!TextUtils.isEmpty(url) && !"url".equals(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is used up only while the web view has history; otherwise the default handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // The web view's resume, pause and destroy steps each go through WebViewLifecycleUtils on
        // the matching activity step.
        WebViewLifecycleUtils.onResume(mWebView);
        super.onResume();
    }

    @Override
    protected void onPause() {
        WebViewLifecycleUtils.onPause(mWebView);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        WebViewLifecycleUtils.onDestroy(mWebView);
        super.onDestroy();
    }

    @OnClick(R.id.web_bottom_button)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.web_bottom_button:
                // The check needs a login first; a member_grade above 0 opens the shop list and
                // closes this screen, while a grade of 0 or less shows a toast asking the user to
                // upgrade.
                if (AppContext.getInstance().checkLogin(this)) {
                    if (DatasStore.getCurMember().member_grade > 0) {// 开店
                        startActivity(OpenShopListActivity.class);
                        finish();
                    } else // 不是会员，提示升级
                    {
                        ToastUtils.show("请升级会员");
                    }
                }
                break;
            default:
                break;
        }
    }
}
