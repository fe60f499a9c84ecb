/*
 * Part of the Zhima credit SDK's face module (com.android.moblie.zmxy.antgroup.creditsdk.face), outside code
 * that can't be had: written from what FaceDetectView and CameraChecker ask of it.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face;

import android.view.View;

/**
 * Toggles the voice prompts and tells the view's listener.
 */
class SoundSwitchClickListener implements View.OnClickListener {
	private final FaceDetectView view;

	SoundSwitchClickListener(FaceDetectView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.setSoundEnable(!view.soundEnabled);
		if (view.clickListener != null) {
			view.clickListener.onSoundSwitch(view.soundEnabled);
		}
	}
}
