/*
 * Stand-in for the media SDK's message holder (com.norletix.video.i) that has no counterpart among
 * the MediaEvents that MediaEventHandler posts. Plain data, as VideoViewController reads it; the
 * others of its codes are MediaEvents classes.
 */
package com.norletix.video;

public class i {

    /** Code 119: encoder information. */
    public static class n {
        public float a; // encode rate
    }
}
