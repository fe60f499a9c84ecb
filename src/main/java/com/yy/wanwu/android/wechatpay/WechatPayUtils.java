/*
 * Checks whether WeChat pay is supported and hands a payment off to WXPayEntryActivity.
 */
package com.yy.wanwu.android.wechatpay;

import android.app.Activity;
import android.content.Intent;
import android.os.ResultReceiver;
import android.util.Log;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yy.wanwu.android.wxapi.WXPayEntryActivity;

public class WechatPayUtils {
	private static String tag = WechatPayUtils.class.getSimpleName();
	
	/**
	 * 判断环境是否支持微信支付
	 * @param activity 当前的Activity实例
	 * @return 是否支持微信支付
	 */
	public static boolean isPaySupported(Activity activity) {
		Log.d(tag, "PayWechatUtils isPaySupported");
		// Builds a WeChat API object for the given app id and compares the installed client's
		// supported API level with a fixed minimum; the result is true only when the level reaches
		// it.
		boolean isPaySupported = (WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID").getWXAppSupportAPI() >= 570425345);
		Log.d(tag, "PayWechatUtils isPaySupported: " + isPaySupported);
		return isPaySupported;
	}
	
	public static void startPay(Activity activity, String payInfo) {
		Log.d(tag, "PayWechatUtils pay: " + payInfo);
		
		Intent intent = new Intent(activity, WXPayEntryActivity.class);
		intent.putExtra("payInfo", payInfo);
		// Copies the same "pay_receiver" extra that AlipayTask reads from the caller's intent;
		// when the caller has none, a null extra is put.
		ResultReceiver resultReceiver = activity.getIntent().getParcelableExtra("pay_receiver");
		intent.putExtra("pay_receiver", resultReceiver);
		activity.startActivity(intent);
	}
}
