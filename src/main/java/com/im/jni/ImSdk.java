/*
 * Bridges Java and the native library. The constructor stores the event sink and starts the native
 * side, onEvent passes events to the sink, and getToken supplies token bytes.
 */
package com.im.jni;

import android.util.Log;

import com.im.core.EventSink;
import com.yy.udbauth.AuthManager;

public class ImSdk {
	private EventSink mApi = null;

	public ImSdk(EventSink api) {
		mApi = api;
		// Runs after mApi is set, so events raised during native start-up already have a sink to
		// reach.
		InitSDK();
	}

	public void onEvent(int Mtype, int eType, byte[] Data) {
		if (mApi != null) {
			mApi.onData(Mtype, eType, Data);
		}
	}

	/**
	 * Returns the token bytes on success. When there is no sink, or the token call throws, it
	 * returns an empty byte array, so the result is never null.
	 */
	public byte[] getToken() {
		byte[] res;
		if (mApi != null) {
			try {
				String password_token = new String("yyim");
				res = AuthManager.getTokenBytes(password_token);
			} catch (Exception ex) {
				String res_err = ex.getMessage();
				if (res_err != null)
					Log.e("ImModule", res_err);
				else
					Log.e("ImModule", "unknow exception");

				res = (new String("")).getBytes();
			}
		} else
			res = (new String("")).getBytes();

		return res;
	}

	public native void InitSDK();

	public static native void sendRequest(int mType, int sType,
			byte[] requestData);
}
