/*
 * Base types for decoding inbound messages. Message extends ProtoEvent2, returns from getType the
 * protected type field that each subclass sets in its constructor, and returns 100 from
 * getMaxSize. The two response classes call super.read(buf) first and then read their fields in a
 * fixed wire order.
 */
package com.im.protocol.message;

import com.im.protobase.ProtoEvent2;

public class Messages {
    public static class Message extends ProtoEvent2 {
        /**
         * Every subclass writes this field in its constructor, so getType reports that subclass's
         * type number and not the default 0.
         */
        protected int type;
        @Override
        public int getType() {
            return type;
        }
        @Override
        public int getMaxSize() {
            return 100;
        }
    }

    public static class ResponseWithFlag extends Message {
        public int code;
        public String text;
        public boolean success;
        public int extra;
        public ResponseWithFlag() {
            type = 0;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            code = readInt();
            text = readString("utf-8");
            // ResponseWithFlag has the same wire layout as ResponseHeader, plus this boolean read
            // between text and extra.
            success = readBoolean();
            extra = readInt();
        }
    }

    public static class ResponseHeader extends Message {
        public int code;
        public String text;
        public int extra;
        public ResponseHeader() {
            type = 1;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            code = readInt();
            text = readString("utf-8");
            extra = readInt();
        }
    }

}
