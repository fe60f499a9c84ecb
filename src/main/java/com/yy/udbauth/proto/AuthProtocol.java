/*
 * Declares the entry point for starting an authorization, sending requests, reading the SDK
 * version, registering UiCallback listeners and cancelling. getInstance creates an
 * AuthProtocolImpl on the first call and returns that same object afterwards.
 */
package com.yy.udbauth.proto;

import android.content.Context;

import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.ui.UiCallback;

/**
 * 授权对外接口: 负责发起一个授权请求
 * */

public abstract class AuthProtocol {
    /**
     * Package-private, so classes in this package can read or replace the shared instance
     * directly.
     */
    static AuthProtocol instance = null;

    public static AuthProtocol getInstance() {
        if (instance == null) {
            instance = new AuthProtocolImpl();
        }
        return instance;
    }
    /**
     * 发起一个授权请求
     * @return 结果码
     *          
     * */
    public abstract int startAuth(Context context, String uid, String token, String packageName, boolean debug);
    
    /**
     * 发送一个请求
     *
     * @param baseReq 请求对象
     * 
     * @return true:调用成功
     */
    public abstract boolean sendRequest(AuthRequest.AuthBaseReq baseReq);

    /**
     * 获取授权SDK的版本号
     */
    public abstract String getVersion();

    /**
     * 添加底层消息回调监听器 
     */
    public abstract void addListener(UiCallback uiCallback);
    
    /**
     * 移除底层消息回调监听器 
     */
    public abstract void removeListener(UiCallback uiCallback);
    
    /**
     * 取消已发起的授权 
     */
    public abstract void cancel();

}
