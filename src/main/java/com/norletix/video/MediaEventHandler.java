/*
 * Turns raw media-engine callbacks into typed events. onMediaEvent switches on the integer event
 * code. Each private handler unmarshalls the byte payload into the matching MediaProtocol type and
 * copies its fields into a MediaEvents object, which it posts to the MediaEventSink under its own
 * numeric code. Some handlers also or instead send requests upstream through the sink's proxy,
 * using its session or login object. The sink given to the constructor is the only state, and
 * every handler dereferences it, so onMediaEvent checks it once before dispatching.
 */
package com.norletix.video;

import com.duowan.mobile.utils.Logger;
import com.bratevik.outlet.LoginRequest;
import com.bratevik.outlet.SessRequest;

import java.util.Map;

public class MediaEventHandler implements MediaEventListener {

	/**
	 * No null check is made here. A null sink only shows up later, when onMediaEvent and
	 * onPlayFinished log a bug line and drop the callback.
	 */
	public MediaEventHandler(MediaEventSink sink) {
		this.sink = sink;
	}

	/**
	 * This initializer is written below the constructor but runs before the constructor body, so
	 * the sink assigned there is not reset to null.
	 */
	private MediaEventSink sink = null;

	@Override
	public void onMediaEvent(int event, byte[] message) {
		// This one guard protects every private handler below. They are reached only through this
		// switch and all use sink without checking, so any new caller of a handler needs the same
		// check.
		if(null == sink) {
    		Logger.info(this, "[callBack] bug in func onMediaEvent %d", event);
    		return;
    	}

		// Incoming engine codes and outgoing sink codes are separate numbering schemes: 127 goes
		// to onMediaSdkReady, which posts 301. Each case only names the handler, and the handler
		// chooses what it posts. A new engine event needs both a case here and a handler.
		switch (event) {
		
		case 127: {
			onMediaSdkReady(message);
			break;
		}
		
		case 100: {
			onVideoMetaData(message);
			break;
		}
		
		// Code 155 is recognised but dropped. No handler runs and, unlike an unknown code, nothing
		// is logged.
		case 155: {
			break;
		}

		case 130: {
			onVideoDecoderInfo(message);
			break;
		}

		case 102: {
			onVideoPlayInfo(message);
			break;
		}

		case 108: {
			onVideoLinkStatus(message);
			break;
		}

		case 101: {
			onNoVideoEvent(message);
			break;
		}
		
		case 109: {
			onVideoStreamArrived(message);
			break;
		}
		
		case 110: {
			onVideoStreamClosed(message);
			break;
		}

		case 111: {
			onVideoDLLossRate(message);
			break;
		}
		
		case 154 : {
			onDecodingVideoSizeChanged(message);
			break;
		}
		
		case 112: {
			onVideoLiveNotify(message);
			break;
		}

		case 113: {
			onMediaToSignal(message);
			break;
		}

		case 114: {
			onVideoCodeRateLevels(message);
			break;
		}
		
		case 115: {
			onVideoCodeRateChanged(message);
			break;
		}
		
		case 116: {
			onAudioState(message);
			break;
		}
		
		case 117: {
			onVideoRenderStatus(message);
			break;
		}
		
		case 118: {
			onVideoStreamStarted(message);
			break;
		}
		
		case 119: {
			onVideoCodeRateLevelSuggest(message);
			break;
		}
		
		case 128: {
			onVideoPublishStatus(message);
			break;
		}
		
		case 129: {
			onVideoBroadcastStatus(message);
			break;
		}
		
		case 140: {
			onFlvHttpStatus(message);
			break;
		}
		
		case 143: {
			onAnchorBroadcastData(message);
			break;
		}
		
		case 144: {
			onPreSecVideoP2PStat(message);
			break;
		}
		

		case 149: {
			onVideoServerRecordRes(message);
			break;
		}

		case 150: {
			onDynamicBitRate(message);
			break;
		}

		
		case 153: {
			onMediaStat(message);
			break;
		}
		
		case 157: {
			onNotifyVideoBroadCastGroup(message);
			break;
		}

		case 158:
			onNotifyStreamConfig(message);
			break;
			
		case 103: {
			onAudioSessionInfo(message);
			break;
		}
		
		case 104: {
			onAudioLinkStatus(message);
			break;
		}
		
		case 105: {
			onAudioStreamStarted(message);
			break;
		}
		case 106: {
			onAudioStreamStopped(message);
			break;
		}
		case 134: {
			onAudioSpeakerStopMic(message);
			break;
		}
		case 107: {
			onAudioDeviceEvent(message);
			break;
		}
		
		case 159: {
			onAudioVideoConfig(message);
			break;
		}
		
		case 152: {
			onMediaSignalPing(message);
			break;
		}
		
		case 132: {
			onAudioPlayStateNotify(message);
			break;
		}
		
		case 145: {
			onAudioRecordStatus(message);
			break;
		}
		
		case 148: {
			onSignalBroadcast(message);
			break;
		}
		
		case 156: {
			onRtmpStreamRes(message);
			break;
		}
		
		case 162: {
			onRtmpPublishStatus(message);
			break;
		}
		
		case 160:{
			onAudioPlayStatus(message);
			break;
		}
		
		case 161:{
			onAudioDiagnoseRes(message);
			break;
		}
		

		// Unknown codes are logged with their number and ignored; the payload is never parsed.
		default:
			Logger.info(this, "[callBack] bug! no handler for mediaevent %d", event);
			break;
		}
	}
	
