/*
 * Wraps the protocol session from IProtoMgr in a lazily created singleton. sendRequest passes
 * requests straight to that session. After register is called, each event the session reports is
 * logged as JSON and reposted on the default EventBus for subscribers.
 */
package com.yy.wanwu.android.service;

import android.util.Log;

import com.yy.wanwu.android.utils.GsonUtils;
import com.bratevik.base.ISessWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoReq;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.ISession;

import org.greenrobot.eventbus.EventBus;

public class SessionService {

	private static SessionService instance = null;

	/**
	 * 协议层的 session 会话对象。
	 */
	private ISession session;
	/**
	 * One watcher is built in the constructor and reused, so unregister revokes exactly the object
	 * that register added.
	 */
	private ISessWatcher watcher;

	public static SessionService getInstance() {
		if (instance == null) {
			instance = new SessionService();
		}
		return instance;
	}

	private SessionService() {
		Log.i("sessionService", "SessionService: 初始化.");
		this.session = IProtoMgr.instance().getSess();

		this.watcher = new ISessWatcher() {
            @Override
			public void onEvent(ProtoEvent event) {
				Log.i("sessionService", "Session.onEvent: msg=" + GsonUtils.toJson(event));
				EventBus.getDefault().post(event);
			}
		};
	}
	
	/**
	 * 向服务器发送消息。
	 */
	public int sendRequest(ProtoReq req) {
		return this.session.sendRequest(req);
	}

	/**
	 * 自己之后可以接收服务器的 event 信息。
	 */
	public void register() {
		this.session.watch(this.watcher);
	}
	
	/**
	 * 自己不再接收服务器返回 event 信息。
	 */
	public void unregister() {
		this.session.revoke(this.watcher);
	}
}
