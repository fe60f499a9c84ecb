/*
 * Callback that receives the token and strategy number entered on a next-verify page.
 */
package com.yy.udbauth.ui.tools;

/**
 * 下一步验证页把用户输入的验证码交给它的父页面
 */
public interface VerifyCallback {

	public void onVerify(String token, int strategy);
}
