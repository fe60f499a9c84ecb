/*
 * Holds one process-wide AuthManager, created lazily with double-checked locking on the volatile
 * instance, which keeps the app credentials and a ResultDispatcher. init must run before
 * dispatchResult, since the dispatcher is only created there; later init calls keep the first
 * dispatcher but overwrite appId and appKey.
 */
package com.yy.udbauth.open;

import android.content.Context;
import android.content.Intent;

/**
 * OPEN工程的一个授权管理类，负责初始化并分发授权结果
 * */
public class AuthManager {
    private static volatile AuthManager instance;

    private String             appId;
    private String             appKey;

    private ResultDispatcher   dispatcher;

    private AuthManager() {

    }

    public static AuthManager getInstance() {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String appId, String appKey) {
        if (dispatcher == null) {
            synchronized (AuthManager.class) {
                dispatcher = new ResultDispatcher(context);
            }
        }
        this.appId = appId;
        this.appKey = appKey;
    }

    protected boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        return dispatcher.dispatchResult(requestCode, resultCode, data);
    }
}
