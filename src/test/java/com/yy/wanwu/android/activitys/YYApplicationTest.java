package com.yy.wanwu.android.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.mobile.YYApp;
import com.orm.SugarRecord;
import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.push.PushService;
import com.yy.wanwu.android.service.WanwuSvcService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YYApplicationTest {

    @Test
    public void onCreateStartsTheSdksAndServices() {
        YYApplication app = (YYApplication) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(app.isMainProcess());
        assertSame(app, YYApp.a);
        assertNotNull(app.getSession());
        assertNotNull(app.getMediaVideo());
        assertNotNull(app.getListener());
        assertNotNull(PushService.getInstance());
        // business requests go out through the svc channel
        assertTrue(WanwuSvcService.getInstance().send(new LiveCmd.LiveListRequest()));
        // Sugar made the tables: no account saved yet
        assertEquals(0, SugarRecord.count(AccountInfo.class));
    }
}
