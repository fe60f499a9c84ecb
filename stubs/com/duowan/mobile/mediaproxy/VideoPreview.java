/*
 * Stand-in for the duowan media SDK's camera preview type (com.duowan.mobile.mediaproxy.VideoPreview),
 * part of a camera device that can't be had: a view that shows the camera picture.
 */
package com.duowan.mobile.mediaproxy;

import android.graphics.Bitmap;

public interface VideoPreview {

    /** The picture on screen, or null when the camera has shown none. */
    Bitmap getPreviewScreenshot();
}
