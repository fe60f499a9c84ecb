/*
 * Drives the app's media object through a channel join, a camera broadcast (prepare, start, stop,
 * close) and a leave, then checks three observers. A main-looper Handler records the message codes
 * the media sends, a CameraEventListener records preview callbacks, and an EventBus subscriber
 * collects the LiveStatus events posted while the controller lives. All observers are attached
 * before the join and detached only after the last idle, so every event is heard.
 */
package com.yy.wanwu.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevik.outlet.IMediaVideo;
import com.duowan.mobile.Constant;
import com.duowan.mobile.mediaproxy.CameraStatusListener;
import com.duowan.mobile.mediaproxy.VideoPreview;
import com.duowan.mobile.mediaproxy.YVideoViewLayout;
import com.norletix.video.CameraEventListener;
import com.yy.wanwu.android.activitys.YYApplication;
import com.yy.wanwu.android.live.LiveStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoViewControllerTest {

    @Test
    public void channelAndAnchorLiveReachTheControllerAndTheCamera() {
        YYApplication app = (YYApplication) RuntimeEnvironment.getApplication();
        // The media object comes from the running YYApplication.
        IMediaVideo media = app.getMediaVideo();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> codes = new ArrayList<Integer>();
        // Messages are handled only when the main looper idles, which is why the test idles after
        // the join and after the leave.
        Handler heard = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
            }
        };
        media.addMsgHandler(heard);
        // The controller is created before the join so it can hear the channel and broadcast
        // events.
        VideoViewController player = new VideoViewController(activity, 1, media,
                new RelativeLayout(activity), new YVideoViewLayout(activity), new TextView(activity));
        final List<String> camera = new ArrayList<String>();
        media.setVideoLiveCallback(new Camera(camera));
        Quality quality = new Quality();
        EventBus.getDefault().register(quality);

        app.joinChannel(7301, 7302, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The prepare arguments are passed as given; the test checks only the callbacks and codes
        // that follow.
        media.videoLivePrepareCustom(560, 960, 24, 1000, 0, Constant.CameraType.FACING_FRONT,
                Constant.RotationAngle.ROTATION_0);
        // The same id is passed to start and to stop.
        media.videoLiveStart(33554499);
        media.videoLiveStop(33554499);
        media.videoLiveClose();
        app.leaveChannel();
        // Delivers the messages queued since the leave before the observers are removed.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(quality);
        player.destroy();
        media.removeMsgHandler(heard);

        // audio and video link up, broadcast started and stopped, links down
        assertEquals(Arrays.asList(201, 101, 114, 114, 201, 101), codes);
        // Failure callbacks have labels of their own, so any camera error would show up here;
        // "created" means the preview had no screenshot.
        assertEquals(Arrays.asList("created", "started", "stopped"), camera);
        // the controller judged the broadcast's quality each time
        assertEquals(2, quality.statuses.size());
        assertTrue(quality.statuses.get(0).online);
    }

    /**
     * Collects each LiveStatus posted while it is registered.
     */
    public static class Quality {
        final List<LiveStatus> statuses = new ArrayList<LiveStatus>();

        @Subscribe
        public void onEvent(LiveStatus status) {
            statuses.add(status);
        }
    }

    /**
     * Records each camera callback as a short label in the shared list.
     */
    private static class Camera implements CameraEventListener {
        private final List<String> heard;

        Camera(List<String> heard) {
            this.heard = heard;
        }

        @Override
        public void onPreviewCreated(VideoPreview preview) {
            // Tells a preview that arrived with a screenshot apart from one without.
            heard.add(preview.getPreviewScreenshot() == null ? "created" : "created with a picture");
        }

        @Override
        public void onPreviewStartSuccess() {
            heard.add("started");
        }

        @Override
        public void onPreviewStartFailed() {
            heard.add("start failed");
        }

        @Override
        public void onPreviewStopped() {
            heard.add("stopped");
        }

        @Override
        public void onOpenCameraFailed(CameraStatusListener.FailReason failReason, String errDesc) {
            heard.add("open failed");
        }

        @Override
        public void onVideoRecordStarted() {
            heard.add("record started");
        }

        @Override
        public void onVideoRecordStopped() {
            heard.add("record stopped");
        }
    }
}
