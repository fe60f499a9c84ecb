/*
 * Part of the Zhima credit SDK's face module (com.android.moblie.zmxy.antgroup.creditsdk.face), outside code
 * that can't be had: written from what FaceDetectView and CameraChecker ask of it.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face;

import android.view.View;

/**
 * Hides the tip shown by showTipDelayed.
 */
class TipsRunnable implements Runnable {
	private final FaceDetectView view;

	TipsRunnable(FaceDetectView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.actionIcon.clearAnimation();
		view.tipsLayout.setVisibility(View.GONE);
	}
}
