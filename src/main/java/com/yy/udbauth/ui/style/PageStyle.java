/*
 * Holds five page colors, each resolved from the library's color resources at construction, so a
 * Context is needed up front. Callers may overwrite any field afterwards. Every field is an int,
 * which lets the Serializable object travel as it is.
 */
package com.yy.udbauth.ui.style;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.yy.android.udbauth_ui.R;

import java.io.Serializable;

/**
 * 页面外观：标题栏、醒目文字和按钮的颜色，默认取自资源
 */
public class PageStyle implements Serializable {

	public int titlebarColor;

	public int titlebarTextColor;

	public int textStrikingColor;

	public int buttonColor;

	public int buttonPressedColor;

	/**
	 * Colors are resolved once here, so later resource or theme changes do not reach an existing
	 * instance.
	 */
	public PageStyle(Context context) {
		titlebarColor = ContextCompat.getColor(context, R.color.UA_TitleBar_Background);
		titlebarTextColor = ContextCompat.getColor(context, R.color.UA_TitleBar_Title_TextColor);
		textStrikingColor = ContextCompat.getColor(context, R.color.UA_TextView_StrikingColor);
		buttonColor = ContextCompat.getColor(context, R.color.UA_Button_Flat_Theme_Nomal);
		buttonPressedColor = ContextCompat.getColor(context, R.color.UA_Button_Flat_Theme_Pressed);
	}
}