	@Override
	public void onPlayFinished() {
		if(null == sink) {
    		Logger.debug(this, "[callBack] bug in func onPlayFinished");
    		return;
    	}
		
		Logger.debug(this, "[callBack] onPlayFinished ");

		// This callback carries no payload, so nothing is unmarshalled; an empty PlayFinished
		// event is posted under 206.
		MediaEvents.PlayFinished info = new MediaEvents.PlayFinished();
		sink.post(206, info);
	}

	/**
	 * Most handlers follow this pattern. A new protocol object is created per call, filled by
	 * unmarshall and logged via toString. Its fields are then copied into a new event object that
	 * is posted, so no object is reused across callbacks.
	 */
	private void onMediaSdkReady(byte[] message) {
		MediaProtocol.MediaSdkReady data = new MediaProtocol.MediaSdkReady() ;
		data.unmarshall(message);

		Logger.info(this, "[callBack] onMediaSdkReadyEvent %s", data.toString());

		MediaEvents.MediaSdkReady evt = new MediaEvents.MediaSdkReady();
		evt.appId = data.appId ;
		evt.version = data.version ;
		evt.state = data.state ;
		sink.post(301, evt) ;
	}
	
	private void onVideoMetaData(byte[] message) {
		MediaProtocol.VideoMetaData data = new MediaProtocol.VideoMetaData() ;
		data.unmarshall(message);

		Logger.info(this, "[callBack] onVideoMetaData %s", data.toString());

		MediaEvents.VideoMetaData evt = new MediaEvents.VideoMetaData();
		evt.userGroupId = data.userGroupId;
		evt.streamId = data.streamId;
		evt.metaData = data.metaData;
		sink.post(108, evt);
	}

	/**
	 * Only appId and reason reach listeners, under 109; any other protocol fields stay behind.
	 */
	private void onNoVideoEvent(byte[] message) {
		MediaProtocol.NoVideo data = new MediaProtocol.NoVideo();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onNoVideoEvent %s", data.toString());

		MediaEvents.NoVideo info = new MediaEvents.NoVideo();
		info.appId = data.appId;
		info.reason = data.reason;
		sink.post(109, info);
	}
	
	/**
	 * Posts without a log line, as do onAudioSessionInfo, onAudioDeviceEvent,
	 * onVideoBroadcastStatus, onAudioRecordStatus, onAudioPlayStatus and onAudioVideoConfig, so
	 * these updates leave no trace in the log.
	 */
	private void onVideoPlayInfo(byte[] message) {
		MediaProtocol.VideoPlayInfo data = new MediaProtocol.VideoPlayInfo();
		data.unmarshall(message);

		MediaEvents.VideoPlayInfo info = new MediaEvents.VideoPlayInfo();
		info.userGroupId = data.userGroupId;
		info.streamId = data.streamId;
		info.frameRate = data.frameRate;
		info.bitRate = data.bitRate;
		info.width = data.width;
		info.height = data.height;
		sink.post(110, info);
	}
	
