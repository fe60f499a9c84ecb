/*
 * Stand-in for the duowan media SDK's video container (com.duowan.mobile.mediaproxy.YVideoViewLayout),
 * part of a renderer that can't be had. The views it creates draw nothing (the media engine decodes
 * no frames here) and keep the state they are told.
 */
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.mobile.Constant;

public class YVideoViewLayout extends FrameLayout {

    private YSpVideoView existingView;

    public YVideoViewLayout(Context context) {
        super(context);
    }

    public YVideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Removes every child and the current video view, then adds a new video view for the decoder. */
    public YSpVideoView clearAndCreateNewView(int decoderType) {
        if (existingView != null && !existingView.isReleased()) {
            existingView.release();
        }
        removeAllViews();
        BlankVideoView view = new BlankVideoView(getContext());
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        existingView = view;
        return view;
    }

    public YSpVideoView getExistingView() {
        return existingView;
    }

    private static class BlankVideoView extends View implements YSpVideoView {
        private long userGroupId;
        private long streamId;
        private boolean released;
        private boolean paused;
        private Constant.ScaleMode scaleMode = Constant.ScaleMode.AspectFit;
        private PlayNotify.PlayListner playListner;

        BlankVideoView(Context context) {
            super(context);
        }

        @Override
        public void linkToStream(long userGroupId, long streamId) {
            this.userGroupId = userGroupId;
            this.streamId = streamId;
        }

        @Override
        public void unLinkFromStream(long userGroupId, long streamId) {
            if (this.userGroupId == userGroupId && this.streamId == streamId) {
                this.userGroupId = 0;
                this.streamId = 0;
            }
        }

        @Override
        public void init() {
            released = false;
        }

        @Override
        public void release() {
            released = true;
        }

        @Override
        public void onParentSizeChanged(int width, int height) {
        }

        @Override
        public boolean isReleased() {
            return released;
        }

        @Override
        public ViewType getViewType() {
            return ViewType.Blank;
        }

        @Override
        public boolean setScaleMode(Constant.ScaleMode scaleMode) {
            this.scaleMode = scaleMode;
            return true;
        }

        @Override
        public Constant.ScaleMode getScaleMode() {
            return scaleMode;
        }

        @Override
        public Bitmap getVideoScreenshot() {
            return null;
        }

        @Override
        public void setPlayListner(PlayNotify.PlayListner playListner) {
            this.playListner = playListner;
        }

        @Override
        public void onResume() {
            paused = false;
        }

        @Override
        public void onPause() {
            paused = true;
        }
    }
}
