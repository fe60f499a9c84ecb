/*
 * Part of the Zhima credit SDK's face module (com.android.moblie.zmxy.antgroup.creditsdk.face), outside code
 * that can't be had: written from what FaceDetectView and CameraChecker ask of it.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face;

import android.view.animation.Animation;

/**
 * Marks the prompt as settled once it has slid in.
 */
class TranslateInListener extends AnimationEndListener {
	private final FaceDetectView view;

	TranslateInListener(FaceDetectView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.speaking = false;
	}
}
