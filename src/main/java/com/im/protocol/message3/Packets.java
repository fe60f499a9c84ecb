/*
 * Incoming messages with subtype 0, each naming its main type in the constructor. unmarshall lets
 * the base read first and then pops the fields in a fixed order, which must match the sender's
 * layout exactly.
 */
package com.im.protocol.message3;

import com.im.protobase.ProtoEvent2;

public class Packets {

	public static class MessageBase extends ProtoEvent2 {
		/**
		 * Package-private, with a default of 0, until a subclass constructor sets it.
		 */
		int type;

		@Override
		public int getType() {
			return type;
		}

		@Override
		public int getSubType() {
			return 0;
		}
	}

	public static class FlagMessage extends MessageBase {
		public byte flag;

		public FlagMessage() {
			type = 8;
		}

		@Override
		public void unmarshall(byte[] buffer) {
			super.unmarshall(buffer);
			// The payload is a single byte after the base data.
			flag = popByte();
		}
	}

	public static class BinaryMessage extends MessageBase {
		public byte[] header;
		public byte[] body;
		public byte[] trailer;

		public BinaryMessage() {
			type = 3;
		}

		@Override
		public void unmarshall(byte[] buffer) {
			super.unmarshall(buffer);
			// Three length-prefixed byte arrays, read as header, body and trailer.
			header = popBytes();
			body = popBytes();
			trailer = popBytes();
		}
	}

	public static class LoginInfoMessage extends MessageBase {
		public String nickname;
		public String avatarUrl;
		public String signature;
		public int level;
		public int rank;
		public String region;
		public String country;
		public int flags;

		public LoginInfoMessage() {
			type = 11;
		}

		@Override
		public void unmarshall(byte[] buffer) {
			super.unmarshall(buffer);
			// Five strings and three ints are read interleaved, so moving one pop call shifts
			// every field after it.
			nickname = popString("utf-8");
			avatarUrl = popString("utf-8");
			signature = popString("utf-8");
			level = popInt();
			rank = popInt();
			region = popString("utf-8");
			country = popString("utf-8");
			flags = popInt();
		}
	}

	public static class StatusAck extends MessageBase {
		public int status;

		public StatusAck() {
			type = 100;
		}

		@Override
		public void unmarshall(byte[] buffer) {
			super.unmarshall(buffer);
			// The payload is a single int status.
			status = popInt();
		}
	}

	public static class TextMessage extends MessageBase {
		public String text;
		public int length;

		public TextMessage() {
			type = 9;
		}

		@Override
		public void unmarshall(byte[] buffer) {
			super.unmarshall(buffer);
			// The text is read first and then the int.
			text = popString("utf-8");
			length = popInt();
		}
	}

	/**
	 * No extra payload; only the type tells it apart, and the same holds for HelloMessage.
	 */
	public static class PingAck extends MessageBase {
		public PingAck() {
			type = 101;
		}
	}

	public static class HelloMessage extends MessageBase {
		public HelloMessage() {
			type = 2;
		}
	}

	public static class ErrorMessage extends MessageBase {
		public int errorCode;

		public ErrorMessage() {
			type = 1;
		}

		@Override
		public void unmarshall(byte[] buffer) {
			super.unmarshall(buffer);
			// The payload is a single error code int.
			errorCode = popInt();
		}
	}
}
