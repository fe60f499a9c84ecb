/*
 * Holds only the application context, so an Activity passed in is not retained.
 */
package com.yy.udbauth.ui.tools;

import android.content.Context;

/**
 * ui工具，持有应用的上下文
 */
public class UiToolkit {

	private final Context context;

	public UiToolkit(Context context) {
		this.context = context.getApplicationContext();
	}
}
