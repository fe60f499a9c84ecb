/*
 * Drives a single video view for a live channel from media-layer messages. A main-thread Handler,
 * registered in the constructor, casts each message payload by its code and routes it to a handler
 * method. Stream start events record the stream and ask the media object to start it, and decoder
 * events then create and link a view in the one layout, which only one stream, viewStreamId, can
 * hold at a time. Stop, pause and resume calls walk activeStreams. updateLayout switches between
 * placeholder text and video, and quality and connection messages become LiveStatus events on the
 * EventBus.
 */
package com.yy.wanwu.android.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.Constant;
import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.duowan.mobile.mediaproxy.YVideoViewLayout;
import com.norletix.video.MediaEvents;
import com.norletix.video.i;
import com.yy.wanwu.android.live.LiveStatus;
import com.yy.wanwu.android.live.ViewerCount;
import com.yy.wanwu.android.utils.GsonUtils;
import com.bratevik.outlet.IMediaVideo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoViewController {
	TextView infoText;
	RelativeLayout videoContainer;
	YVideoViewLayout videoLayout;

	private IMediaVideo mediaVideo = null;

	private Context context;

	/**
	 * 渲染的直播流id
	 */
	private long viewStreamId = 0;
	private long userGroupId;

	/**
	 * Set by stopAllStreams and cleared by resumeStreams; while it is true, updateLayout hides the
	 * placeholder text even when no stream is bound.
	 */
	private boolean activeStopped = false;

	private int pendingCount = 0;

	/**
	 * 有流就准备好了
	 */
	private boolean streamReady = false;
	private boolean streamVisible = false;

	/**
	 * 已启动的直播流
	 */
	private List<MediaEvents.VideoStreamInfo> activeStreams = new ArrayList<MediaEvents.VideoStreamInfo>();

	/**
	 * 当前频道下所有流
	 */
	private MediaEvents.VideoCodeRateLevels streamInfo = null;

	private boolean started = false;

	/**
	 * The message handler is added only after every field it reads has been stored.
	 */
	public VideoViewController(Context context, long userGroupId, IMediaVideo mediaVideo,
			RelativeLayout videoContainer, YVideoViewLayout videoLayout, TextView infoText) {
		this.context = context;
		this.userGroupId = userGroupId;
		this.mediaVideo = mediaVideo;
		this.videoLayout = videoLayout;
		this.videoContainer = videoContainer;
		this.infoText = infoText;

		setActive(true);
		mediaVideo.addMsgHandler(messageHandler);
	}

	private void onStatistics(MediaEvents.VideoMetaData st) {
		StatisticsService.getInstance().onStatistics(st);
	}

	private void onStreamInfoNotify(MediaEvents.VideoCodeRateLevels info) {
		streamInfo = info;
		// The stream counts as ready as soon as any entry in levels has value 1; both flags are
		// only ever set here, never cleared.
		for (Map.Entry<Integer, Integer> entry : streamInfo.levels.entrySet()) {
			if (entry.getValue() == 1) {
				streamReady = true;
				streamVisible = true;
				break;
			}
		}
	}

	private void onVideoStreamNotify(MediaEvents.VideoStreamInfo event) {
		// Only states 1 and 3 act, starting or stopping the stream; any other state is ignored.
		switch (event.state) {
		case 1:
			startStream(event);
			break;

		case 3:
			stopStream(event);
			break;
		}
	}

	private void onStreamNotify(MediaEvents.VideoDecoderInfo streamNotify) {
		long userGroup = streamNotify.userGroupId;
		long streamId = streamNotify.streamId;
		Log.i("LiveService", String.format("videoViewControler streamNotify recv userGroup:%d,streamId:%d",
				userGroup, streamId));
		// 创建YSpVideoView，并订阅。

		YVideoViewLayout layout = findLayout(streamId);
		// findLayout may bind this stream to the single layout as a side effect; null means
		// another stream already holds it, so no view is created.
		if (layout == null) {
			return;
		}

		YSpVideoView view = layout.clearAndCreateNewView(streamNotify.decoderType);

		// A null view means nothing is linked, but the layout is still refreshed below.
		if (view != null) {
			view.setScaleMode(Constant.ScaleMode.AspectFit);
			// The label's view ID is the high 32 bits of the stream ID, e.g. 0x0000000500000007
			// gives 5.
			addStreamIdView((int) (streamId >> 32), layout);
			mediaVideo.addSpVideoView(view);
			view.linkToStream(userGroup, streamId);
			Log.i("LiveService", "onVideoDecoderInfoNotify streamNotify subscribe streamId:" + streamId);
		} else {
			Log.i("LiveService", "onVideoDecoderInfoNotify streamNotify no view for streamId:" + streamId);
		}

		// 更新ui
		this.updateLayout(0);
	}

	private void startStream(MediaEvents.VideoStreamInfo event) {
		long userGroup = event.userGroupId;
		long streamId = event.streamId;
		// Entries are appended without a duplicate check; removeStream later drops only the first
		// entry with the same streamId.
		activeStreams.add(event);
		mediaVideo.startVideo(userGroup, streamId);

		// 推送
		EventBus.getDefault().post(new ViewerCount(0));
		// Statistics receive the controller's own userGroupId rather than the one carried by the
		// event.
		StatisticsService.getInstance().onStreamStart(userGroupId, event);
	}

	private void addStreamIdView(int streamId, YVideoViewLayout viewLayout) {
		// Adds a small blue label on top of the video; its text is not set here, only its ID.
		TextView streamIdView = new TextView(context);
		streamIdView.setId(streamId);
		streamIdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		streamIdView.setPadding(1, 1, 0, 0);
		streamIdView.setGravity(Gravity.LEFT);
		streamIdView.setTextColor(Color.BLUE);
		streamIdView.setTextSize(12);
		viewLayout.addView(streamIdView);
		viewLayout.bringChildToFront(streamIdView);
	}

	public Bitmap getScreenshot() {
		// Returns null when there is no layout or no view yet, and updateLayout then skips
		// resizing.
		if (videoLayout != null) {
			YSpVideoView existingView = videoLayout.getExistingView();
			if (existingView != null) {
				return existingView.getVideoScreenshot();
			}
		}

		return null;
	}

	private void stopStream(MediaEvents.VideoStreamInfo event) {
		long userGroup = event.userGroupId;
		long streamId = event.streamId;
		Log.i("LiveService", "onVideoStreamStop: " + String.format("userGroup:%d,streamId:%d", userGroup, streamId));

		// 获取 YSpVideoView
		YSpVideoView view;
		YVideoViewLayout layout = this.findLayout(streamId);
		// The view is torn down only if this stream holds the layout; the stream is still removed
		// from the list and the layout refreshed either way.
		if (layout != null && ((view = layout.getExistingView()) != null)) {
			view.unLinkFromStream(userGroup, streamId);
			view.setVisibility(View.GONE);
			mediaVideo.removeSpVideoView(view);
			view.release();

			// Freeing viewStreamId lets the next stream that reaches findLayout claim the layout.
			if (streamId == viewStreamId) {
				viewStreamId = 0;
			}
		}

		removeStream(streamId);
		updateLayout(0);
		StatisticsService.getInstance().onStreamStop();
	}

	private void onBroadcastNotify(MediaEvents.VideoLiveNotify event) {
		Log.i("LiveService", "onVideoliveBroadcastNotify: " + String.format(" %d %d %d", event.appId, event.subSid, event.state));
	}

	private void onRenderInfo(MediaEvents.VideoRenderStatus event) {
		Log.i("LiveService", "onVideoRenderInfo: " + String.format(" state:%d", event.status));
	}

	private void onDownlinkPlr(MediaEvents.VideoDownlinkLossRate plr) {
		Log.i("LiveService",
				"onVideoDownlinkPlr: " + String.format("%d %d %f", plr.userGroupId, plr.streamId, plr.lossRate));
	}

	private void onSpeakerInfo(MediaEvents.AudioStreamStatus speakerInfo) {
		Log.i("LiveService", "onAudioSpeakerInfo: " + String.format("%d %d", speakerInfo.uid, speakerInfo.status));
	}

	private void onSpeakerStopMic(MediaEvents.AudioSpeakerStopMic stopMic) {
		Log.i("LiveService", "onAudioSpeakerStopMic: " + String.format("uid:%d sid:%d", stopMic.uid, stopMic.reason));
	}

	private void onVolumeArrived(MediaEvents.AudioDeviceEvent volme) {
		Log.d("LiveService", "onAudioVolumeArrived: " + String.format("uid:%d,volume:%d", volme.deviceType, volme.state));
	}

	private void onPlayAudioState(MediaEvents.PlayFinished playAudioState) {
		Log.i("LiveService", "onPlayAudioStateArrived: finished");
	}

	private void onIgnoredNotify(MediaEvents.AnchorBroadcastData event) {
	}

	private void onP2pInfo(MediaEvents.PreSecVideoP2PStat p2pInfo) {
		// stats is read by fixed keys, and each count is divided by 100 for display, so 12345
		// shows as 123.45. The R field prints the key-3 value before the key-1 value.
		int receivedtotal = p2pInfo.stats.get(1);
		int transTotal = p2pInfo.stats.get(3);
		int sentTotal = p2pInfo.stats.get(34);

		String p2pInfoText = String.format("[p2p info] R:%.2fKB %.2fKB S:%.2fKB", transTotal / 100f,
				receivedtotal / 100f, sentTotal / 100f);

		// This TextView also holds the placeholder message: a hidden one is shown in red, a
		// visible one only gets new text.
		if (infoText.getVisibility() == View.GONE) {
			infoText.setVisibility(View.VISIBLE);
			infoText.setTextColor(Color.RED);
		}
		infoText.setText(p2pInfoText);
	}

	private void onEncodeInfo(i.n encodeInfo) {
		StringBuilder builder = new StringBuilder();
		builder.append(String.format("encode info\nEncode Rate: %.2f", encodeInfo.a));
		String s = builder.toString();
		// Shown in red the same way as the p2p info, and it replaces any text already there.
		if (infoText.getVisibility() == View.GONE) {
			infoText.setVisibility(View.VISIBLE);
			infoText.setTextColor(Color.RED);
		}
		infoText.setText(s);
	}

	private void removeStream(Long streamId) {
		// Compares by numeric value after unboxing and stops at the first match.
		for (int i = 0; i < activeStreams.size(); i++) {
			MediaEvents.VideoStreamInfo stream = activeStreams.get(i);
			if (stream.streamId == streamId) {
				activeStreams.remove(i);
				break;
			}
		}
	}

	public void destroy() {
		Log.w("LiveService", "LiveService.destroy called.");
		// Streams are stopped before the handler is detached, and queued messages are then dropped
		// so no handler code runs after destroy.
		clearStreams();
		mediaVideo.removeMsgHandler(messageHandler);
		messageHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Bound to the main looper, so every handler below runs on the UI thread and may touch views;
	 * codes not listed fall through and are ignored.
	 */
	private final Handler messageHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 105:
				MediaEvents.VideoLiveNotify servbrostat = (MediaEvents.VideoLiveNotify) msg.obj;
				onBroadcastNotify(servbrostat);
				break;

			case 103:
				MediaEvents.VideoRenderStatus renderInfo = (MediaEvents.VideoRenderStatus) msg.obj;
				onRenderInfo(renderInfo);
				break;

			case 104:
				MediaEvents.VideoDownlinkLossRate downLinkPlr = (MediaEvents.VideoDownlinkLossRate) msg.obj;
				onDownlinkPlr(downLinkPlr);
				break;

			case 202:
				MediaEvents.AudioStreamStatus speakinginfo = (MediaEvents.AudioStreamStatus) msg.obj;
				onSpeakerInfo(speakinginfo);
				break;

			case 204:
				MediaEvents.AudioDeviceEvent amplead = (MediaEvents.AudioDeviceEvent) msg.obj;
				onVolumeArrived(amplead);
				break;

			case 206:
				MediaEvents.PlayFinished playaudio = (MediaEvents.PlayFinished) msg.obj;
				onPlayAudioState(playaudio);
				break;

			case 207:
				MediaEvents.AudioSpeakerStopMic stopmic = (MediaEvents.AudioSpeakerStopMic) msg.obj;
				onSpeakerStopMic(stopmic);
				break;

			case 118:
				MediaEvents.VideoDecoderInfo streamNotify = (MediaEvents.VideoDecoderInfo) msg.obj;
				onStreamNotify(streamNotify);
				break;

			case 102:
				MediaEvents.VideoStreamInfo event = (MediaEvents.VideoStreamInfo) msg.obj;
				onVideoStreamNotify(event);
				break;

			case 108:
				MediaEvents.VideoMetaData statiNotify = (MediaEvents.VideoMetaData) msg.obj;
				onStatistics(statiNotify);
				break;

			case 201:
				MediaEvents.AudioLinkStatus state = (MediaEvents.AudioLinkStatus) msg.obj;
				if (state.state == 1) {
				}
				break;

			case 115:
				MediaEvents.AnchorBroadcastData ignoredNotify = (MediaEvents.AnchorBroadcastData) msg.obj;
				onIgnoredNotify(ignoredNotify);
				break;

			case 117:
				MediaEvents.PreSecVideoP2PStat p2pInfo = (MediaEvents.PreSecVideoP2PStat) msg.obj;
				onP2pInfo(p2pInfo);
				break;

			case 106:
				MediaEvents.VideoCodeRateLevels streamInfo = (MediaEvents.VideoCodeRateLevels) msg.obj;
				onStreamInfoNotify(streamInfo);
				break;

			case 119:
				i.n encodeInfo = (i.n) msg.obj;
				onEncodeInfo(encodeInfo);
				break;

			case 114:
				MediaEvents.VideoBroadcastStatus uplinkloss = (MediaEvents.VideoBroadcastStatus) msg.obj;
				onUplinkLossRate(uplinkloss);
				break;

			case 111:
				MediaEvents.AudioSessionInfo frameloss = (MediaEvents.AudioSessionInfo) msg.obj;
				onFrameLossRate(frameloss);
				break;

			case 130:
				MediaEvents.VideoStat viewerloss = (MediaEvents.VideoStat) msg.obj;
				onViewerLoss(viewerloss);
				break;


			}
		}
	};

	private void setActive(boolean active) {
	}

	public void clearStreams() {
		// Does nothing without a media object; after the list is cleared, resumeStreams has
		// nothing to restart.
		if (mediaVideo != null) {
			stopAllStreams();
			activeStreams.clear();
		}
	}

	public void resumeStreams() {
		// Shares the lock on this with stopAllStreams, so a restart and a stop of activeStreams
		// cannot interleave.
		synchronized (this) {
			for (MediaEvents.VideoStreamInfo info : activeStreams) {
				long userGroup = info.userGroupId;
				long streamId = info.streamId;
				mediaVideo.startVideo(userGroup, streamId);
			}

			// Clearing activeStopped before updateLayout brings the placeholder back if no stream
			// is bound.
			this.activeStopped = false;
			this.updateLayout(0);
		}
	}

	public void stopAllStreams() {
		synchronized (this) {
			// The list is kept intact so resumeStreams can restart the same streams later.
			for (MediaEvents.VideoStreamInfo info : activeStreams) {
				// Each stream has its own try, so a failure on one is printed and the rest are
				// still stopped.
				try {
					long userGroup = info.userGroupId;
					long streamId = info.streamId;
					mediaVideo.stopVideo(userGroup, streamId);
					YVideoViewLayout layout = this.findLayout(streamId);
					YSpVideoView view = layout == null ? null : layout.getExistingView();
					if (view == null) {
						continue;
					}

					view.unLinkFromStream(userGroup, streamId);
					mediaVideo.removeSpVideoView(view);
					view.setVisibility(View.GONE);
					view.release();

					if (streamId == viewStreamId) {
						viewStreamId = 0;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// With activeStopped set, updateLayout takes the video branch even when viewStreamId
			// was just reset to 0: the placeholder is hidden and the layout left visible.
			this.activeStopped = true;
			this.updateLayout(0);
		}

		// Reported once, outside the lock, however many streams were stopped.
		StatisticsService.getInstance().onStreamStop();
	}

	public void updateLayout(long pwid) {
		Log.e("LiveService", "updateLayout: mViewStreamid=" + viewStreamId + " isActiveStop=" + activeStopped);
		// This first block is provisional; the block below sets the final visibility of both
		// views.
		if (viewStreamId != 0) {
			videoLayout.setVisibility(View.VISIBLE);
			infoText.setText(viewStreamId + "");
		} else {
			videoLayout.setVisibility(View.GONE);
		}
		
		// The placeholder shows only when no stream is bound and streams were not stopped on
		// purpose.
		if (viewStreamId == 0 && !activeStopped) {
			//	直播流未打开
			infoText.setVisibility(View.VISIBLE);
			infoText.setTextColor(Color.WHITE);
			infoText.setText("该主播没有视频直播");
			videoLayout.setVisibility(View.GONE);
		}
		else {
			//	直播流已打开
			int width = 0, height = 0;
			
			infoText.setVisibility(View.GONE);
			if (videoLayout != null) {
				videoLayout.setVisibility(View.VISIBLE);
				Bitmap bitmap = getScreenshot();
				// Resizing needs a frame with positive size; the assignments inside the test leave
				// width and height holding that size.
				if (bitmap != null && (height = bitmap.getHeight()) > 0 && (width = bitmap.getWidth()) > 0) {
					ViewGroup.LayoutParams lp ;
					lp = videoContainer.getLayoutParams();
					// Keeps the frame's aspect ratio at the container's current height,
					// multiplying before the integer division: height 720 with a 1280x720 frame
					// gives 1280, with 640x480 gives 960.
					lp.width = videoContainer.getHeight() * width / height;
					videoContainer.setLayoutParams(lp);
				}
			}
		}
	}

	/**
	 * Only one layout exists: it belongs to viewStreamId, and when that is 0 the first stream
	 * asked about claims it. With viewStreamId 0, findLayout(7) sets it to 7 and returns the
	 * layout, and findLayout(9) then returns null until 7 is released.
	 */
	private YVideoViewLayout findLayout(long streamId) {
		YVideoViewLayout layout = null;

		if (streamId == this.viewStreamId) {
			layout = this.videoLayout;
		} else if (this.viewStreamId == 0) {
			this.viewStreamId = streamId;
			layout = this.videoLayout;
		}

		return layout;
	}

	public void resumeViews() {
		for (MediaEvents.VideoStreamInfo info : activeStreams) {
			// Each stream is handled in its own try, so a failure on one is printed and the loop
			// continues.
			try {
				long userGroup = info.userGroupId;
				long streamId = info.streamId;
				YVideoViewLayout layout = this.findLayout(streamId);
				YSpVideoView view = layout.getExistingView();

				view.onResume();
				// Statistics are resumed per stream, keyed by its ID.
				StatisticsService.getInstance().onStreamResume(streamId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void pauseViews() {
		for (MediaEvents.VideoStreamInfo info : activeStreams) {
			try {
				long userGroup = info.userGroupId;
				long streamId = info.streamId;
				YVideoViewLayout layout = this.findLayout(streamId);
				YSpVideoView view = layout.getExistingView();

				view.onPause();
				// Unlike resume, the statistics stop call carries no stream ID and is made once
				// for each stream.
				StatisticsService.getInstance().onStreamStop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void onUplinkLossRate(MediaEvents.VideoBroadcastStatus info) {
		Log.i("LiveService", "onVideoUplinkLossRateNotify: " + GsonUtils.toJson(info));
		// appId is read as the loss rate and status as the delay.
		int uplinkLossRate = info.appId;
		int delayTime = info.status;
		// Bad (3) if either exceeds 30 or 600, middle (2) if either exceeds 5 or 200, otherwise
		// good (1). For example, loss 10 with delay 100 posts level 2, and all three post true.
		if (uplinkLossRate > 30 || delayTime > 600) {
			Log.i("LiveService", "onVideoQualityNotify: bad");
			EventBus.getDefault().post(new LiveStatus(true, 3));
		} else if ((uplinkLossRate <= 30 && uplinkLossRate > 5)
				|| (delayTime <= 600 && delayTime > 200)) {
			Log.i("LiveService", "onVideoQualityNotify: normal");
			EventBus.getDefault().post(new LiveStatus(true, 2));
		} else {
			Log.i("LiveService", "onVideoQualityNotify: good");
			EventBus.getDefault().post(new LiveStatus(true, 1));
		}
	}
	/**
	 * 视频流丢帧
	 */
	private void onFrameLossRate(MediaEvents.AudioSessionInfo fl){
		if(fl == null){
			Log.i("LiveService", "onVideoFrameLossRateNotify: null");
			return;
		}
		
		// The threshold is 40% of the logged duration times frame rate over 1000, e.g. 5000 and 25
		// give 50.
		double threshold = fl.subSid * fl.appId / 1000 * 0.4;
		Log.i("LiveService", "onVideoFrameLossRateNotify: streamId=" + fl.sid + ", duration=" + fl.subSid
				+ ", frameRate=" + fl.appId + ", playCnt=" + fl.codec + ", netLossCnt=" + fl.bitRate + ", discardCnt=" + fl.state + ", min=" + threshold);

		if (fl.codec >= threshold) {
		}
	}
	/**
	 * 视频连接状态变化消息
	 */
	private void onViewerLoss(MediaEvents.VideoStat vl){
		Log.e("LiveService", "onVideoViewerLossNotifyInfo: " + GsonUtils.toJson(vl));
		// The first intStats entry picks the status: 1 posts (true, 1), 2 to 4 post false with the
		// same number, and any other value posts nothing.
		Integer value = vl.intStats.get(0);
		if(value == 1) {
			EventBus.getDefault().post(new LiveStatus(true, 1));
		} else if (value == 2) {
			EventBus.getDefault().post(new LiveStatus(false, 2));
		} else if (value ==3 ) {
			EventBus.getDefault().post(new LiveStatus(false, 3));
		}  else if (value == 4) {
			EventBus.getDefault().post(new LiveStatus(false, 4));
		}
	}
}
