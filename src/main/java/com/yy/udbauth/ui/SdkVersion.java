/*
 * Holds the UI SDK version string, computed once at class load; init logs it as "uiver".
 */
package com.yy.udbauth.ui;

import com.yysec.shell.StartShell;

/**
 * 当前返回字符串版本定义
 */
public class SdkVersion {

	public static final String version = StartShell.B(1230, " 2.1.0_1377187 ");

}