	private void onAudioSessionInfo(byte[] message) {
		MediaProtocol.AudioSessionInfo data = new MediaProtocol.AudioSessionInfo();
		data.unmarshall(message);
		
		MediaEvents.AudioSessionInfo info = new MediaEvents.AudioSessionInfo();	
		info.sid = data.sid;
		info.subSid = data.subSid;
		info.appId = data.appId;
		info.codec = data.codec;
		info.bitRate = data.bitRate;
		info.state = data.state;
		sink.post(111, info);
	}
	
	private void onAudioLinkStatus(byte[] message) {
		MediaProtocol.AudioLinkStatus data = new MediaProtocol.AudioLinkStatus();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onAudioLinkStatus %s", data.toString());
		
		MediaEvents.AudioLinkStatus evt = new MediaEvents.AudioLinkStatus();
		// Translates the protocol's link-state constants into 0 connected, 1 connecting, 2
		// disconnected and 3 disconnecting. A value matching none of them assigns nothing, so
		// evt.state keeps whatever the event object was built with.
		if(data.state == MediaProtocol.LINK_CONNECTED) {
			evt.state = 0;
		} else if(data.state == MediaProtocol.LINK_CONNECTING) {
			evt.state = 1;
		} else if(data.state == MediaProtocol.LINK_DISCONNECTED) {
			evt.state = 2;
		} else if(data.state == MediaProtocol.LINK_DISCONNECTING) {
			evt.state = 3;
		}
		
		evt.ip = data.ip;
		evt.port = data.port;
		sink.post(201, evt);
	}

	private void onAudioPlayStateNotify(byte[] message){
		MediaProtocol.AudioPlayState data = new MediaProtocol.AudioPlayState();
		data.unmarshall(message);
		Logger.info(this, "[callBack] onAudioPlayStateNotify %s", data.toString());
		
		MediaEvents.AudioPlayState evt = new MediaEvents.AudioPlayState();
		evt.uid = data.uid;
		evt.state = data.state;
		evt.reason = data.reason;
		evt.duration = data.duration;
		evt.position = data.position;
		evt.volume = data.volume;
		evt.extra = data.extra;
		sink.post(209, evt);
	}
	
	private void onAudioStreamStarted(byte[] message) {
		MediaProtocol.AudioStreamStarted data = new MediaProtocol.AudioStreamStarted();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onAudioStreamStarted %s", data.toString());

		// Start and stop share event code 202 and type AudioStreamStatus. The second constructor
		// argument tells them apart: 1 here, 2 in onAudioStreamStopped.
		MediaEvents.AudioStreamStatus evt = new MediaEvents.AudioStreamStatus(data.uid, 1);
		sink.post(202, evt);
	}
	
	private void onAudioStreamStopped(byte[] message) {
		MediaProtocol.AudioStreamStopped data = new MediaProtocol.AudioStreamStopped();
		data.unmarshall(message);

		Logger.info(this, "[callBack] onAudioStreamStopped %s", data.toString());

		MediaEvents.AudioStreamStatus evt = new MediaEvents.AudioStreamStatus(data.uid, 2);
		sink.post(202, evt);
	}
	
	private void onAudioSpeakerStopMic(byte[] message) {
		MediaProtocol.AudioSpeakerStopMic data = new MediaProtocol.AudioSpeakerStopMic();
		data.unmarshall(message);

		Logger.info(this, "[callBack] onAudioSpeakerStopMic %s", data.toString());
		
		MediaEvents.AudioSpeakerStopMic evt = new MediaEvents.AudioSpeakerStopMic(data.uid, data.reason);
		sink.post(207, evt);
	}
	
	private void onAudioDeviceEvent(byte[] message) {
		MediaProtocol.AudioDevice data = new MediaProtocol.AudioDevice();
		data.unmarshall(message);

		// The device type and state go straight into the constructor; they are posted under 204
		// without logging.
		MediaEvents.AudioDeviceEvent evt = new MediaEvents.AudioDeviceEvent(data.deviceType, data.state);
		sink.post(204, evt);
	}

