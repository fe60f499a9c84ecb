/*
 * Exercises the push path from login to delivery. Following an anchor who then sends a live notice
 * must bring a NotifyLiveAdvice over EventBus. A push client that reconnects unbound must be bound
 * again to the signed-in user. A bind still waiting at logout must not block the next login's
 * bind. Each test subscribes only after its setup, so events raised by the setup logins and
 * follows are not recorded. Main-looper time is advanced with idleFor so work scheduled after a
 * delay gets to run.
 */
package com.yy.wanwu.android.push;

import static com.yy.wanwu.android.service.LoginTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bratevik.base.YYSdkService;
import com.google.gson.Gson;
import com.yy.wanwu.android.cmd.CmdClassRegistry;
import com.yy.wanwu.android.cmd.FollowCmds;
import com.yy.wanwu.android.cmd.PushCmd;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushNoticeTest {
    /**
     * Live notices heard after the test subscribes.
     */
    private final List<FollowCmds.NotifyLiveAdvice> notices = new ArrayList<>();
    /**
     * Bind acknowledgements heard after the test subscribes, read by their uid and isSuccess.
     */
    private final List<PushCmd.PushAckNotify> binds = new ArrayList<>();

    @Subscribe
    public void onLiveAdvice(FollowCmds.NotifyLiveAdvice notice) {
        notices.add(notice);
    }

    @Subscribe
    public void onBind(PushCmd.PushAckNotify bind) {
        binds.add(bind);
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
        // Runs the queued follow work before subscribing, so the only notice recorded is the one
        // sent below.
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().register(this);

        // the anchor sends the live notice from his own device
        FollowCmds.ReqLiveAdvice advice = new FollowCmds.ReqLiveAdvice();
        advice.anchorId = anchorId;
        advice.message = "on air now";
        advice.sid = 1234;
        // Wraps the request the way the server reads it: cmd is the number CmdClassRegistry gives
        // the ReqLiveAdvice class, and the whole message goes over as JSON bytes.
        ServiceMessage msg = new ServiceMessage();
        msg.cmd = new CmdClassRegistry().findCmd(FollowCmds.ReqLiveAdvice.class);
        msg.seq = "1";
        msg.data = advice;
        // Hands the bytes straight to the server through a link whose uid is the anchor's, so the
        // request counts as coming from the anchor's connection; replies sent back to that link
        // are dropped.
        WanwuServer.getInstance().onRequest(new SvcLink() {
            @Override
            public long uid() {
                return anchorId;
            }

            @Override
            public void onSvcData(int svcType, byte[] data) {
            }
        }, AppConfig2.apiPort, 0, 0, new Gson().toJson(msg).getBytes());

        // Waits up to five seconds for the notice, then checks that anchor, message and sid arrive
        // unchanged.
        idleUntil(() -> !notices.isEmpty());
        assertEquals(anchorId, notices.get(0).anchorId);
        assertEquals("on air now", notices.get(0).message);
        assertEquals(1234, notices.get(0).sid);
    }

    /** The push client connects again bound to no one while a user is signed in: the user is bound again. */
    @Test
    public void pushConnectingAgainUnboundIsBoundToTheSignedInUser() throws Exception {
        AccountInfo user = LoginTestSupport.loginNewUser();
        // Two seconds cover the bind that runs a second after login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the push server has lost the binding
        PushCmd.PushConfirmRequest unbind = new PushCmd.PushConfirmRequest();
        // Uses the client's current push id so the confirm request concerns this client's binding.
        unbind.pushId = PushService.getInstance().client.getPushId();
        WanwuSvcService.getInstance().send(unbind);
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().register(this);

        // Initialising the push service again makes the client connect anew; with no binding on
        // record it must bind the signed-in user, seen as a successful ack for that uid.
        PushService.init(RuntimeEnvironment.getApplication());

        idleUntil(() -> !binds.isEmpty());
        assertEquals(user.uid, binds.get(0).uid);
        assertTrue(binds.get(0).isSuccess);
    }

    /** A bind still waiting for the network when the user logs out is dropped: logging in again binds the user. */
    @Test
    public void bindWaitingAtLogoutIsDropped() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        String mobile = LoginTestSupport.newMobile();
        LoginTestSupport.register(mobile, LoginTestSupport.PASSWORD);
        // With no active network, and the session SDK told so, the bind that follows the login
        // cannot go through.
        connectivity.setActiveNetworkInfo(null);
        YYSdkService.updateNetInfo(app);
        AccountInfo user = LoginTestSupport.login(mobile, LoginTestSupport.PASSWORD);
        // Half a second in, the bind scheduled a second after login has not run yet, so the logout
        // lands while it is still waiting.
        looper.idleFor(Duration.ofMillis(500));
        LoginService.getInstance().logout();
        // the bind fails a second after the login; the network is back before the unbind is sent
        looper.idleFor(Duration.ofMillis(700));
        // Brings back a connected Wi-Fi network; updateNetInfo is called again so the SDK notices
        // the change.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        YYSdkService.updateNetInfo(app);
        // Lets any work that was waiting on the network finish before the test starts listening.
        looper.idleFor(Duration.ofSeconds(2));
        EventBus.getDefault().register(this);

        // Logs the same mobile in again; within two seconds a successful bind for the same uid
        // must be heard.
        LoginTestSupport.login(mobile, LoginTestSupport.PASSWORD);
        looper.idleFor(Duration.ofSeconds(2));

        assertFalse("no bind", binds.isEmpty());
        assertEquals(user.uid, binds.get(0).uid);
        assertTrue(binds.get(0).isSuccess);
    }
}
