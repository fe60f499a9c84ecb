/*
 * Stand-in for the media SDK's events (com.norletix.video.MediaEvents), which can't be had: what
 * MediaEventHandler posts on the MediaEventSink, under the code noted at each class, and what the
 * app's message handlers (VideoViewController) read.
 */
package com.norletix.video;

import java.util.HashMap;
import java.util.Map;

public class MediaEvents {

    /** 206 */
    public static class PlayFinished {
    }

    /** 301 */
    public static class MediaSdkReady {
        public int appId, version, state;
    }

    /** 108 */
    public static class VideoMetaData {
        public long userGroupId, streamId;
        public Map<Integer, Integer> metaData;
    }

    /** 109 */
    public static class NoVideo {
        public int appId, reason;
    }

    /** 110 */
    public static class VideoPlayInfo {
        public long userGroupId, streamId;
        public int frameRate, bitRate, width, height;
    }

    /** 111 */
    public static class AudioSessionInfo {
        public long sid, subSid;
        public int appId, codec, bitRate, state;
    }

    /** 201; state 0 connected, 1 connecting, 2 disconnected, 3 disconnecting. */
    public static class AudioLinkStatus {
        public int state;
        public long ip;
        public int port;
    }

    /** 209 */
    public static class AudioPlayState {
        public long uid;
        public int state, reason, duration, position, volume, extra;
    }

    /** 202; status 1 started, 2 stopped. */
    public static class AudioStreamStatus {
        public long uid;
        public int status;

        public AudioStreamStatus(long uid, int status) {
            this.uid = uid;
            this.status = status;
        }
    }

    /** 207 */
    public static class AudioSpeakerStopMic {
        public long uid;
        public int reason;

        public AudioSpeakerStopMic(long uid, int reason) {
            this.uid = uid;
            this.reason = reason;
        }
    }

    /** 204 */
    public static class AudioDeviceEvent {
        public int deviceType, state;

        public AudioDeviceEvent(int deviceType, int state) {
            this.deviceType = deviceType;
            this.state = state;
        }
    }

    /** 101; state as AudioLinkStatus. */
    public static class VideoLinkStatus {
        public int state, appId;
        public long ip;
        public int port, linkType;
    }

    /** 102; state 1 arrived, 2 started, 3 closed. */
    public static class VideoStreamInfo {
        public long publishId;
        public int state;
        public long userGroupId, streamId;
        public Map<Integer, Integer> metaData;
    }

    /** 118 */
    public static class VideoDecoderInfo {
        public long userGroupId, streamId;
        public int decoderType;
    }

    /** 125 */
    public static class DecodingVideoSize {
        public long userGroupId, streamId;
        public int width, height;
    }

    /** 104; lossRate as a fraction. */
    public static class VideoDownlinkLossRate {
        public long userGroupId, streamId;
        public float lossRate;

        public VideoDownlinkLossRate(long userGroupId, long streamId, float lossRate) {
            this.userGroupId = userGroupId;
            this.streamId = streamId;
            this.lossRate = lossRate;
        }
    }

    /** 105 */
    public static class VideoLiveNotify {
        public int appId;
        public long subSid;
        public int state;

        public VideoLiveNotify(int appId, long subSid, int state) {
            this.appId = appId;
            this.subSid = subSid;
            this.state = state;
        }
    }

    /** 106 */
    public static class VideoCodeRateLevels {
        public int appId;
        public Map<Integer, Integer> levels;

        public VideoCodeRateLevels(int appId, Map<Integer, Integer> levels) {
            this.appId = appId;
            this.levels = levels;
        }
    }

    /** 107 */
    public static class VideoCodeRateChanged {
        public int appId, result, codeRate;

        public VideoCodeRateChanged(int appId, int result, int codeRate) {
            this.appId = appId;
            this.result = result;
            this.codeRate = codeRate;
        }
    }

    /** 205 */
    public static class AudioState {
        public int appId, state, reason;

