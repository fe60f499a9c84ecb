/*
 * Drives the three-step register page opened by AuthUiManager.startRegister: mobile, then SMS
 * code, then password. A ViewFlipper shows the current step as child 0, 1 or 2. Each click that
 * sends a request is followed by Pages.waitUntil, so the test waits for the flipper or the result
 * instead of assuming an immediate change. The SMS code is read back with Pages.loggedCode. One
 * test follows the full path to the result callback; the other checks the empty-mobile tip and
 * that a wrong code keeps the page on step 1.
 */
package com.yy.udbauth.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ViewFlipper;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.ui.AuthUiManager;
import com.yy.udbauth.ui.UdbAuthActivity;
import com.yy.udbauth.ui.tools.OpreateType;
import com.yy.udbauth.ui.tools.PageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    @After
    public void closePages() {
        PageNavigator.finishAll();
    }

    /**
     * Index of the flipper's shown child: 0 for the mobile entry, 1 for the SMS code, 2 for the
     * password, as the flows below use them.
     */
    private static int shownStep(UdbAuthActivity page) {
        return ((ViewFlipper) page.findViewById(R.id.ua_register_viewflipper)).getDisplayedChild();
    }

    @Test
    public void registersMobileWithItsSmsCode() {
        Activity app = Pages.launcher();
        Pages.Result result = new Pages.Result();
        AuthUiManager.getInstance().startRegister(app, result);
        final UdbAuthActivity page = Pages.openStarted(app);
        String mobile = Pages.newMobile();

        Pages.type(page, R.id.ua_register_et_mobile, mobile);
        Pages.click(page, R.id.ua_register_btn_goto_step2);
        Pages.waitUntil(() -> shownStep(page) == 1);
        // Reaching step 1 is not enough on its own; the latest toast must also confirm that the
        // code went out.
        assertEquals("SMS code sent", ShadowToast.getTextOfLatestToast());

        Pages.type(page, R.id.ua_register_et_smscode, Pages.loggedCode("sms code"));
        Pages.click(page, R.id.ua_register_btn_goto_step3);
        Pages.waitUntil(() -> shownStep(page) == 2);

        Pages.type(page, R.id.ua_register_et_password, "abcd1234");
        Pages.click(page, R.id.ua_register_btn_submit);
        // Submitting ends the flow: the result gets type SMS_REGISTER and an event carrying the
        // typed mobile, and the page finishes.
        Pages.waitUntil(() -> result.event != null);
        assertEquals(OpreateType.SMS_REGISTER, result.type);
        assertEquals(mobile, result.event.user);
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyMobileAndWrongCodeShowThePagesErrors() {
        Activity app = Pages.launcher();
        AuthUiManager.getInstance().startRegister(app, new Pages.Result());
        final UdbAuthActivity page = Pages.openStarted(app);

        // With an empty mobile the tip is checked straight after the click, with no waiting.
        Pages.click(page, R.id.ua_register_btn_goto_step2);
        assertEquals("Enter your mobile number", Pages.tip());

        Pages.type(page, R.id.ua_register_et_mobile, Pages.newMobile());
        Pages.click(page, R.id.ua_register_btn_goto_step2);
        Pages.waitUntil(() -> shownStep(page) == 1);
        // Picks a code that differs from the one sent: if the logged code is 000000, then 111111
        // is typed, otherwise 000000.
        Pages.type(page, R.id.ua_register_et_smscode, "000000".equals(Pages.loggedCode("sms code")) ? "111111" : "000000");
        Pages.click(page, R.id.ua_register_btn_goto_step3);
        Pages.waitUntil(() -> "wrong SMS code".equals(Pages.tip()));
        // The wrong code leaves the flipper on the code step rather than moving on to the
        // password.
        assertEquals(1, shownStep(page));
    }
}
