/*
 * Declares login-state callbacks, each tied by @MessageId to an id in the 30001–30007 block (30006
 * is not used here). The caller's Looper is passed through to MessageListener.
 */
package com.im.outlet.login;

import android.os.Looper;

import com.yy.messaging.MessageListener;

/**
 * im登录Handler
 */
public abstract class ImLoginHandler extends MessageListener {
    /**
     * im登录状态发生变化回调
     */
    @MessageId(id = 30001)
    public abstract void onIMLoginStatusChanged(int ok);

    /**
     * im服务器时间同步回调
     */
    @MessageId(id = 30003)
    public abstract void onSyncServerTime(long time);

    @MessageId(id = 30002)
    public abstract void onIMOnlineStatusChanged(byte status);

    @MessageId(id = 30005)
    public abstract void onUploadLogReq(String extensionHost, int reason);

    /**
     * Carries the same trailing int reason as onUploadLogReq (30005), plus several more strings
     * and ints.
     */
    @MessageId(id = 30007)
    public abstract void onUploadLogReq2(String url,  String key, String filename, int uploadHour, int reason, String platform,  String osVersion, int appVersion);
    
    @MessageId(id = 30004)
    public abstract void onIMLogout();

    public ImLoginHandler(Looper looper) {
    	super(looper);
    }
}
