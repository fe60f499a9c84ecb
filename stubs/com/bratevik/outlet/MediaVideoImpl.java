// Part of the session SDK (com.bratevik) stand-in: the media module, a plain stand-in for the
// media engine and its camera: it keeps the state it is told and sends no media. The engine's
// callbacks go to the project's MediaEventHandler: the audio and video links (state, ip, port;
// connected once the session has joined a channel, disconnected on leave) and the anchor's
// broadcast status (appId 0, status 1 broadcasting, 0 stopped). The camera listener hears a blank
// preview created and started when the live video is prepared, and stopped when it is closed.
package com.bratevik.outlet;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.bratevik.base.ISessWatcher;
import com.bratevik.base.Marshallable;
import com.bratevik.base.ProtoEvent;
import com.duowan.mobile.Constant;
import com.duowan.mobile.YYApp;
import com.duowan.mobile.mediaproxy.VideoPreview;
import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.norletix.video.CameraEventListener;
import com.norletix.video.MediaEventHandler;
import com.norletix.video.MediaEventSink;
import com.norletix.video.MediaProtocol;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class MediaVideoImpl implements IMediaVideo, ISessWatcher {
    private static final String TAG = "bratevikMedia";

    private final MediaEventSink sink;
    private final MediaEventHandler engineEvents;
    CameraEventListener cameraCallback;
    final List<YSpVideoView> views = new ArrayList<>();
    boolean voiceOn;
    boolean micOpen;
    /** The open camera: -1 none, 0 front, 1 back. */
    int cameraFacing = -1;
    boolean torchOn;
    int liveStreamId;
    int recordStreamId;
    int netState;
    final Set<String> playing = new HashSet<>();

    MediaVideoImpl(MediaEventSink sink) {
        this.sink = sink;
        engineEvents = new MediaEventHandler(sink);
    }

    /** The session's join answer: the engine links up to the channel. */
    @Override
    public void onEvent(ProtoEvent event) {
        if (event instanceof SessEvent.ETSessJoinRes && ((SessEvent.ETSessJoinRes) event).mSuccess) {
            reportLinks(MediaProtocol.LINK_CONNECTED);
        }
    }

    private void reportLinks(int state) {
        report(104, state, 0, 0);
        report(108, state, 0, 0, 0, 0);
    }

    /** Hands an engine callback to MediaEventHandler, its fields packed as the handler reads them. */
    private void report(int event, long... fields) {
        Marshallable payload = new Marshallable();
        for (long field : fields) {
            payload.pushInt(field);
        }
        engineEvents.onMediaEvent(event, payload.marshall());
    }

    @Override
    public void switchVoice(boolean on) {
        voiceOn = on;
    }

    @Override
    public void setVideoLiveCallback(CameraEventListener callback) {
        cameraCallback = callback;
    }

    @Override
    public void addMsgHandler(Handler handler) {
        sink.addMsgHandler(handler);
    }

    @Override
    public void removeMsgHandler(Handler handler) {
        sink.removeMsgHandler(handler);
    }

    @Override
    public void addSpVideoView(YSpVideoView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    @Override
    public void removeSpVideoView(YSpVideoView view) {
        views.remove(view);
    }

    @Override
    public void openMic() {
        micOpen = true;
    }

    @Override
    public void closeMic() {
        micOpen = false;
    }

    @Override
    public void videoLivePrepareCustom(int width, int height, int frameRate, int bitRate, int mode,
                                       Constant.CameraType cameraType, Constant.RotationAngle rotation) {
        Log.i(TAG, "prepare " + width + "x" + height + "@" + frameRate + ", " + cameraType);
        cameraFacing = cameraType == Constant.CameraType.FACING_FRONT ? 0 : 1;
        if (cameraCallback != null) {
            cameraCallback.onPreviewCreated(new BlankPreview(YYApp.a));
            cameraCallback.onPreviewStartSuccess();
        }
    }

    @Override
    public void videoLiveStart(int streamId) {
        liveStreamId = streamId;
        report(129, 0, 1);
    }

    @Override
    public void videoLiveStop(int streamId) {
        if (liveStreamId == streamId) {
            liveStreamId = 0;
            report(129, 0, 0);
        }
    }

    @Override
    public void videoLiveClose() {
        if (cameraCallback != null && cameraFacing != -1) {
            cameraCallback.onPreviewStopped();
        }
        liveStreamId = 0;
        cameraFacing = -1;
        torchOn = false;
    }

    @Override
    public void startVideoServerRecord(int streamId, int ratio, String streamName, LinkedHashSet<Long> uids) {
        recordStreamId = streamId;
    }

    @Override
    public void stopVideoServerRecord(int streamId) {
        if (recordStreamId == streamId) {
            recordStreamId = 0;
        }
    }

    @Override
    public void switchCamera(int facing) {
        if (cameraFacing != -1) {
            cameraFacing = facing;
            torchOn = torchOn && facing == 1;
        }
    }

    @Override
    public boolean setCameraTorchMode(int mode) {
        // only the back camera has a torch
        if (cameraFacing != 1) {
            return false;
        }
        torchOn = mode == 1;
        return true;
    }

    @Override
    public void startVideo(long userGroupId, long streamId) {
        playing.add(userGroupId + "/" + streamId);
    }

    @Override
    public void stopVideo(long userGroupId, long streamId) {
        playing.remove(userGroupId + "/" + streamId);
    }

    @Override
    public void leave() {
        playing.clear();
        reportLinks(MediaProtocol.LINK_DISCONNECTED);
    }

    @Override
    public void onNetworkStateChange(int state) {
        netState = state;
    }

    @Override
    public void onCoefficientOfVariationOfRenderInterval(long userGroupId, long streamId, long intervalMs, double cov) {
        Log.i(TAG, "render interval cov " + cov + " for " + userGroupId + "/" + streamId);
    }

    /** The camera preview: a view that shows no picture. */
    private static class BlankPreview extends View implements VideoPreview {
        BlankPreview(Context context) {
            super(context);
        }

        @Override
        public Bitmap getPreviewScreenshot() {
            return null;
        }
    }
}
