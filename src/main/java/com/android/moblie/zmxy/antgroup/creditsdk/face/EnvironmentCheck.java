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
