/*
 * Hosts an in-app browser screen. initView chooses the address from intent extras, configures the
 * WebView and loads the page, either directly or after a login call adds its parameters. The
 * chrome client drives the title, the progress bar and pop-up windows. The navigation client
 * catches dial, course, channel, purchase and profile links and hands them to other routed pages
 * instead of loading them, and often closes this screen. The address field is shared between
 * initView and the login callback, and onDestroy destroys both WebViews.
 */
package com.a10155.study.brandcomponent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.OuterLogin;
import com.luojilab.component.basiclib.utils.EventBusUtils;
import com.luojilab.component.basicres.BaseApplication;
import com.luojilab.component.basicres.network.ApiNewService;
import com.luojilab.component.basicres.network.NetConfig;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.view.AdDialog;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.AutowiredService;
import com.luojilab.componentservice.base.CastEntryBaseActivity;
import com.luojilab.componentservice.brand.ChannelClickEvent;
import com.luojilab.componentservice.mine.UserData;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered under /WebViewPage, so other components open this screen through the router by that
 * path.
 */
@RouteNode(path = "/WebViewPage", desc = "内置浏览器")
public class WebViewActivity extends CastEntryBaseActivity {

    private ProgressBar progressBar;
    private WebView webview;
    private TextView webTitle;
    /**
     * The URL to load. initView builds it from the extras, and a successful login callback extends
     * it in place.
     */
    private String address;
    @Autowired
    String art_link;
    @Autowired
    int fs_id;
    @Autowired
    String pop_pic_url;
    @Autowired
    boolean is_pop = false;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_activity_webview);
        initView();
        setStatusBar();
    }


    @Override
    public void onBackPressed() {
        // Steps back through the page history first, and closes the screen only when there is
        // nothing to go back to.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Holds the single pop-up WebView made by onCreateWindow. onDestroy destroys it.
     */
    public WebView newWebView = null;

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message message) {
            if (newWebView != null) {
                newWebView.destroy();
            }
            newWebView = new WebView(view.getContext());
            // The pop-up only captures the URL the new window asks for and loads it into the main
            // webview. Returning true stops the pop-up from loading it itself.
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.d("webview_url_js", url);
                    // 新窗口的地址在当前页面中打开
                    webview.loadUrl(url);

                    return true;
                }
            });
            // The transport in the message receives the new WebView. sendToTarget then completes
            // the window request; without it the request never resolves.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) message.obj;
            transport.setWebView(newWebView);
            message.sendToTarget();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            webTitle.setText(title);
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            Log.d("webview_url", "PermissionRequest");
            super.onPermissionRequest(request);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d("webview_url_onJsAlert", url);
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Log.d("webview_url_onJsConfirm", url);
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Log.d("webview_url_onJsPrompt", url);
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            Log.d("webview_url_onJsBefore", url);
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // On API 24 and above the progress change is animated.
            if (Build.VERSION.SDK_INT >= 24) {
                progressBar.setProgress(newProgress, true);
            } else {
                progressBar.setProgress(newProgress);
            }

            // At 100 the bar fades out and hides. A later navigation below 100 shows it again.
            if (newProgress == 100) {
                progressBar.startAnimation(AnimationUtils.loadAnimation(WebViewActivity.this, android.R.anim.fade_out));
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        // Must run before art_link, fs_id, pop_pic_url and is_pop are read below; otherwise they
        // keep their defaults.
        AutowiredService.Factory.getInstance().create().autowire(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webview = (WebView) findViewById(R.id.web_view);
        webTitle = (TextView) findViewById(R.id.tv_title);
        address = getIntent().getStringExtra("web_address");
        // -1 means no outer login. Any other value is passed to outerLogin and changes how the
        // page is loaded.
        int outerLoginType = getIntent().getIntExtra("outerLoginType", -1);

        // Later sources override earlier ones: web_address, then a non-empty art_link, then a
        // non-zero fs_id. With art_link set and fs_id 5, the free-course address with fs_id=5
        // wins.
        if (!TextUtils.isEmpty(art_link)) {
            address = art_link;
        }
        if (fs_id != 0) {
            address = "https://study.example/course/free?fs_id=" + fs_id;
        }
        // When the server system property is set, BaseApplication.onServer rewrites the chosen
        // address.
        String server = System.getProperty(BaseApplication.SERVER_PROPERTY);
        if (!TextUtils.isEmpty(server) && !TextUtils.isEmpty(address)) {
            address = BaseApplication.onServer(server, address);
        }

        // 弹出广告图
        if (is_pop) {
            if (!TextUtils.isEmpty(pop_pic_url)) {
                new AdDialog(this, pop_pic_url).showAndAutoClose();
            }
        }
        if (outerLoginType != -1) {
            // With an outer login, the page loads only from this callback, because the load
            // further down is skipped when outerLoginType is not -1.
            ApiNewService.getSingleton().outerLogin(new SimpleCallBack<OuterLogin>() {
                @Override
                public void onError(ApiException e) {
                    Toast.makeText(WebViewActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(OuterLogin outerLogin) {
                    // With no address there is nothing to load, so the login result is dropped.
                    if (TextUtils.isEmpty(address)) {
                        return;
                    }
                    // Adds the login fields with ? or &, depending on whether the address already
                    // has a query. For a?b=1 this gives a?b=1&timestamp=…&channelCode=…&encrypt=….
                    // The field itself is changed.
                    address += (address.contains("?") ? "&" : "?") + "timestamp=" + outerLogin.getTimestamp() + "&channelCode=" + outerLogin.getChannelCode() + "&encrypt=" + outerLogin.getEncrypt();
                    webview.loadUrl(address);
                }
            }, outerLoginType);
        }


        TextUtils.isEmpty("address");
        // 启用JavaScript
        webview.getSettings().setJavaScriptEnabled(true);

        webview.getSettings().setDomStorageEnabled(true);
        // Together with multiple-window support below, this makes window.open and target links
        // reach onCreateWindow.
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 关键点
        webview.getSettings().setSupportMultipleWindows(true);      //HTML中的_target属性问题
        webview.getSettings().setBlockNetworkImage(false);                //解决图片不显示
        webview.getSettings().setSupportZoom(true);//是否可以缩放
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);// 应用可以有插件
        webview.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放, 例如使页面内容适应屏幕宽度
        webview.getSettings().setAllowFileAccess(true);// 可以读取文件
        //5.0在https请求加载http内容处理方式
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, compatibility mode lets HTTPS pages load some HTTP sub-resources.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 设置Web缓存
        webview.getSettings().setAppCacheEnabled(true);
        webview.setWebViewClient(webViewClient);
        webview.setWebChromeClient(webChromeClient);
        // Intercepts navigation twice: doUpdateVisitedHistory runs as the history changes, and
        // shouldOverrideUrlLoading runs before a link loads.
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // The token value is masked in the log: a?apptoken=abc&x=1 is logged as
                // a?apptoken=***&x=1.
                Log.d("webview_url_doUpdate", url.replaceAll("apptoken=[^&]*", "apptoken=***"));
                //地址为 /my/info 时  跳转个人信息编辑页
                if (url.startsWith(NetConfig.WEB_BASE_URL + "/my/info")) {
                    UIRouter.getInstance().openUri(WebViewActivity.this, "DDComp://mine/EditInfoPage", null);
                    finish();
                    return;
                }
                //地址为根路径 / 时 跳首页
                if (url.equals(NetConfig.WEB_BASE_URL + "/")) {
                    EventBusUtils.post(new ChannelClickEvent("0", ChannelClickEvent.ChannelClickType.FROM_CHANGE_CODE));
                    finish();
                    return;
                }

                // The three forms are the two old oc_id links and /course/<digits>. /course/buy/…
                // fails the second pattern because buy is not a digit, so purchase links reach the
                // checks further down.
                if (url.matches(NetConfig.WEB_BASE_URL + "/Wap/Course/info/oc_id/([0-9]+).*") || url.matches(NetConfig.WEB_BASE_URL + "/course/([0-9]+).*") || url.matches(NetConfig.WEB_BASE_URL + "/Wap/Course/info\\?oc_id=([0-9]+).*")) {
                    String courseId = pathId(url);

                    if (!TextUtils.isEmpty(courseId)) {
                        Bundle boundle = new Bundle();
                        // A digit run too long for an int makes parseInt throw
                        // NumberFormatException.
                        boundle.putInt("courseId", Integer.parseInt(courseId));
                        UIRouter.getInstance().openUri(WebViewActivity.this, "DDComp://player/VideoPlayerPage", boundle);
                        finish();
                        return;
                    }

                }

                //地址匹配课程专区的相关跳转
                if (url.matches(NetConfig.WEB_BASE_URL + "/Channel/([0-9]+)") || url.matches(NetConfig.WEB_BASE_URL + "/channel/([0-9]+)")) {
                    String channelId;
                    if (url.contains("chc")) {
                        channelId = url.substring(url.lastIndexOf("/") + 1, url.indexOf("?"));
                    } else if (!url.contains("=")) {
                        channelId = url.substring(url.lastIndexOf("/") + 1, url.length());
                    } else {
                        if (url.contains("?")) {
                            channelId = url.substring(url.lastIndexOf("=") + 1, url.indexOf("?"));
                        } else {
                            channelId = url.substring(url.lastIndexOf("=") + 1, url.length());
                        }
                    }

                    // The channel id goes to listeners through the event bus, and this screen
                    // closes.
                    if (!TextUtils.isEmpty(channelId)) {
                        EventBusUtils.post(new ChannelClickEvent("" + channelId, ChannelClickEvent.ChannelClickType.FROM_CHANGE_CODE));
                        finish();
                        return;
                    }

                }

                //课程购买
                if (url.matches(NetConfig.WEB_BASE_URL + "/course/buy/([0-9]+)")) {
                    //字符转取用最后一个/后取出的数字
                    Bundle boundle = new Bundle();
                    // The full match allows no query, so everything after the last slash is
                    // digits. For base/course/buy/42 this is 42.
                    boundle.putInt("courseId", Integer.parseInt(url.substring(url.lastIndexOf("/") + 1, url.length())));
                    UIRouter.getInstance().openUri(WebViewActivity.this, "DDComp://payment/SubscribePage", boundle);
                    finish();
                    return;
                }
                //课程购买
                if (url.matches(NetConfig.WEB_BASE_URL + "/course/buy/([0-9]+)\\?.*")) {
                    Bundle boundle = new Bundle();
                    // This URL has a query. pathId takes the digits after /course/buy/, so ?x=1 is
                    // ignored: 42 for base/course/buy/42?x=1.
                    boundle.putInt("courseId", Integer.parseInt(pathId(url)));
                    UIRouter.getInstance().openUri(WebViewActivity.this, "DDComp://payment/SubscribePage", boundle);
                    finish();
                    return;
                }
                // Only URLs that none of the checks above took are recorded as normal history.
                super.doUpdateVisitedHistory(view, url, isReload);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("webview_url", url);
                //拨号功能
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                //地址匹配课程播放页相关的跳转
                if (url.matches(NetConfig.WEB_BASE_URL + "/Wap/Course/info/oc_id/([0-9]+).*") || url.matches(NetConfig.WEB_BASE_URL + "/course/([0-9]+).*") || url.matches(NetConfig.WEB_BASE_URL + "/Wap/Course/info\\?oc_id=([0-9]+).*")) {
                    String courseId = pathId(url);

                    if (!TextUtils.isEmpty(courseId)) {
                        Bundle boundle = new Bundle();
                        boundle.putInt("courseId", Integer.parseInt(courseId));
                        UIRouter.getInstance().openUri(WebViewActivity.this, "DDComp://player/VideoPlayerPage", boundle);
                        return true;
                    }


                }

                //地址匹配课程专区的相关跳转
                if (url.matches(NetConfig.WEB_BASE_URL + "/Channel/([0-9]+)") || url.matches(NetConfig.WEB_BASE_URL + "/channel/([0-9]+)")) {
                    String channelId;
                    if (url.contains("chc")) {
                        channelId = url.substring(url.lastIndexOf("/") + 1, url.indexOf("?"));
                    } else if (!url.contains("=")) {
                        channelId = url.substring(url.lastIndexOf("/") + 1, url.length());
                    } else {
                        if (url.contains("?")) {
                            channelId = url.substring(url.lastIndexOf("=") + 1, url.indexOf("?"));
                        } else {
                            channelId = url.substring(url.lastIndexOf("=") + 1, url.length());
                        }
                    }

                    if (!TextUtils.isEmpty(channelId)) {
                        EventBusUtils.post(new ChannelClickEvent("" + channelId, ChannelClickEvent.ChannelClickType.FROM_CHANGE_CODE));
                        finish();
                        return true;
                    }

                }
                //地址为 /my/info 时 跳转个人信息编辑页
                if (url.startsWith(NetConfig.WEB_BASE_URL + "/my/info")) {
                    UIRouter.getInstance().openUri(WebViewActivity.this, "DDComp://mine/EditInfoPage", null);
                    finish();
                    return true;
                }
                // false lets the WebView load every other URL itself.
                return false;
            }
        });

        // Skipped during outer login, where the login callback does the loading, and when there is
        // no address.
        if (!TextUtils.isEmpty(address) && outerLoginType == -1) {
            // Only a non-zero fs_id or an address on the web base's scheme and host gets apptoken
            // added. Other sites load unchanged.
            if (fs_id == 0 && !isWebBaseUrl(address)) {
                webview.loadUrl(address);
            } else if (address.contains("?")) {
                webview.loadUrl(address + "&apptoken=" + UserData.getToken());
            } else {
                webview.loadUrl(address + "?apptoken=" + UserData.getToken());
            }
        }


        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The pop-up is destroyed before the main view and before super.onDestroy, so neither
        // outlives the activity.
        if (newWebView != null) {
            newWebView.destroy();
        }
        webview.destroy();
        super.onDestroy();
    }

    /**
     * The course number in a course link: 123 in /course/123?from=x, /course/buy/123,
     * /Wap/Course/info/oc_id/123 or /Wap/Course/info?oc_id=123.
     */
    private static String pathId(String url) {
        // find searches anywhere and stops at the first match, so extra text or query parameters
        // after the digits are ignored. When nothing matches, the result is empty; the course
        // checks test for empty before parsing.
        Matcher matcher = Pattern.compile("(?:/course/(?:buy/)?|oc_id[/=])([0-9]+)").matcher(url);
        return matcher.find() ? matcher.group(1) : "";
    }

    private boolean isWebBaseUrl(String url) {
        // Only scheme and host are compared, both ignoring case; port and path are not compared. A
        // target with no host, such as a relative path, gives false.
        Uri base = Uri.parse(NetConfig.WEB_BASE_URL);
        Uri target = Uri.parse(url);
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(target.getScheme());
    }

}
