/*
 * Bridge whose @JavascriptInterface methods let page scripts read login, room, app and device
 * data, cache strings in a local SugarRecord table, start Alipay or WeChat payments, change the
 * title, dialog, history and page listener, query logistics and open an image viewer. Its public
 * fields are filled by WanwuWebViewClient: the constructors set the activity, room, host, title
 * view, dialog and screenshot; setup sets webView; and setPageListener sets pageListener. Bridge
 * calls arrive off the UI thread, so view changes are posted to the title view or run through
 * runOnUiThread. Several activity-based methods do nothing or return false when activity is null.
 */
package com.yy.wanwu.android.webview;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.yy.wanwu.android.activitys.ImagesViewActivity;
import com.yy.wanwu.android.alipay.AlipayUtils;
import com.yy.wanwu.android.entity.WebviewCacheJson;
import com.yy.wanwu.android.h.WmsTracker;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.utils.AppConfig2;
import com.yy.wanwu.android.utils.GsonUtils;
import com.yy.wanwu.android.utils.NetworkUtils;
import com.yy.wanwu.android.wechatpay.WechatPayUtils;
import com.yysec.shell.StartShell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewBaseJsObject {
    public RoomInfo roomInfo;
    public Activity activity;
    public Activity hostActivity;
    public TextView titleView;
    public android.support.v4.app.DialogFragment dialogFragment;

    public WebView webView;

    public String firstScreenshotBase64;

    @JavascriptInterface
    public String getToken() {
        // The same auth app key that the console error reports send for logged-in users.
        return LoginService.getInstance().getAuthAppKey();
    }

    @JavascriptInterface
    public long getUid() {
        // Returns 0 when no user is logged in.
        if (LoginService.getInstance().isLoggedIn())
        {
            return LoginService.getInstance().getAccountInfo().uid;
        } else {
            return 0l;
        }
    }

    @JavascriptInterface
    public String getRoomInfo() {
        // Null without room info; otherwise JSON holding sid, subsid and anchorId.
        return roomInfo == null ? null : GsonUtils.toJson(roomInfo);
    }

    @JavascriptInterface
    public String getFirstScreenshotBase64() {
        return firstScreenshotBase64;
    }

    @JavascriptInterface
    public void setStrCache(String key, String json) {
        // A null json is ignored. Otherwise, unless StartShell.A with an empty string and the json
        // returns true, a new record is built with the key, the json and the current time in
        // milliseconds.
        if (json == null) {
            return;
        }
        if (!StartShell.A(1178, "", json)) {
            WebviewCacheJson cacheJson = new WebviewCacheJson(key, json, System.currentTimeMillis());
            com.orm.SugarRecord.save(cacheJson);
        }
    }

    @JavascriptInterface
    public String getStrCache(String key) {
        // Looks up rows whose key column equals key and returns the json of the first row found,
        // or null when there is none.
        List<WebviewCacheJson> list = com.orm.SugarRecord.find(WebviewCacheJson.class, " key = ? ", key);
        if (list != null && list.size() > 0) {
            return list.get(0).json;
        }
        return null;
    }

    @JavascriptInterface
    public boolean isSupportAliPay() {
        // Always true, whether or not an activity is set.
        return true;
    }

    @JavascriptInterface
    public void payByAli(String orderInfo) {
        // Does nothing without an activity.
        if (activity != null) {
            AlipayUtils.pay(activity, orderInfo);
        }
    }

    @JavascriptInterface
    public boolean isSupportWechatPay() {
        // False without an activity; otherwise WechatPayUtils decides.
        return activity == null ? false : WechatPayUtils.isPaySupported(activity);
    }

    @JavascriptInterface
    public void payByWechat(String payInfo) {
        if (activity != null) {
            WechatPayUtils.startPay(activity, payInfo);
        }
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        if (titleView != null) {
            // Posted to the title view's queue because bridge calls arrive off the UI thread.
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(title);
                }
            });
        }
    }

    @JavascriptInterface
    public void closeDialog() {
        // Dismisses the dialog only for clients built with the dialog constructor; otherwise it
        // shows a toast.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        } else {
            Toast.makeText(activity, "dialog is not found!", Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public void toast(String msg) {
        if (activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 返回当前应用名
     */
    @JavascriptInterface
    public String getAppName() {
        return AppConfig2.getAppName(activity);
    }

    /**
     * 返回当前应用版本号
     */
    @JavascriptInterface
    public int getAppVersionCode() {
        return AppConfig2.getVersionCode(activity);
    }

    /**
     * 返回当前应用版本名称
     */
    @JavascriptInterface
    public String getAppVersionName() {
        // Adds " 开发版" in a test environment, the same suffix the console error reports use.
        return AppConfig2.getVersionName(activity) + ( AppConfig2.isTestEnvironment() ? " 开发版" : "");
    }

    /**
     * 返回当前手机型号
     */
    @JavascriptInterface
    public String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 返回网络类型
     */
    @JavascriptInterface
    public String getNetworkType() {
        // The NetworkUtils constant name, such as "WIFI".
        return NetworkUtils.getNetworkType(activity).name();
    }

    /**
     * 返回应用信息json字符串
     */
    @JavascriptInterface
    public String getAppInfo() {
        // Gathers five getters under the keys appName, appVersionCode, appVersionName, phoneModel
        // and networkType, and serializes them into a single JSON object.
        Map<String, Object> appInfoMap = new HashMap<>();
        appInfoMap.put("appName", getAppName());
        appInfoMap.put("appVersionCode", getAppVersionCode());
        appInfoMap.put("appVersionName", getAppVersionName());
        appInfoMap.put("phoneModel", getPhoneModel());
        appInfoMap.put("networkType", getNetworkType());
        return GsonUtils.toJson(appInfoMap);
    }

    /**
     * 设置页面标签
     */
    @JavascriptInterface
    public void setPageTag(String pageTag) {
        // Dropped when no listener is set.
        if (pageListener != null) {
            pageListener.onPageTagChanged(pageTag);
        }
    }

    /**
     * Hooks with empty default bodies; a subclass overrides only the ones it needs.
     */
    public static class PageListener {
        protected void onPageTagChanged(String pageTag) {
        }

        protected void onTitleVisibilityChanged(boolean visible) {
        }
    }

    public PageListener pageListener;

    /**
     * 清空页面历史栈
     */
    @JavascriptInterface
    public void clearPageHistory() {
        // Needs both the activity and the webView stored at setup; the history is cleared on the
        // UI thread.
        if (activity != null && webView != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.clearHistory();
                }
            });
        }
    }

    /**
     * 设置标题是否可见
     */
    @JavascriptInterface
    public void setTitleVisibility(boolean visible) {
        if (pageListener != null) {
            pageListener.onTitleVisibilityChanged(visible);
        }
    }

    /**
     * 根据快递单号识别快递公司
     */
    @JavascriptInterface
    public String inferExpressCompany(String trackingNumber) {
        // Returns whatever code WmsTracker infers for the tracking number.
        return WmsTracker.getCompanyCode(trackingNumber);
    }

    /**
     * 查询物流信息，返回json字符串
     */
    @JavascriptInterface
    public String queryLogisticsInfo(String expressCompanyName, String trackingNumber) {
        // The tracking number is passed first, the reverse of this method's own parameter order.
        Object rsp = WmsTracker.queryWms(trackingNumber, expressCompanyName);
        return GsonUtils.toJson(rsp);
    }

    /**
     * 查看图片
     */
    @JavascriptInterface
    public void showImages(String imageUrlListJsonStr, int index) {
        // Without an activity nothing happens.
        if (activity == null) {
            return;
        }

        ArrayList<ImagesViewActivity.ImageUrl> imageUrls = new ArrayList<>();
        try {
            // Expects an array of objects, each with "url" and "thum240"; a parse error or a
            // missing key is caught below and only logged, and the viewer does not open.
            JsonArray jsonArray = GsonUtils.fromJson(imageUrlListJsonStr, JsonArray.class);
            for (int i = 0; i < jsonArray.size(); i++) {
                com.google.gson.JsonObject jsonObj = jsonArray.get(i).getAsJsonObject();
                String url = jsonObj.get("url").getAsString();
                String thumbUrl = jsonObj.get("thum240").getAsString();
                // Each URL gets an "http:" prefix when StartShell.A with "//" returns true.
                if (StartShell.A(1179, url, "//")) {
                    url = "http:" + url;
                }
                if (StartShell.A(1180, thumbUrl, "//")) {
                    thumbUrl = "http:" + thumbUrl;
                }
                imageUrls.add(new ImagesViewActivity.ImageUrl(url, thumbUrl));
            }
            // index is passed through unchecked.
            ImagesViewActivity.start(activity, imageUrls, index);
        } catch (Exception e) {
            Log.e("WebViewBaseJsObject", "showImages failed: " + e.toString() + ", req: " + imageUrlListJsonStr + ", " + index, e);
        }
    }
}
