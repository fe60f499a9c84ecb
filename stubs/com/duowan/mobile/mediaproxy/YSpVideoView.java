/*
 * Stand-in for the duowan media SDK's video view type (com.duowan.mobile.mediaproxy.YSpVideoView),
 * part of a renderer that can't be had: what a view that shows one live stream offers.
 */
package com.duowan.mobile.mediaproxy;

import android.graphics.Bitmap;

import com.duowan.mobile.Constant;

public interface YSpVideoView {

    enum OrientationType {
        Normal
    }

    enum ViewType {
        GLView,
        /** A view that draws nothing (YVideoViewLayout's). */
        Blank
    }

    void linkToStream(long userGroupId, long streamId);

    void unLinkFromStream(long userGroupId, long streamId);

    void init();

    void release();

    void onParentSizeChanged(int width, int height);

    boolean isReleased();

    ViewType getViewType();

    boolean setScaleMode(Constant.ScaleMode scaleMode);

    Constant.ScaleMode getScaleMode();

    /** The frame on screen, or null when none was drawn. */
    Bitmap getVideoScreenshot();

    void setPlayListner(PlayNotify.PlayListner playListner);

    void setVisibility(int visibility);

    void onResume();

    void onPause();
}
