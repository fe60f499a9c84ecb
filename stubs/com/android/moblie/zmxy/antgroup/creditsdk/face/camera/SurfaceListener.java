/*
 * Stand-in for the Zhima credit SDK's camera surface listener
 * (com.android.moblie.zmxy.antgroup.creditsdk.face.camera.SurfaceListener), which can't be had: told
 * when the preview surface comes and goes.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face.camera;

import android.view.SurfaceHolder;

public interface SurfaceListener extends SurfaceHolder.Callback {
}
