/*
 * Incoming acknowledgement message of type 401.
 */
package com.im.protocol.response;

import com.im.protocol.message.Messages;

public class Acks extends Messages {

	public static class AckMessage extends Messages.Message {
		public int timestamp;
		public int sequence;
		public int resultCode;
		public int retryCount;
		public String message;

		public AckMessage() {
			type = 401;
		}

		@Override
		public void unmarshall(byte[] buffer) {
			super.unmarshall(buffer);
			// Four ints, then a text value, read after the base data; the order must match the
			// sender's layout.
			timestamp = popInt();
			sequence = popInt();
			resultCode = popInt();
			retryCount = popInt();
			message = popText();
		}
	}

}
