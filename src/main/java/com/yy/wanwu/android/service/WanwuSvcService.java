/*
 * Sends app requests as JSON over the protocol layer's service channel and turns replies into
 * typed EventBus events. An outgoing object's class is looked up in a command registry. The object
 * is then wrapped with that command number and a random sequence ID and sent to the service type
 * in AppConfig2.apiPort. Incoming data for that same type is parsed, its cmd mapped to a
 * server-to-client class and its data deserialized into it. Channel-state events update svcState,
 * which sendRequest checks before sending.
 */
package com.yy.wanwu.android.service;

import android.util.Log;

import com.google.gson.JsonObject;
import com.yy.wanwu.android.cmd.CmdClassRegistry;
import com.yy.wanwu.android.cmd.CmdMapping;
import com.yy.wanwu.android.cmd.ServiceMessage;
import com.yy.wanwu.android.utils.AppConfig2;
import com.yy.wanwu.android.utils.GsonUtils;
import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.ISvc;
import com.bratevik.outlet.SvcEvent;
import com.bratevik.outlet.SvcRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

public class WanwuSvcService {

	private final ISvc svc;
	private static WanwuSvcService instance;

	private static String TAG = "wanwuSvc";

	/**
	 * Starts at -1 until a channel-state event arrives, then becomes 0 when the reported state is
	 * 2 and 1 for any other state.
	 */
	private int svcState = -1;
	private CmdClassRegistry cmdRegistry;

	public WanwuSvcService() {
		svc = IProtoMgr.instance().getSvc();
		this.svc.watch(createWatcher());
		cmdRegistry = new CmdClassRegistry();
	}

	/**
	 * Creation errors are logged and rethrown, so a failed call leaves instance null and the next
	 * call tries again.
	 */
	public static synchronized WanwuSvcService getInstance() {
		if (instance != null) {
			return instance;
		}
		try {
			instance = new WanwuSvcService();
		} catch (Throwable t) {
			Log.e(TAG, "init WanwuSvcService failed!!", t);
			throw t;
		}
		return instance;
	}

	public void resetState() {
		svcState = -1;
	}

	public boolean send(Object req) {
		return this.sendWithSids(0, 0, req);
	}

	public boolean sendWithSids(long topSid, long subSid, Object req) {
		boolean flag = false;
		try {
			// Any exception while building or sending is logged here and reported as false.
			flag = this.sendRequest(AppConfig2.apiPort, topSid, subSid, req);
		} catch (Exception e) {
			Log.e(TAG, String.format("sendWanwuRequest failed, topSid:%s, subSid:%s, req:%s",
					topSid, subSid, req), e);
		}

		return flag;

	}

	public boolean sendRequest(int serviceType, long topSid, long subSid, Object req) {
		// An unset state is only logged and the send still goes ahead; only state 1 blocks it.
		if (svcState == -1) {
			Log.e(TAG, "sendWanwuRequest svc not inited!!");
		}
		if (svcState == 1) {
			Log.e(TAG, "sendWanwuRequest svc not ready, req:" + GsonUtils.toJson(req));
			return false;
		}

		// A negative result means the request's class has no registered command, and nothing is
		// sent.
		int reqCmd = cmdRegistry.findCmd(req.getClass());
		if (reqCmd < 0) {
			Log.e(TAG, "sendWanwuRequest no matched cmd found, req:" + req);
			return false;
		}

		ServiceMessage msg = new ServiceMessage();
		msg.cmd = reqCmd;
		msg.seq = UUID.randomUUID().toString();
		msg.data = req;
		// Encoded with the platform default charset via getBytes, matching the new String decoding
		// of replies below.
		byte[] data = GsonUtils.toJson(msg).getBytes();
		SvcRequest.SvcDataReq svcDataReq = new SvcRequest.SvcDataReq(serviceType, topSid, subSid, data);
		int ret = this.svc.sendRequest(svcDataReq);
		if (ret != 0) {
			Log.e(TAG, "sendWanwuRequest failed, send ret:" + ret + ", svcState:" + svcState);
			return false;
		}

		return true;
	}

	private void onEvent2(ProtoEvent event) {
		if (event instanceof SvcEvent.ETSvcOperateRes) {
			// 操作结果事件不处理
		} else if (event instanceof SvcEvent.ETSvcChannelState) {
			SvcEvent.ETSvcChannelState channelState = (SvcEvent.ETSvcChannelState) event;
			// Only state 2 marks the channel ready; any later different state sets svcState to 1,
			// and sendRequest then refuses.
			this.svcState = (channelState.state == 2 ? 0 : 1);
			Log.i(TAG, "onEvent channelState:" + channelState.state);
		} else if (event instanceof SvcEvent.ETSvcData) {
			SvcEvent.ETSvcData svcData = (SvcEvent.ETSvcData) event;
			if (svcData.mSvcType != AppConfig2.apiPort) {
				Log.w(TAG, "WanwuSvc.onEvent: Not expected serviceAppId=" + svcData.mSvcType);
			} else {
				String json = new String(svcData.mData);
				Log.i(TAG, "WanwuSvc.onEvent: json=" + json);
				JsonObject jsonObject = GsonUtils.fromJson(json, JsonObject.class);
				// The payload must be JSON with a numeric cmd field; if parsing fails, the
				// exception reaches the watcher's catch and is logged.
				int cmd = jsonObject.get("cmd").getAsInt();
				Class cmdClass = this.cmdRegistry.findClass(cmd, CmdMapping.CmdType.SERVER_2_CLIENT);
				if (cmdClass == null) {
					Log.w(TAG, "unknown cmd msg from server, json=" + json);
				} else {
					Object message = GsonUtils.fromJson(jsonObject.get("data"), cmdClass);
					EventBus.getDefault().post(message);
				}
			}
		} else {
			// Events of any other type are reposted on the EventBus unchanged.
			EventBus.getDefault().post(event);
		}
	}

	private IWatcher createWatcher() {
		IWatcher watcher = new IWatcher() {
            @Override
			public void onEvent(ProtoEvent event) {
				// Catching here stops a failure in one event from propagating back into the
				// service's notification call.
				try {
					onEvent2(event);
				} catch (Exception ex) {
					Log.e(TAG, "[WanwuSvcService] handle event failed.", ex);
				}
			}
		};

		return watcher;
	}
}
