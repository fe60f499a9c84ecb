package com.duowan.mobile.utils;

/** Stand-in for the duowan mobile SDK's LogUtils (com.duowan.mobile.utils): logs through Logger to android.util.Log. */
public final class LogUtils {

    private LogUtils() {
    }

    public static void info(String tag, String format, Object... args) {
        Logger.info(tag, format, args);
    }
}
