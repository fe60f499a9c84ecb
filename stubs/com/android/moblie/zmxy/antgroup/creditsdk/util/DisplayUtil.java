/*
 * Stand-in for the Zhima credit SDK's display helper (com.android.moblie.zmxy.antgroup.creditsdk.util.DisplayUtil),
 * which can't be had.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.util;

import android.content.Context;

public class DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
