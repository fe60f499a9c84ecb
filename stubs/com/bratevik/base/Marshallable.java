// Stand-in for the session SDK's (com.bratevik) wire packer; the native SDK is not available.
package com.bratevik.base;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Packs fields little-endian in the order they are pushed: ints as 4 bytes, 64-bit ints as 8,
 * byte arrays as a 2-byte length and the bytes. marshall() hands out what was pushed and starts
 * a new buffer; unmarshall() sets the bytes that the pop methods read in the same order.
 */
public class Marshallable implements IMshBuffer {
    private ByteArrayOutputStream out = new ByteArrayOutputStream();
    private ByteBuffer in = ByteBuffer.allocate(0).order(ByteOrder.LITTLE_ENDIAN);

    public byte[] marshall() {
        byte[] data = out.toByteArray();
        out = new ByteArrayOutputStream();
        return data;
    }

    public void unmarshall(byte[] data) {
        in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Pushes the low 32 bits, so a uid held in a long goes out as the uint32 it is. */
    public void pushInt(long value) {
        put(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) value).array());
    }

    public void pushBytes(byte[] value) {
        byte[] bytes = value == null ? new byte[0] : value;
        put(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) bytes.length).array());
        put(bytes);
    }

    public int popInt() {
        return in.getInt();
    }

    /** Reads a uint32 into a long. */
    public long popUInt() {
        return in.getInt() & 0xffffffffL;
    }

    public long popInt64() {
        return in.getLong();
    }

    public byte[] popBytes() {
        byte[] bytes = new byte[in.getShort() & 0xffff];
        in.get(bytes);
        return bytes;
    }

    private void put(byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }
}