	private void onVideoLinkStatus(byte[] message) {
		MediaProtocol.VideoLinkStatus data = new MediaProtocol.VideoLinkStatus();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onVideoLinkStatus %s", data.toString());

		MediaEvents.VideoLinkStatus evt = new MediaEvents.VideoLinkStatus();
		// Uses the same 0 to 3 translation as onAudioLinkStatus, and an unmatched state again
		// leaves evt.state untouched. Unlike the audio variant, this one also forwards appId and
		// linkType and posts under 101.
		if(data.state == MediaProtocol.LINK_CONNECTED) {
			evt.state = 0;
		} else if(data.state == MediaProtocol.LINK_CONNECTING) {
			evt.state = 1;
		} else if(data.state == MediaProtocol.LINK_DISCONNECTED) {
			evt.state = 2;
		} else if(data.state == MediaProtocol.LINK_DISCONNECTING) {
			evt.state = 3;
		}
		evt.appId = data.appId;
		evt.ip = data.ip;
		evt.port = data.port;
		evt.linkType = data.linkType;
		sink.post(101, evt);
	}

	private void onVideoStreamArrived(byte[] message) {
		MediaProtocol.VideoStreamArrived data = new MediaProtocol.VideoStreamArrived();
		data.unmarshall(message);

		Logger.info(this, "[callBack] onVideoStreamArrived %s", data.toString());

		// Arrived, started and closed streams all post a VideoStreamInfo under 102, told apart by
		// state: 1 here, 2 in onVideoStreamStarted, 3 in onVideoStreamClosed. Only this handler
		// fills publishId and metaData.
		MediaEvents.VideoStreamInfo evt = new MediaEvents.VideoStreamInfo();
		evt.publishId = data.publishId;
		evt.state = 1;
		evt.userGroupId = data.userGroupId;
		evt.streamId = data.streamId;
		evt.metaData = data.metaData;
		
		sink.post(102, evt);
	}

	private void onVideoDecoderInfo(byte[] message) {
		MediaProtocol.VideoDecoderInfo data = new MediaProtocol.VideoDecoderInfo();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onVideoDecoderInfo %s", data.toString());

		MediaEvents.VideoDecoderInfo evt = new MediaEvents.VideoDecoderInfo();

		evt.userGroupId = data.userGroupId;
		evt.streamId = data.streamId;
		evt.decoderType = data.decoderType;
		sink.post(118, evt);

	}

	
	/**
	 * Decoded size changes go out under 125, separately from the width and height that
	 * onVideoPlayInfo posts under 110.
	 */
	private void onDecodingVideoSizeChanged(byte[] message) {
		MediaProtocol.DecodingVideoSize data = new MediaProtocol.DecodingVideoSize();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onDecodingVideoSizeChanged %s", data.toString());

		MediaEvents.DecodingVideoSize evt = new MediaEvents.DecodingVideoSize();

		evt.userGroupId = data.userGroupId;
		evt.streamId = data.streamId;
		evt.width = data.width;
		evt.height = data.height;
		sink.post(125, evt);
	}
	
	private void onVideoStreamClosed(byte[] message) {
		MediaProtocol.VideoStreamClosed data = new MediaProtocol.VideoStreamClosed();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onVideoStreamClosed %s", data.toString());

		MediaEvents.VideoStreamInfo evt = new MediaEvents.VideoStreamInfo();
		evt.userGroupId = data.userGroupId;
		evt.streamId = data.streamId;
		evt.state = 3;
		sink.post(102, evt);
	}
	
	private void onVideoDLLossRate(byte[] message) {
		MediaProtocol.VideoDownlinkLossRate data = new MediaProtocol.VideoDownlinkLossRate();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onVideoDLLossRate %s", data.toString());

		// lossRate arrives scaled by 10000 and becomes a fraction: 250 gives 0.025f. The double
		// literal makes this a floating-point division.
		float loss_rate = (float)(data.lossRate / 10000.0);
		MediaEvents.VideoDownlinkLossRate evt = new MediaEvents.VideoDownlinkLossRate(data.userGroupId, data.streamId, loss_rate);
		sink.post(104, evt);
	}
	
	private void onVideoLiveNotify(byte[] message) {
		MediaProtocol.VideoLiveNotify data = new MediaProtocol.VideoLiveNotify();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onVideoLiveNotify %s", data.toString());

		// Listeners are notified first; the session report below follows in the same call.
		MediaEvents.VideoLiveNotify info = new MediaEvents.VideoLiveNotify(data.appId, data.subSid, data.state);
		sink.post(105, info);

		// Reports the live state upstream as a SessStateReport for the current session id and the
		// subSid from the payload, with key 0 set to data.state.
		long sid = sink.getProxy().getSess().getSid();
		SessRequest.SessStateReport stateReport = new SessRequest.SessStateReport(
				sid, data.subSid);

		stateReport.state.put(0, data.state);

		sink.getProxy().getSess().sendRequest(stateReport);
	}

