/*
 * Stand-in for the duowan media SDK's preview container (com.duowan.mobile.mediaproxy.VideoPreviewLayout),
 * part of a camera device that can't be had: the layout the camera preview is put in.
 */
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoPreviewLayout extends FrameLayout {

    public VideoPreviewLayout(Context context) {
        super(context);
    }

    public VideoPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
