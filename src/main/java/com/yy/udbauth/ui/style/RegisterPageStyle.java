/*
 * Colors for the register page. It adds nothing to PageStyle, so its defaults are identical.
 */
package com.yy.udbauth.ui.style;

import android.content.Context;

/**
 * 注册页面的外观
 */
public class RegisterPageStyle extends PageStyle {

	public RegisterPageStyle(Context context) {
		super(context);
	}
}
