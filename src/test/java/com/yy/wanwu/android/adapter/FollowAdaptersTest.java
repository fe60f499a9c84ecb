/*
 * Binds follower rows and followed-anchor rows, then reads their text by R id. FollowerAdapter is
 * a RecyclerView adapter, so its rows exist only after the list is measured and laid out at a
 * fixed 480 by 800 size. AnchorAdapter is a plain list adapter whose getView is called directly.
 * The second call reuses the first row, to check that a reused row is reset.
 */
package com.yy.wanwu.android.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.FollowCmds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FollowAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a follower with only a nickname, the one field the rows are checked for.
     */
    private static FollowCmds.FollowerInfo follower(String nickname) {
        FollowCmds.FollowerInfo info = new FollowCmds.FollowerInfo();
        info.nickname = nickname;
        return info;
    }

    /** FollowerAdapter's RecyclerView overrides were written as a/b. */
    @Test
    public void followerRowsBindInRecyclerView() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        FollowerAdapter adapter = new FollowerAdapter(context);
        adapter.addFollowers(Arrays.asList(follower("alice"), follower("bob")));
        list.setAdapter(adapter);
        // EXACTLY specs give the list a real size, and the layout then creates the two rows as
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        assertEquals("alice", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("bob", ((TextView) list.getChildAt(1).findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void anchorRowsShowAudienceOnlyOnAir() {
        FollowCmds.FollowedAnchorVo live = new FollowCmds.FollowedAnchorVo();
        live.nickname = "live one";
        live.isOnAir = true;
        live.audienceCount = 12;
        FollowCmds.FollowedAnchorVo idle = new FollowCmds.FollowedAnchorVo();
        idle.nickname = "idle one";
        AnchorAdapter adapter = new AnchorAdapter();
        adapter.addAnchors(Arrays.asList(live, idle));
        FrameLayout parent = new FrameLayout(context);

        View liveRow = adapter.getView(0, null, parent);
        assertEquals("live one", ((TextView) liveRow.findViewById(R.id.tv_nickname)).getText().toString());
        TextView audience = (TextView) liveRow.findViewById(R.id.tv_audiences);
        // The live anchor's audience of 12 is shown as the number followed by 在线.
        assertEquals("12在线", audience.getText().toString());
        assertEquals(View.VISIBLE, audience.getVisibility());

        // Passing liveRow as convertView binds the idle anchor into the row that showed an
        // audience, so the GONE check proves that binding hides it again.
        View idleRow = adapter.getView(1, liveRow, parent);
        assertEquals("idle one", ((TextView) idleRow.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(View.GONE, idleRow.findViewById(R.id.tv_audiences).getVisibility());
    }
}
