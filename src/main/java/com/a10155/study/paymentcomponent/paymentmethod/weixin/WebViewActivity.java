/*
 * Abstract activity that shows a web page in a WebView, with the address, course id and channel id
 * taken from intent extras. Subclasses supply optional request headers through getRefer and decide
 * how every navigation is handled through overrideUrlLoading. Page script can post JSON messages
 * to an object named "woBrowser"; a "navigateBack" message closes the activity. When the page
 * opens a new window, a hidden WebView catches the window's first URL and loads it in the main
 * view. Callbacks from the querying and fail fragments place a success or fail fragment in the
 * fragment container and set the title.
 */
package com.a10155.study.paymentcomponent.paymentmethod.weixin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a10155.study.paymentcomponent.R;
import com.luojilab.componentservice.base.CastEntryBaseActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview 适配网页
 *
 */

public abstract class WebViewActivity extends CastEntryBaseActivity implements PaymentQueryingFragment.OnFragmentInteractionListener, PaymentFailFragment.OnFragmentInteractionListener {

    /**
     * These keys are written by newInstance and read by onCreate, so both must use the same
     * constants.
     */
    protected static final String ARG_WEB_ADDRESS = "web_address";
    protected static final String ARG_COURSE_ID = "course_id";
    protected static final String ARG_CHANNEL_ID = "channel_id";

    /**
     * With no extras these keep their defaults: address stays null, so no page loads, and both ids
     * stay 0.
     */
    protected String address;
    protected int mCourseId;
    protected int mChannelId;
    protected String mOrderId;
    protected boolean isFirstLoad = false;
    protected ProgressBar progressBar;
    protected WebView webview;
    protected TextView webTitle;//网页标题
    protected ImageView backBtn;

    /**
     * Returns without starting anything when activityClass is not WebViewActivity or a subclass of
     * it. No error is reported to the caller.
     */
    public static void newInstance(Context context, String webAddress, int courseId, int channelId, Class activityClass) {
        if (!(WebViewActivity.class.isAssignableFrom(activityClass))) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, activityClass);
        Bundle bundle = new Bundle();
        bundle.putString(ARG_WEB_ADDRESS, webAddress);
        bundle.putInt(ARG_COURSE_ID, courseId);
        bundle.putInt(ARG_CHANNEL_ID, channelId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Extra HTTP headers for the initial load. It is called twice in initView, and a null result
     * loads the address without extra headers.
     */
    protected abstract Map<String,String> getRefer();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBar();
        setContentView(R.layout.payment_activity_webview);

        // Extras are read before initView because initView loads the address immediately.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            address = bundle.getString(ARG_WEB_ADDRESS);
            mCourseId = bundle.getInt(ARG_COURSE_ID, 0);
            mChannelId = bundle.getInt(ARG_CHANNEL_ID, 0);
        }
        initView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        progressBar = findViewById(R.id.progressBar);
        webview = findViewById(R.id.web_view);
        webTitle = findViewById(R.id.tv_title);
        backBtn = findViewById(R.id.iv_back);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // Together with multiple-window support, this makes window.open in the page reach
        // onCreateWindow instead of navigating in place.
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//允许js弹出窗口
        webview.getSettings().setSupportMultipleWindows(true);//允许多窗口处理
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setSupportZoom(true);//支持缩放
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setUseWideViewPort(true);

        webview.getSettings().setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only API 21 and later have this setting; compatibility mode lets some insecure
            // content load inside a secure page.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Page script reaches this object as window.woBrowser. Only its methods marked
        // @JavascriptInterface are callable: postMessage and toString.
        webview.addJavascriptInterface(new JSInterface(this), "woBrowser");
        webview.getSettings().setAppCacheEnabled(true);

        // The clients are set before loadUrl so the first load already goes through their
        // callbacks.
        webview.setWebViewClient(webViewClient);
        webview.setWebChromeClient(webChromeClient);

