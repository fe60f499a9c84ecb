/*
 * A RecyclerView divider that can take its drawable from a resource instead of the theme.
 */
package com.yy.wanwu.android.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

/**
 * 列表分割线。dividerResId为0时使用主题的android:listDivider
 */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context, int orientation, int dividerResId) {
        super(context, orientation);
        // 0 is never a valid resource id, so it keeps the drawable that the super constructor took
        // from the theme.
        if (dividerResId != 0) {
            setDrawable(ContextCompat.getDrawable(context, dividerResId));
        }
    }
}
