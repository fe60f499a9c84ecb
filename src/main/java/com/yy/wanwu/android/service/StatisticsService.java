/*
 * Times three kinds of spell: the app in the foreground, a stay in a channel, and a video stream
 * being watched. Each spell is a start time from elapsedRealtime, with 0 meaning none is running.
 * Each stop passes its start time to reportSpell, which sends the elapsed whole seconds as the
 * event label and gives back 0 to store, so a second stop reports nothing. Leaving a channel first
 * stops the stream. Entering a channel or starting a stream first closes the spell before it.
 * Every public method is synchronized on the single instance.
 */
package com.yy.wanwu.android.service;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.norletix.video.MediaEvents;
import com.yy.wanwu.android.utils.GsonUtils;

/**
 * Times the app's use (foreground spells, channel visits, watched video) and reports each spell
 * when it ends as an event of the statistics SDK, its label the spell's length in seconds.
 */
public class StatisticsService {
	private static final String TAG = "statistics";

	private static StatisticsService instance = new StatisticsService();

	/**
	 * Stays null until init, and until then report only writes to the log.
	 */
	private Context context;

	private long foregroundSince;
	private long channelSince;
	/**
	 * The channel ids are used only in the anchorOffline label, as sid/subSid.
	 */
	private long channelSid;
	private long channelSubSid;
	private long streamSince;
	private long streamId;

	private StatisticsService() {
	}

	public static StatisticsService getInstance() {
		return instance;
	}

	public synchronized void init(Context context) {
		this.context = context.getApplicationContext();
	}

	public synchronized void onAppStart() {
		report("appStart", "");
	}

	public synchronized void onAppForeground() {
		foregroundSince = SystemClock.elapsedRealtime();
	}

	public synchronized void onAppBackground() {
		foregroundSince = reportSpell("appForeground", foregroundSince);
	}

	public synchronized void onEnterChannel(long sid, long subSid) {
		onLeaveChannel();
		channelSid = sid;
		channelSubSid = subSid;
		channelSince = SystemClock.elapsedRealtime();
	}

	public synchronized void onLeaveChannel() {
		onStreamStop();
		// The stream is stopped first, so a watch spell never outlasts the channel stay it began
		// in.
		channelSince = reportSpell("channelStay", channelSince);
	}

	public synchronized void onAnchorOffline() {
		report("anchorOffline", channelSid + "/" + channelSubSid);
	}

	public synchronized void onStreamStart(long userGroupId, MediaEvents.VideoStreamInfo info) {
		onStreamStop();
		streamId = info.streamId;
		streamSince = SystemClock.elapsedRealtime();
		Log.i(TAG, "stream start, userGroupId:" + userGroupId + ", streamId:" + streamId);
	}

	public synchronized void onStreamResume(long streamId) {
		// Only when no stream is timed: a resume while a spell runs keeps its start time and
		// stream id.
		if (streamSince == 0) {
			this.streamId = streamId;
			streamSince = SystemClock.elapsedRealtime();
		}
	}

	public synchronized void onStreamStop() {
		streamSince = reportSpell("videoWatch", streamSince);
	}

	public synchronized void onStatistics(MediaEvents.VideoMetaData stats) {
		Log.i(TAG, "video stats of stream " + streamId + ": " + GsonUtils.toJson(stats));
	}

	public synchronized void release() {
		onLeaveChannel();
		onAppBackground();
	}

	/**
	 * Reports the spell begun at since (0: none is running) and returns 0, the value that marks
	 * no spell.
	 */
	private long reportSpell(String event, long since) {
		if (since > 0) {
			// A spell begun at 5000 ms and ended at 12700 ms is labelled 7. Integer division
			// truncates, so a spell under a second is labelled 0.
			report(event, String.valueOf((SystemClock.elapsedRealtime() - since) / 1000));
		}
		return 0;
	}

	private void report(String event, String label) {
		Log.i(TAG, event + ": " + label);
		if (context != null) {
			StatService.onEvent(context, event, label);
		}
	}
}
