/*
 * Stand-in for the duowan media SDK's camera callbacks (com.duowan.mobile.mediaproxy.CameraStatusListener),
 * part of a camera device that can't be had: what the anchor's live capture reports.
 */
package com.duowan.mobile.mediaproxy;

public interface CameraStatusListener {

    enum FailReason {
    }

    void onPreviewCreated(VideoPreview preview);

    void onPreviewStartSuccess();

    void onPreviewStartFailed();

    void onPreviewStopped();

    void onOpenCameraFailed(FailReason failReason, String errDesc);

    void onVideoRecordStarted();

    void onVideoRecordStopped();
}
