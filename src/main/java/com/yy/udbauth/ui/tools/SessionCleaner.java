/*
 * Sets the static SMS send-time fields of the register, find-password, modify-password and
 * SMS-login pages back to 0.
 */
package com.yy.udbauth.ui.tools;

import com.yy.udbauth.ui.fragment.FindPasswordFragment;
import com.yy.udbauth.ui.fragment.ModifyPasswordFragment;
import com.yy.udbauth.ui.fragment.RegisterFragment;
import com.yy.udbauth.ui.fragment.SmsLoginFragment;

/**
 * 一次操作完成后清除跨页面保留的短信状态，下次进入页面时不再接着倒计时
 */
public class SessionCleaner {

	public static void clean() {
		RegisterFragment.lastSmsSentTime = 0;
		FindPasswordFragment.lastSmsSentTime = 0;
		ModifyPasswordFragment.lastSmsSendTime = 0;
		SmsLoginFragment.lastSmsSentTime = 0;
	}
}
