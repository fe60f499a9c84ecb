/*
 * Runs the find password flow on a mobile registered with the sign-in service: the account step,
 * the SMS code step, and the new password step. Each step is a child of one ViewFlipper, and the
 * test waits for the child index after each click. It then checks that the old password no longer
 * logs in and the new one does, and what the page shows for an empty or unknown account.
 */
package com.yy.udbauth.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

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

@RunWith(RobolectricTestRunner.class)
public class FindPasswordFragmentTest {

    @After
    public void closePages() {
        PageNavigator.finishAll();
    }

    /**
     * The index of the ViewFlipper child on show, which is how the test tells which step the page
     * is on.
     */
    private static int shownStep(UdbAuthActivity page) {
        return ((ViewFlipper) page.findViewById(R.id.ua_find_my_password_viewflipper)).getDisplayedChild();
    }

    @Test
    public void findsThePasswordOfAMobileAndSetsANewOne() {
        String mobile = Pages.newMobile();
        // The mobile is registered first so that the service knows it.
        Pages.register(mobile, "abcd1234");
        Activity app = Pages.launcher();
        Pages.Result result = new Pages.Result();
        AuthUiManager.getInstance().startFindMyPassword(app, result);
        final UdbAuthActivity page = Pages.openStarted(app);

        Pages.type(page, R.id.ua_find_my_password_et_user, mobile);
        Pages.click(page, R.id.ua_find_my_password_btn_goto_step2);
        // The page answers after the service replies, so the test polls until the SMS step is
        // shown at child index 2.
        Pages.waitUntil(() -> shownStep(page) == 2);

        // The SMS code is the one the service logged, standing in for the user's phone.
        Pages.type(page, R.id.ua_find_my_password_et_smscode, Pages.loggedCode("sms code"));
        Pages.click(page, R.id.ua_find_my_password_btn_goto_step4);
        Pages.waitUntil(() -> shownStep(page) == 3);

        // A 7-digit password is refused on the page with a toast, before anything is sent.
        Pages.type(page, R.id.ua_find_my_password_et_password, "1234567");
        Pages.click(page, R.id.ua_find_my_password_btn_submit);
        assertEquals("A password of digits only needs at least 9 of them",
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Pages.type(page, R.id.ua_find_my_password_et_password, "newpass99");
        Pages.click(page, R.id.ua_find_my_password_btn_submit);
        // The new password is accepted only when the page reports success to the Result listener.
        Pages.waitUntil(() -> result.event != null);

        assertEquals(OpreateType.FIND_MY_PWD, result.type);
        assertEquals(mobile, result.event.user);
        // A uid of 0 means the login with the old password failed, so the change took effect on
        // the service.
        assertEquals(0, Pages.login(mobile, "abcd1234").uid);
        assertNotEquals(0, Pages.login(mobile, "newpass99").uid);
    }

    @Test
    public void emptyAndUnknownUserShowThePagesErrors() {
        Activity app = Pages.launcher();
        AuthUiManager.getInstance().startFindMyPassword(app, new Pages.Result());
        final UdbAuthActivity page = Pages.openStarted(app);

        Pages.click(page, R.id.ua_find_my_password_btn_goto_step2);
        // An empty account is refused with a tip dialog and the page stays on step 0.
        assertEquals("Enter your account", Pages.tip());
        Pages.type(page, R.id.ua_find_my_password_et_user, "13900009990");
        Pages.click(page, R.id.ua_find_my_password_btn_goto_step2);
        // A number that was never registered produces a toast once the service answers, and the
        // page still does not advance.
        Pages.waitUntil(() -> "unknown user".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(0, shownStep(page));
    }
}
