/*
 * Stand-in for the Hiido statistics SDK (com.yy.hiidostatis.api.HiidoSDK), a statistics service that
 * can't be had. It keeps what it is told (app key, uid, the page on screen) and sends nothing.
 */
package com.yy.hiidostatis.api;

import android.app.Activity;
import android.content.Context;

public class HiidoSDK {

    public enum PageActionReportOption {
        REPORT_ON_FUTURE_RESUME
    }

    private static final HiidoSDK instance = new HiidoSDK();

    private Context context;
    private String appKey;
    private a_2 uidProvider;
    private long uid;
    private String currentPage;

    public static HiidoSDK getInstance() {
        return instance;
    }

    /** Starts the SDK for the application with its app key and uid provider. */
    public synchronized void a(Context context, String appKey, a_2 uidProvider) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.uidProvider = uidProvider;
    }

    /** A page came on screen for the given user. */
    public synchronized void a(long uid, Activity activity) {
        this.uid = uid;
        this.currentPage = activity.getClass().getName();
    }

    /** A page left the screen. */
    public synchronized void a(Activity activity, PageActionReportOption option) {
        if (activity.getClass().getName().equals(currentPage)) {
            currentPage = null;
        }
    }

    public synchronized void setUid(long uid) {
        this.uid = uid;
    }
}
