// Stand-in for the push client's notification receiver base (com.yy.httpproxy); the push SDK is
// not available. The app declares its subclass for NotificationHandler.getIntentAction's action.
package com.yy.httpproxy.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotification notification = new PushNotification();
        notification.id = intent.getStringExtra("id");
        notification.title = intent.getStringExtra("title");
        notification.message = intent.getStringExtra("message");
        notification.payload = intent.getStringExtra("payload");
        if (intent.getIntExtra("cmd", 0) == NotificationHandler.CMD_CLICKED) {
            onNotificationClicked(context, notification);
        } else {
            onNotificationArrived(context, notification);
        }
    }

    public abstract void onNotificationClicked(Context context, PushNotification notification);

    public abstract void onNotificationArrived(Context context, PushNotification notification);
}
