/*
 * Delegates to SessionCleaner.clean so the saved SMS send times are reset once a login succeeds.
 */
package com.yy.udbauth.ui.tools;

/**
 * 登录成功后结束尚在进行的短信流程
 */
public class LoginSuccessNotifier {

	public static void notifyLoginSuccess() {
		SessionCleaner.clean();
	}
}
