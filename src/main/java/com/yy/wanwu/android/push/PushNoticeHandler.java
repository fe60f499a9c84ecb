/*
 * Decides how each incoming push notification is delivered: when the app is running and
 * AppStatus.status is 2 it goes to sendArrived, otherwise a system notification is shown.
 * showNotification builds that notification so that tapping it sends a broadcast carrying the
 * notification's fields.
 */
package com.yy.wanwu.android.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.yy.httpproxy.service.NotificationHandler;
import com.yy.httpproxy.service.PushNotification;
import com.yy.wanwu.android.R;
import com.yy.wanwu.android.utils.GsonUtils;

public class PushNoticeHandler extends NotificationHandler {

    @Override
    public void handleNotification(Context context, boolean onAppRunning, PushNotification notification) {
        Log.w("pushNoticeHandler", "handlerNotification, bound:" + onAppRunning + ", appStatus:" + AppStatus.status + ", "
                + "notification:" + GsonUtils.toJson(notification));
        // A running app in any other status, e.g. 0 after a broadcast without the extra, still
        // gets a system notification.
        if (onAppRunning && AppStatus.status == 2) {
            sendArrived(context, notification);
        } else {
            showNotification(context, notification);
        }
    }

    @Override
    protected void showNotification(Context context, PushNotification notification) {
        // 系统通知
        String notifyAction = getIntentAction(context);

        // 点击系统通知后的回调
        Intent clickIntent = new Intent(notifyAction);
        // The broadcast carries id, title, message and payload alongside cmd 3, so the click can
        // be handled from the intent alone.
        clickIntent.putExtra("cmd", 3);
        clickIntent.putExtra("id", notification.id);
        clickIntent.putExtra("title", notification.title);
        clickIntent.putExtra("message", notification.message);
        clickIntent.putExtra("payload", notification.payload);

        // The id's hash serves as both request code and notification id, so a notification with
        // the same id replaces the one already shown.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notification.id.hashCode(), clickIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);

        // Auto-cancel removes the notification once tapped; priority 0 is the default level.
        Notification sysNotify = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent).setSmallIcon(R.drawable.ic_status_48)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_status))
                .setColor(Color.WHITE)
                .setContentTitle(notification.title)
                .setContentText(notification.message)
                .setPriority(0).build();
        notificationManager.notify(notification.id.hashCode(), sysNotify);
    }
}
