/*
 * Holds app-wide settings that depend on the debug flag from DebugChecker, plus helpers that read
 * the app name and version from the installed package. The flag is read during static
 * initialization, so apiPort, embeddedBaseUrl and the WebPageUrls constants are fixed when the
 * class and interface are first used. getBaseUrl and isTestEnvironment ask DebugChecker again on
 * each call. Touching any WebPageUrls constant first initializes AppConfig2, because those
 * constants are built from embeddedBaseUrl.
 */
package com.yy.wanwu.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.yy.wanwu.android.R;
import com.yysec.shell.StartShell;

public class AppConfig2 {
    /**
     * Debug builds get 60107 and others get 10519, chosen once at class load.
     */
    public static int apiPort = DebugChecker.getInstance().isDebug() ? 60107 : 10519;
    private static String logTag = "";

    public static int maxRetries = 3;

    /**
     * Computed during static initialization by calling getBaseUrl, so it keeps the debug flag as
     * it was at that moment even if the flag later changes.
     */
    private static final String embeddedBaseUrl = getBaseUrl() + "/embedded";


    public interface StoragePaths {
        /**
         * Resolved once, when the interface is first initialized; the other paths are built from
         * this root.
         */
        String externalStorageRoot = Environment.getExternalStorageDirectory().getPath();
        String cameraDirPath = externalStorageRoot + "/DCIM/Camera/";
        String externalStorageDirPrimary = externalStorageRoot + "";
        String externalStorageDirSecondary = externalStorageRoot + "";
    }

    /**
     * Each constant is concatenated when the interface is initialized, so changing embeddedBaseUrl
     * later would not affect them.
     */
    public interface WebPageUrls {
        String fastorderSettingUrl = embeddedBaseUrl + "/fastorder-setting.html"; // 快捷下单规则设置
        String fastorderListUrl = embeddedBaseUrl + "/fastorder-list.html"; // 快捷下单规则列表
        String fastorderAddUrl = embeddedBaseUrl + "/fastorder-add.html"; // 添加快捷下单规则
        String addressManageUrl = embeddedBaseUrl + "/address-manage.html#/list"; // 地址管理
        String addressAddUrl = embeddedBaseUrl + "/address-manage.html#/add"; // 增加地址
        /**
         * Holds a literal {地址id} placeholder that nothing in this class fills in.
         */
        String addressUpdateUrl = embeddedBaseUrl + "/address-manage.html#/update/{地址id}"; // 更新地址
        String buyerOrderListUrl = embeddedBaseUrl + "/buyer-order-list.html"; // 买家查看订单列表
        String buyerOrderUnpaidUrl = embeddedBaseUrl + "/buyer-order-unpaid.html?finishAction=close"; // 未付款页面
        String buyerOrderStatus100Url = embeddedBaseUrl + "/buyer-order-list.html?orderStatus=100";
        String buyerOrderStatus200Url = embeddedBaseUrl + "/buyer-order-list.html?orderStatus=200";
        String buyerOrderStatus500Url = embeddedBaseUrl + "/buyer-order-list.html?orderStatus=500";
        String sellerOrderListUrl = embeddedBaseUrl + "/seller-order-list.html"; // 卖家查看订单列表
        String sellerOrderStatus100Url = embeddedBaseUrl + "/seller-order-list.html?orderStatus=100";
        String sellerOrderStatus200Url = embeddedBaseUrl + "/seller-order-list.html?orderStatus=200";
        /**
         * Ends with seller= and is used as a prefix to which a seller value is appended.
         */
        String recentOrderUrl = embeddedBaseUrl + "/order-recent.html?seller="; // 最近下单，跟卖家
        String walletUrl = embeddedBaseUrl + "/my-wallet.html";
        String liveTagSettingUrl = embeddedBaseUrl + "/live-tag-setting.html";
        String contactUsUrl = embeddedBaseUrl + "/contact-us.html"; // 联系我们
        String aboutUrl = embeddedBaseUrl + "/wanwu-about.html"; // 关于玩物
        String helpUrl = embeddedBaseUrl + "/wanwu-help-index.html"; // 帮助
        String sellerLivePolicyUrl = embeddedBaseUrl + "/license-seller-live-policy.html";
        String guidelinesUrl = embeddedBaseUrl + "/wanwu-guidelines.html";
        /**
         * Calls getBaseUrl directly instead of using embeddedBaseUrl, so this page sits outside
         * the /embedded path; ShareHelper appends a uid to form the live-room link.
         */
        String liveRoomUrl = getBaseUrl() + "/h5live/index.html?uid=";

        String testNativeInterfaceUrl = embeddedBaseUrl + "/testNativeInterface.html";
    }

    public static String getBaseUrl() {
        return DebugChecker.getInstance().isDebug() ?
                "https://test-api.example"
                : "";
    }

    /**
     * Checks six half-open ranges, each including its lower bound and excluding its upper one:
     * 2074428900 returns true, 2114428900 returns false, and an id between ranges such as
     * 2115000000 also returns false.
     */
    public static boolean isInTestRange(long id) {
        return (id >= 2074428900L && id < 2114428900L)
                || (id >= 2117428900L && id < 2118428900L)
                || (id >= 2118429900L && id < 2122429900L)
                || (id >= 2122449900L && id < 2126499900L)
                || (id >= 2126500000L && id < 2127000000L)
                || (id >= 2140000000L && id < 2142000000L);
    }

    /**
     * Re-reads the debug flag on every call, unlike apiPort and the URLs fixed at class load.
     */
    public static boolean isTestEnvironment() {
        return DebugChecker.getInstance().isDebug();
    }

    public static String appName = "";

    /**
     * Reads the app_name string resource and blanks it when the StartShell.A call returns true; if
     * the lookup throws, the error is only logged and the initial value is returned.
     */
    public static String getAppName(Context context) {
        String mAppName = "";
        try {
            mAppName = context.getString(R.string.app_name);
            if (StartShell.A(1198, "", mAppName)) {
                mAppName = "";
            }
        } catch (Exception e) {
            Log.e(logTag, "getAppName: ", e);
        }
        return mAppName;
    }

    /**
     * 获取应用程序版本号
     */
    public static int getVersionCode(Context context) {
        // Returns 0 when the package lookup fails; the flags argument 0 asks for no extra package
        // details.
        PackageManager pm = context.getPackageManager();

        int versionCode = 0;

        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();

        String versionName = "unknow"; //获取失败显式设为unknow

        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

}