	private void onMediaToSignal(byte[] message) {
		MediaProtocol.MediaToSignal data = new MediaProtocol.MediaToSignal();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onMediaToSignal %s", data.toString());

		long sid = sink.getProxy().getSess().getSid();
		// data.channel picks the route. Channels 0, 1, 2 and 4 go through the login tunnel, tagged
		// videoAlloc, mediaAlloc, stats and mobVideoStatics. Channel 3 goes through the session
		// with tag mediaData and the sid fetched above. Any other channel is dropped after the log
		// line, and nothing is posted to listeners in any case.
		if (data.channel == 0) {
			LoginRequest.TransmitDataViaSignalTunel stats = new LoginRequest.TransmitDataViaSignalTunel(
					"videoAlloc", true, data.uri, data.data);

			sink.getProxy().getLogin().sendRequest(stats);
		} else if (1 == data.channel) {
			LoginRequest.TransmitDataViaSignalTunel stats = new LoginRequest.TransmitDataViaSignalTunel(
					"mediaAlloc", true, data.uri, data.data);

			sink.getProxy().getLogin().sendRequest(stats);
		} else if (3 == data.channel) {
			SessRequest.SessTransmitData transmit = new SessRequest.SessTransmitData(
					sid, "mediaData", true, data.uri, data.data);

			sink.getProxy().getSess().sendRequest(transmit);
		} else if (2 == data.channel) {
			LoginRequest.TransmitDataViaSignalTunel stats = new LoginRequest.TransmitDataViaSignalTunel(
					"stats", true, data.uri, data.data);

			sink.getProxy().getLogin().sendRequest(stats);
		}else if (4 == data.channel) {
			LoginRequest.TransmitDataViaSignalTunel transmit = new LoginRequest.TransmitDataViaSignalTunel(
					"mobVideoStatics", true, data.uri, data.data);

			sink.getProxy().getLogin().sendRequest(transmit);
		}
	}

	private void onVideoCodeRateLevels(byte[] message) {
		MediaProtocol.VideoCodeRateLevels data = new MediaProtocol.VideoCodeRateLevels();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onVideoCodeRateLevels %s", data.toString());
		
		MediaEvents.VideoCodeRateLevels info = new MediaEvents.VideoCodeRateLevels(data.appId, data.levels);
		sink.post(106, info);
	}
	
	private void onVideoCodeRateChanged(byte[] message) {
		MediaProtocol.VideoCodeRateChanged data = new MediaProtocol.VideoCodeRateChanged();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onVideoCodeRateChanged %s", data.toString());
		
		MediaEvents.VideoCodeRateChanged info = new MediaEvents.VideoCodeRateChanged(data.appId, data.result, data.codeRate);
		// appId, result and codeRate are passed through unchanged to the event under 107; no check
		// is made on result here.
		sink.post(107, info);
	}
	
	private void onAudioState(byte[] message) {
		MediaProtocol.AudioState data = new MediaProtocol.AudioState();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onAudioState %s", data.toString());

		MediaEvents.AudioState info = new MediaEvents.AudioState(data.appId, data.state, data.reason);
		sink.post(205, info);
	}
	
	private void onVideoRenderStatus(byte[] message) {
		MediaProtocol.VideoRenderStatus data = new MediaProtocol.VideoRenderStatus();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onVideoRenderStatus %s", data.toString());

		// Collapses the status to two values: 0 stays 0 and any other value, such as 7 or -1,
		// becomes 1.
		int status = (data.status == 0 ? 0 : 1);
		MediaEvents.VideoRenderStatus evt = new MediaEvents.VideoRenderStatus(status);
		sink.post(103, evt);
	}
	
	private void onVideoStreamStarted(byte[] message) {
		MediaProtocol.VideoStreamStarted data = new MediaProtocol.VideoStreamStarted();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onVideoStreamStarted %s", data.toString());

		MediaEvents.VideoStreamInfo evt = new MediaEvents.VideoStreamInfo();
		evt.userGroupId = data.userGroupId;
		evt.streamId = data.streamId;
		evt.state = 2;
		sink.post(102, evt);

		// Also reports to the session, but unlike onVideoLiveNotify it uses the session's own
		// subSid rather than one from the payload, and it sets key 1 to the constant 1.
		long sid = sink.getProxy().getSess().getSid();
		long subSid = sink.getProxy().getSess().getSubSid();
		SessRequest.SessStateReport stateReport = new SessRequest.SessStateReport(
				sid, subSid);

		stateReport.state.put(1, 1);

		sink.getProxy().getSess().sendRequest(stateReport);
	}
	
