/*
 * Outgoing request messages, each with a fixed subtype, whose marshall writes the fields in a set
 * order and then adds the base encoding from super.marshall. The write order is the wire layout,
 * so reordering the push calls changes what the receiver parses. Boxed fields are unboxed while
 * marshalling, so any that is null throws NullPointerException at that point rather than being
 * skipped.
 */
package com.im.protocol.message2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.im.protocol.message.Notifications;

/**
 * Request payloads for the message2 protocol, built on Notifications.Notification.
 */
public class Requests extends Notifications {

	public static class LoginRequest2 extends Notification {
		public String token;
		public String account;
		public String password;
		public Short platform;
		public Short osType;
		public Short clientVersion;
		public Short channel;
		public Integer sessionId;
		public String deviceName;
		public Integer flags;
		public Collection<Integer> groupIds;
		/**
		 * Starts as an empty map on every instance and is written even when empty.
		 */
		public Map<Integer, Integer> extras;

		public LoginRequest2(String account, String password, String token,
				Short platform, Short osType, Short clientVersion,
				Short channel, Integer sessionId, String deviceName,
				Integer flags, Set<Integer> groupIds) {
			this.account = account;
			this.password = password;
			this.token = token;
			this.platform = platform;
			this.osType = osType;
			this.clientVersion = clientVersion;
			this.channel = channel;
			this.sessionId = sessionId;
			this.deviceName = deviceName;
			this.flags = flags;
			// The set is stored as given rather than copied, so later changes to it appear in the
			// next marshall.
			this.groupIds = groupIds;
			this.extras = new HashMap<Integer, Integer>();
		}

		@Override
		public int getSubType() {
			return 131;

		}

		@Override
		public byte[] marshall() {
			pushString(account);
			pushString(password);
			pushString(token);
			// platform, osType, clientVersion and channel are written as 16-bit values in that
			// order, after the three strings.
			pushShort(platform.shortValue());
			pushShort(osType.shortValue());
			pushShort(clientVersion.shortValue());
			pushShort(channel.shortValue());
			pushInt(sessionId.intValue());
			pushString(deviceName);
			pushInt(flags.intValue());
			// groupIds and extras are written last, in this order.
			pushCollection(groupIds, Integer.class);
			pushMap(extras, Integer.class);
			return super.marshall();
		}
	}

	public static class UidMapRequest extends Notification {
		public Integer roomId;
		public Collection<Integer> userIds;
		public Map<Integer, Integer> extras;
		public Integer version;

		public UidMapRequest(Integer roomId, Set<Integer> userIds) {
			this.roomId = roomId;
			this.userIds = userIds;
			this.extras = new HashMap<Integer, Integer>();
			// Defaults to 0 and is written last, after the map.
			this.version = 0;
		}

		@Override
		public int getSubType() {
			return 133;

		}

		@Override
		public byte[] marshall() {
			// Order: room id, the user id collection, the extras map, then version.
			pushInt(roomId.intValue());
			pushCollection(userIds, Integer.class);
			pushMap(extras, Integer.class);
			pushInt(version.intValue());
			return super.marshall();
		}
	}

	public static class UidRequest extends Notification {
		public Integer uid;

		public UidRequest(Integer uid) {
			this.uid = uid;
		}

		@Override
		public int getSubType() {
			return 114;

		}

		@Override
		public byte[] marshall() {
			// The payload is a single int.
			pushInt(uid.intValue());
			return super.marshall();
		}
	}

	public static class ThreeIntRequest extends Notification {
		public Integer valueA;
		public Integer valueB;
		public Integer valueC;

		public ThreeIntRequest(Integer valueA, Integer valueB, Integer valueC) {
			this.valueA = valueA;
			this.valueB = valueB;
			this.valueC = valueC;
		}

		@Override
		public int getSubType() {
			return 111;

		}

		@Override
		public byte[] marshall() {
			// The three ints are written in argument order: A, then B, then C.
			pushInt(valueA.intValue());
			pushInt(valueB.intValue());
			pushInt(valueC.intValue());
			return super.marshall();
		}
	}

	public static class UidListRequest extends Notification {
		public Integer groupId;
		public Collection<Integer> memberIds;

		/**
		 * Accepts only an ArrayList but stores it as a Collection; the list is not copied.
		 */
		public UidListRequest(Integer groupId, ArrayList<Integer> memberIds) {
			this.groupId = groupId;
			this.memberIds = memberIds;
		}

		@Override
		public int getSubType() {
			return 134;
		}

		@Override
		public byte[] marshall() {
			// Group id first, then the member collection.
			pushInt(groupId.intValue());
			pushCollection(memberIds, Integer.class);
			return super.marshall();
		}
	}
}
