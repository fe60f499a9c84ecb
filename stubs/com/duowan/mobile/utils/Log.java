package com.duowan.mobile.utils;

/** Stand-in for the duowan mobile SDK's Log (com.duowan.mobile.utils): formatted logging to android.util.Log. */
public final class Log {

    private Log() {
    }

    public static void i(String tag, String format, Object... args) {
        Logger.info(tag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        android.util.Log.w(tag, Logger.format(format, args));
    }
}