	private void onVideoCodeRateLevelSuggest(byte[] message) {
		MediaProtocol.VideoCodeRateLevelSuggest data = new MediaProtocol.VideoCodeRateLevelSuggest();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onVideoCodeRateLevelSuggest %s", data.toString());

		// All five payload fields, including the reason and extra data, go into the event
		// constructor in this order.
		MediaEvents.VideoCodeRateLevelSuggest info = new MediaEvents.VideoCodeRateLevelSuggest(data.appId, data.currentLevel, data.suggestLevel,
				data.reason, data.extra);
		sink.post(112,
				info);
	}
	
	private void onVideoPublishStatus(byte[] message) {
		MediaProtocol.VideoPublishStatus data = new MediaProtocol.VideoPublishStatus();
		data.unmarshall(message);

		Logger.info(this, "[callBack] onVideoPublishStatus %s", data.toString());

		MediaEvents.VideoPublishStatus info = new MediaEvents.VideoPublishStatus(data.status);
		sink.post(113, info);
	}
	
	private void onVideoBroadcastStatus(byte[] message) {
		MediaProtocol.VideoBroadcastStatus data = new MediaProtocol.VideoBroadcastStatus();
		data.unmarshall(message);

		MediaEvents.VideoBroadcastStatus evt = new MediaEvents.VideoBroadcastStatus(data.appId, data.status);
		sink.post(114, evt);
	}
	
	private void onFlvHttpStatus(byte[] message) {
		MediaProtocol.FlvHttpStatus data = new MediaProtocol.FlvHttpStatus();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onFlvHttpStatus %s", data.toString());

		MediaEvents.FlvHttpStatus evt = new MediaEvents.FlvHttpStatus(data.userGroupId, data.streamId, data.status,
				data.code);
		sink.post(116, evt);
	}

	private void onAnchorBroadcastData(byte[] message) {
		MediaProtocol.AnchorBroadcastData data = new MediaProtocol.AnchorBroadcastData();
		data.unmarshall(message);

		Logger.info(this, "[callBack] onAnchorBroadcastData %s", data.toString());

		MediaEvents.AnchorBroadcastData evt = new MediaEvents.AnchorBroadcastData();
		evt.uid = data.uid;
		evt.sid = data.sid;
		evt.subSid = data.subSid;
		evt.appId = data.appId;
		evt.data = data.data;
		// The anchor's uid, sid, subSid and appId travel with the opaque data field so listeners
		// can tell whose broadcast it is.
		sink.post(115, evt);
	}

	private void onPreSecVideoP2PStat(byte[] message) {
		MediaProtocol.PreSecVideoP2PStat data = new MediaProtocol.PreSecVideoP2PStat();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onPreSecVideoP2PStat %s", data.toString());

		MediaEvents.PreSecVideoP2PStat evt = new MediaEvents.PreSecVideoP2PStat();
		evt.appId = data.appId;
		evt.stats = data.stats;
		sink.post(117, evt);
	}
	
	private void onAudioDiagnoseRes(byte[] message){
		MediaProtocol.AudioDiagnoseRes data = new MediaProtocol.AudioDiagnoseRes();
		data.unmarshall(message);

		Logger.info(this, "[callBack] onAudioDiagnoseRes %s", data.toString());
		MediaEvents.AudioDiagnoseRes evt = new MediaEvents.AudioDiagnoseRes();
		evt.result = data.result;
		sink.post(213, evt);
	}

	

	private void onAudioRecordStatus(byte[] message) {
		MediaProtocol.AudioRecordStatus data = new MediaProtocol.AudioRecordStatus();
		data.unmarshall(message);

		// The status and reason are posted under 208 without logging.
		MediaEvents.AudioRecordStatus evt = new MediaEvents.AudioRecordStatus(data.status, data.reason);
		sink.post(208, evt);
	}
	
	private void onAudioPlayStatus(byte[] message) {
		MediaProtocol.AudioPlayStatus data = new MediaProtocol.AudioPlayStatus();
		data.unmarshall(message);

		MediaEvents.AudioPlayStatus evt = new MediaEvents.AudioPlayStatus(data.status);
		sink.post(212, evt);
	}

	

