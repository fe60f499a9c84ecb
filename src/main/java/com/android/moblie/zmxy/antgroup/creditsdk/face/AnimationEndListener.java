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
