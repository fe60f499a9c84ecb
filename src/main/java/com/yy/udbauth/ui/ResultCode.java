/*
 * Integer result codes returned by AuthUiManager.init: codeOk is 0, and failures use 5 through 9.
 */
package com.yy.udbauth.ui;

/**
 * 结果码定义
 */
public class ResultCode {

	public static int codeOk = 0;

	public static int codeCancelled = 5;

	public static int codeFailed = 6;

	public static int codeInvalid = 7;

	public static int codeException = 8;

	public static int codeError = 9;

}
