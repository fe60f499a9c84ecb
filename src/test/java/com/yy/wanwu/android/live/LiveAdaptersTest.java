/*
 * Binds the live screens' list adapters in a Robolectric activity and checks the rows. Audience
 * rows mark the rights the cache shows as withdrawn and report clicks, a blacklist row past the
 * cache's end still gets a view, and the chat list keeps only the newest twenty messages.
 * RecyclerView rows are produced by measuring and laying out a real list, so the adapter is called
 * the way the framework calls it.
 */
package com.yy.wanwu.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.LiveCmd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveAdaptersTest {
    /** The rows use the app theme's attributes, as in the screens that host them. */
    private final Context context = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds an adapter item with only uid and nickname set.
     */
    private static AudienceBlacklistAdapter.AudienceItem audience(long uid, String nickname) {
        AudienceBlacklistAdapter.AudienceItem item = new AudienceBlacklistAdapter.AudienceItem();
        item.uid = uid;
        item.nickname = nickname;
        return item;
    }

    /** Written with a/b overrides and a createViewHolder that clashed with RecyclerView's own. */
    @Test
    public void audienceRowsBindAndShowWithdrawnRights() {
        LiveUserCache cache = new LiveUserCache(10);
        // Only canFastBuy is set on the cached uid 2, and its row shows the chat-disabled mark but
        // not the fast-buy one.
        LiveCmd.AudienceInfo muted = new LiveCmd.AudienceInfo();
        muted.uid = 2;
        muted.canFastBuy = true;
        cache.setMembers(Arrays.asList(muted));
        final List<String> clicked = new ArrayList<>();
        AudienceBlacklistAdapter adapter = new AudienceBlacklistAdapter(context, cache,
                new AudienceBlacklistAdapter.OnAudienceClickListener() {
                    @Override
                    public void onAudienceClicked(long uid, String nick) {
                        clicked.add(uid + ":" + nick);
                    }
                });
        // Uid 1 is not in the cache, so its row shows neither mark.
        adapter.addAll(Arrays.asList(audience(1, "free"), audience(2, "muted")));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // An exact 480 by 800 measure and layout makes the RecyclerView create and bind its
        // children, with enough height for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        View free = list.getChildAt(0);
        View mutedRow = list.getChildAt(1);
        assertEquals("muted", ((TextView) mutedRow.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(View.GONE, free.findViewById(R.id.img_chat_disabled).getVisibility());
        assertEquals(View.VISIBLE, mutedRow.findViewById(R.id.img_chat_disabled).getVisibility());
        assertEquals(View.GONE, mutedRow.findViewById(R.id.img_fast_buy_disabled).getVisibility());
        // A click passes the item's uid and nickname, recorded as "2:muted".
        mutedRow.performClick();
        assertEquals("[2:muted]", clicked.toString());
    }

    /** The cache may shrink before the list is told; a row it no longer holds still gets a view. */
    @Test
    public void blacklistRowGoneFromTheCacheStillGetsAView() {
        // The cache is empty, yet position 0 is asked for.
        BlacklistAdapter adapter = new BlacklistAdapter(new LiveUserCache(10));
        assertNotNull(adapter.getView(0, null, new FrameLayout(context)));
    }

    @Test
    public void chatKeepsTheLastTwentyMessages() {
        ChatAdapter adapter = new ChatAdapter();
        for (int i = 1; i <= 21; i++) {
            // Twenty-one messages go in, one more than the adapter keeps.
            adapter.addMessage(i, "user" + i, "hello " + i, ChatVo.MsgType.CHAT);
        }
        FrameLayout parent = new FrameLayout(context);

        // Twenty are left: position 0 is message 2 and position 19 is message 21, each rendered as
        // the name, two spaces and the text.
        assertEquals(20, adapter.getCount());
        assertEquals("user2  hello 2", ((TextView) adapter.getView(0, null, parent)).getText().toString());
        assertEquals("user21  hello 21", ((TextView) adapter.getView(19, null, parent)).getText().toString());
    }
}
