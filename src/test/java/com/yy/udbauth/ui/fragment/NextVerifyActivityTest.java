/*
 * Tests the page for a login that needs a further verify. Three wrong passwords make the service
 * ask for a picture verify, and the test opens the verify page with the challenge the login
 * returned. It checks a correct picture code, empty and wrong input, and that each kind of verify
 * page keeps its title when the system makes it again.
 */
package com.yy.udbauth.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthManager;
import com.yy.udbauth.ui.AuthUiManager;
import com.yy.udbauth.ui.UdbAuthActivity;
import com.yy.udbauth.ui.tools.OpreateType;
import com.yy.udbauth.ui.tools.PageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NextVerifyActivityTest {

    @After
    public void closePages() {
        PageNavigator.finishAll();
    }

    /**
     * Logs in directly with the service and parses the returned authData into a LoginEvent.
     */
    private static AuthEvent.LoginEvent login(String mobile, String password) {
        return (AuthEvent.LoginEvent) AuthManager.parseAuthEvent(Pages.login(mobile, password).authData);
    }

    /** A mobile whose login now asks for a picture verify: three wrong passwords in a row. */
    private static AuthEvent.LoginEvent loginNeedingVerify(String mobile) {
        Pages.register(mobile, "abcd1234");
        for (int i = 0; i < 3; i++) {
            // Each wrong password comes back with uiAction 1.
            assertEquals(1, login(mobile, "wrong-password").uiAction);
        }
        AuthEvent.LoginEvent event = login(mobile, "abcd1234");
        // After three failures the correct password comes back with uiAction 2, and the event
        // carries the verifies still needed.
        assertEquals(2, event.uiAction);
        return event;
    }

    /** The verify page, opened as the app opens it for a login that needs one. */
    private static UdbAuthActivity openVerify(String mobile, Pages.Result result) {
        AuthEvent.LoginEvent event = loginNeedingVerify(mobile);
        Activity app = Pages.launcher();
        // The verify page is given the mobile, the SHA-1 of the password and the challenge list
        // from the login.
        AuthUiManager.getInstance().startNextVerify(app, mobile, AuthManager.getSha1("abcd1234"), event.nextVerifies, result);
        UdbAuthActivity page = Pages.openStarted(app);
        // The verify view is added after the page opens, so the test polls until its token field
        // exists.
        Pages.waitUntil(() -> page.findViewById(R.id.ua_fragment_verify_et_token) != null);
        return page;
    }

    @Test
    public void passesAPictureVerifyAndLogsIn() {
        String mobile = Pages.newMobile();
        Pages.Result result = new Pages.Result();
        UdbAuthActivity page = openVerify(mobile, result);

        // The picture code comes from the service's log, as the SMS code does in the other tests.
        Pages.type(page, R.id.ua_fragment_verify_et_token, Pages.loggedCode("picture code"));
        Pages.click(page, R.id.ua_fragment_verify_btn_ok);
        Pages.waitUntil(() -> result.event != null);

        assertEquals(OpreateType.NEXT_VERIFY, result.type);
        // Success is reported to the Result listener as a login event for this mobile, and the
        // page finishes.
        assertEquals(mobile, ((AuthEvent.LoginEvent) result.event).passport);
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyAndWrongCharactersShowThePagesErrors() {
        String mobile = Pages.newMobile();
        Pages.Result result = new Pages.Result();
        UdbAuthActivity page = openVerify(mobile, result);

        Pages.click(page, R.id.ua_fragment_verify_btn_ok);
        // An empty code is refused on the page with a tip dialog.
        assertEquals("Enter the characters in the picture", Pages.tip());

        Pages.type(page, R.id.ua_fragment_verify_et_token, "11");
        Pages.click(page, R.id.ua_fragment_verify_btn_ok);
        // A wrong code is reported once the service answers; the field is cleared and no event
        // reaches the listener.
        Pages.waitUntil(() -> "Wrong characters, try again".equals(Pages.tip()));
        assertEquals("", Pages.text(page, R.id.ua_fragment_verify_et_token));
        assertNull(result.event);
    }

    /** The system makes the page again (rotation, restore): each kind of verify page comes back with its challenge. */
    @Test
    public void verifyPagesMadeAgainKeepTheirChallenge() {
        String mobile = Pages.newMobile();
        // A hand-made challenge stands for a hardware key, next to the picture challenge from a
        // real login.
        AuthEvent.NextVerify token = new AuthEvent.NextVerify();
        token.promptTitle = "Token ";
        token.promptContent = "from your key";
        ArrayList<AuthEvent.NextVerify> hardware = new ArrayList<>();
        hardware.add(token);
        // Arrays.asList is built once, before the loop starts, so loginNeedingVerify registers the
        // mobile only once.
        for (ArrayList<AuthEvent.NextVerify> strategies : Arrays.asList(hardware, loginNeedingVerify(mobile).nextVerifies)) {
            Activity app = Pages.launcher();
            // Each pass opens a new launcher and page, so the two kinds of challenge do not share
            // a page.
            AuthUiManager.getInstance().startNextVerify(app, mobile, AuthManager.getSha1("abcd1234"), strategies, new Pages.Result());
            ActivityController<UdbAuthActivity> page = Robolectric.buildActivity(UdbAuthActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup();
            Pages.idle();
            // The title is read once the page has settled, before it is made again.
            String title = Pages.text(page.get(), R.id.ua_fragment_verify_txt_title);

            // Recreating the activity builds the page again from its saved state; the same title
            // afterwards shows that the challenge survived.
            page.recreate();
            Pages.idle();
            assertEquals(title, Pages.text(page.get(), R.id.ua_fragment_verify_txt_title));
        }
    }
}
