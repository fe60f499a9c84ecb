package com.yy.wanwu.android.widget;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * 列表滑到底部时回调onReachBottom（用于加载下一页）
 */
public class EdgeScrollListener extends RecyclerView.OnScrollListener {
    private static String TAG = EdgeScrollListener.class.getSimpleName();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only a downward scroll that ends where the list can go no further counts.
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onReachBottom();
        }
    }

    public void onReachBottom() {
        Log.d(TAG, "onReachBottom");
    }
}
