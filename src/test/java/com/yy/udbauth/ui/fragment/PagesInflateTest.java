/*
 * Opens three sign-in pages through PageNavigator and checks that each host shows that page class
 * with an inflated view. A shared helper starts the page with its arguments from Pages.launcher()
 * and picks up the started UdbAuthActivity. The @After step finishes every page so the next test
 * starts with none open. The verify page also has to idle before its child fragment can be looked
 * up.
 */
package com.yy.udbauth.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;

import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.ui.UdbAuthActivity;
import com.yy.udbauth.ui.tools.PageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The sign-in pages that no flow test goes through open with the views their code looks up, of the classes it casts
 * them to.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesInflateTest {

    @After
    public void closePages() {
        PageNavigator.finishAll();
    }

    /**
     * Fails when the started host holds a different page class, or a page whose view was never
     * created, and returns the host for further checks.
     */
    private static UdbAuthActivity open(Class<?> page, Bundle args) {
        Activity app = Pages.launcher();
        PageNavigator.start(app, page, args);
        UdbAuthActivity host = Pages.openStarted(app);
        assertEquals(page, host.getPage().getClass());
        assertNotNull(host.getPage().getView());
        return host;
    }

    @Test
    public void eachPageOpensWithItsViews() {
        // Modify-password works on an existing user, so a fresh mobile is registered first and
        // handed over as extra_user.
        String mobile = Pages.newMobile();
        Pages.register(mobile, "abcd1234");
        Bundle user = new Bundle();
        user.putString("extra_user", mobile);
        open(ModifyPasswordFragment.class, user);

        Bundle license = new Bundle();
        license.putString("extra_title", "Terms");
        license.putString("extra_url", "about:blank");
        open(LicenseWebFragment.class, license);

        // A single strategy numbered 2 is expected to make the verify page put
        // HardwareVerifyFragment in its container.
        AuthEvent.NextVerify hardware = new AuthEvent.NextVerify();
        hardware.strategy = 2;
        hardware.promptTitle = "Token";
        hardware.promptContent = "code";
        ArrayList<AuthEvent.NextVerify> strategies = new ArrayList<>();
        strategies.add(hardware);
        Bundle verify = new Bundle();
        verify.putSerializable("extra_strategies", strategies);
        UdbAuthActivity host = open(NextVerifyActivity.class, verify);
        // The child fragment is looked up only after Pages.idle(), so work the page posted has run
        // and the container is filled.
        Pages.idle();
        assertEquals(HardwareVerifyFragment.class,
                host.getPage().getChildFragmentManager().findFragmentById(com.yy.android.udbauth_ui.R.id.ua_verify_container).getClass());
    }
}
