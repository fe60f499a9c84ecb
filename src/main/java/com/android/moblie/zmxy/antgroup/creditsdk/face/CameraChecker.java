/*
 * Implements an EnvironmentCheck for face capture. checkEnvironment resets errorCode, then tests
 * three things in order, stopping at the first failure: the CPU ABI (through StartShell.A),
 * whether a camera can be opened and released, and whether a front-facing camera exists. The
 * failing step leaves its FailCode constant in errorCode, which getErrorCode reports until the
 * next check, and a pass leaves 0.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;
import com.yysec.shell.StartShell;

/**
 *
 * 环境检测，如摄像头权限
 */
public class CameraChecker implements EnvironmentCheck {
	/**
	 * The failure codes are distinct powers of two, but each check stores only one of them.
	 */
	public static final int FailCodeNoCamera = 1;
	//无前置摄像头
	public static final int FailCodeNoFrontCamera = 2;
	public static final int FailCodeNotArm = 4;

	private Context context;
	/**
	 * Holds 0 until a check fails, and each checkEnvironment call resets it to 0 first.
	 */
	private int errorCode;

	public CameraChecker(Context context) {
		this.context = context;
	}

	private boolean canOpenCamera() {
		/**
		 * 判断是否能打开摄像头
		 */
		Camera mCamera;
		try {
			// Camera.open with no argument opens the first back-facing camera, so a device with
			// only a front camera gets null here and takes the null branch.
			mCamera = Camera.open();
		} catch (Exception e) {
			Logger.get().i("FaceEnv", "camera state: false");
			return false;
		}
		if (mCamera == null) {
			Logger.get().i("FaceEnv", "camera state: false");
			return false;
		}
		// Released at once because this only probes whether the camera opens, and an unreleased
		// camera would block later opens.
		mCamera.release();
		Logger.get().i("FaceEnv", "camera state: true");
		return true;
	}

	@Override
	public boolean checkEnvironment() {
		// Reset so that a code from an earlier failed run does not survive a passing one.
		errorCode = 0;
		Logger.get().i("FaceEnv"," check environment ");
		boolean f= false;
		if (StartShell.A(1373, "armeabi-v7a", Build.CPU_ABI) || StartShell.A(1374, "x86", Build.CPU_ABI)) {

			if(canOpenCamera()) {
				if (findFrontCameraId() != -1) {
					f = true;
				} else {
					errorCode = FailCodeNoFrontCamera;
					Logger.get().i("FaceEnv"," camera code : "+errorCode);
				}

			} else {
				errorCode = FailCodeNoCamera;
				Logger.get().i("FaceEnv"," camera code : "+errorCode);
			}
		} else {
			errorCode = FailCodeNotArm;
			Logger.get().i("FaceEnv"," camera code : "+errorCode);
		}

		return f;
	}

	// 检测是否有前置摄像头
	protected int findFrontCameraId() {

		int numberOfCameras = 0;
		try {
			// Camera.getNumberOfCameras exists from API 9. On older SDKs the count stays 0, the
			// loop is skipped and -1 is returned.
			if (Build.VERSION.SDK_INT > 8) {
				numberOfCameras = Camera.getNumberOfCameras();
			}
		} catch (Exception e) {
			Logger.get().e("CommonInspector", e.getMessage());
		}
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				return i;
			}
		}
		// -1 means no front-facing camera was found, including when the count could not be read.
		return -1;
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}
}
