/*
 * Stand-in for the duowan media SDK's decoded-frame buffer (com.duowan.mobile.mediaproxy.RenderFrameBuffer),
 * part of a renderer that can't be had: the native decoder that fills it is not here, so it keeps the
 * stream it is linked to and never holds a frame.
 */
package com.duowan.mobile.mediaproxy;

import java.nio.ByteBuffer;

public class RenderFrameBuffer {

    public static class RGB565ImageWithNoPadding {
        public int mWidth;
        public int mHeight;
        public byte[] mData;
    }

    private final boolean useOwnCodec;
    private long userGroupId;
    private long streamId;
    private boolean released;

    public RenderFrameBuffer(boolean useOwnCodec) {
        this.useOwnCodec = useOwnCodec;
    }

    public void linkToStream(long userGroupId, long streamId) {
        this.userGroupId = userGroupId;
        this.streamId = streamId;
    }

    public void unLinkFromStream(long userGroupId, long streamId) {
        if (this.userGroupId == userGroupId && this.streamId == streamId) {
            this.userGroupId = 0;
            this.streamId = 0;
        }
    }

    public void release() {
        released = true;
    }

    /** Whether a new frame came since the last call. */
    public boolean render() {
        return false;
    }

    /** The current frame, null when there is none. */
    public ByteBuffer getFrame() {
        return null;
    }

    public boolean GetCurrentPictureDataRGB565(RGB565ImageWithNoPadding image) {
        return false;
    }

    public int getFrameFormat() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public int getPixWidth() {
        return 0;
    }

    public int getWidthY() {
        return 0;
    }

    public int getHeightY() {
        return 0;
    }
}
