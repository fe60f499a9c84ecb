/*
 * Part of the Zhima credit SDK's face module (com.android.moblie.zmxy.antgroup.creditsdk.face), outside code
 * that can't be had: written from what FaceDetectView and CameraChecker ask of it.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once a stage's active image has faded in, lets the stars burst over it (see StarScaleListener for
 * the back image).
 */
class ImagePairAnimationListener extends AnimationEndListener {
	private final FaceDetectView view;

	ImagePairAnimationListener(FaceDetectView view, View activeImage, View backImage) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.starsView.setVisibility(View.VISIBLE);
		view.starsView.startAnimation(view.starScaleAnimation);
	}
}
