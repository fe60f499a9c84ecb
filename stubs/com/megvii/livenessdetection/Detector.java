/*
 * Stand-in for the Megvii liveness detector (com.megvii.livenessdetection.Detector), a face-capture
 * device that can't be had: only the actions it asks the user for, which the face view names.
 */
package com.megvii.livenessdetection;

public class Detector {

    public enum DetectionType {
        NONE, BLINK, MOUTH, POS_PITCH_UP, POS_PITCH_DOWN, POS_YAW_RIGHT, POS_YAW_LEFT, POS_YAW
    }
}