        public AudioState(int appId, int state, int reason) {
            this.appId = appId;
            this.state = state;
            this.reason = reason;
        }
    }

    /** 103; status 0 or 1. */
    public static class VideoRenderStatus {
        public int status;

        public VideoRenderStatus(int status) {
            this.status = status;
        }
    }

    /** 112 */
    public static class VideoCodeRateLevelSuggest {
        public int appId, currentLevel, suggestLevel, reason, extra;

        public VideoCodeRateLevelSuggest(int appId, int currentLevel, int suggestLevel, int reason, int extra) {
            this.appId = appId;
            this.currentLevel = currentLevel;
            this.suggestLevel = suggestLevel;
            this.reason = reason;
            this.extra = extra;
        }
    }

    /** 113 */
    public static class VideoPublishStatus {
        public int status;

        public VideoPublishStatus(int status) {
            this.status = status;
        }
    }

    /** 114 */
    public static class VideoBroadcastStatus {
        public int appId, status;

        public VideoBroadcastStatus(int appId, int status) {
            this.appId = appId;
            this.status = status;
        }
    }

    /** 116 */
    public static class FlvHttpStatus {
        public long userGroupId, streamId;
        public int status, code;

        public FlvHttpStatus(long userGroupId, long streamId, int status, int code) {
            this.userGroupId = userGroupId;
            this.streamId = streamId;
            this.status = status;
            this.code = code;
        }
    }

    /** 115 */
    public static class AnchorBroadcastData {
        public long uid, sid, subSid;
        public int appId;
        public byte[] data;
    }

    /** 117 */
    public static class PreSecVideoP2PStat {
        public int appId;
        public Map<Integer, Integer> stats;
    }

    /** 213 */
    public static class AudioDiagnoseRes {
        public int result;
    }

    /** 208 */
    public static class AudioRecordStatus {
        public int status, reason;

        public AudioRecordStatus(int status, int reason) {
            this.status = status;
            this.reason = reason;
        }
    }

    /** 212 */
    public static class AudioPlayStatus {
        public int status;

        public AudioPlayStatus(int status) {
            this.status = status;
        }
    }

    /** 121 */
    public static class VideoServerRecordRes {
        public int result;
        public long recordId;
        public byte[] info;
    }

    /** 122 */
    public static class DynamicBitRate {
        public int appId, bitRate, frameRate;

        public DynamicBitRate(int appId, int bitRate, int frameRate) {
            this.appId = appId;
            this.bitRate = bitRate;
            this.frameRate = frameRate;
        }
    }

    /** 302 */
    public static class RtmpStreamRes {
        public long userGroupId, streamId;
        public int result;
    }

    public static class StatItem {
        public String value;
    }

    /** 123 */
    public static class MediaStatSummary {
        public long timestamp;
        public Map<Integer, Integer> intStats;
        public Map<Long, StatItem> strStats = new HashMap<Long, StatItem>();
    }

    /** 124 */
    public static class MediaStatDetail {
        public long timestamp;
        public Map<Integer, Integer> intStats;
        public Map<Long, StatItem> strStats = new HashMap<Long, StatItem>();
    }

    /** 130 */
    public static class VideoStat {
        public long timestamp;
        public Map<Integer, Integer> intStats;
    }

    /** 131 */
    public static class AudioStat {
        public long timestamp;
        public Map<Integer, Integer> intStats;
    }

    /** 127 */
    public static class VideoBroadcastGroup {
        public int appId;
        public long groupId;
    }

    public static class StreamParam {
        public int type, value;
    }

    public static class StreamConfig {
        public int appId;
        public long streamId;
        public Map<Long, StreamParam> params = new HashMap<Long, StreamParam>();
    }

    /** 128 */
    public static class StreamConfigNotify {
        public Map<Long, StreamConfig> configs = new HashMap<Long, StreamConfig>();
    }

    /** 129 */
    public static class VideoConfig {
        public int width, height, frameRate, bitRate;
    }

    /** 303 */
    public static class RtmpPublishStatus {
        public long streamId;
        public int status;
    }
}
