/*
 * Callback for a pending login request, which ends either in a timeout or with a LoginEvent.
 */
package com.yy.udbauth.ui.tools;

import com.yy.udbauth.AuthEvent;

/**
 * 挂起的登录请求的结果
 */
public interface LoginActionHandler {

	public void onTimeout();

	public void onLogin(AuthEvent.LoginEvent event);
}
