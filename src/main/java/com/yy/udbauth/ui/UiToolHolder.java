/*
 * Creates a UiToolkit from the given context and keeps it in a package-visible field.
 */
package com.yy.udbauth.ui;

import android.content.Context;

import com.yy.udbauth.ui.tools.UiToolkit;

/**
 * 传递ui工具实例的类
 */
public class UiToolHolder {

	UiToolkit toolkit;

	public UiToolHolder(Context context) {
		toolkit = new UiToolkit(context);
	}
}
