/*
 * Adapts the AuthProtocol calls to the static AuthManager core. Start, send, version and cancel
 * pass straight through. Each UiCallback is wrapped in its own AuthManager.Listener, and the
 * wrapper is kept in a map so that the same object can later be found and unregistered.
 */
package com.yy.udbauth.proto;

import android.content.Context;

import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthManager;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.ui.ResultCode;
import com.yy.udbauth.ui.UiCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 授权接口的实现：把请求交给授权SDK核心，把核心的事件交给界面的回调
 */
public class AuthProtocolImpl extends AuthProtocol {

    /**
     * Maps each UI callback to the wrapper registered with AuthManager; it is only touched inside
     * the synchronized add and remove methods.
     */
    private final Map<UiCallback, AuthManager.Listener> listeners = new HashMap<UiCallback, AuthManager.Listener>();

    @Override
    public int startAuth(Context context, String appId, String appKey, String publicKey, boolean secure) {
        // Turns the boolean from AuthManager.init into a ResultCode: true gives codeOk and false
        // gives codeFailed.
        return AuthManager.init(context, appId, appKey, publicKey, secure) ? ResultCode.codeOk : ResultCode.codeFailed;
    }

    @Override
    public boolean sendRequest(AuthRequest.AuthBaseReq baseReq) {
        return AuthManager.sendRequest(baseReq);
    }

    @Override
    public String getVersion() {
        return AuthManager.getVersion();
    }

    @Override
    public synchronized void addListener(final UiCallback uiCallback) {
        // Null callbacks and callbacks already in the map are ignored, so registering twice never
        // adds a second wrapper and never delivers each event twice.
        if (uiCallback == null || listeners.containsKey(uiCallback)) {
            return;
        }
        AuthManager.Listener listener = new AuthManager.Listener() {
            @Override
            public void onEvent(AuthEvent.AuthBaseEvent event) {
                uiCallback.onEvent(event);
            }
        };
        listeners.put(uiCallback, listener);
        AuthManager.addListener(listener);
    }

    @Override
    public synchronized void removeListener(UiCallback uiCallback) {
        // The wrapper taken out of the map is the object AuthManager holds, not the UiCallback
        // itself.
        AuthManager.removeListener(listeners.remove(uiCallback));
    }

    @Override
    public void cancel() {
        AuthManager.cancel();
    }
}
