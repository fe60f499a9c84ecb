/*
 * Runnable that applies a followers response to MyFollowersActivity. It refreshes the adapter,
 * then either shows a count hint and removes the list's top margin or hides the hint and restores
 * defaultTopMargin. It changes views directly, so it has to run on the UI thread.
 */
package com.yy.wanwu.android.activitys;

import android.view.View;

import com.yy.wanwu.android.cmd.FollowCmds;

class NewFollowersHintTask implements Runnable {

    final MyFollowersActivity activity;

    final FollowCmds.ResFollowers response;

    NewFollowersHintTask(MyFollowersActivity activity, FollowCmds.ResFollowers response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        activity.followersAdapter.notifyDataSetChanged();
        // For example, a count of 3 puts 3 into the hint text, while 0 or a negative count hides
        // the hint.
        if (response.newFollowerCount > 0) {
            activity.newFollowersHint.setText("最近新增了" + response.newFollowerCount + "个粉丝");
            activity.newFollowersHint.setVisibility(View.VISIBLE);
            activity.listLayoutParams.topMargin = 0;
        } else {
            activity.newFollowersHint.setVisibility(View.GONE);
            activity.listLayoutParams.topMargin = activity.defaultTopMargin;
        }
    }
}