        // An empty or null address leaves the WebView blank.
        if (!TextUtils.isEmpty(address)) {
            if (getRefer() != null) {
                webview.loadUrl(address, getRefer());
            } else {
                webview.loadUrl(address);
            }
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onQueryingFragmentInteraction(int status) {
        // Status 1 shows the success fragment and 0 shows the fail fragment; any other value
        // leaves the screen unchanged.
        if (1 == status) {
            PaymentSuccessFragment paymentSuccessFragment = PaymentSuccessFragment.newInstance(mOrderId, mCourseId, mChannelId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_fragment_container, paymentSuccessFragment);
            // commitAllowingStateLoss lets the swap happen even after the activity state has been
            // saved; in that case the change may not survive a restore.
            transaction.commitAllowingStateLoss();
            webTitle.setText("支付结果");
        } else if (0 == status){
            PaymentFailFragment paymentFailFragment = PaymentFailFragment.newInstance(mOrderId, mCourseId, mChannelId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_fragment_container, paymentFailFragment);
            transaction.commitAllowingStateLoss();
            webTitle.setText("支付结果");
        }
    }

    @Override
    public void onFailFragmentInteraction(boolean result) {
        // A false result does nothing and keeps the fail fragment on screen.
        if (result) {
            PaymentSuccessFragment paymentSuccessFragment = PaymentSuccessFragment.newInstance(mOrderId, mCourseId, mChannelId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_fragment_container, paymentSuccessFragment);
            transaction.commitAllowingStateLoss();
            webTitle.setText("支付结果");
        }
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {

        // The new WebView is never added to the layout. Its client sends each URL to the main
        // webview and returns true, so the popup itself loads nothing. A previous popup is
        // destroyed first, so at most one exists at a time.
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // 获取新窗口的引用
            if (newWebView != null) {
                newWebView.destroy();
            }
            newWebView = new WebView(view.getContext());
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.e("tzp", "url = " + url);
                    webview.loadUrl(url);//加载url
                    return true;
                }
            });
            //将新的WebView的引用发送至主窗口处理
            WebView.WebViewTransport wvt = (WebView.WebViewTransport) resultMsg.obj;
            // The engine binds the new window only after setWebView, so this call must come before
            // sendToTarget.
            wvt.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            webTitle.setText(title);
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Animated progress updates exist only on API 24 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressBar.setProgress(newProgress, true);
            } else {
                progressBar.setProgress(newProgress);
            }
            // At 100 the bar fades out and hides; any lower value shows it again, so a later load
            // brings it back.
            if (newProgress == 100) {
                progressBar.startAnimation(AnimationUtils.loadAnimation(WebViewActivity.this, android.R.anim.fade_out));
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

    };

    /**
     * Holds the latest popup WebView until the next popup or onDestroy destroys it.
     */
    public WebView newWebView = null;

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("tzp", "onPageStarted ##url = " + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e("tzp", "onPageFinished ##url = " + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Log.e("tzp", "onReceivedHttpError errorResponse = " + errorResponse.toString());
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.e("tzp", "onReceivedSslError = " + error);
            // Cancelling stops the load on any certificate error; the user is not offered a way to
            // continue.
            handler.cancel();
        }

        // 交给子类处理页面跳转
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("tzp", "shouldOverrideUrlLoading ##url = " + url);
            overrideUrlLoading(view, url);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The default implementation passes the request URL to the String overload above, so
            // on newer API levels navigation still reaches overrideUrlLoading.
            return super.shouldOverrideUrlLoading(view, request);
        }

    };

    public class JSInterface {
        Context mContext;

        JSInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void postMessage(String str) {
            try {
                handlePostMessage(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        @JavascriptInterface//api 版本17以上需要加上这个注解, 否则报错
        public String toString() {
            return "woBrowser";
        }
    }

    /**
     * Expects JSON such as {"type":"navigateBack"}, which finishes the activity; any other type is
     * only logged.
     */
    private void handlePostMessage(String message) throws JSONException {
        JSONObject object = new JSONObject(message);
        String type = object.getString("type");

        Log.e("tzp", "type = " + type);
        if (type.equals("navigateBack")) {// 返回键
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The popup WebView, if there is one, is destroyed before the main one, and both are
        // destroyed before super.onDestroy.
        if (newWebView != null) {
            newWebView.destroy();
        }
        webview.destroy();
        super.onDestroy();
    }

    /**
     * Receives every URL the main page tries to open through a link or redirect. Nothing loads
     * unless the subclass loads it.
     */
    protected abstract void overrideUrlLoading(WebView view, String url);
}
