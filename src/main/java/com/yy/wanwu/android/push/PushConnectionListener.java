/*
 * Keeps the uid bound to the push connection in step with the logged-in account. boundUid records
 * the last uid known to be bound: onConnect reads it from the connection and rebinds if it differs
 * from the account, a successful login schedules a bind request, and logout clears it and
 * schedules an unbind. Requests go through WanwuSvcService, and delayed ones retry every second on
 * handler until send returns true. The listener registers on EventBus when constructed, so login,
 * logout and reply events reach it from then on.
 */
package com.yy.wanwu.android.push;

import android.os.Handler;
import android.util.Log;

import com.yy.httpproxy.callback.ConnectCallback;
import com.yy.wanwu.android.cmd.PushCmd;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yy.wanwu.android.utils.GsonUtils;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PushConnectionListener implements ConnectCallback {

    /**
     * 0 means no uid is bound; it is compared with account uids to decide whether a bind is
     * needed.
     */
    private long boundUid = 0L;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that built this
     * listener.
     */
    private Handler handler = new Handler();

    public PushConnectionListener() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onConnect(String s, Set<String> set) {
        // s为当前推送连接绑定的uid
        if (s != null && s.length() != 0) {
            // A non-empty string is parsed as the bound uid; null or empty counts as unbound, 0.
            boundUid = Long.parseLong(s);
        } else {
            boundUid = 0L;
        }
        LoginService loginService = LoginService.getInstance();
        Log.d("pushConn", "onConnect, uid:" + s + ", topics:" + set + ""
                + loginService.getUid());

        // Only a logged-in account with a different uid triggers rebinding; unbindReq is sent
        // first without checking its result, then boundUid takes the account uid only if sending
        // bindReq returned true.
        if (loginService.isLoggedIn()) {
            if (loginService.getUid() != boundUid) {
                // uid和账号id不同
                Log.d("pushConn", "onConnect, uid!=accUid so UnBind it and bind the account");
                PushCmd.PushConfirmRequest unbindReq = new PushCmd.PushConfirmRequest();
                unbindReq.pushId = PushService.getInstance().client.getPushId();
                WanwuSvcService.getInstance().send(unbindReq);
                PushCmd.PushQueryRequest bindReq = new PushCmd.PushQueryRequest();
                bindReq.pushId = unbindReq.pushId;
                if (WanwuSvcService.getInstance().send(bindReq)) {
                    boundUid = loginService.getUid();
                }
            }
        }
    }

    @Override
    public void onDisconnect() {
        Log.d("pushConn", "onDisconnect");
    }

    @Subscribe
    public void onLoginRes(LoginService.LoginResult loginRes) {
        if (loginRes.result == LoginService.LoginRes.SUCCESS) {
            long newUid = loginRes.account.uid;
            if (newUid != boundUid) {
                final PushCmd.PushQueryRequest ackReq = new PushCmd.PushQueryRequest();
                ackReq.pushId = PushService.getInstance().client.getPushId();
                final long uid = newUid;
                // The send starts 1 s after login and repeats each second while it fails; the uid
                // check lets a bind already made elsewhere, such as in onConnect, end the loop.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (uid != boundUid) {
                            // uid and boundUid not same, so PushQueryRequest again
                            boolean b = WanwuSvcService.getInstance().send(ackReq);
                            if (b) {
                                boundUid = uid;
                            } else {
                                // 发送失败, 1秒后重试
                                handler.postDelayed(this, 1000L);
                            }
                        }
                    }
                }, 1000L);
            }
        }
    }

    @Subscribe
    public void onBindUidRes(PushCmd.PushAckNotify resp) {
        Log.d("pushConn", "onBindUidRes, resp:" + GsonUtils.toJson(resp));
    }

    @Subscribe
    public void onLogout(LoginService.LoginAccountEvent evt) {
        boundUid = 0L;
        // a bind still being retried is for the account that logs out
        handler.removeCallbacksAndMessages(null);

        final PushCmd.PushConfirmRequest unbindReq = new PushCmd.PushConfirmRequest();
        unbindReq.pushId = PushService.getInstance().client.getPushId();

        // Unbinding waits 1 s and then retries every second until send returns true; a later
        // logout cancels this loop through removeCallbacksAndMessages before starting its own.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!WanwuSvcService.getInstance().send(unbindReq)) {
                    // 发送失败, 1秒后重试
                    handler.postDelayed(this, 1000L);
                }
            }
        }, 1000L);
    }

    @Subscribe
    public void onUnBindUidRes(PushCmd.PushStatusNotify resp) {
        Log.d("pushConn", "onUnBindUidRes, resp:" + GsonUtils.toJson(resp));
    }
}
