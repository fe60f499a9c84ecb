/*
 * Stand-in for the Zhima credit SDK's view lookup (com.android.moblie.zmxy.antgroup.creditsdk.util.ViewFinder),
 * which can't be had. Layouts loaded from assets have no R ids, so their views are found by their
 * android:tag, which holds the name.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.util;

import android.view.View;

public class ViewFinder {

    /** The view tagged with the name, or null when there is none of that class. */
    public static <T> T findView(View root, String name, Class<T> type) {
        View view = root.findViewWithTag(name);
        return type.isInstance(view) ? type.cast(view) : null;
    }
}
