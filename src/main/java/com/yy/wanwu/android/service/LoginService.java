/*
 * Runs user login through a login proxy and turns its protocol events into EventBus events for the
 * rest of the app. Each login method records a pending request context and platform, then sends a
 * marshalled auth request. When a LoginResNGEvent carries a successful auth login whose context
 * passes the check against the pending one, it becomes the current account, is saved through
 * SugarRecord and is reported as a LoginResult. Other result codes and auth outcomes become
 * failure results. User-info events fill the session key, nickname and signature and start IM
 * login. Logout and anonymous events clear the account and post a LoginAccountEvent.
 */
package com.yy.wanwu.android.service;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.orm.SugarRecord;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthManager;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.ui.tools.CreditRefreshListener;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.im.ImManager;
import com.yy.wanwu.android.utils.GsonUtils;
import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoReq;
import com.bratevik.outlet.ILogin;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.LoginEvent;
import com.bratevik.outlet.LoginRequest;
import com.yysec.shell.StartShell;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginService implements CreditRefreshListener {
    /**
     * Created when the class is initialised, so the shared instance registers its proxy watcher
     * and EventBus subscription once, at that point.
     */
    private static LoginService INSTANCE = new LoginService();

    /**
     * Obtained during field initialisation, before the constructor body registers the watcher on
     * it.
     */
    private ILogin loginProxy = IProtoMgr.instance().getLogin();

    private AccountInfo accountInfo;
    private String sessionKey;
    private String nickname;
    private String signature;
    /**
     * Uid from the latest anonymous auth event. getUid falls back to it while no account is logged
     * in, and it stays 0 until such an event arrives.
     */
    private long anonymousUid;

    /**
     * Replaced by each new login request, so incoming login events are checked only against the
     * newest request's context.
     */
    private LoginReqData pendingLoginData;

    class LoginReqData {
        String reqCtx;
        String platform;
        /**
         * Set only for account-and-password logins, and copied onto the account when it is not
         * empty.
         */
        String inputAccount;

        public LoginReqData(String reqCtx, String platform) {
            this.reqCtx = reqCtx;
            this.platform = platform;

        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("LoginReqData{");
            sb.append("reqCtx='").append(reqCtx).append('\'');
            sb.append(", platform='").append(platform).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    public static LoginService getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return accountInfo != null;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }

    public long getUid() {
        // While no account is logged in this returns the anonymous uid, which may still be 0.
        return accountInfo == null ? anonymousUid : accountInfo.uid;
    }

    public String getAuthAppKey() {
        return AuthManager.getToken("5060");
    }

    public String getSessionKeyValue() {
        return sessionKey;
    }

    public LoginService() {
        // Exceptions thrown while handling an event, including a failed parseLong on a uid, are
        // logged and swallowed here, so they do not propagate into the proxy's callback.
        loginProxy.watch(new IWatcher() {
            @Override
            public void onEvent(ProtoEvent evt) {
                try {
                    dispatchProtoEvent(evt);
                } catch (Exception e) {
                    Log.e("login", "handle proto event failed, evt:" + evt, e);
                }
            }
        });
        // This registration is what lets onCreditRefresh receive CreditRenewEvent posts.
        EventBus.getDefault().register(this);
    }

    /**
     * Login results, user info and kickoff events are handled here and logout events are dropped.
     * Every other event type is reposted unchanged on the default EventBus.
     */
    private void dispatchProtoEvent(ProtoEvent evt) {
        if (evt instanceof LoginEvent.LoginResNGEvent) {
            handleLoginRes((LoginEvent.LoginResNGEvent) evt);
        } else if (evt instanceof LoginEvent.ETMyInfo) {
            handleMyInfo((LoginEvent.ETMyInfo) evt);
        } else if (evt instanceof LoginEvent.ETLoginKickoff) {
            handleKickoff((LoginEvent.ETLoginKickoff) evt);
        } else if (evt instanceof LoginEvent.ETLogout) {
            // ignore.
        } else {
            EventBus.getDefault().post(evt);
        }
    }

    private void handleKickoff(LoginEvent.ETLoginKickoff evt) {
        Log.i("login", "handleLoginKickoff called.");
        KickoffEvent ke = new KickoffEvent();
        ke.reason = new String(evt.strReason);
        EventBus.getDefault().post(ke);
    }

    private void handleLoginRes(LoginEvent.LoginResNGEvent evt) {
        // Code 200 posts nothing. Codes 0, 1 and 2 map to network-broken, kickoff and timeout
        // results, 4 carries auth data to parse, and any other code is reported as UNKNOWN_ERR
        // with an empty message.
        if (evt.uSrvResCode == 200) {
            // do nothing.
        } else if (evt.uSrvResCode == 0) {
            EventBus.getDefault().post(LoginResult.ofResult(LoginRes.NET_BROKEN, ""));
        } else if (evt.uSrvResCode == 1) {
            EventBus.getDefault().post(LoginResult.ofResult(LoginRes.AP_KICK_OFF, ""));
        } else if (evt.uSrvResCode == 2) {
            EventBus.getDefault().post(LoginResult.ofResult(LoginRes.TIMEOUT, ""));
        } else if (evt.uSrvResCode == 4) {
            // Only LoginEvent, AnonymousEvent and TimeoutEvent are acted on. Timeouts are only
            // logged, and any other auth event only produces a warning.
            AuthEvent.AuthBaseEvent authEvt = AuthManager.parseAuthEvent(evt.strAuthData);
            if (authEvt instanceof AuthEvent.LoginEvent) {
                handleLoginEvent((AuthEvent.LoginEvent) authEvt);
            } else if (authEvt instanceof AuthEvent.AnonymousEvent) {
                handleAnonymous((AuthEvent.AnonymousEvent) authEvt);
            } else if (authEvt instanceof AuthEvent.TimeoutEvent) {
                handleTimeout((AuthEvent.TimeoutEvent) authEvt);
            } else {
                Log.w("login", "onAuthRes unhandle AuthBaseEvent:" + authEvt);
            }
        } else {
            EventBus.getDefault().post(LoginResult.ofResult(LoginRes.UNKNOWN_ERR, ""));
        }
    }

    private void handleTimeout(AuthEvent.TimeoutEvent evt) {
        Log.w("login", "timeoutEvent:" + GsonUtils.toJson(evt));
    }

    private void handleAnonymous(AuthEvent.AnonymousEvent evt) {
        Log.w("login", "anonymousEvent:" + GsonUtils.toJson(evt));

        // remember the anonymous uid
        anonymousUid = Long.parseLong(evt.uid);

        // clear account.
        if (accountInfo != null) {
            // The logout time is saved before the account is cleared. Because it is later than the
            // last login time, tryCreditLogin will not reuse this account's credit.
            AccountInfo old = accountInfo;
            accountInfo.lastLogoutTime = System.currentTimeMillis();
            SugarRecord.save(accountInfo);
            accountInfo = null;

            LoginAccountEvent le = new LoginAccountEvent();
            le.account = old;
            EventBus.getDefault().post(le);
        }
    }

    private void handleMyInfo(LoginEvent.ETMyInfo evt) {
        // The session key bytes are Base64-encoded with NO_WRAP so the value has no line breaks.
        // Nickname and signature bytes are decoded with the platform default charset.
        sessionKey = Base64.encodeToString(evt.uinfo.getStrVal(103), Base64.NO_WRAP);
        nickname = new String(evt.uinfo.getStrVal(105));
        signature = new String(evt.uinfo.getStrVal(108));

        // log in to IM once the user info has arrived
        ImManager.getInstance().login();
    }

    private void handleLoginEvent(AuthEvent.LoginEvent evt) {
        // uiAction 0 is handled as success, 2 as a request for further verification, 4 as failed
        // verification and 1 as an auth failure. Any other value is only logged.
        if (evt.uiAction == 0) {
            LoginReqData reqData = pendingLoginData;
            // ignore login event if context not match.
            if (reqData != null && StartShell.A(1187, evt.context, reqData.reqCtx)) {
                // The account is built, given the pending request's platform and the login time,
                // and saved before the success result is posted, so subscribers receive an account
                // that is already stored.
                accountInfo = buildAccountInfo(evt);

                // report the uid to statistics
                HiidoSDK.getInstance().setUid(accountInfo.uid);

                accountInfo.platform = reqData.platform;
                if (!TextUtils.isEmpty(reqData.inputAccount)) {
                    accountInfo.loginInputAccount = reqData.inputAccount;
                }
                accountInfo.lastLoginTime = System.currentTimeMillis();
                SugarRecord.save(accountInfo);

                EventBus.getDefault().post(LoginResult.ofSuccess(accountInfo));
            } else {
                Log.w("login", "handleLoginEvent loginReqCtx not match, ignore it. event context:"
                        + evt.context + ", reqData:" + reqData);
            }
        } else if (evt.uiAction == 2) {
            EventBus.getDefault().post(LoginResult.ofNextVerify(evt.nextVerifies));
        } else if (evt.uiAction == 4) {
            EventBus.getDefault().post(LoginResult.ofResult(LoginRes.VERIFY_FAILED, ""));
        } else if (evt.uiAction == 1) {
            String msg = String.format("", evt.description, evt.errCode);
            EventBus.getDefault().post(LoginResult.ofResult(LoginRes.AUTH_FAILED, msg));
        } else {
            Log.e("login", "unhandle login uiAction:" + evt.uiAction);
        }
    }

    /**
     * Reuses the stored account for this uid when AccountStore has one, so fields not set here,
     * such as lastLogoutTime, keep their stored values.
     */
    private AccountInfo buildAccountInfo(AuthEvent.LoginEvent evt) {
        long uid = Long.parseLong(evt.uid);
        AccountInfo info = AccountStore.getInstance().getByUid(uid);
        if (info == null) {
            info = new AccountInfo();
        }
        info.uid = uid;
        info.yyNum = evt.yyid;
        info.passport = evt.passport;
        info.loginCredit = evt.credit;

        if (evt.thirdPartyInfo != null) {
            // The third-party nickname replaces an empty nickname, or one for which the
            // StartShell.A(1188, passport, nickname) check is true. Otherwise the stored nickname
            // is kept.
            if (TextUtils.isEmpty(info.nickname) || StartShell.A(1188, info.passport, info.nickname)) {
                info.nickname = evt.thirdPartyInfo.nickname;
            }

            // All three avatar sizes get the same third-party image URL.
            info.avatar60Url = evt.thirdPartyInfo.imageUrl;
            info.avatar100Url = evt.thirdPartyInfo.imageUrl;
            info.avatar144Url = evt.thirdPartyInfo.imageUrl;
        }

        return info;
    }

    /**
     * A proxy result of 0 counts as sent. Any other value is logged with the request's class name
     * and returns false.
     */
    public boolean sendRequest(ProtoReq req) {
        int res = loginProxy.sendRequest(req);
        if (res == 0) {
            return true;
        } else {
            Log.e("login", String.format("sendRequest failed, req.type:%s, req:%s",
                    req.getClass().getName(), req));
            return false;
        }
    }

    public String hashPasswordSha1(String password) {
        return new String(loginProxy.getPasswdSha1(password));
    }

    /**
     * Does nothing when no account is logged in. The account is cleared before the logout request
     * is sent, so isLoggedIn is already false during the send. The saved logout time then keeps
     * tryCreditLogin from reusing this account.
     */
    public void logout() {
        if (accountInfo != null) {
            AccountInfo old = accountInfo;
            accountInfo = null;

            LoginRequest.LoginReqLogout req = new LoginRequest.LoginReqLogout();
            loginProxy.sendRequest(req);

            old.lastLogoutTime = System.currentTimeMillis();
            SugarRecord.save(old);

            // send event
            LoginAccountEvent le = new LoginAccountEvent();
            le.account = old;
            EventBus.getDefault().post(le);
        }
    }

    /**
     * The request context is stored with platform yy and the typed account before the request goes
     * out, so the reply can be checked against it. The outcome arrives later through the proxy
     * watcher as a LoginResult event, not as a return value.
     */
    public void loginByAccount(String account, String pwd) {
        String reqCtx = AuthManager.generateRequestId();
        pendingLoginData = new LoginReqData(reqCtx, "yy");
        pendingLoginData.inputAccount = account;

        AuthRequest.LoginReq authReq = new AuthRequest.LoginReq(account, pwd, 0, null, reqCtx);
        LoginRequest.LoginWithAuthReq req = new LoginRequest.LoginWithAuthReq();
        req.mAuthData = authReq.marshall();

        loginProxy.sendRequest(req);
    }

    public void loginWechat(String openId, String accessToken) {
        loginThirdParty("wechat", "qq", "wechatU", "5793", openId, accessToken);
    }

    public void loginWeibo(String openId, String accessToken) {
        loginThirdParty("sinaWeibo", "sina", "weibo", "5848", openId, accessToken);
    }

    /**
     * The Wechat and Weibo logins differ only in the platform name stored on the account, the
     * service and channel strings, and the third-party app key in the OAuth request.
     */
    private void loginThirdParty(String platform, String service,
                                 String channel, String thirdAppkey, String openId, String accessToken) {
        String reqCtx = AuthManager.generateRequestId();
        pendingLoginData = new LoginReqData(reqCtx, platform);

        AuthRequest.ThirdPartyLoginReq authReq = new AuthRequest.ThirdPartyLoginReq(service,
                channel, "Oauth", accessToken, reqCtx);
        authReq.partnerUid = openId;
        authReq.thirdAppkey = thirdAppkey;

        LoginRequest.LoginWithAuthReq req = new LoginRequest.LoginWithAuthReq();
        req.mAuthData = authReq.marshall();

        loginProxy.sendRequest(req);
    }

    public void tryCreditLogin() {
        // log in with the stored credit of the last account unless it logged out after its last login
        if (accountInfo == null) {
            // Only the first account from AccountStore is considered, and equal login and logout
            // times still allow the attempt.
            List<AccountInfo> accounts = AccountStore.getInstance().getAccounts();
            if (!accounts.isEmpty()) {
                AccountInfo acct = accounts.get(0);
                if (acct.lastLogoutTime <= acct.lastLoginTime) {
                    String reqCtx = AuthManager.generateRequestId();
                    // The stored platform goes into the pending data so the restored account keeps
                    // it when handleLoginEvent copies it back.
                    pendingLoginData = new LoginReqData(reqCtx, acct.platform);

                    AuthRequest.CreditLoginReq authReq = new AuthRequest.CreditLoginReq(String.valueOf(acct.uid),
                            acct.loginCredit, 0, null, reqCtx);
                    LoginRequest.LoginWithAuthReq req = new LoginRequest.LoginWithAuthReq();
                    req.mAuthData = authReq.marshall();

                    loginProxy.sendRequest(req);
                }
            }
        }
    }

    @Override
    @Subscribe
    public void onCreditRefresh(AuthEvent.CreditRenewEvent event) {
        Log.i("login", "onCreditRefresh, res:" + event);

        // The credit is updated only for the current account, and a renewal for any other uid is
        // ignored.
        long uid = Long.parseLong(event.uid);
        if (accountInfo != null && accountInfo.uid == uid) {
            accountInfo.loginCredit = event.credit;
            SugarRecord.save(accountInfo);
        }
    }

    /**
     * Posted when the current account is cleared, by logout or by an anonymous auth event, and
     * carries the account that was cleared.
     */
    public static class LoginAccountEvent {
        public AccountInfo account;
    }

    public static class KickoffEvent {
        public String reason;
    }

    /**
     * Only the fields matching the outcome are set: account on SUCCESS, nextVerifies on
     * NEED_NEXT_VERIFY, and message on the other results. The rest stay null.
     */
    public static class LoginResult {
        public LoginRes result;
        public String message;
        public AccountInfo account;
        public ArrayList<AuthEvent.NextVerify> nextVerifies;

        static LoginResult ofSuccess(AccountInfo account) {
            LoginResult res = new LoginResult();
            res.result = LoginRes.SUCCESS;
            res.account = account;
            return res;
        }

        static LoginResult ofResult(LoginRes result, String msg) {
            LoginResult res = new LoginResult();
            res.result = result;
            res.message = msg;
            return res;
        }

        static LoginResult ofNextVerify(ArrayList<AuthEvent.NextVerify> verifies) {
            LoginResult res = new LoginResult();
            res.result = LoginRes.NEED_NEXT_VERIFY;
            res.nextVerifies = verifies;
            return res;
        }
    }

    public enum LoginRes {
        SUCCESS,
        NEED_NEXT_VERIFY,
        UNKNOWN_ERR,
        NET_BROKEN,
        AP_KICK_OFF,
        TIMEOUT,
        VERIFY_FAILED,
        AUTH_FAILED
    }
}
