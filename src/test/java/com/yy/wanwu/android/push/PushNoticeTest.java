package com.yy.wanwu.android.push;

import static com.yy.wanwu.android.service.LoginTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.yy.wanwu.android.cmd.CmdClassRegistry;
import com.yy.wanwu.android.cmd.FollowCmds;
import com.yy.wanwu.android.cmd.ServiceMessage;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.LoginTestSupport;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yy.wanwu.android.utils.AppConfig2;
import com.yy.wanwu.stub.server.SvcLink;
import com.yy.wanwu.stub.server.WanwuServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushNoticeTest {
    private final List<FollowCmds.NotifyLiveAdvice> notices = new ArrayList<>();

    @Subscribe
    public void onLiveAdvice(FollowCmds.NotifyLiveAdvice notice) {
        notices.add(notice);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        LoginService.getInstance().logout();
    }

    @Test
    public void liveNoticeOfAFollowedAnchorReachesTheReceiver() throws Exception {
        final long anchorId = LoginTestSupport.loginNewUser().uid;
        AccountInfo fan = LoginTestSupport.loginNewUser();
        // PushConnectionListener binds this client's push id to the fan a second after the login
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        FollowCmds.ReqFollow follow = new FollowCmds.ReqFollow();
        follow.anchorUid = anchorId;
        WanwuSvcService.getInstance().send(follow);
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().register(this);

        // the anchor sends the live notice from his own device
        FollowCmds.ReqLiveAdvice advice = new FollowCmds.ReqLiveAdvice();
        advice.anchorId = anchorId;
        advice.message = "on air now";
        advice.sid = 1234;
        ServiceMessage msg = new ServiceMessage();
        msg.cmd = new CmdClassRegistry().findCmd(FollowCmds.ReqLiveAdvice.class);
        msg.seq = "1";
        msg.data = advice;
        WanwuServer.getInstance().onRequest(new SvcLink() {
            @Override
            public long uid() {
                return anchorId;
            }

            @Override
            public void onSvcData(int svcType, byte[] data) {
            }
        }, AppConfig2.apiPort, 0, 0, new Gson().toJson(msg).getBytes());

        idleUntil(() -> !notices.isEmpty());
        assertEquals(anchorId, notices.get(0).anchorId);
        assertEquals("on air now", notices.get(0).message);
        assertEquals(1234, notices.get(0).sid);
    }
}
