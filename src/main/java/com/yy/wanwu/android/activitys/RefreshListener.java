/*
 * Pull-to-refresh listener that resets MyFollowersActivity's page number to 1 and requests
 * followers again from the first page.
 */
package com.yy.wanwu.android.activitys;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MyFollowersActivity activity;

    RefreshListener(MyFollowersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageNo = 1;
        activity.requestFollowers();
    }
}
