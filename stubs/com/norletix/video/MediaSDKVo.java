/*
 * Stand-in for the media SDK's value holders (com.norletix.video.MediaSDKVo), which can't be had:
 * the constants its callers name.
 */
package com.norletix.video;

public class MediaSDKVo {

    /** How a server-recorded stream is transcoded. */
    public static class TranCodingStreamRatio {
        public static final int SUBSCRIBE = 0;
    }
}
