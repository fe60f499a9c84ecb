/*
 * Part of the Zhima credit SDK's face module (com.android.moblie.zmxy.antgroup.creditsdk.face), outside code
 * that can't be had: written from what FaceDetectView and CameraChecker ask of it.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face;

import android.view.View;

/**
 * Tells the view's listener that the user closed the face capture.
 */
class CloseClickListener implements View.OnClickListener {
	private final FaceDetectView view;

	CloseClickListener(FaceDetectView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.clickListener != null) {
			view.clickListener.onClose();
		}
	}
}
