/*
 * Draws video frames taken from a RenderFrameBuffer with OpenGL ES 2 as the renderer of a
 * GLSurfaceView. Stream links, scale mode and orientation are stored in fields from the caller's
 * side. onSurfaceCreated rebuilds the shader, camera and monitor for the new context, and
 * onSurfaceChanged sizes the viewport and monitor. onDrawFrame applies a pending orientation,
 * uploads a new or repaint-requested frame according to its format, reports render smoothness and
 * redraws the monitor.
 */
package com.duowan.mobile.mediaproxy.glvideo.render.soft;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import com.duowan.mobile.Constant;
import com.duowan.mobile.media.SmoothnessCounter;
import com.duowan.mobile.mediaproxy.PlayNotify;
import com.duowan.mobile.mediaproxy.RenderFrameBuffer;
import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.duowan.mobile.mediaproxy.glutils.tools.Camera;
import com.duowan.mobile.mediaproxy.glutils.utils.CatchError;
import com.duowan.mobile.utils.Logger;
import com.bratevik.outlet.IProtoMgr;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLVideoRender implements GLSurfaceView.Renderer {

    Constant.ScaleMode mScaleMode = Constant.ScaleMode.AspectFit;

    private VideoShader mVideoShader;
    private Camera mCamera;
    private Monitor mMonitor;
    YSpVideoView.OrientationType mOrientationType = YSpVideoView.OrientationType.Normal;
    int mRotateAngle = 0;
    /**
     * Written by setOrientation and consumed in onDrawFrame on the GL thread; volatile so that the
     * draw sees the update.
     */
    private volatile boolean mOrientationPending = false;
    private volatile boolean mOrientationForce = false;
    private SmoothnessCounter mSmoothnessCounter = new SmoothnessCounter(5000L);
    /**
     * Set when the surface changes so that the next draw uploads the current frame again even if
     * render() reports no change.
     */
    private boolean mNeedRepaint = false;
    private long mUserGroupId = 0;
    private long mStreamId = 0;

    private static final int VIDEO_DATA_LOG = 500;
    private long mVideoDataCnt = 0;
    private long mRenderFailCnt = 0;

    PlayNotify playNotify;

    private RenderFrameBuffer mFrameBuffer;

    public GLVideoRender(PlayNotify playNotify, boolean useOwnCodec) {
        this.playNotify = playNotify;
        mFrameBuffer = new RenderFrameBuffer(useOwnCodec);
    }

    /**
     * Lets a kept renderer start over with a new notifier and a new frame buffer; the buffer it
     * replaces is not released here.
     */
    public void init(PlayNotify playNotify, boolean useOwnCodec) {
        this.playNotify = playNotify;
        mFrameBuffer = new RenderFrameBuffer(useOwnCodec);
    }

    public Bitmap getBitmap(){
        Bitmap bitmap = null;
        RenderFrameBuffer.RGB565ImageWithNoPadding rgb565Image = new RenderFrameBuffer.RGB565ImageWithNoPadding();
        // Returns null when the buffer has no current picture; otherwise a new RGB_565 bitmap is
        // filled from the packed pixel bytes.
        if(mFrameBuffer.GetCurrentPictureDataRGB565(rgb565Image)){

            bitmap = Bitmap.createBitmap(rgb565Image.mWidth, rgb565Image.mHeight, Bitmap.Config.RGB_565);
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgb565Image.mData));
        }

        return bitmap;
    }

    public boolean setScaleMode(Constant.ScaleMode scalemode) {
        mScaleMode = scalemode;
        return true;
    }

    public Constant.ScaleMode getScaleMode() {
        return mScaleMode;
    }

    public void setOrientation(YSpVideoView.OrientationType type, int angle, boolean force) {
        mOrientationType = type;
        mRotateAngle = angle;
        // The stored type and angle are applied on the GL thread at the next draw, and with
        // force in onSurfaceChanged.
        mOrientationForce |= force;
        // The force flag is OR-ed in above so that a forced request survives a later non-forced
        // call made before the next draw; pending is set last so that the draw finds the values
        // already in place.
        mOrientationPending = true;
    }

    public void linkToStream(long userGroupId, long streamId) {
        mUserGroupId = userGroupId;
        mStreamId = streamId;
        mFrameBuffer.linkToStream(userGroupId, streamId);
    }

    public void unLinkFromStream(long userGroupId, long streamId) {
        mFrameBuffer.unLinkFromStream(userGroupId, streamId);
    }

    public RenderFrameBuffer getRenderFrameBuffer()
    {
        return mFrameBuffer;
    }

    public void release() {
        mFrameBuffer.release();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Logger.info("GLVideoRender",
                "[Render]surface created");
        // A new GL context leaves the old shader and buffers invalid, so destroy and init rebuild
        // them; on the first creation destroy finds nothing to free.
        destroy();
        init();
        mSmoothnessCounter.ResetToInitialState();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Logger.info("GLVideoRender",
                "[Render]surface changed width height " + width + " " + height);

        GLES20.glViewport(0, 0, width, height);
        mCamera.sharpFocusing(-1f, 1f);
        mMonitor.setSize(width, height, mScaleMode);
        // Applied with force so that the new size always gets the current rotation.
        mMonitor.setOrientation(mOrientationType, mRotateAngle, true);
        mNeedRepaint = true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0.f, 0.f, 0.f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        if (mOrientationPending) {
            mOrientationPending = false;
            boolean force = mOrientationForce;
            mOrientationForce = false;
            mMonitor.setOrientation(mOrientationType, mRotateAngle, force);
        }

        boolean isFrameChanged = mFrameBuffer.render();
        ByteBuffer frame = mFrameBuffer.getFrame();
        // A frame is uploaded only when render() says it changed or a repaint was asked for; an
        // unchanged frame stays in the texture and is just drawn again below.
        if(frame!=null && (isFrameChanged || mNeedRepaint)){
            // Because of the post-increment, the log fires on the 1st, 501st and 1001st upload and
            // so on, printing 1, 501, 1001.
            if(mVideoDataCnt++ % VIDEO_DATA_LOG == 0) {
                Logger.info(this,
                        "[Decoder]GLVideoRender onDrawFrame frame count " + mVideoDataCnt);
            }
            if (playNotify != null)
                playNotify.DrawNotify();
            mNeedRepaint = false;
            mCamera.pressShutter(mVideoShader.mMatrixHandle);

            int frameFormat =  mFrameBuffer.getFrameFormat();
            mMonitor.setRenderFormat(mVideoShader.mFormat, frameFormat);
            mMonitor.updateRenderSizeIfNeed(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(),
                    mFrameBuffer.getPixWidth(), mScaleMode);

            // The format code picks the upload: 0 goes up as bytes sized by the Y plane, 3 as
            // 5-6-5 packed shorts at the frame size, 4 is only logged and nothing is uploaded, and
            // every other code goes through the YUV path.
            if (frameFormat == 0) {
                mMonitor.updateAsRGB(mFrameBuffer.getWidthY(),
                        mFrameBuffer.getHeightY(), GLES20.GL_UNSIGNED_BYTE, frame);
            } else if (3 == frameFormat) {
                mMonitor.updateAsRGB(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(),
                        GLES20.GL_UNSIGNED_SHORT_5_6_5, frame);
            } else if (4 == frameFormat) {
                Logger.error("GLVideoRender", "UNKNOWN FRAME FORMAT");
            } else {
                mMonitor.updateAsYUV(mFrameBuffer);
            }

            long currentTimestamp = System.currentTimeMillis();
            // RenderOneFrame records this upload and returns true when a report is due; the
            // coefficient of variation of render intervals is then sent with the linked stream ids
            // and the counter starts over.
            if (mSmoothnessCounter.RenderOneFrame(currentTimestamp)) {
                double cov = mSmoothnessCounter
                        .ComputeCoefficientOfVariationAndReset();
                IProtoMgr.instance().getMedia().onCoefficientOfVariationOfRenderInterval(
                        mUserGroupId,
                        mStreamId,
                        mSmoothnessCounter.GetIntervalMilliTs(), cov);
            }
        } else if (frame == null) {
            // Counts draws that found no frame at all; a frame that is present but unchanged
            // counts neither here nor as an upload.
            if(mRenderFailCnt++ % VIDEO_DATA_LOG == 0){
                Logger.info(this, "[Decoder]GLVideoRender onDrawFrame failed, frameChanged:"+ isFrameChanged +", count " + mRenderFailCnt);
            }
        }

        // The monitor is refreshed on every draw, even without a new frame.
        mMonitor.refresh(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle,
                mVideoShader.mSampleY, mVideoShader.mSampleU, mVideoShader.mSampleV);
        CatchError.catchError("onDrawFrame");

    }

    /***
     * 初始化,设置基本环境
     */
    private void init() {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        mVideoShader = new VideoShader();
        mVideoShader.use();

        // With depth and width both 1, the camera gets (1, -1, 1, 2, -1) and the monitor gets
        // extents 1 and -1 with a third value of 0.
        float depth = 1.0f, width = 1f, height = depth * width;
        mCamera = new Camera(depth, -1 * depth, height, 2 * height, -1 * depth);

        // Built after the shader is in use because it takes the shader's position and texture
        // handles.
        mMonitor = new Monitor(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle, width,
                -1 * width, width - depth);

        mCamera.setUp();

        GLOESReport();
    }

    /***
     * 销毁
     */
    private void destroy() {
        if (mMonitor != null) {
            // The monitor is freed with the shader's handles, so it has to go before the shader.
            mMonitor.destroy(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle);
            mMonitor = null;
        }

        if (mVideoShader != null) {
            mVideoShader.destroy();
            mVideoShader = null;
        }
    }

    /**
     * Counts consecutive slow intervals measured from start(). Example: interval 25 and
     * minSlowInterval 50 give mInterval 40 and mCount 50; 45 ms elapsed is under the 50 ms floor
     * and resets the count, 60 ms adds one, and the count returns to 0 once it passes 50.
     */
    private class RenderSlowStatistics {

        /***
         * 设置每秒的刷新次数，从而计算出统计的个数
         * 
         * @param interval 每秒刷新的次数
         * @param minSlowInterval 最小的卡的时间间隔,低于这个时间间隔不考虑为卡
         */
        public RenderSlowStatistics(int interval, long minSlowInterval) {
            mInterval = 1000 / interval; // 刷新的时间间隔
            mCount = interval * 2; // 统计个数,两秒的个数
            mMin = minSlowInterval; // 卡的时间间隔不能低于这个值
        }

        /***
         * 开始计时
         */
        public void start() {
            mStart = SystemClock.elapsedRealtime();
        }

        /***
         * 统计,按指定的刷新频率进行统计,几秒统计几个数,最小的卡的时间间隔
         */
        public void statistics() {
            long value = SystemClock.elapsedRealtime() - mStart;
            if (value <= mInterval || value < mMin) {
                mCurrent = 0;
                return; // 没有超出范围暂时不管
            }

            mCurrent++;
            if (mCurrent > mCount) {
                mCurrent = 0;
            }
        }

        private int mCount = 0; // 统计的个数
        private int mCurrent = 0; // 当前统计的个数
        private long mInterval = 0; // 刷新的时间间隔,超过这个的时候就判断为卡
        private long mStart = 0;
        private long mMin = 50;
    }

    private void GLOESReport() {

    }
}
