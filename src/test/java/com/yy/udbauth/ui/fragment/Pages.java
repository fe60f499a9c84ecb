package com.yy.udbauth.ui.fragment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthManager;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.AuthServer;
import com.yy.udbauth.ui.AuthUiManager;
import com.yy.udbauth.ui.UdbAuthActivity;
import com.yy.udbauth.ui.tools.OpreateType;
import com.yy.udbauth.ui.tools.UiResultListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;

/** What the sign-in page tests share: opening pages as the app does, waiting for answers, reading what a user sees. */
final class Pages {

    private static int lastMobile = 0;

    private Pages() {
    }

    /** The sign-in UI set up as the app's start does it; an Activity to open pages from. */
    static Activity launcher() {
        AuthUiManager.getInstance().init(RuntimeEnvironment.getApplication(), "test-app", "", "0", true, null);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A mobile number no other test has used in this run. */
    static String newMobile() {
        return String.format("1390000%04d", ++lastMobile);
    }

    /** The page the activity started last, opened. */
    static UdbAuthActivity openStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        UdbAuthActivity page = Robolectric.buildActivity(UdbAuthActivity.class, intent).setup().get();
        idle();
        return page;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the core answer (off the main thread) and the pages handle it, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The last code the sign-in service logged for a text such as "sms code" (the user's phone, here). */
    static String loggedCode(String prefix) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AuthServer");
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).msg.startsWith(prefix + " ")) {
                return logs.get(i).msg.split(" ")[prefix.split(" ").length];
            }
        }
        throw new AssertionError("no " + prefix + " logged");
    }

    /** A password login straight to the sign-in service, as the session SDK hands it on. */
    static AuthServer.Answer login(String mobile, String password) {
        return AuthServer.handle(new AuthRequest.LoginReq(mobile, AuthManager.getSha1(password), 0, null, "login").marshall());
    }

    /** Registers a mobile with the sign-in service as the register page does. */
    static void register(String mobile, String password) {
        AuthServer.handle(new AuthRequest.SendSmsReq(mobile, 1, 0, null, "sms").marshall());
        AuthEvent.AuthBaseEvent event = AuthManager.parseAuthEvent(AuthServer.handle(
                new AuthRequest.RegisterReq(mobile, loggedCode("sms code"), AuthManager.getSha1(password), "reg").marshall()).authData);
        if (event.uiAction != 0) {
            throw new AssertionError(event.description);
        }
    }

    static void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static void click(Activity page, int id) {
        page.findViewById(id).performClick();
    }

    /** The text of the tip dialog on top, or null. */
    static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.ua_udb_dialog_tv_message);
        return dialog != null && dialog.isShowing() && message != null ? message.getText().toString() : null;
    }

    /** Records what the page reports to the app. */
    static class Result implements UiResultListener {
        AuthEvent.AuthBaseEvent event;
        OpreateType type;

        @Override
        public void onSuccess(AuthEvent.AuthBaseEvent event, OpreateType type) {
            this.event = event;
            this.type = type;
        }

        @Override
        public void onCancel(OpreateType type) {
        }

        @Override
        public void onError(int errorCode, OpreateType type) {
        }
    }
}
