/*
 * Checks that the audience list, shown as a dialog fragment for a channel the app has joined,
 * fills from the channel's users and names the signed-in viewer by passport. tearDown leaves the
 * channel and logs out, so no channel or session outlasts the test.
 */
package com.yy.wanwu.android.live;

import static com.yy.wanwu.android.service.LoginTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.activitys.YYApplication;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.LoginTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudienceListFragmentTest {
    private YYApplication app;

    @After
    public void tearDown() {
        app.leaveChannel();
        LoginService.getInstance().logout();
    }

    @Test
    public void listFillsWithTheUsersInTheChannel() throws Exception {
        AccountInfo viewer = LoginTestSupport.loginNewUser();
        app = (YYApplication) RuntimeEnvironment.getApplication();
        // Joins with the same two ids that are passed to setArgs below, so the fragment lists this
        // channel.
        app.joinChannel(7001, 7002, null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        AudienceListFragment fragment = new AudienceListFragment();
        fragment.setArgs(7001, 7002, new LiveUserCache(100), null);
        fragment.show(activity.getSupportFragmentManager(), "audiences");
        // Runs the show transaction now so getView() returns the fragment's view.
        activity.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view_audiences);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The list fills asynchronously; this waits until it holds a single row, which is the
        // viewer.
        idleUntil(() -> adapter.getItemCount() == 1);
        // The row is created and bound by hand for view type 0 at position 0, without laying out
        // the list.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        TextView nickname = (TextView) row.itemView.findViewById(R.id.tv_nickname);
        // The nickname shown is the account's passport.
        assertEquals(viewer.passport, nickname.getText().toString());
    }
}
