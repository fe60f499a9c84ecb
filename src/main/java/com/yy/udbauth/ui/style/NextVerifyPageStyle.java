/*
 * Colors for the next-verify page. It adds nothing to PageStyle, so its defaults are identical.
 */
package com.yy.udbauth.ui.style;

import android.content.Context;

/**
 * 下一步验证页面的外观
 */
public class NextVerifyPageStyle extends PageStyle {

	public NextVerifyPageStyle(Context context) {
		super(context);
	}
}
