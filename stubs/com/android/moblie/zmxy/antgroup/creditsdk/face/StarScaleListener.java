/*
 * Part of the Zhima credit SDK's face module (com.android.moblie.zmxy.antgroup.creditsdk.face), outside code
 * that can't be had: written from what FaceDetectView and CameraChecker ask of it.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the stars have burst, hides them and shows the stage's back image.
 */
class StarScaleListener extends AnimationEndListener {
	private final FaceDetectView view;
	private final View backImage;

	StarScaleListener(FaceDetectView view, View backImage) {
		this.view = view;
		this.backImage = backImage;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.starsView.setVisibility(View.GONE);
		backImage.setVisibility(View.VISIBLE);
	}
}
