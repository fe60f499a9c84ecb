/*
 * Checks a mobile number's format against two whole-string regular expressions.
 */
package com.yy.udbauth.ui.tools;

/**
 * 手机号格式检查：国内11位手机号，或以00和国家代码开头的国际号码
 */
public class MobileValidator {

	public static boolean isValidMobile(String mobile) {
		// matches() must cover the whole string. For example, "13800138000" passes the first
		// pattern (1 plus 10 digits), and "0085212345678" passes the second (00 plus 11 digits,
		// within 7 to 16).
		return mobile != null && (mobile.matches("1\\d{10}") || mobile.matches("00\\d{7,16}"));
	}
}
