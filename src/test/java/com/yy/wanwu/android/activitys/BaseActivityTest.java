/*
 * Checks that a second login of the same uid on the LoginServer makes the foreground screen show
 * the kickoff dialog. A new user is logged in and PreLiveActivity is set up as the screen in
 * front. tearDown logs out so later tests start signed out.
 */
package com.yy.wanwu.android.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.LoginTestSupport;
import com.yy.wanwu.stub.server.LoginServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @After
    public void tearDown() {
        LoginService.getInstance().logout();
    }

    @Test
    public void kickoffShowsTheDialogOnTheForegroundScreen() throws Exception {
        AccountInfo account = LoginTestSupport.loginNewUser();
        Robolectric.buildActivity(PreLiveActivity.class).setup();

        // the same account logs in on another device
        LoginServer.getInstance().login(account.uid, reason -> { });
        // The dialog is checked only after the main looper is idled, which runs whatever the
        // second login posted there.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The message must match the dialog text exactly, including both exclamation marks.
        assertEquals("您的帐号在别处登录了！！", shadowOf(dialog).getMessage());
    }
}
