/*
 * Robolectric tests of CameraChecker on a shadow device that reports an armeabi-v7a CPU and one
 * back camera at id 0. With only that camera, the check fails with FailCodeNoFrontCamera. Adding a
 * front camera at id 1 makes it pass with error code 0.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.os.Build;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraCheckerTest {

    @Before
    public void armDeviceWithBackCamera() {
        // Build.CPU_ABI is a static final field, so it is set through reflection.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "armeabi-v7a");
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        // Under Robolectric, the Camera class's static queries report the cameras registered here.
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void failsWithoutFrontCamera() {
        CameraChecker checker = new CameraChecker(RuntimeEnvironment.getApplication());
        assertFalse(checker.checkEnvironment());
        assertEquals(CameraChecker.FailCodeNoFrontCamera, checker.getErrorCode());
    }

    @Test
    public void passesWithFrontCamera() {
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        CameraChecker checker = new CameraChecker(RuntimeEnvironment.getApplication());
        assertTrue(checker.checkEnvironment());
        assertEquals(0, checker.getErrorCode());
    }
}
