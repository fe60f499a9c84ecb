/*
 * Converts dp values to whole pixels for the current display.
 */
package com.yy.wanwu.android.utils;

import android.content.Context;

/**
 * 尺寸单位换算
 */
public class DensityUtils {

    /**
     * dp转px，四舍五入
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds: 1.5 dp at density 3 is 4.5, giving 5 px.
        return (int) (dp * density + 0.5f);
    }
}
