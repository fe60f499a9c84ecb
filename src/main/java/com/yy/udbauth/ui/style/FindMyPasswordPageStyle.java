/*
 * Colors for the find-password page. It adds nothing to PageStyle, so its defaults are identical.
 */
package com.yy.udbauth.ui.style;

import android.content.Context;

/**
 * 找回密码页面的外观
 */
public class FindMyPasswordPageStyle extends PageStyle {

	public FindMyPasswordPageStyle(Context context) {
		super(context);
	}
}
