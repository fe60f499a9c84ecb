// Stand-in for the push client's settings (com.yy.httpproxy); the push SDK is not available.
package com.yy.httpproxy;

import android.content.Context;

import com.yy.httpproxy.callback.ConnectCallback;
import com.yy.httpproxy.callback.PushCallback;
import com.yy.httpproxy.log.Logger;
import com.yy.httpproxy.service.NotificationHandler;

public class Config {
    final Context context;
    String host;
    ConnectCallback connectCallback;
    PushCallback pushCallback;
    Class<? extends NotificationHandler> notificationHandler;
    Class<? extends Logger> logger;

    public Config(Context context) {
        this.context = context.getApplicationContext();
    }

    public Config setHost(String host) {
        this.host = host;
        return this;
    }

    public Config setConnectCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
        return this;
    }

    public Config setPushCallback(PushCallback pushCallback) {
        this.pushCallback = pushCallback;
        return this;
    }

    public Config setNotificationHandler(Class<? extends NotificationHandler> notificationHandler) {
        this.notificationHandler = notificationHandler;
        return this;
    }

    public Config setLogger(Class<? extends Logger> logger) {
        this.logger = logger;
        return this;
    }
}
