/*
 * Fans protocol events out to registered listeners as Android Message objects. A ProtoEvent
 * arrives through onProtoEvent, which picks a case first by service type and then by event type.
 * Each case casts the event to its concrete class, boxes selected fields and calls dispatchMessage
 * with a numeric message id and those values. dispatchMessage walks the shared listener set and
 * asks each listener whether it handles that id; each listener that does is sent its own Message,
 * with the id in what and the value array in obj. Listeners join and leave through
 * registerListener and unregisterListener on the one instance that getInstance returns.
 */
package com.im.outlet;

import android.os.Message;

import com.duowan.mobile.utils.Logger;
import com.im.core.ImLog;
import com.im.core.UnsignedUtils;
import com.im.protobase.ProtoEvent;
import com.im.protobase.ProtoListener;
import com.im.protocol.data.group.GroupInfo;
import com.im.protocol.link.events.*;
import com.im.protocol.log.events.LogEvent;
import com.im.protocol.service.app.events.*;
import com.im.protocol.service.buddy.events.*;
import com.im.protocol.service.events.*;
import com.im.protocol.service.group.events.*;
import com.im.protocol.service.notice.events.*;
import com.im.protocol.service.user.events.*;
import com.yy.messaging.MessageListener;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * <p> 对外输出广播事件
 */
public class ImDispatcher implements ProtoListener {

	/**
	 * Created on the first getInstance call and kept from then on; every later call returns this
	 * same object, so all registrations share one listener set.
	 */
	private static ImDispatcher instance;
	/**
	 * Copy-on-write set: a listener equal to one already present is stored once, so it gets one
	 * Message per dispatch. Iteration runs over a snapshot, so adding or removing during a
	 * dispatch neither throws nor changes the loop already running.
	 */
	private CopyOnWriteArraySet<MessageListener> listeners;

	/**
	 * Private, so getInstance is the only way to get a dispatcher; the set starts empty, so
	 * dispatches made before any registration reach no one.
	 */
	private ImDispatcher() {
		listeners = new CopyOnWriteArraySet<MessageListener>();
	}

	/**
	 * The first call builds the dispatcher and later calls return it unchanged. Callers must
	 * register through this instance to receive anything sent by onProtoEvent.
	 */
	protected static ImDispatcher getInstance() {
		if (instance == null) {
			instance = new ImDispatcher();
		}

		return instance;
	}

	/**
	 * Adding an equal listener a second time keeps one entry. The listener is seen by dispatches
	 * that begin after this returns, not by one already iterating.
	 */
	protected void registerListener(MessageListener listener) {
		listeners.add(listener);
	}

