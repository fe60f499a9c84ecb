// Stand-in for the session SDK's (com.bratevik) login state; the native SDK is not available.
package com.bratevik.login;

/**
 * The logged-in user's uid, 0 while nobody is logged in.
 */
public class LoginData {
    private static final LoginData INSTANCE = new LoginData();
    private volatile long uid;

    public static LoginData getInstance() {
        return INSTANCE;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
