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
