/*
 * Prepares a WebView for the app's pages. The constructors fill one WebViewBaseJsObject with the
 * activity, room info, host activity or dialog, title view and screenshot.
 * setupWebViewWithCacheMode then exposes that object to page scripts as wanwuBaseJsObject, enables
 * JavaScript, sets the cache mode, keeps the view focusable and installs a WebViewClient. That
 * client routes navigation three ways: URLs that StartShell.A accepts with "tel:" go to the
 * dialer, other hosts go to an external viewer, and same-host URLs load in place. Load errors and
 * main-frame HTTP errors replace the page with a local retry page; tapping it reloads the failing
 * URL.
 */
package com.yy.wanwu.android.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.yy.wanwu.android.utils.AppConfig2;
import com.yysec.shell.StartShell;

public class WanwuWebViewClient {

    private static String LOG_TAG = "webview";

    protected static String jsObjectName = "wanwuJsObject";
    /**
     * Name under which page scripts reach the bridge, as in wanwuBaseJsObject.getToken().
     */
    protected static String baseJsObjectName = "wanwuBaseJsObject";

    /**
     * One bridge object per client; the constructors and setPageListener fill it, and setup hands
     * this same instance to the WebView.
     */
    private WebViewBaseJsObject jsObject = new WebViewBaseJsObject();


    /**
     * For pages shown in a dialog: there is no host activity, and the screenshot is served to
     * scripts by getFirstScreenshotBase64.
     */
    public WanwuWebViewClient(Activity activity, RoomInfo roomInfo, android.support.v4.app.DialogFragment dialog, TextView titleView, String screenshotBase64) {
        this(activity, roomInfo, null, dialog, titleView, screenshotBase64);
    }

    /**
     * For pages shown in an activity: there is no dialog and no screenshot, so closeDialog only
     * shows a toast.
     */
    public WanwuWebViewClient(Activity activity, RoomInfo roomInfo, Activity hostActivity, TextView titleView) {
        this(activity, roomInfo, hostActivity, null, titleView, null);
    }

    private WanwuWebViewClient(Activity activity, RoomInfo roomInfo, Activity hostActivity, android.support.v4.app.DialogFragment dialog, TextView titleView, String screenshotBase64) {
        jsObject.activity = activity;
        jsObject.roomInfo = roomInfo;
        jsObject.hostActivity = hostActivity;
        jsObject.dialogFragment = dialog;
        jsObject.titleView = titleView;
        jsObject.firstScreenshotBase64 = screenshotBase64;
    }

    /**
     * Can be called before or after setup, since the bridge reads pageListener on each call.
     */
    public void setPageListener(WebViewBaseJsObject.PageListener pageListener) {
        jsObject.pageListener = pageListener;
    }

    public void setupWebView(WebView webView) {
        // LOAD_DEFAULT is the cache mode unless setupWebViewWithCacheMode is called directly.
        setupWebViewWithCacheMode(webView, WebSettings.LOAD_DEFAULT);
    }

    // Escapes a URL so it can be placed inside a single-quoted JavaScript string of the error page
    private static String escapeJsString(String value) {
        // Backslashes are doubled first so the backslashes added before quotes are not doubled
        // again, and "<" becomes \x3c so a URL holding </script> cannot end the script block; for
        // example, it's becomes it\'s.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c");
    }

    public void setupWebViewWithCacheMode(WebView webView, int cacheMode) {
        // Stored before registration so clearPageHistory can reach the view.
        jsObject.webView = webView;
        webView.addJavascriptInterface(jsObject, baseJsObjectName);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(cacheMode);

        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus(View.FOCUS_DOWN);

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Requests focus on press and release if the view lacks it; returning false lets
                // the WebView still handle the touch.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

        // Captured once at setup, so later changes to jsObject.activity do not affect link
        // handling.
        final Activity activity = jsObject.activity;
        // The placeholders TEMPLATE_IMG, TEMPLATE_TEXT, TEMPLATE_OPT_IMG and TEMPLATE_OPT_TEXT are
        // filled per error kind. REFRESH_URL is the target of refresh(), which runs when the user
        // taps the centered block. Images load from the app assets.
        final String ERROR_TEMPLATE = "<html><head><meta charset='UTF-8'><title>出错啦</title><script>function refresh() {window.location.href = 'REFRESH_URL';}</script></head><body><div style='width:100%;text-align:center;' onclick='refresh();'><img style='display:block; margin:0 auto; width:117px; height:117px;margin-top:30px;' src='file:///android_asset/TEMPLATE_IMG'/><span style='display:block; font-size:20px; margin-top:20px; color:#969696'>TEMPLATE_TEXT</span><div style='margin-top:5px;height:15px;'><img style='width:12px;height:12px;margin-right:3px;' src='file:///android_asset/TEMPLATE_OPT_IMG'/><span style='font-size:13px;color:#CFB286;' >TEMPLATE_OPT_TEXT</span></div></div></body></html>";
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView never follows a link by itself;
                // without an activity, dialer and external links are dropped.
                boolean ret;
                if (StartShell.A(1181, url, "tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    if (activity != null) {
                        activity.startActivity(intent);
                    }
                    ret = true;
                } else if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(AppConfig2.getBaseUrl()).getHost())) {
                    // an outside site opens in the browser, away from the page's JS objects
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (activity != null) {
                        activity.startActivity(intent);
                    }
                    ret = true;
                } else {
                    // Same-host links, and any link when both hosts are null, load in this view,
                    // where the bridge stays registered.
                    view.loadUrl(url);
                    ret = true;
                }
                return ret;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e(LOG_TAG, "onReceivedError errorCode:" + errorCode + ", description:" + description + ", url:" + failingUrl);
                try
                {
                    // Show retry WEB page
                    String errorTemplate = ERROR_TEMPLATE
                            .replace("TEMPLATE_IMG", "no_internet.png")
                            .replace("TEMPLATE_TEXT", "无法连接网络")
                            .replace("TEMPLATE_OPT_IMG", "reload.png")
                            .replace("TEMPLATE_OPT_TEXT", "重新试试");

                    // REFRESH_URL is filled last so text inside the failing URL is never matched
                    // by the other placeholders; a null failingUrl makes replace throw, which is
                    // only logged and leaves no error page.
                    view.loadDataWithBaseURL(null, errorTemplate.replace("REFRESH_URL", escapeJsString(failingUrl)), "text/html", "utf-8", null);
                }
                catch (Exception e)
                {
                    Log.e(LOG_TAG, "onReceivedError failed, req:" + failingUrl, e);
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                Log.e(LOG_TAG, "onReceivedHttpError req:" + request.getUrl() + ", resp:" + errorResponse.getStatusCode());

                // Only main-frame failures replace the page; failed subresources are just logged.
                if (request.isForMainFrame()) {
                    try
                    {
                        // Show retry WEB page
                        String errorTemplate = ERROR_TEMPLATE
                                .replace("TEMPLATE_IMG", "server_err.png")
                                .replace("TEMPLATE_TEXT", "服务器君累趴了")
                                .replace("TEMPLATE_OPT_IMG", "heart.png")
                                .replace("TEMPLATE_OPT_TEXT", "给它加油");

                        // The request's own URL is used, so a tap retries the page that failed.
                        view.loadDataWithBaseURL(null, errorTemplate.replace("REFRESH_URL", escapeJsString(request.getUrl().toString())), "text/html", "utf-8", null);

                    }
                    catch (Exception e)
                    {
                        Log.e(LOG_TAG, "onReceivedHttpError failed, req:" + request, e);
                    }
                }
            }
        });
    }
}
