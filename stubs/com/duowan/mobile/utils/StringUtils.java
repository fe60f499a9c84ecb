package com.duowan.mobile.utils;

/** Stand-in for the duowan mobile SDK's StringUtils (com.duowan.mobile.utils): null-or-empty checks. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }
}
