/*
 * Hosts LiveRoomFragment and MineFragment in a bare FragmentActivity and checks that each shows
 * data from the server. One test reports a live start for a new anchor and waits for the room list
 * to fill. The other has a second user follow the first and waits for the follow count. tearDown
 * logs out after each test.
 */
package com.yy.wanwu.android.activitys;

import static com.yy.wanwu.android.service.LoginTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.FollowCmds;
import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.live.LiveReporter;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.LoginTestSupport;
import com.yy.wanwu.android.service.WanwuSvcService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MainActivity's two tabs; MainActivity's own layout is hidden, so a plain activity hosts them. */
@RunWith(RobolectricTestRunner.class)
public class NavigateFragmentsTest {

    @After
    public void tearDown() {
        LoginService.getInstance().logout();
    }

    /**
     * commitNow adds the fragment at once rather than later, so its views can be found as soon as
     * host returns.
     */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void roomListShowsARoomItsAnchorReportsLive() throws Exception {
        AccountInfo anchor = LoginTestSupport.loginNewUser();
        LiveCmd.LiveStartSuccessRequest start = new LiveCmd.LiveStartSuccessRequest();
        start.anchorId = anchor.uid;
        start.sid = 6001;
        start.subSid = 6002;
        start.title = "today's tea";
        LiveReporter.reportStartLive(start);

        FragmentActivity activity = host(new LiveRoomFragment());
        final RecyclerView list = activity.findViewById(R.id.list_view_live_rooms);
        // The room list is filled later than the fragment is added, so the test waits until the
        // adapter holds at least one item.
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // The RecyclerView gets no layout pass from a parent, so it is measured (0 means
        // unspecified) and laid out by hand; without this getChildAt(0) would find no child.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);

        TextView description = list.getChildAt(0).findViewById(R.id.txt_live_room_description);
        assertEquals("today's tea", description.getText().toString());
    }

    @Test
    public void mineTabShowsTheAnchorsTheUserFollows() throws Exception {
        AccountInfo anchor = LoginTestSupport.loginNewUser();
        // The follow goes out after the second login, so the second user is the one following the
        // first.
        LoginTestSupport.loginNewUser();
        FollowCmds.ReqFollow follow = new FollowCmds.ReqFollow();
        follow.anchorUid = anchor.uid;
        WanwuSvcService.getInstance().send(follow);

        FragmentActivity activity = host(new MineFragment());
        final TextView anchors = activity.findViewById(R.id.tv_anchors);
        // Waits on the prefix, then requires the whole text to be exactly that, with nothing after
        // the count.
        idleUntil(() -> anchors.getText().toString().startsWith("关注 1"));
        assertEquals("关注 1", anchors.getText().toString());
    }
}
