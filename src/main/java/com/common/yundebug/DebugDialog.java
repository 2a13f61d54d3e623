/*
 * Dialog that displays request data through a WebView page. onCreate inflates the layout and wires
 * the dismiss view. It then runs initView before initData, so the WebView settings are applied
 * before the request starts. initData Base64-encodes the data, escapes plus signs and posts it as
 * a key form field to a fixed HTTPS URL. The inner clients update the progress bar and title while
 * the Activity is not finishing. They cancel loads on certificate errors and keep http and https
 * navigation inside the WebView.
 */
package com.common.yundebug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.apache.http.util.EncodingUtils;

public class DebugDialog extends AlertDialog
{
    private WebView mWebView;
    private Context mContext;
    private ProgressBar mWebProgress;
    private String data;
    private TextView dismissView;

    /**
     * The WebView callbacks cast mContext to Activity, so the context passed here must be an
     * Activity.
     */
    public DebugDialog(Context context, String data)
    {
        super(context, R.style.Theme_AppCompat_Dialog);
        this.data=data;
        this.mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_dialog_layout);
        mWebView = findViewById(R.id.webView_debug);
        mWebProgress = findViewById(R.id.web_progress);
        dismissView=findViewById(R.id.dismiss);
        dismissView.setOnClickListener((v)->this.dismiss());
        setCanceledOnTouchOutside(true);
        initView();
        initData();
    }

    private void initData()
    {
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // Base64 output can contain plus signs; they become %2B so form decoding does not turn
        // them into spaces.
        String apk_base64 = "key=" + Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
        apk_base64 = apk_base64.replaceAll("\\+","%2B");
   mWebView.postUrl("https://203.0.113.10/theatypmanager/Home/Goods/jsonformat", EncodingUtils.getBytes(apk_base64, "BASE64")); }

    private void initView() {
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setSavePassword(false);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Mixed-content mode exists only from Lollipop on, so older versions skip this setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebSettings.setLoadsImagesAutomatically(true);
        } else {
            mWebSettings.setLoadsImagesAutomatically(false);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Skips UI updates once the host Activity is finishing.
            if (title != null && !((Activity) mContext).isFinishing()) {
                setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (!((Activity) mContext).isFinishing()) {
                mWebProgress.setProgress(newProgress);
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!((Activity) mContext).isFinishing()) {
                mWebProgress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!((Activity) mContext).isFinishing()) {
                mWebProgress.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load rather than proceeding, so that page stays
            // unloaded.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = Uri.parse(url).getScheme();
            if (scheme != null) {
                scheme = scheme.toLowerCase();
            }
            // URLs without a scheme, or with any scheme other than http or https, are dropped.
            // Because both branches return true, the WebView never handles a URL on its own.
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return true;
            }
            // Loads http and https links in this same WebView, so navigation stays inside the
            // dialog.
            mWebView.loadUrl(url);
            return true;
        }
    }

}
