package com.yy.wanwu.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthManager;
import com.yy.udbauth.AuthRequest;
import com.yy.wanwu.android.entity.AccountInfo;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * For tests that need a signed-in user: registers a new mobile with the sign-in core's stand-in as the register
 * page does (SMS code, then register), and logs it in through LoginService.loginByAccount, as LoginActivity does.
 * Needs the real YYApplication (it starts the session SDK and the sign-in core).
 */
public final class LoginTestSupport {
    public static final String PASSWORD = "secret123";

    private static final AtomicInteger mobiles = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private LoginTestSupport() {
    }

    /** A mobile number no earlier call gave. */
    public static String newMobile() {
        return "139" + String.format("%08d", mobiles.incrementAndGet() % 100000000);
    }

    /** Registers a new mobile with PASSWORD and logs it in; returns the account LoginService holds. */
    public static AccountInfo loginNewUser() throws InterruptedException {
        String mobile = newMobile();
        register(mobile, PASSWORD);
        return login(mobile, PASSWORD);
    }

    public static AccountInfo login(final String passport, String password) {
        LoginService service = LoginService.getInstance();
        service.loginByAccount(passport, service.hashPasswordSha1(password));
        idleUntil(() -> service.isLoggedIn() && passport.equals(service.getAccountInfo().passport));
        return service.getAccountInfo();
    }

    public static void register(String mobile, String password) throws InterruptedException {
        final BlockingQueue<AuthEvent.AuthBaseEvent> answers = new LinkedBlockingQueue<>();
        AuthManager.Listener listener = answers::add;
        AuthManager.addListener(listener);
        try {
            String ctx = AuthManager.generateRequestId();
            AuthManager.sendRequest(new AuthRequest.SendSmsReq(mobile, 1, 0, null, ctx));
            assertEquals(0, answerTo(answers, ctx).uiAction);
            String code = null;
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AuthServer");
            for (ShadowLog.LogItem item : logs) {
                if (item.msg.startsWith("sms code ") && item.msg.endsWith(" to " + mobile)) {
                    code = item.msg.substring("sms code ".length(), item.msg.indexOf(" to "));
                }
            }
            assertNotNull("no SMS code logged for " + mobile, code);
            ctx = AuthManager.generateRequestId();
            AuthManager.sendRequest(new AuthRequest.RegisterReq(mobile, code, AuthManager.getSha1(password), ctx));
            assertEquals(0, answerTo(answers, ctx).uiAction);
        } finally {
            AuthManager.removeListener(listener);
        }
    }

    private static AuthEvent.AuthBaseEvent answerTo(BlockingQueue<AuthEvent.AuthBaseEvent> answers, String ctx)
            throws InterruptedException {
        while (true) {
            AuthEvent.AuthBaseEvent event = answers.poll(5, TimeUnit.SECONDS);
            assertNotNull("no answer from the sign-in core", event);
            if (ctx.equals(event.context)) {
                return event;
            }
        }
    }

    /** Runs the main looper (where the SDK stand-ins answer) until the condition holds, at most 5 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        assertTrue("condition not met in 5 s", condition.getAsBoolean());
    }
}
