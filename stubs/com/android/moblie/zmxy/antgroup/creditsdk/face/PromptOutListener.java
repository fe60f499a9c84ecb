/*
 * Part of the Zhima credit SDK's face module (com.android.moblie.zmxy.antgroup.creditsdk.face), outside code
 * that can't be had: written from what FaceDetectView and CameraChecker ask of it.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face;

import android.view.View;
import android.view.animation.Animation;

/**
 * At the end of the prompt's slide-out, puts the new text in place (an empty text hides the prompt).
 */
class PromptOutListener extends AnimationEndListener {
	private final FaceDetectView view;
	private final String actionText;

	PromptOutListener(FaceDetectView view, String actionText) {
		this.view = view;
		this.actionText = actionText;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.promptText.setText(actionText);
		view.promptText.setVisibility(actionText.length() == 0 ? View.INVISIBLE : View.VISIBLE);
		view.speaking = false;
	}
}
