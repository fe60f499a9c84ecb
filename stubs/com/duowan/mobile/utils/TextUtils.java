package com.duowan.mobile.utils;

/** Stand-in for the duowan mobile SDK's TextUtils (com.duowan.mobile.utils): the null-or-empty check. */
public final class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
