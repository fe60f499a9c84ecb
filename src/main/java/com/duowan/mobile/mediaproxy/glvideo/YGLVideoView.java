/*
 * Shows decoded video in a GLSurfaceView by handing drawing to a GLVideoRender and forwarding the
 * YSpVideoView calls (stream linking, scale mode, orientation, screenshots) to it. Each init
 * creates a new PlayNotify, which the renderer tells about each upload, and the first init also
 * installs the renderer. release drops the active renderer and notifier but keeps the installed
 * renderer in mAttachedRender, so a later init() reattaches that renderer instead of installing a
 * second one.
 */
package com.duowan.mobile.mediaproxy.glvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.duowan.mobile.Constant;
import com.duowan.mobile.mediaproxy.PlayNotify;
import com.duowan.mobile.mediaproxy.RenderFrameBuffer;
import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.duowan.mobile.mediaproxy.glvideo.render.soft.GLVideoRender;
import com.duowan.mobile.utils.Logger;

public class YGLVideoView extends GLSurfaceView implements YSpVideoView {

    private GLVideoRender mVideoRender = null;
    /**
     * Renderer passed to setRenderer; kept across release because a GLSurfaceView accepts
     * setRenderer only once.
     */
    private GLVideoRender mAttachedRender = null;
    boolean mIsReleased = false;
    PlayNotify playNotify;

    public YGLVideoView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(true);
    }

    public YGLVideoView(Context context) {
        super(context);
        init(true); 
    }

    public YGLVideoView(Context context, boolean useOwnCodec) {
        super(context);
        init(useOwnCodec);
    }
    
    @Override
    public void linkToStream(long userGroupId, long streamId) {
        mVideoRender.linkToStream(userGroupId, streamId);
        // Reports the play as ended with false before the new ids are stored; unlinking reports it
        // with true.
        playNotify.EndPlay(false);
        playNotify.setVideoIds(userGroupId,streamId);
    }

    @Override
    public void unLinkFromStream(long userGroupId, long streamId) {

        mVideoRender.unLinkFromStream(userGroupId, streamId);

        if (playNotify != null) {
            playNotify.EndPlay(true);
        }
    }

    @Override
    public void init() {
        init(true);
    }
    
    @Override
    public void release()
    {
        mIsReleased = true;
        mVideoRender.release();
        if(playNotify!=null)
        {
        	playNotify.Release();
        	playNotify = null;
        }
        // Delegating methods such as setScaleMode, setOrientation and linkToStream use
        // mVideoRender, which stays null from here until init runs again.
        mVideoRender = null;
        Logger.info(this,
                "[Render]YGLVideoView release");
    }

    @Override
    public void onParentSizeChanged(int width, int height) {
    }

    public void setOrientation(OrientationType type, int angle, boolean forceRotate) {
        mVideoRender.setOrientation(type, angle, forceRotate);
    }

    private void init(boolean useOwnCodec)
    {
        Logger.info(this,
                "[Render]YGLVideoView init");
        playNotify = new PlayNotify();
        playNotify.Init();
        // The first call sets the GLES 2 context version, which must come before setRenderer;
        // later calls give the kept renderer the new notifier and a new frame buffer.
        if (mAttachedRender == null)
        {
            setEGLContextClientVersion(2);
            mVideoRender = new GLVideoRender(playNotify, useOwnCodec);
            mAttachedRender = mVideoRender;
            setRenderer(mVideoRender);
        } else
        {
            mVideoRender = mAttachedRender;
            mVideoRender.init(playNotify, useOwnCodec);
        }

        mIsReleased = false;

    }

    public RenderFrameBuffer getRenderFrameBuffer() {
        // Returns null between release and the next init.
        return mVideoRender != null ? mVideoRender.getRenderFrameBuffer() : null;
    }

    @Override
    public boolean isReleased()
    {
        return mIsReleased;
    }

    @Override
    public ViewType getViewType()
    {
        return ViewType.GLView;
    }

    @Override
    public boolean setScaleMode(Constant.ScaleMode scalemode) {
        return mVideoRender.setScaleMode(scalemode);
    }

    @Override
    public Constant.ScaleMode getScaleMode() {
        return mVideoRender.getScaleMode();
    }

    @Override
    public Bitmap getVideoScreenshot(){
        return mVideoRender.getBitmap();
    }

    @Override
    public void setPlayListner(PlayNotify.PlayListner playListner)
    {
        playNotify.setPlayListner(playListner);
    }
}
