/*
 * Part of the Zhima credit SDK's face module (com.android.moblie.zmxy.antgroup.creditsdk.face), outside code
 * that can't be had: written from what FaceDetectView and CameraChecker ask of it.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face;

/**
 * Starts the old prompt's slide-out; its listener brings the new text in.
 */
class PromptReplaceRunnable implements Runnable {
	private final FaceDetectView view;

	PromptReplaceRunnable(FaceDetectView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.promptText.startAnimation(view.translateOutAnimation);
	}
}
