/*
 * Stand-in for the sign-in SDK's core (com.yy.udbauth.AuthManager; YYApplication calls its init under the short
 * names b.a / b.f), which can't be had. A sign-in service is not rebuilt here: requests go to AuthServer, the
 * in-process stand-in for the service, on a worker thread, and its answers go to the listeners. The uid of the last
 * successful login is the signed-in user whose tokens getToken gives.
 */
package com.yy.udbauth;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class AuthManager {

    /** Receives each answer, on the core's worker thread. */
    public interface Listener {
        void onEvent(AuthEvent.AuthBaseEvent event);
    }

    private static final String TAG = "AuthManager";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "udbauth-core");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Raised by cancel: answers to requests sent before it are dropped. */
    private static final AtomicInteger generation = new AtomicInteger();

    private static final AtomicLong requestCount = new AtomicLong();

    private static volatile boolean initialized = false;

    private static volatile String appId;

    private static volatile String verifyAppId;

    private static volatile long signedInUid = 0;

    private AuthManager() {
    }

    public static boolean init(Context context, String appId, String appKey, String pubKey, boolean secure) {
        if (context == null || appId == null) {
            return false;
        }
        AuthManager.appId = appId;
        initialized = true;
        return true;
    }

    /** The app id the security pages' device data names for the next verify. */
    public static void setVerifyAppId(String appId) {
        verifyAppId = appId;
    }

    public static String getVersion() {
        return "stand-in 1.0";
    }

    public static void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Answers the request off the calling thread; false before init. */
    public static boolean sendRequest(final AuthRequest.AuthBaseReq request) {
        if (!initialized || request == null) {
            return false;
        }
        final int sentIn = generation.get();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                AuthEvent.AuthBaseEvent event = AuthServer.process(request);
                remember(event);
                if (sentIn == generation.get()) {
                    for (Listener listener : listeners) {
                        listener.onEvent(event);
                    }
                }
            }
        });
        return true;
    }

    /** Drops the answers of the requests sent so far. */
    public static void cancel() {
        generation.incrementAndGet();
    }

    /** The event in the sign-in service's answer that the session SDK hands on; null if unreadable. */
    public static AuthEvent.AuthBaseEvent parseAuthEvent(byte[] data) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            AuthEvent.AuthBaseEvent event = (AuthEvent.AuthBaseEvent) in.readObject();
            in.close();
            remember(event);
            return event;
        } catch (Exception e) {
            Log.e(TAG, "parseAuthEvent failed", e);
            return null;
        }
    }

    private static void remember(AuthEvent.AuthBaseEvent event) {
        if (event instanceof AuthEvent.LoginEvent && event.uiAction == 0) {
            signedInUid = Long.parseLong(event.uid);
        }
    }

    public static String getToken(String appId) {
        long uid = signedInUid;
        return uid == 0 ? null : AuthServer.issueToken(appId, uid);
    }

    public static byte[] getTokenBytes(String appId) {
        String token = getToken(appId);
        return token == null ? new byte[0] : token.getBytes(UTF8);
    }

    /** A one-time ticket for appId: a token of the signed-in uid for appId and this moment. */
    public static String getOtp(String appId) {
        return getToken(appId + "@" + System.currentTimeMillis());
    }

    /** What the security pages learn of this device, URL-safe base64. */
    public static String getDeviceData() {
        String data = "appid=" + appId + "&verifyappid=" + verifyAppId + "&model=" + Build.MODEL
                + "&sdk=" + Build.VERSION.SDK_INT;
        return Base64.encodeToString(data.getBytes(UTF8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static String generateRequestId() {
        return System.currentTimeMillis() + "-" + requestCount.incrementAndGet();
    }

    /** Lowercase hex SHA-1 of the UTF-8 bytes. */
    public static String getSha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(UTF8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
