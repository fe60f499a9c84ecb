package com.duowan.mobile.utils;

/**
 * Stand-in for the duowan mobile SDK's short-named log helper (com.duowan.mobile.utils.m): b is the info
 * log, d the error log, to android.util.Log; the tag is a String or the calling object.
 */
public final class m {

    private m() {
    }

    public static void b(Object tag, String msg) {
        Logger.log(tag, msg);
    }

    public static void d(Object tag, String msg) {
        android.util.Log.e(Logger.tag(tag), String.valueOf(msg));
    }
}
