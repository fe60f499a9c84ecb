package com.im.outlet;

import android.os.Build;

import com.im.stub.server.ImServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The IM start (YYApplication's ImBootstrap.init) loads the native library and sends the client info
 * through it to the IM server.
 */
@RunWith(RobolectricTestRunner.class)
public class ImBootstrapTest {

    @Test
    public void initSendsTheClientInfo() {
        // as YYApplication does; once YYApplication has started the IM, this call finds it started
        ImBootstrap.init(RuntimeEnvironment.getApplication(), "".getBytes(), "1.0".getBytes(), 0, 255, "");

        ImServer.ClientInfo info = ImServer.getClientInfo();
        assertEquals(Build.MODEL, info.deviceModel);
        assertEquals(255, info.channel);
    }
}
