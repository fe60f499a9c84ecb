package com.duowan.mobile.utils;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Stand-in for the duowan mobile SDK's logger (com.duowan.mobile.utils.Logger): formats the message
 * and writes it to android.util.Log. The tag is a String or the calling object (its simple class name).
 * LogUtil, LogUtils, Log and m of this package hand on to it.
 */
public final class Logger {

    private Logger() {
    }

    public static void info(Object tag, String format, Object... args) {
        android.util.Log.i(tag(tag), format(format, args));
    }

    public static void debug(Object tag, String format, Object... args) {
        android.util.Log.d(tag(tag), format(format, args));
    }

    public static void error(Object tag, String format, Object... args) {
        android.util.Log.e(tag(tag), format(format, args));
    }

    public static void log(Object tag, String msg) {
        android.util.Log.i(tag(tag), String.valueOf(msg));
    }

    static String tag(Object tag) {
        return tag instanceof String ? (String) tag : tag == null ? "null" : tag.getClass().getSimpleName();
    }

    static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(Locale.US, format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
