/*
 * Wraps one PushClient in a process-wide singleton. init must run before getInstance, which
 * otherwise throws; it picks the test or production push host and wires in the connection
 * listener, data listener, notification handler class and logger class. Calling init again
 * replaces the client and creates another connection listener.
 */
package com.yy.wanwu.android.push;

import android.content.Context;
import android.util.Log;

import com.yy.httpproxy.Config;
import com.yy.httpproxy.PushClient;
import com.yy.httpproxy.log.Logger;
import com.yy.wanwu.android.utils.AppConfig2;

public class PushService {
    private static PushService instance = null;
    /**
     * Package-private so PushConnectionListener can read the push id from it.
     */
    PushClient client;

    /**
     * Ignores the level and logs every message at debug, with its throwable.
     */
    public static class PushLogger implements Logger {
        @Override
        public void log(int i, String s, Throwable throwable) {
            Log.d("PushLogger", "msg:" + s, throwable);
        }
    }

    public static PushService getInstance() {
        if (instance == null) {
            throw new RuntimeException("PushService not inited.");
        }
        return instance;
    }

    public static void init(Context ctx) {
        PushClient client = new PushClient(new Config(ctx).setHost(AppConfig2.isTestEnvironment()
                ? "https://test.push.example:10443/"
                : "https://push.example:10443/")
                .setConnectCallback(new PushConnectionListener())
                .setPushCallback(new PushDataListener())
                .setNotificationHandler(PushNoticeHandler.class)
                .setLogger(PushLogger.class));

        instance = new PushService(client);
    }

    private PushService(PushClient client) {
        this.client = client;
    }
}