	/**
	 * Removing a listener that was never added does nothing. A dispatch already looping over the
	 * earlier snapshot may still deliver one more message to it.
	 */
	protected void unregisterListener(MessageListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Shorthand for ids that carry no values. The cast selects the varargs overload with a null
	 * array, so receivers see msg.obj as null rather than as an empty array.
	 */
	public boolean dispatchMessage(int what) {
		return dispatchMessage(what, (Object[]) null);
	}

	/**
	 * Synchronized on the dispatcher, so when two threads dispatch at once, one finishes its
	 * listener loop before the other starts. register and unregister do not take this lock and
	 * rely on the set's own thread safety.
	 */
	public synchronized boolean dispatchMessage(int what, Object... obj) {
		// Each listener is asked per id. One that answers false is skipped and gets nothing for
		// this id, while the remaining listeners are still asked.
		for (MessageListener listener : listeners) {
			if (listener.canHandleMessage(what)) {
				// This only logs. Once ImBootstrap.init has turned the test log on, each dispatched id
				// is logged under "ImModuleTestLog", and the message is still sent.
				if (ImBootstrap.isTestLogOn()) {
					Logger.info("ImModuleTestLog", "message=%d", what);
				}
				
				// Each listener supplies its own Message, so no Message object is handed to two
				// receivers; what and obj are filled in before sending because the receiver reads
				// them from the Message alone.
				Message msg = listener.obtainMessage();
				msg.what = what;
				// obj is the varargs array itself, not a copy, so every listener in this dispatch
				// gets the same array. The element order and types set by each case in
				// onProtoEvent are the whole contract with receivers.
				msg.obj = obj;
				listener.sendMessage(msg);
			}
		}

		// Returns true in every case, even when no listener exists or none accepts the id, so the
		// result says nothing about delivery.
		return true;
	}

	/**
	 * Translates a protocol event, selected by its service type and event type,
	 * into a message for the registered listeners.
	 */
	@Override
	public void onProtoEvent(ProtoEvent evt) {
		// A null event is logged under the ImModule tag and dropped without reaching any listener.
		if (null == evt) {
			Logger.error("ImModule", "onEvent ProtoEvent = null");
			return;
		}

		// Service type is checked before event type because event numbers repeat across services.
		// Event type 1 becomes 30001 under service 0 but 41002 under service 100, and event type
		// 100 becomes 30003 under service 0 but 43035 under service 100. Service types other than
		// 0, 100 and 3 pass every branch and are ignored.
		if (evt.getServiceType() == 0) {
			// Each case casts evt to the class for its event type. If the object is of another
			// class, the cast throws ClassCastException out of onProtoEvent and nothing is
			// dispatched. Event types with no case reach default and are dropped without a log.
			switch (evt.getEventType()) {
			case 1:
				// Message ids follow no formula from event types: 1 maps to 30001, 8 to 30002, 100
				// to 30003, 2 to 30004, 9 to 30005, 101 to 30006 and 11 to 30007. Each new mapping
				// therefore needs its own case.
				dispatchMessage(30001, Integer.valueOf(((LinkEvent30001) evt).status));
				break;
			case 2:
				// Uses the one-argument overload, so the Message for 30004, like the one for 30006
				// below, carries a null obj.
				dispatchMessage(30004);
				break;
			case 3: {
				LinkRawEvent event = (LinkRawEvent) evt;
				new String(event.header);
				new String(event.body);
				break;
			}
			case 8:
				// state is boxed as Byte, so obj[0] here is a Byte and a cast of it to Integer
				// fails; each id's element types must stay as listeners expect them.
				dispatchMessage(30002, Byte.valueOf(((LinkEvent30002) evt).state));
				break;
			case 9: {
				LinkEvent30005 event = (LinkEvent30005) evt;
				// Two values: text at index 0 and length, boxed as Integer, at index 1.
				dispatchMessage(30005, event.text, Integer.valueOf(event.length));
				break;
			}
			case 11: {
				LinkEvent30007 event = (LinkEvent30007) evt;
				// Eight values in this fixed order, with level, rank and flags boxed as Integer
				// and the strings passed as the event holds them. Reordering them changes what
				// receivers find at each index.
				dispatchMessage(30007, event.nickname, event.avatarUrl, event.signature, Integer.valueOf(event.level), Integer.valueOf(event.rank), event.region, event.country, Integer.valueOf(event.flags));
				break;
			}
			case 100:
				// status goes through UnsignedUtils.toUnsignedLong and is boxed as Long; it is the
				// only value in the link branch handled this way.
				dispatchMessage(30003, Long.valueOf(UnsignedUtils.toUnsignedLong(((LinkEvent30003) evt).status)));
				break;
			case 101:
				dispatchMessage(30006);
				break;
			default:
				break;
			}
		}
		else if (evt.getServiceType() == 100) {
			// Most cases here follow one shape: cast the event, box each primitive field (Integer
			// for ints, Long for ids and times, Byte for flags, Boolean for switches) and pass the
			// values in a fixed order, usually with resCode first. Cases that depart from this are
			// noted where they occur.
			switch (evt.getEventType()) {
			case 0: {
				ServiceEvent41001 event = (ServiceEvent41001) evt;
				// Event types 0 and 1 in this service map to 41001 and 41002, and each passes
				// resCode and then data.
				dispatchMessage(41001, Integer.valueOf(event.resCode), event.data);
				break;
			}
			case 1: {
				ServiceEvent41002 event = (ServiceEvent41002) evt;
				dispatchMessage(41002, Integer.valueOf(event.resCode), event.data);
				break;
			}
			case 3: {
				UserEvent42001 event = (UserEvent42001) evt;
				dispatchMessage(42001, Integer.valueOf(event.resCode), event.data);
				break;
			}
			case 4: {
				UserEvent42003 event = (UserEvent42003) evt;
				// list and extra go out as the event holds them, after the boxed resCode.
				dispatchMessage(42003, Integer.valueOf(event.resCode), event.list, event.extra);
				break;
			}
			case 5: {
				UserEvent42007 event = (UserEvent42007) evt;
				// uid passes through UnsignedUtils.toUnsignedLong before being boxed as Long, as
				// every converted uid does in this switch. This id has no resCode and starts with
				// uid.
				dispatchMessage(42007, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), event.name, event.remark, event.extra);
				break;
			}
			case 7: {
				UserEvent42005 event = (UserEvent42005) evt;
				// flag is boxed as Byte and placed last, after the Integer type.
				dispatchMessage(42005, Integer.valueOf(event.resCode), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Integer.valueOf(event.type), Byte.valueOf(event.flag));
				break;
			}
			case 8: {
				UserEvent42009 event = (UserEvent42009) evt;
				dispatchMessage(42009, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Byte.valueOf(event.flag), event.data);
				break;
			}
			case 9: {
				UserEvent42011 event = (UserEvent42011) evt;
				// No resCode: uid first, then type and count as Integers, then name, text and
				// extra.
				dispatchMessage(42011, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Integer.valueOf(event.type), Integer.valueOf(event.count), event.name, event.text, event.extra);
				break;
			}
			case 10: {
				UserEvent42027 event = (UserEvent42027) evt;
				// count comes last, after extra; 42016 below has the same leading values but no
				// extra and also ends with count.
				dispatchMessage(42027, Integer.valueOf(event.resCode), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Integer.valueOf(event.type), event.name, event.text, event.extra, Integer.valueOf(event.count));
				break;
			}
			case 11: {
				UserEvent42016 event = (UserEvent42016) evt;
				dispatchMessage(42016, Integer.valueOf(event.resCode), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Integer.valueOf(event.type), event.name, event.text, Integer.valueOf(event.count));
				break;
			}
			case 13: {
				UserEvent42008 event = (UserEvent42008) evt;
				// data follows the Integer count, and there is no resCode.
				dispatchMessage(42008, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Integer.valueOf(event.type), Integer.valueOf(event.count), event.data);
				break;
			}
			case 14: {
				UserEvent42030 event = (UserEvent42030) evt;
				// 42030, 42013 and 42015 share the shape uid, enabled, type, while 42012 and 42017
				// carry only uid and enabled.
				dispatchMessage(42030, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Boolean.valueOf(event.enabled), Integer.valueOf(event.type));
				break;
			}
			case 15: {
				UserEvent42012 event = (UserEvent42012) evt;
				dispatchMessage(42012, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Boolean.valueOf(event.enabled));
				break;
			}
			case 16: {
				UserEvent42029 event = (UserEvent42029) evt;
				// 42029 and 42028 both send uid, enabled, type, name and text in that order.
				dispatchMessage(42029, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Boolean.valueOf(event.enabled), Integer.valueOf(event.type), event.name, event.text);
				break;
			}
			case 17: {
				UserEvent42006 event = (UserEvent42006) evt;
				// No primitive fields here: list, map, text and extra are passed as the event
				// holds them, with no resCode.
				dispatchMessage(42006, event.list, event.map, event.text, event.extra);
				break;
			}
			case 18: {
				UserEvent42013 event = (UserEvent42013) evt;
				dispatchMessage(42013, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Boolean.valueOf(event.enabled), Integer.valueOf(event.type));
				break;
			}
			case 19: {
				UserEvent42014 event = (UserEvent42014) evt;
				// name comes before data, both after the converted uid.
				dispatchMessage(42014, Integer.valueOf(event.resCode), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), event.name, event.data);
				break;
			}
			case 20: {
				UserEvent42015 event = (UserEvent42015) evt;
				dispatchMessage(42015, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Boolean.valueOf(event.enabled), Integer.valueOf(event.type));
				break;
			}
			case 21: {
				UserEvent42017 event = (UserEvent42017) evt;
				dispatchMessage(42017, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Boolean.valueOf(event.enabled));
				break;
			}
			case 22: {
				UserEvent42028 event = (UserEvent42028) evt;
				dispatchMessage(42028, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Boolean.valueOf(event.enabled), Integer.valueOf(event.type), event.name, event.text);
				break;
			}
			case 23: {
				BuddyEvent41018 event = (BuddyEvent41018) evt;
				// uid and peerUid go through the unsigned conversion, while timestamp is boxed
				// straight as Long. Id fields are converted and time and version fields are not,
				// across this switch.
				dispatchMessage(41018, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.peerUid)), Long.valueOf(event.timestamp));
				break;
			}
			case 24: {
				BuddyEvent41020 event = (BuddyEvent41020) evt;
				// All four values are converted ids: uid, peerUid, fromUid, toUid.
				dispatchMessage(41020, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.peerUid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.fromUid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.toUid)));
				break;
			}
			case 28:
				// Single-value ids pass only the event's data object, so obj has length 1.
				dispatchMessage(42021, ((UserEvent42021) evt).data);
				break;
			case 29:
				dispatchMessage(42020, ((UserEvent42020) evt).data);
				break;
			case 30: {
				UserEvent42022 event = (UserEvent42022) evt;
				// type sits between resCode and data; 42023 below drops data and keeps resCode and
				// type.
				dispatchMessage(42022, Integer.valueOf(event.resCode), Integer.valueOf(event.type), event.data);
				break;
			}
			case 31: {
				UserEvent42023 event = (UserEvent42023) evt;
				dispatchMessage(42023, Integer.valueOf(event.resCode), Integer.valueOf(event.type));
				break;
			}
			case 33: {
				UserEvent42024 event = (UserEvent42024) evt;
				dispatchMessage(42024, Integer.valueOf(event.resCode), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Integer.valueOf(event.type));
				break;
			}
			case 34: {
				UserEvent42010 event = (UserEvent42010) evt;
				dispatchMessage(42010, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Byte.valueOf(event.flag));
				break;
			}
			case 35: {
				UserEvent42018 event = (UserEvent42018) evt;
				// data comes first here, followed by type, count and total as Integers, with extra
				// last.
				dispatchMessage(42018, event.data, Integer.valueOf(event.type), Integer.valueOf(event.count), Integer.valueOf(event.total), event.extra);
				break;
			}
			case 36:
				dispatchMessage(42025, ((UserEvent42025) evt).data);
				break;
			case 38:
				dispatchMessage(42019, ((UserEvent42019) evt).data);
				break;
			case 43:
				dispatchMessage(42026, ((UserEvent42026) evt).data);
				break;
			case 44: {
				UserEvent42036 event = (UserEvent42036) evt;
				dispatchMessage(42036, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Integer.valueOf(event.type));
				break;
			}
			case 45:
				// Event type 45 leads to buddy id 41015 although it sits among user ids, because
				// the switch is ordered by event type, not by message id.
				dispatchMessage(41015, ((BuddyEvent41015) evt).data);
				break;
			case 46: {
				GroupEvent43008 event = (GroupEvent43008) evt;
				// gid and fid are boxed as Integer with no unsigned conversion, unlike uid.
				dispatchMessage(43008, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Integer.valueOf(event.type), event.data);
				break;
			}
			case 47:
				dispatchMessage(41014, Integer.valueOf(((BuddyEvent41014) evt).resCode));
				break;
			case 48: {
				BuddyEvent41011 event = (BuddyEvent41011) evt;
				// Five Integers: resCode, type, count, total and index.
				dispatchMessage(41011, Integer.valueOf(event.resCode), Integer.valueOf(event.type), Integer.valueOf(event.count), Integer.valueOf(event.total), Integer.valueOf(event.index));
				break;
			}
			case 50: {
				BuddyEvent41004 event = (BuddyEvent41004) evt;
				// folderId precedes uid, and timestamp is boxed directly at the end.
				dispatchMessage(41004, Integer.valueOf(event.resCode), Integer.valueOf(event.folderId), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Integer.valueOf(event.type), Long.valueOf(event.timestamp));
				break;
			}
			case 51: {
				BuddyEvent41003 event = (BuddyEvent41003) evt;
				dispatchMessage(41003, Integer.valueOf(event.resCode), Integer.valueOf(event.folderId), Integer.valueOf(event.type), Long.valueOf(event.timestamp), event.data);
				break;
			}
			case 52: {
				BuddyEvent41012 event = (BuddyEvent41012) evt;
				dispatchMessage(41012, Integer.valueOf(event.resCode), Integer.valueOf(event.folderId), Integer.valueOf(event.type), event.data);
				break;
			}
			case 53: {
				BuddyEvent41006 event = (BuddyEvent41006) evt;
				// Three values come from event.detail, so that nested object must be non-null;
				// otherwise building the arguments throws NullPointerException and nothing is
				// sent. uid is converted while timestamp and version are boxed directly.
				dispatchMessage(41006, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Integer.valueOf(event.folderId), Integer.valueOf(event.type), Integer.valueOf(event.status), Integer.valueOf(event.version), Long.valueOf(event.timestamp), event.detail.name, event.detail.remark, Integer.valueOf(event.detail.type));
				break;
			}
			case 54: {
				BuddyEvent41005 event = (BuddyEvent41005) evt;
				dispatchMessage(41005, Integer.valueOf(event.resCode), Integer.valueOf(event.folderId), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)));
				break;
			}
			case 56: {
				BuddyEvent41013 event = (BuddyEvent41013) evt;
				// 41013 and 41016 share the shape resCode, folderId, type, count; 41017 below
				// drops count.
				dispatchMessage(41013, Integer.valueOf(event.resCode), Integer.valueOf(event.folderId), Integer.valueOf(event.type), Integer.valueOf(event.count));
				break;
			}
			case 57: {
				BuddyEvent41016 event = (BuddyEvent41016) evt;
				dispatchMessage(41016, Integer.valueOf(event.resCode), Integer.valueOf(event.folderId), Integer.valueOf(event.type), Integer.valueOf(event.count));
				break;
			}
			case 58: {
				BuddyEvent41017 event = (BuddyEvent41017) evt;
				dispatchMessage(41017, Integer.valueOf(event.resCode), Integer.valueOf(event.folderId), Integer.valueOf(event.type));
				break;
			}
			case 59:
				dispatchMessage(43017, Integer.valueOf(((GroupEvent43017) evt).resCode));
				break;
			case 60:
				dispatchMessage(43004, ((GroupEvent43004) evt).data);
				break;
			case 61:
				dispatchMessage(43018, Integer.valueOf(((GroupEvent43018) evt).resCode));
				break;
			case 62:
				dispatchMessage(43019, ((GroupEvent43019) evt).data);
				break;
			case 63: {
				GroupEvent43003 event = (GroupEvent43003) evt;
				dispatchMessage(43003, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Integer.valueOf(event.type));
				break;
			}
			case 64:
				dispatchMessage(43006, ((GroupEvent43006) evt).data);
				break;
			case 65: {
				GroupEvent43001 event = (GroupEvent43001) evt;
				// The log loop runs only when groupInfos is non-null, while the dispatch below
				// runs either way, so listeners can receive a null map as obj[0].
				if (null != event.groupInfos) {
					for (Map.Entry entry : event.groupInfos.entrySet()) {
						// Each value is cast to GroupInfo to log its name. A value of another
						// class throws ClassCastException and a null value throws
						// NullPointerException, and either stops the dispatch that follows.
						ImLog.log("gid=%d, name=%s", entry.getKey(), ((GroupInfo) entry.getValue()).name);
					}
				}
				// The map itself is passed on, not the logged copies, as the only element of obj.
				dispatchMessage(43001, event.groupInfos);
				break;
			}
			case 66:
				dispatchMessage(43020, ((GroupEvent43020) evt).data);
				break;
			case 67: {
				GroupEvent43007 event = (GroupEvent43007) evt;
				dispatchMessage(43007, Integer.valueOf(event.resCode), event.data);
				break;
			}
			case 68: {
				GroupEvent43005 event = (GroupEvent43005) evt;
				dispatchMessage(43005, Integer.valueOf(event.resCode), event.data);
				break;
			}
			case 69:
				dispatchMessage(43021, ((GroupEvent43021) evt).data);
				break;
			case 70: {
				GroupEvent43022 event = (GroupEvent43022) evt;
				dispatchMessage(43022, Integer.valueOf(event.resCode), event.data);
				break;
			}
			case 71: {
				GroupEvent43002 event = (GroupEvent43002) evt;
				// operatorUid is converted like uid, and flag ends the list as a Byte.
				dispatchMessage(43002, Integer.valueOf(event.resCode), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)), Byte.valueOf(event.flag));
				break;
			}
			case 72: {
				GroupEvent43014 event = (GroupEvent43014) evt;
				// timestamp and version are both boxed directly as Long before data.
				dispatchMessage(43014, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Long.valueOf(event.timestamp), Long.valueOf(event.version), event.data);
				break;
			}
			case 73: {
				BuddyEvent41007 event = (BuddyEvent41007) evt;
				// Seven values with flag and type placed between the id pairs: uid, peerUid, flag,
				// type, data, fromUid, toUid.
				dispatchMessage(41007, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.peerUid)), Byte.valueOf(event.flag), Integer.valueOf(event.type), event.data, Long.valueOf(UnsignedUtils.toUnsignedLong(event.fromUid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.toUid)));
				break;
			}
			case 74: {
				BuddyEvent41008 event = (BuddyEvent41008) evt;
				dispatchMessage(41008, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.peerUid)));
				break;
			}
			case 75: {
				BuddyEvent41009 event = (BuddyEvent41009) evt;
				dispatchMessage(41009, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.peerUid)), event.data);
				break;
			}
			case 76: {
				BuddyEvent41010 event = (BuddyEvent41010) evt;
				// 41010, 41022, 41023 and 41024 share the shape uid, peerUid, text, extra.
				dispatchMessage(41010, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.peerUid)), event.text, event.extra);
				break;
			}
			case 77: {
				BuddyEvent42031 event = (BuddyEvent42031) evt;
				dispatchMessage(42031, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.peerUid)));
				break;
			}
			case 79: {
				UserEvent42049 event = (UserEvent42049) evt;
				dispatchMessage(42049, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Integer.valueOf(event.type));
				break;
			}
			case 80: {
				GroupEvent43009 event = (GroupEvent43009) evt;
				// Nine values in this order; name, text, extra and data pass as the event holds
				// them, while enabled is boxed as Boolean.
				dispatchMessage(43009, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), event.text, Boolean.valueOf(event.enabled), event.name, event.extra, event.data);
				break;
			}
			case 81: {
				GroupEvent43010 event = (GroupEvent43010) evt;
				dispatchMessage(43010, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), event.text, event.data);
				break;
			}
			case 82: {
				GroupEvent43011 event = (GroupEvent43011) evt;
				dispatchMessage(43011, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)), event.data, Byte.valueOf(event.flag));
				break;
			}
			case 83: {
				GroupEvent43012 event = (GroupEvent43012) evt;
				dispatchMessage(43012, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), event.data);
				break;
			}
			case 84: {
				GroupEvent43013 event = (GroupEvent43013) evt;
				dispatchMessage(43013, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Boolean.valueOf(event.enabled));
				break;
			}
			case 85: {
				GroupEvent43015 event = (GroupEvent43015) evt;
				dispatchMessage(43015, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Integer.valueOf(event.type), event.data);
				break;
			}
			case 86: {
				GroupEvent43016 event = (GroupEvent43016) evt;
				dispatchMessage(43016, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Integer.valueOf(event.gid), Integer.valueOf(event.fid));
				break;
			}
			case 87: {
				GroupEvent43023 event = (GroupEvent43023) evt;
				dispatchMessage(43023, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)));
				break;
			}
			case 88: {
				GroupEvent43024 event = (GroupEvent43024) evt;
				dispatchMessage(43024, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)));
				break;
			}
			case 89: {
				GroupEvent43025 event = (GroupEvent43025) evt;
				dispatchMessage(43025, Integer.valueOf(event.resCode), event.data);
				break;
			}
			case 90: {
				GroupEvent43026 event = (GroupEvent43026) evt;
				// 43026 and 43069 share the shape resCode, gid, uid, operatorUid, type, name,
				// text, count.
				dispatchMessage(43026, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)), Integer.valueOf(event.type), event.name, event.text, Integer.valueOf(event.count));
				break;
			}
			case 91: {
				GroupEvent43027 event = (GroupEvent43027) evt;
				dispatchMessage(43027, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)), Integer.valueOf(event.type), Boolean.valueOf(event.enabled));
				break;
			}
			case 92: {
				BuddyEvent41019 event = (BuddyEvent41019) evt;
				dispatchMessage(41019, Integer.valueOf(event.resCode), event.data);
				break;
			}
			case 93: {
				GroupEvent43028 event = (GroupEvent43028) evt;
				dispatchMessage(43028, Integer.valueOf(event.resCode), Boolean.valueOf(event.enabled), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)), Byte.valueOf(event.flag));
				break;
			}
			case 94: {
				GroupEvent43029 event = (GroupEvent43029) evt;
				dispatchMessage(43029, Integer.valueOf(event.resCode), event.data);
				break;
			}
			case 95: {
				GroupEvent43030 event = (GroupEvent43030) evt;
				dispatchMessage(43030, Integer.valueOf(event.resCode), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), event.data);
				break;
			}
			case 96: {
				GroupEvent43031 event = (GroupEvent43031) evt;
				dispatchMessage(43031, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), event.data);
				break;
			}
			case 97: {
				GroupEvent43032 event = (GroupEvent43032) evt;
				dispatchMessage(43032, Integer.valueOf(event.resCode), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)), Integer.valueOf(event.type), event.name, event.text);
				break;
			}
			case 98: {
				GroupEvent43033 event = (GroupEvent43033) evt;
				dispatchMessage(43033, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)));
				break;
			}
			case 99: {
				GroupEvent43034 event = (GroupEvent43034) evt;
				dispatchMessage(43034, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), event.data);
				break;
			}
			case 100: {
				GroupEvent43035 event = (GroupEvent43035) evt;
				dispatchMessage(43035, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), event.data);
				break;
			}
			case 101: {
				GroupEvent43036 event = (GroupEvent43036) evt;
				dispatchMessage(43036, Integer.valueOf(event.resCode), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), event.data);
				break;
			}
			case 103: {
				GroupEvent43037 event = (GroupEvent43037) evt;
				// Ten values ending in remark and enabled; 43038 below has the same order but no
				// gid.
				dispatchMessage(43037, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), event.text, Integer.valueOf(event.type), event.name, event.extra, event.data, event.remark, Boolean.valueOf(event.enabled));
				break;
			}
			case 104: {
				GroupEvent43038 event = (GroupEvent43038) evt;
				dispatchMessage(43038, Integer.valueOf(event.resCode), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), event.text, Integer.valueOf(event.type), event.name, event.extra, event.data, event.remark, Boolean.valueOf(event.enabled));
				break;
			}
			case 105: {
				GroupEvent43039 event = (GroupEvent43039) evt;
				dispatchMessage(43039, Integer.valueOf(event.resCode), event.data);
				break;
			}
			case 106: {
				GroupEvent43040 event = (GroupEvent43040) evt;
				dispatchMessage(43040, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(event.timestamp), event.data);
				break;
			}
			case 107: {
				GroupEvent43041 event = (GroupEvent43041) evt;
				dispatchMessage(43041, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(event.timestamp), event.data);
				break;
			}
			case 108: {
				GroupEvent43042 event = (GroupEvent43042) evt;
				dispatchMessage(43042, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)));
				break;
			}
			case 109: {
				GroupEvent43043 event = (GroupEvent43043) evt;
				// For 43043 through 43046, type comes before resCode, the reverse of most group
				// results. The same type-first order appears in 43048, 43066, 43078 through 43081,
				// 43086, 43089 and 43090.
				dispatchMessage(43043, Integer.valueOf(event.type), Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)));
				break;
			}
			case 110: {
				GroupEvent43044 event = (GroupEvent43044) evt;
				dispatchMessage(43044, Integer.valueOf(event.type), Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)));
				break;
			}
			case 111: {
				GroupEvent43045 event = (GroupEvent43045) evt;
				dispatchMessage(43045, Integer.valueOf(event.type), Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)));
				break;
			}
			case 112: {
				GroupEvent43046 event = (GroupEvent43046) evt;
				dispatchMessage(43046, Integer.valueOf(event.type), Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)));
				break;
			}
			case 113: {
				GroupEvent43047 event = (GroupEvent43047) evt;
				dispatchMessage(43047, Integer.valueOf(event.resCode), event.data, event.extra);
				break;
			}
			case 114: {
				GroupEvent43048 event = (GroupEvent43048) evt;
				// type first, then resCode, gid and timestamp, followed by text, enabled, name,
				// extra and data.
				dispatchMessage(43048, Integer.valueOf(event.type), Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(event.timestamp), event.text, Boolean.valueOf(event.enabled), event.name, event.extra, event.data);
				break;
			}
			case 115: {
				GroupEvent43049 event = (GroupEvent43049) evt;
				dispatchMessage(43049, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)));
				break;
			}
			case 116:
				dispatchMessage(43050, ((GroupEvent43050) evt).data);
				break;
			case 117: {
				GroupEvent43051 event = (GroupEvent43051) evt;
				dispatchMessage(43051, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Integer.valueOf(event.type));
				break;
			}
			case 118: {
				GroupEvent43052 event = (GroupEvent43052) evt;
				dispatchMessage(43052, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), event.data, Integer.valueOf(event.type));
				break;
			}
			case 119: {
				GroupEvent43053 event = (GroupEvent43053) evt;
				dispatchMessage(43053, Integer.valueOf(event.resCode), event.data);
				break;
			}
			case 120: {
				GroupEvent43054 event = (GroupEvent43054) evt;
				// resCode, gid and fid are passed without explicit boxing, and uid is unboxed with
				// intValue before the unsigned conversion, so uid must be non-null or intValue
				// throws NullPointerException.
				dispatchMessage(43054, event.resCode, event.gid, event.fid, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid.intValue())), event.name, event.text, event.data);
				break;
			}
			case 121: {
				GroupEvent43055 event = (GroupEvent43055) evt;
				// Same argument shape and uid handling as 43054 above.
				dispatchMessage(43055, event.resCode, event.gid, event.fid, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid.intValue())), event.name, event.text, event.data);
				break;
			}
			case 122: {
				GroupEvent43056 event = (GroupEvent43056) evt;
				// uid is passed as the event holds it, without the unsigned conversion used in
				// 43054 and 43055, so receivers get the field's own type; 43068 follows this
				// pattern too.
				dispatchMessage(43056, event.resCode, event.gid, event.fid, event.uid, event.data);
				break;
			}
			case 123: {
				GroupEvent43057 event = (GroupEvent43057) evt;
				dispatchMessage(43057, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)));
				break;
			}
			case 130: {
				GroupEvent43058 event = (GroupEvent43058) evt;
				dispatchMessage(43058, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)));
				break;
			}
			case 131: {
				GroupEvent43059 event = (GroupEvent43059) evt;
				dispatchMessage(43059, Integer.valueOf(event.resCode), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), event.data);
				break;
			}
			case 132: {
				GroupEvent43060 event = (GroupEvent43060) evt;
				dispatchMessage(43060, Integer.valueOf(event.resCode), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)), Byte.valueOf(event.flag));
				break;
			}
			case 133: {
				GroupEvent43061 event = (GroupEvent43061) evt;
				dispatchMessage(43061, Integer.valueOf(event.resCode), Boolean.valueOf(event.enabled), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)), Byte.valueOf(event.flag));
				break;
			}
			case 134: {
				GroupEvent43062 event = (GroupEvent43062) evt;
				dispatchMessage(43062, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)));
				break;
			}
			case 135: {
				GroupEvent43063 event = (GroupEvent43063) evt;
				dispatchMessage(43063, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)), event.data, Byte.valueOf(event.flag));
				break;
			}
			case 136: {
				GroupEvent43064 event = (GroupEvent43064) evt;
				dispatchMessage(43064, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)), Integer.valueOf(event.type), Boolean.valueOf(event.enabled));
				break;
			}
			case 137: {
				GroupEvent43065 event = (GroupEvent43065) evt;
				dispatchMessage(43065, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)));
				break;
			}
			case 138: {
				GroupEvent43066 event = (GroupEvent43066) evt;
				// event.info sits at index 3, between gid and text; no other case passes an info
				// field.
				dispatchMessage(43066, Integer.valueOf(event.type), Integer.valueOf(event.resCode), Integer.valueOf(event.gid), event.info, event.text, Boolean.valueOf(event.enabled), event.name, event.extra, event.data);
				break;
			}
			case 139: {
				GroupEvent43067 event = (GroupEvent43067) evt;
				// Like 43048 but led by resCode and with fid before timestamp.
				dispatchMessage(43067, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Long.valueOf(event.timestamp), event.text, Boolean.valueOf(event.enabled), event.name, event.extra, event.data);
				break;
			}
			case 140: {
				GroupEvent43068 event = (GroupEvent43068) evt;
				dispatchMessage(43068, event.resCode, event.gid, event.fid, event.uid, event.data);
				break;
			}
			case 141: {
				GroupEvent43069 event = (GroupEvent43069) evt;
				dispatchMessage(43069, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)), Integer.valueOf(event.type), event.name, event.text, Integer.valueOf(event.count));
				break;
			}
			case 142: {
				GroupEvent43070 event = (GroupEvent43070) evt;
				dispatchMessage(43070, Integer.valueOf(event.resCode), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)), Integer.valueOf(event.type), event.name, event.text);
				break;
			}
			case 143: {
				GroupEvent43071 event = (GroupEvent43071) evt;
				dispatchMessage(43071, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Boolean.valueOf(event.enabled));
				break;
			}
			case 144: {
				GroupEvent43072 event = (GroupEvent43072) evt;
				dispatchMessage(43072, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)), event.data);
				break;
			}
			case 145: {
				GroupEvent43073 event = (GroupEvent43073) evt;
				dispatchMessage(43073, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)), event.data);
				break;
			}
			case 146: {
				GroupEvent43077 event = (GroupEvent43077) evt;
				dispatchMessage(43077, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), event.data);
				break;
			}
			case 147: {
				GroupEvent43078 event = (GroupEvent43078) evt;
				dispatchMessage(43078, Integer.valueOf(event.type), Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)));
				break;
			}
			case 148: {
				GroupEvent43079 event = (GroupEvent43079) evt;
				dispatchMessage(43079, Integer.valueOf(event.type), Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)));
				break;
			}
			case 149: {
				GroupEvent43080 event = (GroupEvent43080) evt;
				dispatchMessage(43080, Integer.valueOf(event.type), Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)));
				break;
			}
			case 150: {
				GroupEvent43081 event = (GroupEvent43081) evt;
				dispatchMessage(43081, Integer.valueOf(event.type), Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)));
				break;
			}
			case 160: {
				GroupEvent43082 event = (GroupEvent43082) evt;
				// 43082 and 43091 both send resCode, gid, timestamp, type and data in that order.
				dispatchMessage(43082, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(event.timestamp), Integer.valueOf(event.type), event.data);
				break;
			}
			case 161: {
				GroupEvent43083 event = (GroupEvent43083) evt;
				dispatchMessage(43083, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)));
				break;
			}
			case 162: {
				GroupEvent43084 event = (GroupEvent43084) evt;
				// type is placed last here, after text and data.
				dispatchMessage(43084, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(event.timestamp), event.text, event.data, Integer.valueOf(event.type));
				break;
			}
			case 163: {
				GroupEvent43086 event = (GroupEvent43086) evt;
				dispatchMessage(43086, Integer.valueOf(event.type), Integer.valueOf(event.resCode), Long.valueOf(event.timestamp), event.text, event.data);
				break;
			}
			case 180:
				dispatchMessage(43074, ((GroupEvent43074) evt).data);
				break;
			case 181:
				dispatchMessage(43075, Integer.valueOf(((GroupEvent43075) evt).resCode));
				break;
			case 182: {
				GroupEvent43076 event = (GroupEvent43076) evt;
				dispatchMessage(43076, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), event.data, Integer.valueOf(event.type));
				break;
			}
			case 183:
				dispatchMessage(43085, ((GroupEvent43085) evt).data);
				break;
			case 184: {
				GroupEvent43087 event = (GroupEvent43087) evt;
				dispatchMessage(43087, Integer.valueOf(event.resCode), event.data, event.extra);
				break;
			}
			case 185: {
				GroupEvent43088 event = (GroupEvent43088) evt;
				// timestamp comes second, before gid and fid, unlike the group results that place
				// it after gid.
				dispatchMessage(43088, Integer.valueOf(event.resCode), Long.valueOf(event.timestamp), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Integer.valueOf(event.type), event.data);
				break;
			}
			case 186: {
				GroupEvent43089 event = (GroupEvent43089) evt;
				dispatchMessage(43089, Integer.valueOf(event.type), Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(event.timestamp), event.data);
				break;
			}
			case 187: {
				GroupEvent43090 event = (GroupEvent43090) evt;
				dispatchMessage(43090, Integer.valueOf(event.type), Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(event.timestamp), event.data);
				break;
			}
			case 188: {
				GroupEvent43091 event = (GroupEvent43091) evt;
				dispatchMessage(43091, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(event.timestamp), Integer.valueOf(event.type), event.data);
				break;
			}
			case 189: {
				GroupEvent43092 event = (GroupEvent43092) evt;
				// timestamp and version follow gid, then text, name, type and data.
				dispatchMessage(43092, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(event.timestamp), Long.valueOf(event.version), event.text, event.name, Integer.valueOf(event.type), event.data);
				break;
			}
			case 190: {
				GroupEvent43093 event = (GroupEvent43093) evt;
				// text precedes timestamp here, and type is placed last.
				dispatchMessage(43093, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), event.text, Long.valueOf(event.timestamp), event.name, event.data, Integer.valueOf(event.type));
				break;
			}
			case 191: {
				GroupEvent43094 event = (GroupEvent43094) evt;
				// Eight values mixing Long timestamp and version with Integer type and count,
				// followed by data and ending in a Boolean.
				dispatchMessage(43094, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(event.timestamp), Integer.valueOf(event.type), Long.valueOf(event.version), event.data, Integer.valueOf(event.count), Boolean.valueOf(event.enabled));
				break;
			}
			case 192: {
				GroupEvent43095 event = (GroupEvent43095) evt;
				// type sits between uid and operatorUid, the two converted ids.
				dispatchMessage(43095, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Integer.valueOf(event.type), Long.valueOf(UnsignedUtils.toUnsignedLong(event.operatorUid)));
				break;
			}
			case 193: {
				GroupEvent43096 event = (GroupEvent43096) evt;
				// extra follows data at the end of the list, after the directly boxed timestamp
				// and version.
				dispatchMessage(43096, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Long.valueOf(event.timestamp), Long.valueOf(event.version), event.data, event.extra);
				break;
			}
			case 194: {
				GroupEvent43097 event = (GroupEvent43097) evt;
				dispatchMessage(43097, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), event.data);
				break;
			}
			case 195: {
				GroupEvent43098 event = (GroupEvent43098) evt;
				dispatchMessage(43098, Integer.valueOf(event.resCode), Integer.valueOf(event.gid), Integer.valueOf(event.fid), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), event.data);
				break;
			}
			case 196: {
				BuddyEvent41022 event = (BuddyEvent41022) evt;
				dispatchMessage(41022, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.peerUid)), event.text, event.extra);
				break;
			}
			case 197: {
				BuddyEvent41021 event = (BuddyEvent41021) evt;
				dispatchMessage(41021, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.peerUid)), event.data);
				break;
			}
			case 202: {
				UserEvent42032 event = (UserEvent42032) evt;
				// 42032 through 42035 share one shape, data then extra, with no resCode or ids.
				dispatchMessage(42032, event.data, event.extra);
				break;
			}
			case 203: {
				UserEvent42033 event = (UserEvent42033) evt;
				dispatchMessage(42033, event.data, event.extra);
				break;
			}
			case 204: {
				UserEvent42034 event = (UserEvent42034) evt;
				dispatchMessage(42034, event.data, event.extra);
				break;
			}
			case 205: {
				UserEvent42035 event = (UserEvent42035) evt;
				dispatchMessage(42035, event.data, event.extra);
				break;
			}
			case 210: {
				BuddyEvent41023 event = (BuddyEvent41023) evt;
				dispatchMessage(41023, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.peerUid)), event.text, event.extra);
				break;
			}
			case 211: {
				BuddyEvent41024 event = (BuddyEvent41024) evt;
				dispatchMessage(41024, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.peerUid)), event.text, event.extra);
				break;
			}
			case 212: {
				BuddyEvent41025 event = (BuddyEvent41025) evt;
				// timestamp sits between resCode and data and is boxed directly.
				dispatchMessage(41025, Integer.valueOf(event.resCode), Long.valueOf(event.timestamp), event.data);
				break;
			}
			case 250: {
				UserEvent42046 event = (UserEvent42046) evt;
				dispatchMessage(42046, Integer.valueOf(event.resCode), Integer.valueOf(event.type));
				break;
			}
			case 251: {
				UserEvent42047 event = (UserEvent42047) evt;
				dispatchMessage(42047, Integer.valueOf(event.resCode), Integer.valueOf(event.type), event.data);
				break;
			}
			case 252: {
				UserEvent42048 event = (UserEvent42048) evt;
				dispatchMessage(42048, Integer.valueOf(event.resCode), Integer.valueOf(event.type));
				break;
			}
			case 253: {
				UserEvent42050 event = (UserEvent42050) evt;
				// enabled is boxed as Boolean and placed after data.
				dispatchMessage(42050, Integer.valueOf(event.resCode), Integer.valueOf(event.type), event.data, Boolean.valueOf(event.enabled));
				break;
			}
			case 254:
				dispatchMessage(42051, Integer.valueOf(((UserEvent42051) evt).resCode));
				break;
			case 255: {
				UserEvent42052 event = (UserEvent42052) evt;
				dispatchMessage(42052, Integer.valueOf(event.resCode), Integer.valueOf(event.type), Integer.valueOf(event.count), event.data);
				break;
			}
			case 256: {
				UserEvent42053 event = (UserEvent42053) evt;
				dispatchMessage(42053, Integer.valueOf(event.resCode), event.data);
				break;
			}
			case 257: {
				UserEvent42054 event = (UserEvent42054) evt;
				dispatchMessage(42054, Integer.valueOf(event.resCode), event.data, event.extra);
				break;
			}
			case 258: {
				UserEvent42055 event = (UserEvent42055) evt;
				dispatchMessage(42055, event.data, event.extra);
				break;
			}
			case 259: {
				UserEvent42056 event = (UserEvent42056) evt;
				// 42056 and 42057 share resCode, timestamp and type, and only 42056 adds data.
				dispatchMessage(42056, Integer.valueOf(event.resCode), Long.valueOf(event.timestamp), Integer.valueOf(event.type), event.data);
				break;
			}
			case 260: {
				UserEvent42057 event = (UserEvent42057) evt;
				dispatchMessage(42057, Integer.valueOf(event.resCode), Long.valueOf(event.timestamp), Integer.valueOf(event.type));
				break;
			}
			case 261: {
				BuddyEvent41026 event = (BuddyEvent41026) evt;
				// timestamp first, then data; there is no resCode.
				dispatchMessage(41026, Long.valueOf(event.timestamp), event.data);
				break;
			}
			case 262:
				dispatchMessage(41027, ((BuddyEvent41027) evt).data);
				break;
			case 263:
				dispatchMessage(41028, Integer.valueOf(((BuddyEvent41028) evt).resCode));
				break;
			case 264: {
				BuddyEvent41029 event = (BuddyEvent41029) evt;
				// The only case that leads with flag: flag, timestamp, version, seq, type, data,
				// startTime and endTime, with every long boxed directly and none converted.
				dispatchMessage(41029, Byte.valueOf(event.flag), Long.valueOf(event.timestamp), Long.valueOf(event.version), Long.valueOf(event.seq), Integer.valueOf(event.type), event.data, Long.valueOf(event.startTime), Long.valueOf(event.endTime));
				break;
			}
			case 265: {
				BuddyEvent41030 event = (BuddyEvent41030) evt;
				dispatchMessage(41030, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(UnsignedUtils.toUnsignedLong(event.peerUid)), event.data);
				break;
			}
			case 267: {
				BuddyEvent41031 event = (BuddyEvent41031) evt;
				// timestamp, type and data; no ids and no resCode.
				dispatchMessage(41031, Long.valueOf(event.timestamp), Integer.valueOf(event.type), event.data);
				break;
			}
			case 268: {
				BuddyRawEvent event = (BuddyRawEvent) evt;
				break;
			}
			case 269: {
				UserEvent42058 event = (UserEvent42058) evt;
				dispatchMessage(42058, Integer.valueOf(event.resCode), Integer.valueOf(event.type), event.data);
				break;
			}
			case 300: {
				UserEvent42037 event = (UserEvent42037) evt;
				// No resCode: uid, then name, text and extra.
				dispatchMessage(42037, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), event.name, event.text, event.extra);
				break;
			}
			case 301: {
				UserEvent42038 event = (UserEvent42038) evt;
				dispatchMessage(42038, Integer.valueOf(event.resCode), event.data);
				break;
			}
			case 302: {
				UserEvent42039 event = (UserEvent42039) evt;
				// -1 means no peer and is passed on unchanged
				dispatchMessage(42039, Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Long.valueOf(event.peerUid == -1 ? -1L : UnsignedUtils.toUnsignedLong(event.peerUid)), event.name, event.text, event.extra);
				break;
			}
			case 303:
				dispatchMessage(42040, ((UserEvent42040) evt).data);
				break;
			case 304: {
				UserEvent42041 event = (UserEvent42041) evt;
				// 42041 sends resCode, uid, type and data.
				dispatchMessage(42041, Integer.valueOf(event.resCode), Long.valueOf(UnsignedUtils.toUnsignedLong(event.uid)), Integer.valueOf(event.type), event.data);
				break;
			}
			case 305:
				dispatchMessage(42042, ((UserEvent42042) evt).data);
				break;
			case 306: {
				UserEvent42043 event = (UserEvent42043) evt;
				// 42043 and 42044 share the shape resCode, type, name, text, count, enabled.
				dispatchMessage(42043, Integer.valueOf(event.resCode), Integer.valueOf(event.type), event.name, event.text, Integer.valueOf(event.count), Boolean.valueOf(event.enabled));
				break;
			}
			case 307: {
				UserEvent42044 event = (UserEvent42044) evt;
				dispatchMessage(42044, Integer.valueOf(event.resCode), Integer.valueOf(event.type), event.name, event.text, Integer.valueOf(event.count), Boolean.valueOf(event.enabled));
				break;
			}
			case 401: {
				NoticeEvent44001 event = (NoticeEvent44001) evt;
				// Event type 401 is the only notice mapping and gives 44001 with resCode, type,
				// count, total and data.
				dispatchMessage(44001, Integer.valueOf(event.resCode), Integer.valueOf(event.type), Integer.valueOf(event.count), Integer.valueOf(event.total), event.data);
				break;
			}
			case 501:
				// Event type 501 maps to 45001 and carries only data.
				dispatchMessage(45001, ((AppEvent45001) evt).data);
				break;
			case 601:
				// Carries just the converted uid, as a single Long.
				dispatchMessage(42045, Long.valueOf(UnsignedUtils.toUnsignedLong(((UserEvent42045) evt).uid)));
				break;
			default:
				break;
			}
		} else if (evt.getServiceType() == 3) {
			// Service type 3 never reaches listeners: event type 2 writes the event's text to the
			// log under the ImModule tag, and every other event type is ignored.
			switch (evt.getEventType()) {
	        case 2:
	            Logger.info("ImModule", ((LogEvent) evt).text);
	            break;
	        default:
	            break;
	        }
		}
   }
}
