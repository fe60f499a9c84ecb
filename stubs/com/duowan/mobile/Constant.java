/*
 * Stand-in for the duowan media SDK's constants (com.duowan.mobile.Constant), which can't be had:
 * the values its callers name.
 */
package com.duowan.mobile;

public class Constant {

    public enum ScaleMode {
        AspectFit
    }

    public enum CameraType {
        FACING_FRONT, FACING_BACK
    }

    public enum RotationAngle {
        ROTATION_0
    }
}
