/*
 * Stand-in for the media SDK's message holders (com.norletix.video.i) that have no counterpart among
 * the MediaEvents that MediaEventHandler posts (it posts other events under these codes). Plain data,
 * as VideoViewController reads them; the others of its codes are MediaEvents classes.
 */
package com.norletix.video;

public class i {

    /** Code 204: an audio volume. */
    public static class i_2 {
        public long a; // uid
        public int b; // volume
    }

    /** Code 119: encoder information. */
    public static class n {
        public float a; // encode rate
    }

    /** Code 114: uplink quality. */
    public static class au {
        public int a; // uplink loss rate
        public int b; // delay
    }

    /** Code 111: frame loss over a period. */
    public static class aj {
        public long a; // stream id
        public int b; // duration
        public int c; // frame rate
        public int d; // played frames
        public int e; // frames lost on the network
        public int f; // frames discarded
    }
}
