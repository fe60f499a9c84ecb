/*
 * Holds visibility flags for three login-page buttons, each visible by default.
 */
package com.yy.udbauth.ui.info;

import android.view.View;

/**
 * 登录页各按钮的显示方式（View.VISIBLE / INVISIBLE / GONE）
 */
public class ButtonStyleInfo {

	public int findPasswordStyle = View.VISIBLE;

	public int registerStyle = View.VISIBLE;

	public int smsLoginStyle = View.VISIBLE;
}
