/*
 * Tests the login page against the sign-in service that Pages talks to. A registered mobile logs
 * in, the page finishes, and the account is saved and a token issued. Empty fields and a wrong
 * password show the page's errors without finishing it. Saved accounts fill the name field and can
 * be deleted from the popup list.
 */
package com.yy.udbauth.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthManager;
import com.yy.udbauth.AuthServer;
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
public class LoginFragmentTest {

    @After
    public void closePages() {
        PageNavigator.finishAll();
    }

    @Test
    public void logsInARegisteredMobileAndKeepsTheAccount() {
        String mobile = Pages.newMobile();
        Pages.register(mobile, "abcd1234");
        Activity app = Pages.launcher();
        // The login page is opened through PageNavigator, which starts it from the launcher
        // Activity, and openStarted builds that started activity.
        PageNavigator.start(app, LoginFragment.class);
        final UdbAuthActivity page = Pages.openStarted(app);

        Pages.type(page, R.id.ua_login_et_username, mobile);
        Pages.type(page, R.id.ua_login_et_password, "abcd1234");
        // shown in plain text, the field stays a text field
        Pages.click(page, R.id.ua_login_cb_show_password);
        assertEquals(InputType.TYPE_CLASS_TEXT,
                ((TextView) page.findViewById(R.id.ua_login_et_password)).getInputType() & InputType.TYPE_MASK_CLASS);
        Pages.click(page, R.id.ua_login_btn_login);
        // Login completes off the main thread, so the test polls until the page finishes.
        Pages.waitUntil(page::isFinishing);

        assertEquals("Logged in", ShadowToast.getTextOfLatestToast());
        // The logged-in mobile is the first account in the store.
        assertEquals(mobile, AccountStore.getAccounts(RuntimeEnvironment.getApplication()).get(0));
        long uid = Pages.login(mobile, "abcd1234").uid;
        // The token kept under the app id "test-app" is checked against the uid that the service
        // gives for the same login.
        assertTrue(AuthServer.checkToken("test-app", uid, AuthManager.getToken("test-app")));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordShowThePagesErrors() {
        String mobile = Pages.newMobile();
        Pages.register(mobile, "abcd1234");
        Activity app = Pages.launcher();
        PageNavigator.start(app, LoginFragment.class);
        UdbAuthActivity page = Pages.openStarted(app);

        Pages.type(page, R.id.ua_login_et_username, "");
        Pages.click(page, R.id.ua_login_btn_login);
        // Empty fields are caught on the page with toasts, the account first and then the
        // password.
        assertEquals("Enter your account", ShadowToast.getTextOfLatestToast());
        Pages.type(page, R.id.ua_login_et_username, mobile);
        Pages.click(page, R.id.ua_login_btn_login);
        assertEquals("Enter a password", ShadowToast.getTextOfLatestToast());

        Pages.type(page, R.id.ua_login_et_password, "abcd12345");
        Pages.click(page, R.id.ua_login_btn_login);
        // A wrong password is reported in a tip dialog once the service answers, and the page
        // stays open.
        Pages.waitUntil(() -> "wrong password".equals(Pages.tip()));
        assertFalse(page.isFinishing());
    }

    @Test
    public void savedAccountsFillTheNameAndCanBeDeleted() {
        AccountStore.saveAccount(RuntimeEnvironment.getApplication(), "13900009998");
        AccountStore.saveAccount(RuntimeEnvironment.getApplication(), "13900009999");
        Activity app = Pages.launcher();
        PageNavigator.start(app, LoginFragment.class);
        UdbAuthActivity page = Pages.openStarted(app);
        // With two accounts saved, the name field starts with the one saved last.
        assertEquals("13900009999", Pages.text(page, R.id.ua_login_et_username));

        Pages.click(page, R.id.ua_login_btn_show_accounts_list);
        // The popup is found through the application's shadow, since the page keeps no handle on
        // it that the test could read.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Deleting the first row closes the popup and fills the name field with the other saved
        // account.
        row.findViewById(R.id.ua_item_account_btn_delete).performClick();
        assertFalse(popup.isShowing());
        assertEquals("13900009998", Pages.text(page, R.id.ua_login_et_username));
    }
}
