/*
 * Runs one Alipay payment off the calling thread and reports the outcome back on the thread that
 * created the task. run blocks in the SDK's PayTask.pay, then sends the raw result string to the
 * handler as a message with what = 1. The handler parses that string with PayResult, shows a toast
 * and, on failure, notifies the ResultReceiver found in the activity's intent under
 * "pay_receiver".
 */
package com.yy.wanwu.android.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付任务
 * @see AlipayUtils
 */
public class AlipayTask implements Runnable {
	private String orderInfo;
	private Activity activity;
	
	public AlipayTask(Activity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderInfo, true);
		Log.e("AliPay", "run result=" + result);
		Message msg = new Message();
		// what = 1 is the only case the handler acts on; any other value falls to default and is
		// ignored.
		msg.what = 1;
		msg.obj = result;
		handler.sendMessage(msg);
	}
	
	/**
	 * This field is initialized before the constructor body runs, on the thread that constructs
	 * the task, so that thread must have a Looper; handleMessage then runs there, not on the
	 * payment thread.
	 */
	@SuppressLint("HandlerLeak") 
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					PayResult payResult = new PayResult((String) msg.obj);
					String resultStatus = payResult.getResultStatus();
					// "9000" shows a success toast and "8000" a pending-confirmation toast;
					// neither of them notifies the receiver.
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT)
							.show();
					} else {
						// 判断resultStatus 为非"9000"则代表可能支付失败
						String result = payResult.getMemo() == null ? "支付失败" : payResult.getMemo();
						Toast.makeText(activity, result, Toast.LENGTH_SHORT)
							.show();
						// Any other status, including null, lands here and shows the memo if there
						// is one. This is the only branch that reports back, with code 400 and a
						// null bundle; nothing is sent when the launching intent carried no
						// receiver.
						ResultReceiver resultReceiver = activity.getIntent().getParcelableExtra("pay_receiver");
						if (resultReceiver != null) {
							resultReceiver.send(400, null);
						}
					}
					break;
				default:
					break;
			}
		};
	};
}
