// Stand-in for the session SDK's (com.bratevik) media module; the native media engine, camera and
// renderer are not available.
package com.bratevik.outlet;

import android.os.Handler;

import com.duowan.mobile.Constant;
import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.norletix.video.CameraEventListener;

import java.util.LinkedHashSet;

public interface IMediaVideo {
    void switchVoice(boolean on);

    /** The anchor's camera events go to callback (null: to none). */
    void setVideoLiveCallback(CameraEventListener callback);

    /** The media events go to each added handler as Message(what, event). */
    void addMsgHandler(Handler handler);

    void removeMsgHandler(Handler handler);

    void addSpVideoView(YSpVideoView view);

    void removeSpVideoView(YSpVideoView view);

    void openMic();

    void closeMic();

    void videoLivePrepareCustom(int width, int height, int frameRate, int bitRate, int mode,
                                Constant.CameraType cameraType, Constant.RotationAngle rotation);

    void videoLiveStart(int streamId);

    void videoLiveStop(int streamId);

    void videoLiveClose();

    void startVideoServerRecord(int streamId, int ratio, String streamName, LinkedHashSet<Long> uids);

    void stopVideoServerRecord(int streamId);

    /** 0 front camera, 1 back camera. */
    void switchCamera(int facing);

    /** 1 on, 0 off; false when no open camera has a torch. */
    boolean setCameraTorchMode(int mode);

    void startVideo(long userGroupId, long streamId);

    void stopVideo(long userGroupId, long streamId);

    void leave();

    void onNetworkStateChange(int state);

    void onCoefficientOfVariationOfRenderInterval(long userGroupId, long streamId, long intervalMs, double cov);
}
