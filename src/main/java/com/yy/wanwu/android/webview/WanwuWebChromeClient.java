/*
 * Connects a WebView's page events to the app: page titles go to a TitleCallback, load progress
 * shows or hides a loading label in the hosting Activity, and console errors are reported to the
 * server. An error report is built and posted on a new thread. Reports are throttled per source
 * and line through a static map that every instance shares. Each report is packed as a
 * ClientReportRequest carrying the user agent, app version, optional user id, network type, and
 * the error's location and message. Alerts are logged and otherwise left to the default handling.
 */
package com.yy.wanwu.android.webview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.yy.wanwu.android.ProguardKeep;
import com.yy.wanwu.android.R;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.utils.AppConfig2;
import com.yy.wanwu.android.utils.NetworkUtils;
import com.yy.wanwu.android.utils.NyyApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WanwuWebChromeClient extends WebChromeClient {

    /**
     * Network kinds carried in a client report; each constant has a fixed integer code, from 0 for
     * _2G to 3 for WIFI, returned by getValue.
     */
    @ProguardKeep
    public enum NetworkType {
        _2G(0),
        _3G(1),
        _4G(2),
        WIFI(3);

        private final int value;

        NetworkType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @ProguardKeep
    public static class ClientReportRequest {
        public String userAgent;
        public String appVersion;
        public String yyUid;
        public NetworkType networkType;

        public String resourceUrl;
        public String description;
        public String stack;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ClientReportRequest{");
            sb.append("userAgent='").append(userAgent).append('\'');
            sb.append(", appVersion='").append(appVersion).append('\'');
            sb.append(", yyUid='").append(yyUid).append('\'');
            sb.append(", networkType=").append(networkType);
            sb.append(", resourceUrl='").append(resourceUrl).append('\'');
            sb.append(", description='").append(description).append('\'');
            sb.append(", stack='").append(stack).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    @ProguardKeep
    public static class ClientReportRequestData {
        public ClientReportRequest reportRequest;

        public ClientReportRequestData() {
        }

        public ClientReportRequestData(ClientReportRequest reportRequest) {
            this.reportRequest = reportRequest;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ClientReportRequestData{");
            sb.append("reportRequest=").append(reportRequest);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Receives each title the WebView reports; the client calls it before the default title
     * handling.
     */
    public interface TitleCallback {
        /**
         * 获取到WebView的Title
         */
        void onTitleReceived(String title);
    }


    private TitleCallback titleCallback;
    private Context context;
    private String userAgent;

    /**
     * Static, so throttling spans all client instances; keys are the source id, then "#", then the
     * line, and values are epoch seconds of the last report built for that key.
     */
    private static final Map<String/*page&line*/, Long/*last report time*/> lastReportTimes = new ConcurrentHashMap<>();

    /**
     * titleCallback must not be null, since onReceivedTitle calls it unconditionally; context is
     * used for the loading label, version and network lookups.
     */
    public WanwuWebChromeClient(TitleCallback titleCallback, Context context, String userAgent) {
        this.titleCallback = titleCallback;
        this.context = context;
        this.userAgent = userAgent;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        titleCallback.onTitleReceived(title);
        super.onReceivedTitle(webView, title);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Logs the alert, then returns the default result so the WebView's default alert behaviour
        // applies.
        Log.i("WanwuWebChromeClient", "onJsAlert, url:" + url + ", message:" + message);
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        Log.i("WanwuWebChromeClient", String.format("onConsoleMessage: [%s] (%s#%s) %s", consoleMessage.messageLevel(), consoleMessage.sourceId(), consoleMessage.lineNumber(), consoleMessage.message()));
        // Every level is logged, but only ERROR messages are reported. The report runs on a new
        // thread so the network post stays off the calling thread, and this method returns without
        // waiting for it.
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A null request means the same source line was reported less than 180 seconds
                    // ago.
                    ClientReportRequest clientReportRequest = buildClientReportRequest();
                    if (clientReportRequest != null) {
                        sendClientReport(clientReportRequest);
                    }
                }

                private void sendClientReport(ClientReportRequest clientReportRequest) {
                    StringBuilder logFileUrl = new StringBuilder(AppConfig2.getBaseUrl()).append("/api/v1/p/client/report");
                    // Anonymous reports go with an empty token; the auth app key is added only
                    // when the builder found an account and set yyUid.
                    String token = "";
                    if (clientReportRequest.yyUid != null) { // 已登录用户上报
                        token = LoginService.getInstance().getAuthAppKey();
                    }
                    // An unsuccessful response and an exception are both only logged; there is no
                    // retry.
                    try {
                        NyyApi.NyyResponse nyyResponse = NyyApi.postToNyy(logFileUrl.toString(), token, new ClientReportRequestData(clientReportRequest));
                        if (nyyResponse.success) {
                            Log.i("WanwuWebChromeClient", "sendClientReport success: " + nyyResponse);
                        } else {
                            Log.e("WanwuWebChromeClient", "sendClientReport failed: " + nyyResponse);
                        }
                    } catch (Exception e) {
                        Log.e("WanwuWebChromeClient", "sendClientReport failed: " + e, e);
                    }
                }

                private ClientReportRequest buildClientReportRequest() {
                    String pageLine = consoleMessage.sourceId() + "#" + consoleMessage.lineNumber();

                    // Seconds, not milliseconds, to match the 180 limit below.
                    Long now = System.currentTimeMillis() / 1000;
                    Long lastReportTime = lastReportTimes.get(pageLine);
                    ClientReportRequest clientReportRequest;
                    if (lastReportTime != null && now - lastReportTime < 180/*180s*/) // Note: skip in 3 minutes
                    {
                        Log.i("WanwuWebChromeClient", "buildClientReportRequest Skip error report because time elapsed less than 180s: " + (now - lastReportTime));
                        clientReportRequest = null;
                    } else {
                        // The time is recorded when the report is built, not when the post
                        // succeeds, so a failed post still silences that line for 180 seconds.
                        lastReportTimes.put(pageLine, now);
                        clientReportRequest = new ClientReportRequest();

                        clientReportRequest.resourceUrl = pageLine;
                        clientReportRequest.description = consoleMessage.message();
                        clientReportRequest.userAgent = userAgent;
                        // Example: version name 1.2.0 in a test environment gives "android v1.2.0
                        // 开发版".
                        clientReportRequest.appVersion = "android v" + AppConfig2.getVersionName(context) + ( AppConfig2.isTestEnvironment() ? " 开发版" : "");

                        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(context);
                        // Maps the utility enum onto the report enum by matching names; any other
                        // NetworkUtils value falls back to WIFI.
                        switch (networkType) {
                            case _2G:
                                clientReportRequest.networkType = NetworkType._2G;
                                break;
                            case _3G:
                                clientReportRequest.networkType = NetworkType._3G;
                                break;
                            case _4G:
                                clientReportRequest.networkType = NetworkType._4G;
                                break;
                            case WIFI:
                                clientReportRequest.networkType = NetworkType.WIFI;
                                break;
                            default:
                                clientReportRequest.networkType = NetworkType.WIFI;
                                break;
                        }

                        // A missing account leaves yyUid null, which also keeps the token empty in
                        // sendClientReport.
                        AccountInfo accountInfo = LoginService.getInstance().getAccountInfo();
                        if (accountInfo != null) {
                            clientReportRequest.yyUid = Long.toString(accountInfo.uid);
                        } else {
                            clientReportRequest.yyUid = null;
                        }
                    }

                    return clientReportRequest;
                }
            }).start();
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only an Activity context can look up the wv_loading label; other contexts skip progress
        // display.
        if (context instanceof Activity) {
            TextView wvLoading = (TextView) ((Activity) context).findViewById(R.id.wv_loading);
            // 监听页面加载进度，修改加载进度条进度信息
            if (wvLoading != null) {
                // Below 100 the label is shown if hidden and then left visible; at 100 it becomes
                // INVISIBLE, which keeps its layout space.
                if (newProgress != 100 && wvLoading.getVisibility() != View.VISIBLE) {
                    wvLoading.setVisibility(View.VISIBLE);
                }else if (newProgress == 100){
                    wvLoading.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
