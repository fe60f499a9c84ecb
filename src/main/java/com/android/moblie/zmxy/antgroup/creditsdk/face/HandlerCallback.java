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
