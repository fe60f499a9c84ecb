/*
 * Starts an Alipay payment in the background and returns at once; AlipayTask's handler shows the
 * result later.
 */
package com.yy.wanwu.android.alipay;

import android.app.Activity;

/**
 * 支付宝的工具类
 */
public class AlipayUtils {
	private static String tag = AlipayUtils.class.getSimpleName();
	
	/**
	 * 使用支付宝支付
	 * @param activity 要启动支付的Activity实例
	 * @param payInfo 字符串形式的支付信息
	 */
	public static void pay(Activity activity, String payInfo) {
		// The task is built on the calling thread, so that thread needs a Looper for the task's
		// Handler.
		AlipayTask task = new AlipayTask(activity, payInfo);
		Thread payThread = new Thread(task);
		payThread.start();
	}

}
