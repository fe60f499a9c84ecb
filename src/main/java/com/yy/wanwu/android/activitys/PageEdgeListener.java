/*
 * Scroll listener that asks MyFollowersActivity for another page of followers each time the list
 * reaches its bottom edge.
 */
package com.yy.wanwu.android.activitys;

import com.yy.wanwu.android.widget.EdgeScrollListener;

class PageEdgeListener extends EdgeScrollListener {

    final MyFollowersActivity activity;

    PageEdgeListener(MyFollowersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReachBottom() {
        super.onReachBottom();
        activity.requestFollowers();
    }
}
