/*
 * Covers LoginService sign-in flows: password login, refused password and WeChat logins, credit
 * login at start with and without a saved account, logout, and a login answer the service did not
 * ask for. LoginResult and LoginAccountEvent posts are collected into one list in arrival order,
 * and tests cast entries by position. The subscriber registers before each test, and tearDown
 * unregisters it and logs out.
 */
package com.yy.wanwu.android.service;

import static com.yy.wanwu.android.service.LoginTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratevik.login.LoginData;
import com.bratevik.outlet.LoginRequest;
import com.orm.SugarRecord;
import com.yy.udbauth.AuthRequest;
import com.yy.wanwu.android.entity.AccountInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {
    /**
     * Both event types share this list, so a test clears it before the step whose events it reads.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onLoginResult(LoginService.LoginResult result) {
        posted.add(result);
    }

    @Subscribe
    public void onLogout(LoginService.LoginAccountEvent event) {
        posted.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        LoginService.getInstance().logout();
    }

    @Test
    public void passwordLoginSavesTheAccountAndPostsSuccess() throws Exception {
        AccountInfo account = LoginTestSupport.loginNewUser();

        // Reads the last event posted during the login, which must be the success result.
        LoginService.LoginResult result = (LoginService.LoginResult) posted.get(posted.size() - 1);
        assertEquals(LoginService.LoginRes.SUCCESS, result.result);
        assertEquals(account.uid, result.account.uid);
        assertEquals(account.uid, LoginData.getInstance().getUid());
        // The account must also be saved in AccountStore with its passport and a login credit.
        AccountInfo saved = AccountStore.getInstance().getByUid(account.uid);
        assertEquals(account.passport, saved.passport);
        assertNotNull(saved.loginCredit);
        // ETMyInfo: the session key and the nickname (the passport until changed)
        assertNotNull(LoginService.getInstance().getSessionKey());
        assertEquals(account.passport, LoginService.getInstance().getNickname());
    }

    @Test
    public void refusedLoginsPostAuthFailed() throws Exception {
        String mobile = LoginTestSupport.newMobile();
        LoginTestSupport.register(mobile, LoginTestSupport.PASSWORD);
        // The mobile is registered, but the hash sent is of "wrong", so the login must be refused.
        LoginService.getInstance().loginByAccount(mobile, LoginService.getInstance().hashPasswordSha1("wrong"));
        idleUntil(() -> !posted.isEmpty());

        assertEquals(LoginService.LoginRes.AUTH_FAILED, ((LoginService.LoginResult) posted.get(0)).result);
        // A refused login leaves no saved account.
        assertTrue(AccountStore.getInstance().getAccounts().isEmpty());

        // the login screen's WeChat path: the sign-in core's stand-in can't check a third-party token
        LoginService.getInstance().loginWechat("wx-open-id", "wx-access-token");
        // Waits for the second result, the one answering the WeChat attempt.
        idleUntil(() -> posted.size() == 2);

        assertEquals(LoginService.LoginRes.AUTH_FAILED, ((LoginService.LoginResult) posted.get(1)).result);
        assertFalse(LoginService.getInstance().isLoggedIn());
    }

    @Test
    public void creditLoginAtStartUsesTheNewestSavedAccount() throws Exception {
        LoginTestSupport.loginNewUser();
        AccountInfo newest = LoginTestSupport.loginNewUser();
        // the app ended while signed in: the service holds no account, the saved one was not logged out
        LoginService.getInstance().logout();
        AccountInfo saved = AccountStore.getInstance().getByUid(newest.uid);
        saved.lastLogoutTime = 0;
        SugarRecord.save(saved);
        // Cleared so the first entry is the result of the credit login.
        posted.clear();

        // Expected to pick the newest saved account, so the second user signs in.
        LoginService.getInstance().tryCreditLogin();
        idleUntil(() -> LoginService.getInstance().isLoggedIn());

        assertEquals(newest.uid, LoginService.getInstance().getAccountInfo().uid);
        assertEquals(newest.uid, LoginData.getInstance().getUid());
        assertEquals(LoginService.LoginRes.SUCCESS, ((LoginService.LoginResult) posted.get(0)).result);
    }

    @Test
    public void creditLoginAtStartDoesNothingWithoutASavedAccount() {
        LoginService.getInstance().logout();
        posted.clear();

        LoginService.getInstance().tryCreditLogin();
        // Runs the main looper once; no login and no event may follow.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(LoginService.getInstance().isLoggedIn());
        assertTrue(posted.isEmpty());
    }

    @Test
    public void logoutPostsTheAccountAndMarksItLoggedOut() throws Exception {
        AccountInfo account = LoginTestSupport.loginNewUser();
        posted.clear();

        LoginService.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(LoginService.getInstance().getAccountInfo());
        assertEquals(account.uid, ((LoginService.LoginAccountEvent) posted.get(0)).account.uid);
        assertEquals(0, LoginData.getInstance().getUid());
        AccountInfo saved = AccountStore.getInstance().getByUid(account.uid);
        // Logout stamps a logout time no earlier than the last login time.
        assertTrue(saved.lastLogoutTime >= saved.lastLoginTime);
    }

    /** A login answer to a request this service did not make is ignored, and its log leaves out the credentials. */
    @Test
    public void loginAnswerNotAskedForIsIgnoredAndNotLoggedWhole() throws Exception {
        String mobile = LoginTestSupport.newMobile();
        LoginTestSupport.register(mobile, LoginTestSupport.PASSWORD);
        // Builds the login request with its own context "another-page", so its answer does not
        // match the context the service is waiting for.
        LoginRequest.LoginWithAuthReq req = new LoginRequest.LoginWithAuthReq();
        req.mAuthData = new AuthRequest.LoginReq(mobile,
                LoginService.getInstance().hashPasswordSha1(LoginTestSupport.PASSWORD), 0, null, "another-page").marshall();
        LoginService.getInstance().sendRequest(req);
        // Waits until the service logs that the answer was ignored.
        idleUntil(() -> ignoredLoginLog() != null);
        // Logs the sign-in core out as well.
        LoginService.getInstance().sendRequest(new LoginRequest.LoginReqLogout());

        assertFalse(LoginService.getInstance().isLoggedIn());
        // The ignored-answer log must not contain the mobile; on failure the assertion prints the
        // log line itself.
        assertFalse(ignoredLoginLog(), ignoredLoginLog().contains(mobile));
    }

    /**
     * Returns the first "login" log line starting with the ignore message, or null if there is
     * none.
     */
    private static String ignoredLoginLog() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("login")) {
            if (item.msg.startsWith("handleLoginEvent loginReqCtx not match")) {
                return item.msg;
            }
        }
        return null;
    }
}
