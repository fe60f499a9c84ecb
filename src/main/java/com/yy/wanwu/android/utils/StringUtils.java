/*
 * Case-insensitive substring test built on String.regionMatches.
 */
package com.yy.wanwu.android.utils;

public class StringUtils {

    public static boolean containsIgnoreCase(String str, String searchStr) {
        if (str == null || searchStr == null) {
            return false;
        }

        // Tries each start offset from 0 to max: an empty searchStr matches at offset 0, and a
        // longer searchStr makes max negative, so the result is false.
        int len = searchStr.length();
        int max = str.length() - len;
        for (int i = 0; i <= max; i++) {
            if (str.regionMatches(true, i, searchStr, 0, len)) {
                return true;
            }
        }
        return false;
    }

}
