package com.yy.wanwu.android.service;

import android.content.Context;
import android.util.Log;

/**
 * Holds the application context for the app's services; YYApplication initialises it once per
 * process.
 */
public class GlobalService {

	private static GlobalService instance = new GlobalService();

	private Context context;

	private GlobalService() {
	}

	public static GlobalService getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
		Log.i("globalService", "init: " + this.context.getPackageName());
	}
}
