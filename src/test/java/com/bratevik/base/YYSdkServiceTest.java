/*
 * Checks that YYSdkService.getNetType maps the active network that Robolectric's connectivity
 * shadow reports to 0 for Wi-Fi, 1 for mobile and 2 when there is none.
 */
package com.bratevik.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class YYSdkServiceTest {

    @Test
    public void netTypeIsWifiMobileOrNone() {
        Context context = RuntimeEnvironment.getApplication();
        // The shadow lets the test replace the active network between calls to getNetType, with no
        // real connectivity.
        ShadowConnectivityManager connectivity = shadowOf(
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

        // The arguments are the detailed state, the network type, a subtype of 0, available as
        // true, and the coarse state, so only the type differs between the two cases.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(0, YYSdkService.getNetType(context));

        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, YYSdkService.getNetType(context));

        // No active network at all gives 2, the same code as having neither Wi-Fi nor mobile.
        connectivity.setActiveNetworkInfo(null);
        assertEquals(2, YYSdkService.getNetType(context));
    }
}