	private void onVideoServerRecordRes(byte[] message) {
		MediaProtocol.VideoServerRecordRes data = new MediaProtocol.VideoServerRecordRes();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onVideoServerRecordRes %s", data.toString());

		MediaEvents.VideoServerRecordRes evt = new MediaEvents.VideoServerRecordRes();
		evt.result = data.result;
		evt.recordId = data.recordId;
		evt.info = data.info;
		sink.post(121, evt);
	}

	private void onSignalBroadcast(byte[] message) {
		MediaProtocol.SignalBroadcast data = new MediaProtocol.SignalBroadcast();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onSignalBroadcast %s", data.toString());

		// The broadcast request takes an array of sub-service types, so the single type from the
		// payload is wrapped in a one-element array.
		long[] subSvcList = { data.subServiceType };
		boolean retList = false;

		SessRequest.SessClientBroadcastReq broadCastReq = new SessRequest.SessClientBroadcastReq(
				data.serviceType, retList, subSvcList, data.data);

		// Sent through the proxy itself, not its session or login object, and nothing is posted to
		// listeners.
		sink.getProxy().sendRequest(broadCastReq);

	}

	private void onDynamicBitRate(byte[] message) {
		MediaProtocol.DynamicBitRate data = new MediaProtocol.DynamicBitRate();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onDynamicBitRate %s", data.toString());

		MediaEvents.DynamicBitRate evt = new MediaEvents.DynamicBitRate(data.appId, data.bitRate, data.frameRate);
		sink.post(122, evt);
	}


	private void onMediaSignalPing(byte[] message) {
		// No unmarshall here. The raw payload bytes are forwarded unchanged inside
		// PingSdkWithDataBin, stamped with the local wall-clock time in milliseconds.
		long now = System.currentTimeMillis();

		Logger.info(this, "[sigMod] onMediaSignalPing, now %d", now);

		LoginRequest.PingSdkWithDataBin pingData = new LoginRequest.PingSdkWithDataBin(
				now, message);

		sink.getProxy().getLogin().sendRequest(pingData);
	}

	private void onMediaStat(byte[] message) {
		MediaProtocol.MediaStat data = new MediaProtocol.MediaStat();
		data.unmarshall(message);

		Logger.info(this, "[callBack] onMediaStat %s", data.toString());

		// type picks the outgoing event: 0 summary (123), 1 detail (124), 2 video (130), 3 audio
		// (131). Any other type is only logged.
		if (data.type == 0) {
			sendSummaryStat(data.timestamp, data.intStats, data.strStats);
		} else if (data.type == 1) {
			sendDetailStat(data.timestamp, data.intStats, data.strStats);
		} else if (data.type == 2) {
			sendVideoStat(data.timestamp, data.intStats, data.strStats);
		} else if (data.type == 3) {
			sendAudioStat(data.timestamp, data.intStats, data.strStats);
		}
	}
	
	private void onRtmpStreamRes(byte[] message) {
		MediaProtocol.RtmpStreamRes data = new MediaProtocol.RtmpStreamRes();
		data.unmarshall(message);

		Logger.info(this, "[callBack] onRtmpStreamRes %s", data.toString());

		MediaEvents.RtmpStreamRes evt = new MediaEvents.RtmpStreamRes();
		evt.userGroupId = data.userGroupId;
		evt.streamId = data.streamId;
		evt.result = data.result;
		sink.post(302, evt);

	}

	private void sendSummaryStat(
			long timeis,
			Map<Integer, Integer> ints,
			Map<java.lang.Long, MediaProtocol.StatItem> strs) {
		MediaEvents.MediaStatSummary evt = new MediaEvents.MediaStatSummary();

		evt.timestamp = timeis;
		// The integer stats map is assigned by reference, so the posted event and the parsed
		// protocol object share one map.
		evt.intStats = ints;

		// Each protocol StatItem is rebuilt as a MediaEvents.StatItem under the same key; only its
		// value field is copied.
		for (Map.Entry<java.lang.Long, MediaProtocol.StatItem> entry : strs
				.entrySet()) {
			MediaEvents.StatItem evtv = new MediaEvents.StatItem();
			evtv.value = entry.getValue().value;

			evt.strStats.put(entry.getKey(), evtv);
		}

		sink.post(123, evt);
	}

