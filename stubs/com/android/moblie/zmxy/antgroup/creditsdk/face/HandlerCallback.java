/*
 * Part of the Zhima credit SDK's face module (com.android.moblie.zmxy.antgroup.creditsdk.face), outside code
 * that can't be had: written from what FaceDetectView and CameraChecker ask of it.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face;

import android.os.Handler;
import android.os.Looper;

/**
 * The face view's handler: runs its delayed work on the main thread.
 */
class HandlerCallback extends Handler {

	HandlerCallback(FaceDetectView view) {
		super(Looper.getMainLooper());
	}
}
