package com.yy.wanwu.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.orm.SugarContext;
import com.yy.wanwu.android.R;
import com.yy.wanwu.android.reddot.RedDotImageView;
import com.yy.wanwu.android.reddot.RedDotManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveDialogsTest {

    @Before
    public void setUp() {
        SugarContext.init(RuntimeEnvironment.getApplication());
    }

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
        RedDotManager.getInstance().showRedDot("liveRoomToolsNewbie");

        RedDotImageView dot = (RedDotImageView) tools.findViewById(R.id.img_live_room_tools_newbie);
        assertEquals(RedDotImageView.PointMode.POINT_DOT, dot.pointMode);
        tools.findViewById(R.id.layout_newbie).performClick();
        assertEquals("[newbie]", picked.toString());
        assertFalse(tools.isShowing());
        tools.show();
        assertEquals(RedDotImageView.PointMode.NOTHING, dot.pointMode);
    }
}
