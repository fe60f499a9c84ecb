/*
 * Checks the SMS login path reached from LoginFragment for a mobile registered beforehand. The
 * order is: the empty-mobile tip, the sent-code toast, then login with the logged code. Success
 * must finish both the SMS page and the login page beneath it, and store the mobile as the first
 * saved account.
 */
package com.yy.udbauth.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.ui.UdbAuthActivity;
import com.yy.udbauth.ui.tools.AccountStore;
import com.yy.udbauth.ui.tools.PageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginFragmentTest {

    @After
    public void closePages() {
        PageNavigator.finishAll();
    }

    @Test
    public void logsInWithAnSmsCodeFromTheLoginPage() {
        String mobile = Pages.newMobile();
        Pages.register(mobile, "abcd1234");
        Activity app = Pages.launcher();
        PageNavigator.start(app, LoginFragment.class);
        UdbAuthActivity login = Pages.openStarted(app);
        Pages.click(login, R.id.ua_login_btn_sms_login);
        // The SMS page is started from the login host, so it is picked up from login, not from
        // app.
        UdbAuthActivity page = Pages.openStarted(login);

        Pages.click(page, R.id.ua_sms_login_btn_get_sms_code);
        assertEquals("Enter your mobile number", Pages.tip());
        Pages.type(page, R.id.ua_sms_login_et_mobile, mobile);
        Pages.click(page, R.id.ua_sms_login_btn_get_sms_code);
        Pages.waitUntil(() -> "SMS code sent".equals(ShadowToast.getTextOfLatestToast()));

        Pages.type(page, R.id.ua_sms_login_et_smscode, Pages.loggedCode("sms code"));
        Pages.click(page, R.id.ua_sms_login_btn_login);
        // Waits only for the SMS page to finish; the login page must already be finishing by then.
        Pages.waitUntil(page::isFinishing);
        assertTrue(login.isFinishing());
        // Index 0: the saved account list must begin with the mobile that just logged in.
        assertEquals(mobile, AccountStore.getAccounts(RuntimeEnvironment.getApplication()).get(0));
    }
}
