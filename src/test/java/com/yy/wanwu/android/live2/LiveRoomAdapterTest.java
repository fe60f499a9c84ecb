/*
 * Checks that LiveRoomAdapter binds a room card from a LiveRoomInfo, and that tapping the card
 * opens LiveActivity for an on-air room and OffAirRoomActivity otherwise. The cards come from
 * laying out a real RecyclerView tall enough for both, and each started intent is read back from
 * the activity's shadow.
 */
package com.yy.wanwu.android.live2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.activitys.LiveActivity;
import com.yy.wanwu.android.activitys.OffAirRoomActivity;
import com.yy.wanwu.android.cmd.LiveCmd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomAdapterTest {

    /**
     * Every room has 30 viewers; tags come as varargs, so a room given none has an empty array.
     */
    private static LiveCmd.LiveRoomInfo room(String anchor, boolean onAir, String... tags) {
        LiveCmd.LiveRoomInfo room = new LiveCmd.LiveRoomInfo();
        room.anchorName = anchor;
        room.isOnAir = onAir;
        room.audience = 30;
        room.liveTags = tags;
        return room;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void roomCardsBindAndOpenTheRightScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRoomAdapter adapter = new LiveRoomAdapter(activity);
        adapter.addRooms(Arrays.asList(room("amy", true, "jade", "tea"), room("ben", false)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);

        View onAir = list.getChildAt(0);
        View offAir = list.getChildAt(1);
        assertEquals("amy", text(onAir, R.id.txt_anchor_name));
        // The description is built from the anchor name, so "amy" gives "amy的直播间".
        assertEquals("amy的直播间", text(onAir, R.id.txt_live_room_description));
        assertEquals("30", text(onAir, R.id.tv_audience_count));
        // One tag view is added per tag, two here for jade and tea.
        assertEquals(2, ((ViewGroup) onAir.findViewById(R.id.layout_room_tags)).getChildCount());
        // The off-air card hides its audience count.
        assertEquals(View.GONE, offAir.findViewById(R.id.tv_audience_count).getVisibility());

        onAir.performClick();
        // getNextStartedActivity takes the started intents in order, so the second call sees the
        // off-air room's.
        assertEquals(LiveActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        offAir.performClick();
        assertEquals(OffAirRoomActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
