/*
 * Part of the Zhima credit SDK's face module (com.android.moblie.zmxy.antgroup.creditsdk.face), outside code
 * that can't be had: written from what FaceDetectView and CameraChecker ask of it.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face;

import android.view.animation.Animation;

/**
 * The face view's animation listeners act only when an animation ends.
 */
abstract class AnimationEndListener implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
