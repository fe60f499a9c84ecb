/*
 * Base for incoming events whose subtype is fixed at 3, with a string-carrying event of type 2.
 */
package com.im.protocol.event;

import com.im.protobase.ProtoEvent2;

public class EventMessages {

	/**
	 * Subclasses set type in their constructors, and the base keeps the default of 0.
	 */
	public static class EventBase extends ProtoEvent2 {
		protected int type;

		@Override
		public int getType() {
			return type;
		}

		@Override
		public int getSubType() {
			return 3;
		}
	}

	public static class StringEvent extends EventBase {

		public String content;

		public StringEvent() {
			type = 2;
		}

		@Override
		public void unmarshall(byte[] buffer) {
			// The base reads its part of the buffer first, so the string is taken from what
			// follows.
			super.unmarshall(buffer);
			this.content = popString("utf-8");
		}
	}
}
