/*
 * Stand-in for the Zhima credit SDK's logger (com.android.moblie.zmxy.antgroup.creditsdk.util.Logger),
 * which can't be had: writes to android.util.Log.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.util;

import android.util.Log;

public class Logger {

    private static final Logger instance = new Logger();

    public static Logger get() {
        return instance;
    }

    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
