/*
 * Holds one pending UI result listener at a time and hands it one outcome on the main thread. The
 * first notify method to run after setCallback posts an InnerRunnable carrying the listener to a
 * main-looper Handler and clears the listener under a lock, so later notifications are dropped
 * until setCallback is called again. Each delivered outcome is also logged as a "ui_log" stat
 * event, together with the operation type, the app id and the milliseconds since setCallback.
 */
package com.yy.udbauth.ui;

import android.os.Handler;
import android.os.Looper;

import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.stat.StatLogger;
import com.yy.udbauth.ui.tools.OpreateType;
import com.yy.udbauth.ui.tools.UiResultListener;

import org.json.JSONObject;

public class AuthCallbackProxy {

	/**
	 * The single pending listener; whichever notify method runs first sets it back to null.
	 */
	private static UiResultListener callback;

	/**
	 * Guards the check, post and clear steps in the notify methods so two threads cannot both
	 * deliver to the same listener.
	 */
	private static Object lock = new Object();

	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	private static OpreateType currentType = OpreateType.NONE;

	private static String pageName;

	/**
	 * Start time of the current operation. logResult subtracts it from the current time, e.g. set
	 * at 1000 and logged at 3500 gives the duration "2500".
	 */
	private static long startTime = System.currentTimeMillis();

	/**
	 * 设置回调及当前操作类型，并记录开始时间
	 *
	 * @param listener
	 * @param type
	 * @param appId
	 */
	protected static void setCallback(UiResultListener listener, OpreateType type, String appId) {
		// Not done under the lock. Replacing the listener drops any earlier pending one without
		// notifying it.
		AuthCallbackProxy.callback = listener;
		AuthCallbackProxy.currentType = type;
		AuthCallbackProxy.pageName = appId;
		AuthCallbackProxy.startTime = System.currentTimeMillis();
	}

	/**
	 * 获取当前操作类型
	 */
	public static OpreateType getCurrentType() {
		return AuthCallbackProxy.currentType;
	}

	/**
	 * 通知成功
	 *
	 * @param event
	 * @param type
	 */
	public static void notifySuccess(AuthEvent.AuthBaseEvent event, OpreateType type) {
		synchronized (lock) {
			if (callback != null) {
				// The listener is captured in the runnable before the field is cleared, so the
				// later main-thread delivery still reaches it.
				mainHandler.post(InnerRunnable.forSuccess(event, type, callback));
				callback = null;
				logResult(type, "success", event.getUser(), event.getUid(), event.getContext());
			}
		}
	}

	/**
	 * 通知取消
	 *
	 * @param type
	 */
	public static void notifyCancel(OpreateType type) {
		synchronized (lock) {
			if (callback != null) {
				// For next-step verification, a cancel also cancels the pending protocol request
				// through AuthUiManager before the listener is told.
				if (type == OpreateType.NEXT_VERIFY) {
					AuthUiManager.getInstance().cancelRequest();
				}
				mainHandler.post(InnerRunnable.forCancel(type, callback));
				callback = null;
				logResult(type, "cancel", null, null, "");
			}
		}
	}

	/**
	 * 通知错误信息
	 *
	 * @param code
	 * @param type
	 */
	public static void notifyError(int code, OpreateType type) {
		synchronized (lock) {
			if (callback != null) {
				mainHandler.post(InnerRunnable.forError(code, type, callback));
				callback = null;
				// The result text embeds the code, e.g. "error with code=6".
				logResult(type, "error with code=" + code, null, null, "");
			}
		}
	}

	/**
	 * 发送操作结果日志
	 *
	 * @param type
	 * @param result
	 * @param user
	 * @param uid
	 * @param context
	 */
	protected static void logResult(OpreateType type, String result, String user, String uid, String context) {
		try {
			JSONObject json = new JSONObject();
			json.put("op_type", type.toString());
			json.put("result", result);
			String duration = Long.toString(System.currentTimeMillis() - startTime);
			// pageName + "" turns a null app id into the text "null" instead of passing null.
			StatLogger.getInstance().logEvent("ui_log", 1, pageName + "", user, uid, context, duration, json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 内部使用类
	static class InnerRunnable implements Runnable {

		enum Call {
			onSuccess, onCancel, onError;
		}

		/**
		 * Defaults to onCancel; each factory overwrites it with its own case.
		 */
		Call call = Call.onCancel;

		OpreateType type;

		AuthEvent.AuthBaseEvent event;

		UiResultListener callback;

		int errorCode;

		private InnerRunnable() {

		}

		public static InnerRunnable forSuccess(AuthEvent.AuthBaseEvent event, OpreateType type, UiResultListener callback) {
			InnerRunnable runnable = new InnerRunnable();
			runnable.event = event;
			runnable.type = type;
			runnable.callback = callback;
			runnable.call = Call.onSuccess;
			return runnable;
		}

		public static InnerRunnable forCancel(OpreateType type, UiResultListener callback) {
			InnerRunnable runnable = new InnerRunnable();
			runnable.type = type;
			runnable.callback = callback;
			runnable.call = Call.onCancel;
			return runnable;
		}

		public static InnerRunnable forError(int errorCode, OpreateType type, UiResultListener callback) {
			InnerRunnable runnable = new InnerRunnable();
			runnable.errorCode = errorCode;
			runnable.type = type;
			runnable.callback = callback;
			runnable.call = Call.onError;
			return runnable;
		}

		@Override
		public void run() {
			// Runs on the main thread and dispatches to the one listener method matching the call
			// field.
			if (callback != null) {
				switch (call) {
				case onSuccess:
					callback.onSuccess(event, type);
					break;
				case onCancel:
					callback.onCancel(type);
					break;
				case onError:
					callback.onError(errorCode, type);
					break;
				default:
					break;
				}
			}
		}

	}

}
