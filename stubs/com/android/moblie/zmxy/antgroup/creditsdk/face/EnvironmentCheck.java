/*
 * Part of the Zhima credit SDK's face module (com.android.moblie.zmxy.antgroup.creditsdk.face), outside code
 * that can't be had: written from what FaceDetectView and CameraChecker ask of it.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face;

/**
 * A check of the device before face capture.
 */
public interface EnvironmentCheck {

	/** True when face capture can run here. */
	boolean checkEnvironment();

	/** Why the last check failed, 0 when it passed. */
	int getErrorCode();
}
