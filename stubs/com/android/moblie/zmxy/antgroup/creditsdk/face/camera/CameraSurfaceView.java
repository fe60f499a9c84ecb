/*
 * Stand-in for the Zhima credit SDK's camera preview (com.android.moblie.zmxy.antgroup.creditsdk.face.camera.CameraSurfaceView),
 * part of a camera device that can't be had: the surface the preview would be drawn on. It opens no
 * camera; its listener hears of the surface.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face.camera;

import android.content.Context;
import android.view.SurfaceView;

public class CameraSurfaceView extends SurfaceView {

    private SurfaceListener listener;

    public CameraSurfaceView(Context context) {
        super(context);
    }

    public void setSurfaceViewListener(SurfaceListener listener) {
        if (this.listener != null) {
            getHolder().removeCallback(this.listener);
        }
        this.listener = listener;
        if (listener != null) {
            getHolder().addCallback(listener);
        }
    }
}
