/*
 * Shows the live room's dialogs in Robolectric activities and checks their contents and click
 * results. The room tools' newbie red dot clears once the guide is opened. The blacklist fragment
 * lists restricted audience from a LiveUserCache and switches to an empty message once the cache
 * empties. The audience options name the toggle for each right, and the anchor tools dismiss
 * before calling back or opening the fast-buy settings page. Plain dialogs are shown directly,
 * while fragment dialogs go through the support FragmentManager and an idle of the main looper.
 */
package com.yy.wanwu.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.dialog.LiveWebviewDialog;
import com.yy.wanwu.android.reddot.RedDotImageView;
import com.yy.wanwu.android.reddot.RedDotManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveDialogsTest {

    @Test
    public void roomToolsShowNewbieDotUntilGuideOpened() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> picked = new ArrayList<>();
        LiveRoomToolDialog tools = new LiveRoomToolDialog(activity);
        tools.setListener(new LiveRoomToolDialog.ToolListener() {
            @Override public void onSnapshot() { picked.add("snapshot"); }
            @Override public void onShare() { picked.add("share"); }
            @Override public void onNewbie() { picked.add("newbie"); }
        });
        tools.show();
        // The dot, keyed by "liveRoomToolsNewbie", is raised after the dialog is showing, and the
        // view already in the dialog reflects it.
        RedDotManager.getInstance().showRedDot("liveRoomToolsNewbie");

        RedDotImageView dot = (RedDotImageView) tools.findViewById(R.id.img_live_room_tools_newbie);
        assertEquals(RedDotImageView.PointMode.POINT_DOT, dot.pointMode);
        // Opening the guide calls onNewbie and dismisses the tools; the dot is cleared too, so
        // showing the tools again finds NOTHING.
        tools.findViewById(R.id.layout_newbie).performClick();
        assertEquals("[newbie]", picked.toString());
        assertFalse(tools.isShowing());
        tools.show();
        assertEquals(RedDotImageView.PointMode.NOTHING, dot.pointMode);
    }

    /**
     * Builds an audience member with canFastBuy granted and the other rights left at their
     * defaults; the blacklist shows such a member with the chat-disabled mark.
     */
    private static LiveCmd.AudienceInfo restricted(long uid, String nickname) {
        LiveCmd.AudienceInfo info = new LiveCmd.AudienceInfo();
        info.uid = uid;
        info.nickname = nickname;
        info.canFastBuy = true;
        return info;
    }

    @Test
    public void blacklistListsRestrictedAudienceAndPicksOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveUserCache cache = new LiveUserCache(10);
        cache.setMembers(Arrays.asList(restricted(5, "muted")));
        final List<LiveCmd.AudienceInfo> picked = new ArrayList<>();
        BlacklistFragment blacklist = new BlacklistFragment();
        // The fragment builds its list from the cache given here.
        blacklist.setAudienceCache(cache);
        blacklist.setListener(new BlacklistFragment.OnAudienceSelectedListener() {
            @Override
            public void onAudienceSelected(LiveCmd.AudienceInfo audience) {
                picked.add(audience);
            }
        });
        blacklist.show(activity.getSupportFragmentManager(), "blacklist");
        // Commits the show transaction so getDialog() returns the dialog.
        ShadowLooper.idleMainLooper();

        Dialog dialog = blacklist.getDialog();
        ListView list = (ListView) dialog.findViewById(R.id.lv_blacklist);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_no_blacklist).getVisibility());
        // The row is asked of the list's adapter directly.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("muted", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_chat_disabled).getVisibility());
        // An item click hands the listener the cached audience at that position, here uid 5.
        list.performItemClick(row, 0, 0);
        assertEquals(5, picked.get(0).uid);

        // After the cache is emptied, refreshList swaps the list for the no-blacklist text.
        cache.setMembers(new ArrayList<LiveCmd.AudienceInfo>());
        blacklist.refreshList();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_no_blacklist).getVisibility());
    }

    @Test
    public void audienceOptionsNameTheActionsThatApply() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlacklistOptionDialog options = new BlacklistOptionDialog(activity);
        options.setupViews(activity.getLayoutInflater());
        // With canFastBuy granted and chat not, the chat button offers to lift the mute and the
        // fast-buy button offers to ban buying.
        options.showAudience(restricted(5, "muted"));

        assertTrue(options.isShowing());
        assertEquals("muted", ((TextView) options.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("取消禁言", ((TextView) options.findViewById(R.id.tv_chat)).getText().toString());
        assertEquals("禁买", ((TextView) options.findViewById(R.id.tv_fast_buy)).getText().toString());
        // Cancel only dismisses the dialog.
        options.findViewById(R.id.tv_cancel).performClick();
        assertFalse(options.isShowing());
    }

    @Test
    public void anchorToolsCloseThenOpenTheirTool() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> picked = new ArrayList<>();
        AnchorToolDialog tools = new AnchorToolDialog(activity);
        tools.setListener(new AnchorToolDialog.AnchorToolListener() {
            @Override public void onLiveNotify() { picked.add("notify"); }
            @Override public void onBlacklist() { picked.add("blacklist"); }
        });
        // initDialog sets the dialog's views up before it is first shown.
        tools.initDialog();
        tools.show();

        // Each tool item dismisses the dialog before calling back, so it is shown again before the
        // next tap; the callbacks are recorded in tap order.
        tools.findViewById(R.id.layout_blacklist).performClick();
        assertFalse(tools.isShowing());
        tools.show();
        tools.findViewById(R.id.layout_live_notify).performClick();
        assertEquals("[blacklist, notify]", picked.toString());
        tools.show();
        // Fast-buy setting opens the web dialog through the FragmentManager, tagged with the web
        // dialog class name, "-" and its title; idling commits that transaction.
        tools.findViewById(R.id.layout_fast_buy_setting).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(tools.isShowing());
        assertNotNull(activity.getSupportFragmentManager()
                .findFragmentByTag(LiveWebviewDialog.class.getName() + "-闪购配置"));
    }
}
