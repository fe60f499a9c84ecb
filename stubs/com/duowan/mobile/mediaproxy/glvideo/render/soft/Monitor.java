/*
 * Stand-in for the duowan media SDK's video surface (com.duowan.mobile.mediaproxy.glvideo.render.soft.Monitor),
 * part of a renderer that can't be had: it keeps the size, scale, orientation and format it is told
 * and draws nothing.
 */
package com.duowan.mobile.mediaproxy.glvideo.render.soft;

import com.duowan.mobile.Constant;
import com.duowan.mobile.mediaproxy.RenderFrameBuffer;
import com.duowan.mobile.mediaproxy.YSpVideoView;

import java.nio.ByteBuffer;

public class Monitor {

    private int width;
    private int height;
    private Constant.ScaleMode scaleMode;
    private YSpVideoView.OrientationType orientation;
    private int angle;
    private int frameFormat;

    public Monitor(int positionHandle, int textureHandle, float width, float height, float depth) {
    }

    public void setOrientation(YSpVideoView.OrientationType type, int angle, boolean force) {
        this.orientation = type;
        this.angle = angle;
    }

    public void setSize(int width, int height, Constant.ScaleMode scaleMode) {
        this.width = width;
        this.height = height;
        this.scaleMode = scaleMode;
    }

    public void setRenderFormat(int shaderFormat, int frameFormat) {
        this.frameFormat = frameFormat;
    }

    public void updateRenderSizeIfNeed(int frameWidth, int frameHeight, int pixWidth, Constant.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void updateAsRGB(int width, int height, int glType, ByteBuffer frame) {
    }

    public void updateAsYUV(RenderFrameBuffer frameBuffer) {
    }

    public void refresh(int positionHandle, int textureHandle, int sampleY, int sampleU, int sampleV) {
    }

    public void destroy(int positionHandle, int textureHandle) {
    }
}
