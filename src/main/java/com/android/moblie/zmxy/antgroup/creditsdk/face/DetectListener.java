package com.android.moblie.zmxy.antgroup.creditsdk.face;

/**
 * Hears the user's taps on the face view's close and sound buttons.
 */
public interface DetectListener {

	void onClose();

	void onSoundSwitch(boolean soundEnabled);
}
