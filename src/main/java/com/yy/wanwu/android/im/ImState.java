/*
 * Enumerates the eight states of an IM session, from NotLogin to Failed.
 */
package com.yy.wanwu.android.im;

public enum ImState {
    NotLogin,
    AutoRelogin,
    TryAutoRelogin,
    Disconnect,
    Connecting,
    Logining,
    Logined,
    Failed
}
