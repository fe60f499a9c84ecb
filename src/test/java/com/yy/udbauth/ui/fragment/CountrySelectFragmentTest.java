/*
 * Drives the register page's country picker end to end. The register page starts the country page
 * for a result, the keyword filter narrows the list to one country, and a click returns the
 * choice. The test then hands that result back to the register page and checks the country name
 * and dialing code it shows.
 */
package com.yy.udbauth.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.ui.AuthUiManager;
import com.yy.udbauth.ui.UdbAuthActivity;
import com.yy.udbauth.ui.tools.CountryHelper;
import com.yy.udbauth.ui.tools.PageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountrySelectFragmentTest {

    @After
    public void closePages() {
        // Pages are finished after each test so that none is left over to affect the next.
        PageNavigator.finishAll();
    }

    @Test
    public void picksACountryForTheRegisterPage() {
        Activity app = Pages.launcher();
        AuthUiManager.getInstance().startRegister(app, new Pages.Result());
        UdbAuthActivity register = Pages.openStarted(app);
        // The click starts the country page for a result instead of opening it in place, so the
        // test opens it from the intent the register page started.
        Pages.click(register, R.id.ua_register_country_layout);

        Intent started = shadowOf(register).getNextStartedActivityForResult().intent;
        UdbAuthActivity countries = Robolectric.buildActivity(UdbAuthActivity.class, started).setup().get();
        final ListView list = (ListView) countries.findViewById(R.id.ua_fragment_country_select_listview);
        // The list is filled after the page is set up, so the test polls until it holds more than
        // one country.
        Pages.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

        // The first keyword filters at once and matches no country.
        Pages.type(countries, R.id.ua_fragment_country_select_et_keyword, "xiang");
        assertEquals(0, list.getAdapter().getCount());
        // typed within 200 ms of the last filter: applied 200 ms later, not dropped
        Pages.type(countries, R.id.ua_fragment_country_select_et_keyword, "xianggang");
        // Advancing the main looper clock by 200 ms lets the delayed filter for the second keyword
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("香港", ((CountryHelper.CountryInfo) list.getAdapter().getItem(0)).name);
        // Picking a row finishes the country page with its choice as the result.
        list.performItemClick(null, 0, 0);
        assertTrue(countries.isFinishing());

        // The result intent is passed back by hand, since nothing delivers results between
        // activities that were built separately.
        shadowOf(register).receiveResult(started, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        assertEquals("香港", Pages.text(register, R.id.ua_register_tv_country_name));
        assertEquals("+852", Pages.text(register, R.id.ua_register_tv_country_number));
    }
}
