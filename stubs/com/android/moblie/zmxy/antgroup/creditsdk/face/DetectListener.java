/*
 * Part of the Zhima credit SDK's face module (com.android.moblie.zmxy.antgroup.creditsdk.face), outside code
 * that can't be had: written from what FaceDetectView and CameraChecker ask of it.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face;

/**
 * Hears the user's taps on the face view's close and sound buttons.
 */
public interface DetectListener {

	void onClose();

	void onSoundSwitch(boolean soundEnabled);
}
