package com.im.protobase;

import java.nio.ByteBuffer;

/**
 * A packet nested in a message or written on its own. readFrom reads it in place from the
 * message's cursor; writeTo writes into another buffer both the fields written before the call and
 * those written after it (in this.buffer, which grows from the buffer given when it runs out).
 */
public class BasePacket extends Marshallable {

    public void readFrom(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public void fromBytes(byte[] bytes) {
        wrap(bytes);
    }

    public void writeTo(ByteBuffer buffer) {
        byte[] written = serialize();
        this.buffer = buffer;
        room(written.length).put(written);
    }

    public byte[] toBytes() {
        return serialize();
    }
}
