/*
 * Stand-in for the security module's string helper (com.elmevik.security.mobile.module.commonutils.StringUtils),
 * which can't be had.
 */
package com.elmevik.security.mobile.module.commonutils;

public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
