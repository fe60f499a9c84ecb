/*
 * Broadcasts a new app status inside this package and, on receipt, stores it in AppStatus.status
 * for the push handler to read.
 */
package com.yy.wanwu.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AppStatusReceiver extends BroadcastReceiver {

    public static void sendAppStatus(Context ctx, int appNewStatus) {
        Log.d("appStatus", "sendAppStatusChangedMsg, appNewStatus:" + appNewStatus);
        // The action is the package name plus ".appStatusReceiver", and setPackage keeps the
        // broadcast within this app.
        String actionName = ctx.getApplicationInfo().packageName + ".appStatusReceiver";
        Intent i = new Intent(actionName);
        i.setPackage(ctx.getPackageName());
        i.putExtra("appStatus", appNewStatus);
        ctx.sendBroadcast(i);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields 0, which PushNoticeHandler treats like any status other than 2.
        AppStatus.status = intent.getIntExtra("appStatus", 0);
        Log.d("appStatusReceiver", "onReceive, appStatus:" + AppStatus.status);
    }
}
