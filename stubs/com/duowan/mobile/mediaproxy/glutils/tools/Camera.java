/*
 * Stand-in for the duowan media SDK's GL view camera (com.duowan.mobile.mediaproxy.glutils.tools.Camera),
 * part of a renderer that can't be had: it keeps the view it is told and draws nothing.
 */
package com.duowan.mobile.mediaproxy.glutils.tools;

public class Camera {

    private final float[] view;
    private float left;
    private float right;

    public Camera(float eyeZ, float centerZ, float upY, float far, float near) {
        this.view = new float[] {eyeZ, centerZ, upY, far, near};
    }

    public void setUp() {
    }

    public void sharpFocusing(float left, float right) {
        this.left = left;
        this.right = right;
    }

    public void pressShutter(int matrixHandle) {
    }
}
