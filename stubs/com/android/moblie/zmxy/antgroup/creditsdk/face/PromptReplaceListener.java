/*
 * Part of the Zhima credit SDK's face module (com.android.moblie.zmxy.antgroup.creditsdk.face), outside code
 * that can't be had: written from what FaceDetectView and CameraChecker ask of it.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face;

import android.view.animation.Animation;

/**
 * At the end of the old prompt's slide-out, slides the new text in.
 */
class PromptReplaceListener extends AnimationEndListener {
	private final FaceDetectView view;
	private final String actionText;

	PromptReplaceListener(FaceDetectView view, String actionText) {
		this.view = view;
		this.actionText = actionText;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.promptText.setText(actionText);
		view.promptText.startAnimation(view.translateInAnimation);
	}
}
