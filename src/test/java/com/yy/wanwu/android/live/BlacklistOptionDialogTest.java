/*
 * Checks that withdrawing one right from an audience member through BlacklistOptionDialog leaves
 * the other right as the server last reported it. The test class itself subscribes to
 * ChangeAudienceAuthorityResponse and records each changed audience. Before each tap, the dialog
 * is shown the member as last returned.
 */
package com.yy.wanwu.android.live;

import static com.yy.wanwu.android.service.LoginTestSupport.idleUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.LoginTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlacklistOptionDialogTest {
    private final List<LiveCmd.AudienceInfo> changed = new ArrayList<>();

    @Subscribe
    public void onChanged(LiveCmd.ChangeAudienceAuthorityResponse response) {
        changed.add(response.changedAudience);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        LoginService.getInstance().logout();
    }

    @Test
    public void aWithdrawnRightHoldsWhileTheOtherChanges() throws Exception {
        LiveCmd.AudienceInfo audience = new LiveCmd.AudienceInfo();
        // The first account only supplies the audience uid; the second login makes the acting user
        // someone else.
        audience.uid = LoginTestSupport.loginNewUser().uid;
        audience.canChat = true;
        // Both rights start granted.
        audience.canFastBuy = true;
        LoginTestSupport.loginNewUser();
        // Registered after both logins, so only the responses to the taps below are collected.
        EventBus.getDefault().register(this);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlacklistOptionDialog dialog = new BlacklistOptionDialog(activity);
        dialog.setupViews(activity.getLayoutInflater());

        dialog.showAudience(audience);
        // Tapping chat turns canChat from true to false; the response arrives asynchronously, so
        // the test waits for it.
        dialog.findViewById(R.id.tv_chat).performClick();
        idleUntil(() -> changed.size() == 1);
        assertFalse(changed.get(0).canChat);

        // the anchor's screen shows the audience as the server gave it back
        dialog.showAudience(changed.get(0));
        // Withdrawing fast buy from the returned audience keeps canChat false.
        dialog.findViewById(R.id.tv_fast_buy).performClick();
        idleUntil(() -> changed.size() == 2);
        assertFalse(changed.get(1).canFastBuy);
        assertFalse(changed.get(1).canChat);

        dialog.showAudience(changed.get(1));
        // Chat toggles back to true while canFastBuy stays false.
        dialog.findViewById(R.id.tv_chat).performClick();
        idleUntil(() -> changed.size() == 3);
        assertTrue(changed.get(2).canChat);
        assertFalse(changed.get(2).canFastBuy);
    }
}
