/*
 * Stand-in for the media SDK's callback payloads (com.norletix.video.MediaProtocol), which can't be
 * had: what the native engine hands MediaEventHandler with each event code, packed as the session
 * SDK's Marshallable packs (little-endian ints, 64-bit ints, 2-byte-length byte arrays; a map is an
 * int count and its entries) in the field order below.
 */
package com.norletix.video;

import com.bratevik.base.Marshallable;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MediaProtocol {

    public static final int LINK_CONNECTED = 1;
    public static final int LINK_CONNECTING = 2;
    public static final int LINK_DISCONNECTED = 3;
    public static final int LINK_DISCONNECTING = 4;

    /** A payload: reads its fields in unmarshall and shows them in toString. */
    public abstract static class Payload extends Marshallable {

        protected Map<Integer, Integer> popIntMap() {
            Map<Integer, Integer> map = new HashMap<Integer, Integer>();
            for (int n = popInt(); n > 0; n--) {
                map.put(popInt(), popInt());
            }
            return map;
        }

        protected String popString() {
            return new String(popBytes(), Charset.forName("UTF-8"));
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder(getClass().getSimpleName()).append('{');
            for (Field field : getClass().getFields()) {
                try {
                    Object value = field.get(this);
                    text.append(field.getName()).append('=')
                            .append(value instanceof byte[] ? Arrays.toString((byte[]) value) : value).append(' ');
                } catch (IllegalAccessException e) {
                    // public fields only
                }
            }
            return text.append('}').toString();
        }
    }

    /** A payload that starts with the stream's ids. */
    public static class StreamPayload extends Payload {
        public long userGroupId, streamId;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            userGroupId = popInt64();
            streamId = popInt64();
        }
    }

    /** A payload that starts with a user id. */
    public static class UidPayload extends Payload {
        public long uid;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            uid = popUInt();
        }
    }

    /** A payload that starts with a status. */
    public static class StatusPayload extends Payload {
        public int status;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            status = popInt();
        }
    }

    public static class MediaSdkReady extends Payload {
        public int appId, version, state;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            appId = popInt();
            version = popInt();
            state = popInt();
        }
    }

    public static class VideoMetaData extends StreamPayload {
        public Map<Integer, Integer> metaData;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            metaData = popIntMap();
        }
    }

    public static class NoVideo extends Payload {
        public int appId, reason;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            appId = popInt();
            reason = popInt();
        }
    }

    public static class VideoPlayInfo extends StreamPayload {
        public int frameRate, bitRate, width, height;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            frameRate = popInt();
            bitRate = popInt();
            width = popInt();
            height = popInt();
        }
    }

    public static class AudioSessionInfo extends Payload {
        public long sid, subSid;
        public int appId, codec, bitRate, state;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            sid = popUInt();
            subSid = popUInt();
            appId = popInt();
            codec = popInt();
            bitRate = popInt();
            state = popInt();
        }
    }

    public static class AudioLinkStatus extends Payload {
        public int state;
        public long ip;
        public int port;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            state = popInt();
            ip = popUInt();
            port = popInt();
        }
    }

    public static class AudioPlayState extends UidPayload {
        public int state, reason, duration, position, volume, extra;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            state = popInt();
            reason = popInt();
            duration = popInt();
            position = popInt();
            volume = popInt();
            extra = popInt();
        }
    }

    public static class AudioStreamStarted extends UidPayload {
    }

    public static class AudioStreamStopped extends UidPayload {
    }

    public static class AudioSpeakerStopMic extends UidPayload {
        public int reason;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            reason = popInt();
        }
    }

    public static class AudioDevice extends Payload {
        public int deviceType, state;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            deviceType = popInt();
            state = popInt();
        }
    }

    public static class VideoLinkStatus extends Payload {
        public int state, appId;
        public long ip;
        public int port, linkType;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            state = popInt();
            appId = popInt();
            ip = popUInt();
            port = popInt();
            linkType = popInt();
        }
    }

    public static class VideoStreamArrived extends Payload {
        public long publishId, userGroupId, streamId;
        public Map<Integer, Integer> metaData;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            publishId = popInt64();
            userGroupId = popInt64();
            streamId = popInt64();
            metaData = popIntMap();
        }
    }

    public static class VideoDecoderInfo extends StreamPayload {
        public int decoderType;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            decoderType = popInt();
        }
    }

    public static class DecodingVideoSize extends StreamPayload {
        public int width, height;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            width = popInt();
            height = popInt();
        }
    }

    public static class VideoStreamClosed extends StreamPayload {
    }

    /** lossRate in ten-thousandths. */
    public static class VideoDownlinkLossRate extends StreamPayload {
        public int lossRate;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            lossRate = popInt();
        }
    }

    public static class VideoLiveNotify extends Payload {
        public int appId;
        public long subSid;
        public int state;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            appId = popInt();
            subSid = popUInt();
            state = popInt();
        }
    }

    public static class MediaToSignal extends Payload {
        public int channel, uri;
        public byte[] data;

        @Override
        public void unmarshall(byte[] message) {
            super.unmarshall(message);
            channel = popInt();
            uri = popInt();
            data = popBytes();
        }
    }

    public static class VideoCodeRateLevels extends Payload {
        public int appId;
        public Map<Integer, Integer> levels;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            appId = popInt();
            levels = popIntMap();
        }
    }

    public static class VideoCodeRateChanged extends Payload {
        public int appId, result, codeRate;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            appId = popInt();
            result = popInt();
            codeRate = popInt();
        }
    }

    public static class AudioState extends Payload {
        public int appId, state, reason;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            appId = popInt();
            state = popInt();
            reason = popInt();
        }
    }

    public static class VideoRenderStatus extends StatusPayload {
    }

    public static class VideoStreamStarted extends StreamPayload {
    }

    public static class VideoCodeRateLevelSuggest extends Payload {
        public int appId, currentLevel, suggestLevel, reason, extra;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            appId = popInt();
            currentLevel = popInt();
            suggestLevel = popInt();
            reason = popInt();
            extra = popInt();
        }
    }

    public static class VideoPublishStatus extends StatusPayload {
    }

    public static class VideoBroadcastStatus extends Payload {
        public int appId, status;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            appId = popInt();
            status = popInt();
        }
    }

    public static class FlvHttpStatus extends StreamPayload {
        public int status, code;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            status = popInt();
            code = popInt();
        }
    }

    public static class AnchorBroadcastData extends Payload {
        public long uid, sid, subSid;
        public int appId;
        public byte[] data;

        @Override
        public void unmarshall(byte[] message) {
            super.unmarshall(message);
            uid = popUInt();
            sid = popUInt();
            subSid = popUInt();
            appId = popInt();
            data = popBytes();
        }
    }

    public static class PreSecVideoP2PStat extends Payload {
        public int appId;
        public Map<Integer, Integer> stats;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            appId = popInt();
            stats = popIntMap();
        }
    }

    public static class AudioDiagnoseRes extends Payload {
        public int result;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            result = popInt();
        }
    }

    public static class AudioRecordStatus extends StatusPayload {
        public int reason;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            reason = popInt();
        }
    }

    public static class AudioPlayStatus extends StatusPayload {
    }

    public static class VideoServerRecordRes extends Payload {
        public int result;
        public long recordId;
        public byte[] info;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            result = popInt();
            recordId = popInt64();
            info = popBytes();
        }
    }

    public static class SignalBroadcast extends Payload {
        public long serviceType, subServiceType;
        public byte[] data;

        @Override
        public void unmarshall(byte[] message) {
            super.unmarshall(message);
            serviceType = popUInt();
            subServiceType = popUInt();
            data = popBytes();
        }
    }

    public static class DynamicBitRate extends Payload {
        public int appId, bitRate, frameRate;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            appId = popInt();
            bitRate = popInt();
            frameRate = popInt();
        }
    }

    public static class StatItem {
        public String value;

        @Override
        public String toString() {
            return value;
        }
    }

    /** type 0 summary, 1 detail, 2 video, 3 audio. */
    public static class MediaStat extends Payload {
        public int type;
        public long timestamp;
        public Map<Integer, Integer> intStats;
        public Map<Long, StatItem> strStats;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            type = popInt();
            timestamp = popInt64();
            intStats = popIntMap();
            strStats = new HashMap<Long, StatItem>();
            for (int n = popInt(); n > 0; n--) {
                long key = popInt64();
                StatItem item = new StatItem();
                item.value = popString();
                strStats.put(key, item);
            }
        }
    }

    public static class RtmpStreamRes extends StreamPayload {
        public int result;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            result = popInt();
        }
    }

    public static class VideoBroadcastGroup extends Payload {
        public int appId;
        public long groupId;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            appId = popInt();
            groupId = popInt64();
        }
    }

    public static class StreamParam {
        public int type, value;

        @Override
        public String toString() {
            return type + ":" + value;
        }
    }

    public static class StreamConfig {
        public int appId;
        public long streamId;
        public Map<Long, StreamParam> params = new HashMap<Long, StreamParam>();

        @Override
        public String toString() {
            return appId + "/" + streamId + params;
        }
    }

    public static class StreamConfigNotify extends Payload {
        public Map<Long, StreamConfig> configs;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            configs = new HashMap<Long, StreamConfig>();
            for (int n = popInt(); n > 0; n--) {
                long key = popInt64();
                StreamConfig config = new StreamConfig();
                config.appId = popInt();
                config.streamId = popInt64();
                for (int m = popInt(); m > 0; m--) {
                    long paramKey = popInt64();
                    StreamParam param = new StreamParam();
                    param.type = popInt();
                    param.value = popInt();
                    config.params.put(paramKey, param);
                }
                configs.put(key, config);
            }
        }
    }

    public static class VideoConfig extends Payload {
        public int width, height, frameRate, bitRate;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            width = popInt();
            height = popInt();
            frameRate = popInt();
            bitRate = popInt();
        }
    }

    public static class RtmpPublishStatus extends Payload {
        public long streamId;
        public int status;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            streamId = popInt64();
            status = popInt();
        }
    }
}
