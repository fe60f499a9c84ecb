// Part of the session SDK (com.bratevik) stand-in: the login module. A login carries the sign-in
// core's request, which the sign-in service's stand-in (com.yy.udbauth.AuthServer) checks.
package com.bratevik.outlet;

import android.util.Log;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoReq;
import com.bratevik.login.LoginData;
import com.yy.udbauth.AuthManager;
import com.yy.udbauth.AuthServer;
import com.yy.wanwu.stub.server.LoginServer;
import com.yy.wanwu.stub.server.UserInfoStore;

import java.util.UUID;

class LoginImpl implements ILogin, LoginServer.LoginLink {
    private static final String TAG = "bratevikLogin";
    private final Watchers watchers = new Watchers();
    private final SvcImpl svc;

    LoginImpl(SvcImpl svc) {
        this.svc = svc;
    }

    @Override
    public void watch(IWatcher watcher) {
        watchers.add(watcher);
    }

    @Override
    public int sendRequest(ProtoReq req) {
        if (req instanceof LoginRequest.LoginWithAuthReq) {
            login(((LoginRequest.LoginWithAuthReq) req).mAuthData);
        } else if (req instanceof LoginRequest.LoginReqLogout) {
            logout();
            watchers.post(new LoginEvent.ETLogout());
        } else if (req instanceof LoginRequest.ModIMUInfoReq) {
            modifyUserInfo((LoginRequest.ModIMUInfoReq) req);
        } else if (req instanceof LoginRequest.NetworkStatusReq) {
            // with no network the svc channel waits to connect again
            int netType = ((LoginRequest.NetworkStatusReq) req).mNetType;
            svc.setState(netType == 2 ? SvcImpl.CONNECTING : SvcImpl.READY);
        } else if (!(req instanceof LoginRequest.HBReq)) {
            // the signal tunnel leads to media servers, which have no replacement here
            Log.i(TAG, "no server for " + req.getClass().getSimpleName());
        }
        return 0;
    }

    private void login(byte[] authData) {
        AuthServer.Answer answer = AuthServer.handle(authData);
        watchers.post(new LoginEvent.LoginResNGEvent(4, answer.authData));
        if (answer.uid != 0) {
            LoginData.getInstance().setUid(answer.uid);
            LoginServer.getInstance().login(answer.uid, this);
            // a new user's nickname is the passport until it is changed
            UserInfoStore.getInstance().register(answer.uid, answer.passport);
            UserInfoStore.Profile profile = UserInfoStore.getInstance().get(answer.uid);
            UInfoKeyVal uinfo = new UInfoKeyVal(answer.uid)
                    .put(103, UUID.randomUUID().toString())
                    .put(105, profile.nickname)
                    .put(108, profile.sign);
            watchers.post(new LoginEvent.ETMyInfo(uinfo));
        }
    }

    private void logout() {
        LoginServer.getInstance().logout(LoginData.getInstance().getUid(), this);
        LoginData.getInstance().setUid(0);
    }

    /** The same user logged in elsewhere: this link is logged out. */
    @Override
    public void onKickoff(String reason) {
        LoginData.getInstance().setUid(0);
        watchers.post(new LoginEvent.ETLoginKickoff(reason.getBytes()));
    }

    private void modifyUserInfo(LoginRequest.ModIMUInfoReq req) {
        long uid = LoginData.getInstance().getUid();
        if (uid == 0) {
            watchers.post(new LoginEvent.ETUInfoModRes(-1));
            return;
        }
        byte[] nickname = req.props.get(2);
        byte[] sign = req.props.get(54);
        UserInfoStore.getInstance().modify(uid, nickname == null ? null : new String(nickname),
                sign == null ? null : new String(sign));
        watchers.post(new LoginEvent.ETUInfoModRes(0));
    }

    @Override
    public byte[] getPasswdSha1(String password) {
        return AuthManager.getSha1(password).getBytes();
    }
}
