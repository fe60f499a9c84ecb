/*
 * Stand-in for the duowan media SDK's video shader (com.duowan.mobile.mediaproxy.glvideo.render.soft.VideoShader),
 * part of a renderer that can't be had: it builds no GL program, so every handle is -1 (none).
 */
package com.duowan.mobile.mediaproxy.glvideo.render.soft;

public class VideoShader {

    public int mMatrixHandle = -1;
    public int mFormat = -1;
    public int mPositionHandle = -1;
    public int mTextureHandle = -1;
    public int mSampleY = -1;
    public int mSampleU = -1;
    public int mSampleV = -1;

    public void use() {
    }

    public void destroy() {
    }
}
