// Stand-in for the push client's notification handler base (com.yy.httpproxy); the push SDK is
// not available. The client creates the app's subclass from its class and hands it each
// notification.
package com.yy.httpproxy.service;

import android.content.Context;
import android.content.Intent;

public abstract class NotificationHandler {
    /** The extra "cmd" of the broadcast to NotificationReceiver: arrived, or clicked. */
    public static final int CMD_ARRIVED = 2;
    public static final int CMD_CLICKED = 3;

    /** Hands the notification to the app's receiver (sendArrived) or shows it in the status bar. */
    public abstract void handleNotification(Context context, boolean onAppRunning, PushNotification notification);

    protected abstract void showNotification(Context context, PushNotification notification);

    /** Tells the app's NotificationReceiver that the notification arrived. */
    protected void sendArrived(Context context, PushNotification notification) {
        Intent intent = new Intent(getIntentAction(context));
        intent.setPackage(context.getPackageName());
        intent.putExtra("cmd", CMD_ARRIVED);
        intent.putExtra("id", notification.id);
        intent.putExtra("title", notification.title);
        intent.putExtra("message", notification.message);
        intent.putExtra("payload", notification.payload);
        context.sendBroadcast(intent);
    }

    /** The action the app's NotificationReceiver listens to. */
    protected String getIntentAction(Context context) {
        return context.getPackageName() + ".YY_NOTIFICATION";
    }
}
