package com.duowan.mobile.utils;

/** Stand-in for the duowan mobile SDK's LogUtil (com.duowan.mobile.utils): logs through Logger to android.util.Log. */
public final class LogUtil {

    private LogUtil() {
    }

    public static void info(String tag, String format, Object... args) {
        Logger.info(tag, format, args);
    }

    public static void warn(String tag, String format, Object... args) {
        android.util.Log.w(tag, Logger.format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Logger.error(tag, format, args);
    }
}
