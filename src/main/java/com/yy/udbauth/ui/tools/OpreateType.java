/*
 * Operation kinds used to tag the results passed to UiResultListener.
 */
package com.yy.udbauth.ui.tools;

/**
 * 界面操作类型
 */
public enum OpreateType {
	NONE, FIND_MY_PWD, SMS_REGISTER, NEXT_VERIFY, PWD_LOGIN, MODIFY_PWD
}
