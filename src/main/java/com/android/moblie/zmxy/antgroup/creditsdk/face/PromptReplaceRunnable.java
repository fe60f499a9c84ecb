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
