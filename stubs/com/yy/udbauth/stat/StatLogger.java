/*
 * Stand-in for the sign-in SDK's statistics logger (com.yy.udbauth.stat.StatLogger), which reports to a statistics
 * server that can't be had. It writes each record to the Android log instead.
 */
package com.yy.udbauth.stat;

import android.util.Log;

public class StatLogger {

    private static final StatLogger instance = new StatLogger();

    public static StatLogger getInstance() {
        return instance;
    }

    public void logEvent(String act, int type, String appId, String user, String uid, String context, String duration,
                         String json) {
        Log.i("StatLogger", act + " type=" + type + " appid=" + appId + " user=" + user + " uid=" + uid
                + " context=" + context + " duration=" + duration + " " + json);
    }
}
