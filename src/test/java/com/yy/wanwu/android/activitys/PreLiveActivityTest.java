/*
 * Checks that, for a logged-in anchor, the pre-live screen starts LiveActivity with the anchor's
 * room in the extras and finishes itself. The start button is enabled only some time after setup,
 * so it is waited on before the title and camera are set.
 */
package com.yy.wanwu.android.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.LoginTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreLiveActivityTest {

    @After
    public void tearDown() {
        LoginService.getInstance().logout();
    }

    @Test
    public void startHandsLiveActivityTheAnchorsRoom() throws Exception {
        AccountInfo anchor = LoginTestSupport.loginNewUser();
        PreLiveActivity activity = Robolectric.buildActivity(PreLiveActivity.class).setup().get();
        final Button start = activity.findViewById(R.id.btn_start_live);
        // A click while the button is still disabled would start nothing, so the test idles until
        // it is enabled.
        LoginTestSupport.idleUntil(start::isEnabled);

        ((EditText) activity.findViewById(R.id.et_live_title)).setText("新品直播");
        ((CheckBox) activity.findViewById(R.id.cb_front_camera)).setChecked(true);
        start.performClick();

        // getNextStartedActivity returns the intent the click launched without running
        // LiveActivity.
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(live.getBooleanExtra("isAnchor", false));
        assertEquals(anchor.uid, live.getLongExtra("anchorId", 0));
        // The sid and liveId come from the room the screen obtained, so only their presence is
        // checked, not their values.
        assertNotEquals(0, live.getLongExtra("sid", 0));
        assertNotNull(live.getStringExtra("liveId"));
        assertEquals("新品直播", live.getStringExtra("title"));
        // The checked front-camera box arrives as cameraPosition 0; the default of 1 would show up
        // if the extra were missing.
        assertEquals(0, live.getIntExtra("cameraPosition", 1));
        assertTrue(activity.isFinishing());
    }
}
