/*
 * Routes traffic between the Java protocol modules and the native layer. send marshals a request
 * and passes its type, subtype and bytes to the native sendRequest. onData picks one of three
 * lazily built modules by main type and hands it the event. Building an instance creates an ImSdk
 * with this object as its sink, and that constructor calls the native InitSDK, so the native
 * library must already be loaded. init builds the core and connection modules, but the login
 * module exists only after getLoginModule is called.
 */
package com.im.core2;

import android.content.Context;

import com.duowan.mobile.utils.LogUtil;
import com.im.core.EventSink;
import com.im.core.ModuleDispatcher;
import com.im.dispatch.ProtoModule;
import com.im.jni.ImSdk;
import com.im.module.ImModuleHost;
import com.im.protobase.ProtoRequest;
import com.im.route.RouteModule;

public class ImManager implements EventSink {

	/**
	 * Static, so the context stored by init is shared by every instance.
	 */
	private static Context appContext;

	private ImModuleHost coreModule;
	private RouteModule connModule;
	private ProtoModule loginModule;

	private byte[] recvBuffer;
	private byte[] sendBuffer;
	private int sessionState;

	@SuppressWarnings("unused")
	private ImSdk sdk = new ImSdk(this);

	public ImManager() {
	}

	public ImModuleHost getCoreModule() {
		if (coreModule == null)
			coreModule = new ImModuleHost(this);

		return coreModule;
	}

	public ModuleDispatcher getConnModule() {
		if (connModule == null)
			connModule = new RouteModule(this);

		return connModule;
	}

	public ModuleDispatcher getLoginModule() {
		if (loginModule == null)
			loginModule = new ProtoModule(this);

		return loginModule;
	}

	public void init(Context context) {
		getCoreModule();
		getConnModule();
		appContext = context;
	}

	// request packet to server
	public void send(ProtoRequest pkt) {
		if (pkt == null)
			return;

		int mType = pkt.getType();
		int sType = pkt.getSubType();
		// A request goes out only when both checks pass, so type 10001 or subtype -1 drops it
		// silently.
		if (mType != 10001 && sType != -1)
			ImSdk.sendRequest(mType, sType, pkt.marshall());
	}

	// response packet from server, the entrance of receiving dispatcher
	@Override
	public void onData(int mType, int eType, byte[] bytes) {
		// A module not built yet counts as absent; for example, mType 3 arriving before
		// getLoginModule was first called falls through to the error log.
		if (mType == 10001) {
			// events of this type are ignored
		} else if (coreModule != null && mType == 0) {
			coreModule.onData(mType, eType, bytes);
		} else if (connModule != null && mType == 100) {
			connModule.onData(mType, eType, bytes);
		} else if (loginModule != null && mType == 3) {
			loginModule.onData(mType, eType, bytes);
		} else
			LogUtil.error("ImModule", "ImProtoMgrImpl.onEvent mType=%d, eType=%d",
					new Object[] { Integer.valueOf(mType), Integer.valueOf(eType) });
	}

	public Context getAppContext() {
		return appContext;
	}

	public byte[] getSendBuffer() {
		return sendBuffer;
	}

	public void setSendBuffer(byte[] sendBuffer) {
		// Null or empty input keeps the previous buffer, which starts as null. Otherwise a copy is
		// stored, so later edits to the caller's array don't reach it, while the getter hands out
		// the stored array itself.
		if (sendBuffer == null || sendBuffer.length <= 0) {
			return;
		}

		int length = sendBuffer.length;
		byte[] bytes = new byte[length];
		System.arraycopy(sendBuffer, 0, bytes, 0, length);
		this.sendBuffer = bytes;

	}

	public byte[] getRecvBuffer() {
		return recvBuffer;
	}

	public void setRecvBuffer(byte[] recvBuffer) {
		if (recvBuffer == null || recvBuffer.length <= 0) {
			return;
		}

		int length = recvBuffer.length;
		byte[] bytes = new byte[length];
		System.arraycopy(recvBuffer, 0, bytes, 0, length);
		this.recvBuffer = bytes;
	}

	public void setSessionState(int sessionState) {
		this.sessionState = sessionState;
	}
}
