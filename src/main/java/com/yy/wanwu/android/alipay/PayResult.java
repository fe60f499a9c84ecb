/*
 * Parses an Alipay result string into its status and memo, leaving either one null when it is
 * absent or badly formed.
 */
package com.yy.wanwu.android.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析形如 resultStatus={9000};memo={...};result={...} 的结果串
 */
public class PayResult {
	private String resultStatus;
	private String memo;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		// The string is split on ';'. For example, "resultStatus={9000};memo={ok}" sets
		// resultStatus to "9000" and memo to "ok".
		for (String param : rawResult.split(";")) {
			if (param.startsWith("resultStatus")) {
				resultStatus = getValue(param, "resultStatus");
			} else if (param.startsWith("memo")) {
				memo = getValue(param, "memo");
			}
		}
	}

	/**
	 * The text between "key={" and the last "}"; null when the braces are missing.
	 */
	private static String getValue(String param, String key) {
		String prefix = key + "={";
		int end = param.lastIndexOf('}');
		if (!param.startsWith(prefix) || end < prefix.length()) {
			return null;
		}
		return param.substring(prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}
}