	private void sendDetailStat(
			long timeis,
			Map<Integer, Integer> ints,
			Map<java.lang.Long, MediaProtocol.StatItem> strs) {
		MediaEvents.MediaStatDetail evt = new MediaEvents.MediaStatDetail();

		evt.timestamp = timeis;
		evt.intStats = ints;

		for (Map.Entry<java.lang.Long, MediaProtocol.StatItem> entry : strs
				.entrySet()) {
			MediaEvents.StatItem evtv = new MediaEvents.StatItem();
			evtv.value = entry.getValue().value;

			evt.strStats.put(entry.getKey(), evtv);
		}

		sink.post(124, evt);
	}

	private void sendVideoStat(
			long timeis,
			Map<Integer, Integer> ints,
			Map<java.lang.Long, MediaProtocol.StatItem> strs) {
		MediaEvents.VideoStat evt = new MediaEvents.VideoStat();

		evt.timestamp = timeis;
		evt.intStats = ints;

		sink.post(130, evt);
	}

	private void sendAudioStat(
			long timeis,
			Map<Integer, Integer> ints,
			Map<java.lang.Long, MediaProtocol.StatItem> strs) {
		MediaEvents.AudioStat evt = new MediaEvents.AudioStat();

		evt.timestamp = timeis;
		evt.intStats = ints;

		sink.post(131, evt);
	}

	private void onNotifyVideoBroadCastGroup(byte[] message) {
		MediaProtocol.VideoBroadcastGroup data = new MediaProtocol.VideoBroadcastGroup();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onNotifyVideoBroadCastGroup %s",
				data.toString());

		MediaEvents.VideoBroadcastGroup evt = new MediaEvents.VideoBroadcastGroup();

		evt.appId = data.appId;
		evt.groupId = data.groupId;
		sink.post(127,
				evt);
	}

	private void onNotifyStreamConfig(byte[] message) {
		MediaProtocol.StreamConfigNotify data = new MediaProtocol.StreamConfigNotify();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onNotifyStreamConfig %s", data.toString());

		MediaEvents.StreamConfigNotify evt = new MediaEvents.StreamConfigNotify();

		// Converts a two-level map. Each stream config keeps its payload key, and its params map
		// is rebuilt entry by entry with type and value copied. An empty configs map still posts
		// an empty StreamConfigNotify.
		for (Map.Entry<Long, MediaProtocol.StreamConfig> entry0 : data.configs.entrySet()) {
			MediaEvents.StreamConfig evt0 = new MediaEvents.StreamConfig();

			evt0.appId = entry0.getValue().appId;
			evt0.streamId = entry0.getValue().streamId;

			for (Map.Entry<Long, MediaProtocol.StreamParam> entry : entry0.getValue().params
					.entrySet()) {
				MediaEvents.StreamParam evt_1 = new MediaEvents.StreamParam();

				evt_1.type = entry.getValue().type;
				evt_1.value = entry.getValue().value;

				evt0.params.put(entry.getKey(), evt_1);
			}

			evt.configs.put(entry0.getKey(), evt0);
		}
		
		sink.post(128, evt);
	}

	/**
	 * Reached from engine code 159. The payload is parsed as a VideoConfig, and its size, frame
	 * rate and bit rate are posted under 129.
	 */
	private void onAudioVideoConfig(byte[] message) {
		MediaProtocol.VideoConfig data = new MediaProtocol.VideoConfig();
		data.unmarshall(message);

		MediaEvents.VideoConfig evt = new MediaEvents.VideoConfig();

		evt.width = data.width;
		evt.height = data.height;
		evt.frameRate = data.frameRate;
		evt.bitRate = data.bitRate;
		sink.post(129, evt);
	}

	private void onRtmpPublishStatus(byte[] message) {
		MediaProtocol.RtmpPublishStatus data = new MediaProtocol.RtmpPublishStatus();
		data.unmarshall(message);
		
		Logger.info(this, "[callBack] onRtmpPublishStatus %s", data.toString());

		// Only streamId and status are forwarded, under 303, next to the 302 that onRtmpStreamRes
		// uses for its result.
		MediaEvents.RtmpPublishStatus evt = new MediaEvents.RtmpPublishStatus();
		evt.streamId = data.streamId;
		evt.status = data.status;
		sink.post(303, evt);
	}

}
