/*
 * Decodes incoming packets into event objects by looking up the packet index in a table of event
 * classes. Each known index gets a fresh instance, which reads the bytes and is then handed to
 * forward.
 */
package com.im.dispatch;

import com.duowan.mobile.utils.LogUtil;
import com.im.core.BaseChannel;
import com.im.core.ModuleDispatcher;
import com.im.protocol.event.EventMessages;
import com.im.protocol.log.events.LogEvent;

import java.util.TreeMap;

public class ProtocolDispatcher extends BaseChannel {
	/**
	 * A TreeMap from packet index to event class; index 2 maps to LogEvent, and no other entry is
	 * added here.
	 */
	private TreeMap<Integer, Class<? extends EventMessages.EventBase>> handlers;

	public ProtocolDispatcher(ModuleDispatcher module) {
		super(module);
		handlers = new TreeMap<Integer, Class<? extends EventMessages.EventBase>>();
		handlers.put(2, LogEvent.class);
	}

	@Override
	public void onPacket(int index, byte[] buf) {
		try {
			// An unknown index is only logged, and the packet is dropped.
			Class<? extends EventMessages.EventBase> nm = handlers.get(index);
			if (nm == null)
				LogUtil.error("ImModule", "invalid index = " + index);
			else {
				// The reflective instance needs an accessible no-argument constructor. A fresh
				// object is made for every packet, so decoded events never share state.
				EventMessages.EventBase response = (EventMessages.EventBase) nm.newInstance();
				response.unmarshall(buf);
				forward(response);
			}

			return;
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
			return;
		}
	}
}
