/*
 * Checks the Application that Robolectric creates from the manifest. After onCreate it must be the
 * main process, with its session, media, listener, push service and svc channel in place, and
 * Sugar's tables empty. The second test joins a channel and expects the same message ids, in the
 * same order, both on a MessageListener handler and as ProtoEvents on the default EventBus. Both
 * tests idle the main looper first, so work that onCreate posted has run.
 */
package com.yy.wanwu.android.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.duowan.mobile.YYApp;
import com.bratevik.base.ProtoEvent;
import com.orm.SugarRecord;
import com.yy.sdk.MessageListener;
import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.push.PushService;
import com.yy.wanwu.android.service.WanwuSvcService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YYApplicationTest {

    @Test
    public void onCreateStartsTheSdksAndServices() {
        YYApplication app = (YYApplication) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(app.isMainProcess());
        // assertSame requires YYApp.a to hold this very application instance, not just an equal
        // one.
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

    @Test
    public void firstJoinAnswersTheWatchersItAdds() {
        YYApplication app = (YYApplication) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        final List<Integer> heard = new ArrayList<Integer>();
        // The handler is bound to the main looper, so messages are recorded only when that looper
        // is idled.
        app.getListener().addHandler(new MessageListener(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                heard.add(msg.what);
            }
        });
        SessionEvents posted = new SessionEvents();
        // Registered before the join so that no event is missed, and unregistered afterwards so it
        // does not outlive the test.
        EventBus.getDefault().register(posted);

        app.joinChannel(7101, 7102, null);
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(posted);

        // the join answer, the users online and the online count
        assertEquals(Arrays.asList(20001, 20005, 20004), heard);
        // The bus must carry exactly the ids the handler heard, in the same order.
        assertEquals(heard, posted.ids);
    }

    public static class SessionEvents {
        final List<Integer> ids = new ArrayList<Integer>();

        @Subscribe
        public void onEvent(ProtoEvent event) {
            ids.add(event.msgId());
        }
    }
}
