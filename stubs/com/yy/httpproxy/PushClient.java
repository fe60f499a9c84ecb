// Stand-in for the push client (com.yy.httpproxy); the push SDK and its server are not available.
// It connects to the push server's replacement (com.yy.wanwu.stub.server.PushHub) under a push id
// kept in the app's preferences, and hands what the server sends to the app's callbacks.
package com.yy.httpproxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yy.httpproxy.log.Logger;
import com.yy.httpproxy.service.NotificationHandler;
import com.yy.httpproxy.service.PushNotification;
import com.yy.wanwu.stub.server.PushHub;

import java.util.HashSet;
import java.util.UUID;

/**
 * The constructor reuses or creates and stores a dashless UUID push id, builds the configured
 * handler and logger through their no-argument constructors, then registers with the in-process
 * hub. The connect callback, given an empty topic set, and each notification both run on the main
 * looper; a notification reaches pushCallback first, then the handler with onAppRunning true.
 */
public class PushClient implements PushHub.Client {
    private final Config config;
    private final String pushId;
    private final NotificationHandler notificationHandler;
    private final Logger logger;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PushClient(Config config) {
        this.config = config;
        SharedPreferences prefs = config.context.getSharedPreferences("httpproxy", Context.MODE_PRIVATE);
        String id = prefs.getString("pushId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("pushId", id).apply();
        }
        pushId = id;
        notificationHandler = newInstance(config.notificationHandler);
        logger = newInstance(config.logger);
        connect();
    }

    public String getPushId() {
        return pushId;
    }

    private void connect() {
        log(Log.INFO, "connecting to " + config.host + " as " + pushId);
        final String uid = PushHub.getInstance().connect(pushId, this);
        handler.post(new Runnable() {
            @Override
            public void run() {
                log(Log.INFO, "connected, bound uid: " + uid);
                if (config.connectCallback != null) {
                    config.connectCallback.onConnect(uid, new HashSet<String>());
                }
            }
        });
    }

    /** The client lives in the app's process, so the app is running when a notification comes. */
    @Override
    public void onNotification(String id, String title, String message, String payload) {
        final PushNotification notification = new PushNotification();
        notification.id = id;
        notification.title = title;
        notification.message = message;
        notification.payload = payload;
        handler.post(new Runnable() {
            @Override
            public void run() {
                log(Log.INFO, "notification " + notification.id);
                if (config.pushCallback != null) {
                    config.pushCallback.onPush(notification.payload);
                }
                if (notificationHandler != null) {
                    notificationHandler.handleNotification(config.context, true, notification);
                }
            }
        });
    }

    private void log(int level, String message) {
        if (logger != null) {
            logger.log(level, message, null);
        }
    }

    private static <T> T newInstance(Class<? extends T> cls) {
        if (cls == null) {
            return null;
        }
        try {
            return cls.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create " + cls, e);
        }
    }
}
