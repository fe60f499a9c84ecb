package com.im.protobase;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The wire codec that requests, messages and packets read and write through, on one ByteBuffer
 * cursor. Little-endian; a boolean is one byte; a String or byte[] is a 16-bit unsigned length and
 * its bytes (strings in the charset named, UTF-8 by default); a collection or map is a 32-bit count
 * and its elements (a map's key before its value); a nested packet is its fields, inline.
 */
public abstract class Marshallable {

    /** The length prefix of a String or byte[] (other values have fixed widths): none (the rest of the body) or 16 bits. */
    public enum ELenType { E_NONE, E_SHORT }

    private static final String UTF8 = "utf-8";

    protected ByteBuffer buffer = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);

    /** Points the cursor at the start of bytes (null reads as empty). */
    public void wrap(byte[] bytes) {
        buffer = ByteBuffer.wrap(bytes == null ? new byte[0] : bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** The bytes written so far. */
    public byte[] serialize() {
        return Arrays.copyOf(buffer.array(), buffer.position());
    }

    public byte readByte() { return buffer.get(); }
    public boolean readBoolean() { return buffer.get() != 0; }
    public short readShort() { return buffer.getShort(); }
    public int readInt() { return buffer.getInt(); }
    public long readLong() { return buffer.getLong(); }
    public float readFloat() { return buffer.getFloat(); }

    public byte[] readBytes(ELenType lenType) {
        byte[] bytes = new byte[lenType == ELenType.E_NONE ? buffer.remaining() : buffer.getShort() & 0xFFFF];
        buffer.get(bytes);
        return bytes;
    }

    public String readString(ELenType lenType, String charset) {
        return new String(readBytes(lenType), Charset.forName(charset));
    }

    public String readString(String charset) { return readString(ELenType.E_SHORT, charset); }
    public String readString() { return readString(UTF8); }
    public String readShortString() { return readString(UTF8); }
    public String readPlainString() { return readString(UTF8); }
    public String readPrefixedString(String charset) { return readString(charset); }
    public String readSizedString(String charset) { return readString(charset); }
    public String readText(String charset) { return readString(charset); }

    public byte popByte() { return readByte(); }
    public int popInt() { return readInt(); }
    public byte[] popBytes() { return readBytes(ELenType.E_SHORT); }
    public String popString(String charset) { return readString(charset); }
    public String popText() { return readString(UTF8); }

    /** Reads one value of the class: a boxed primitive, String, byte[] or a BasePacket read in place. */
    @SuppressWarnings("unchecked")
    public <T> T readObject(Class<T> type, ELenType lenType, String charset) {
        Object value;
        if (type == Integer.class) value = readInt();
        else if (type == Short.class) value = readShort();
        else if (type == Byte.class) value = readByte();
        else if (type == Long.class) value = readLong();
        else if (type == Boolean.class) value = readBoolean();
        else if (type == String.class) value = readString(lenType, charset);
        else if (type == byte[].class) value = readBytes(lenType);
        else {
            try {
                BasePacket packet = (BasePacket) type.newInstance();
                packet.readFrom(buffer);
                value = packet;
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("cannot read " + type, e);
            }
        }
        return (T) value;
    }

    public <T> T readObject(Class<T> type) { return readObject(type, ELenType.E_SHORT, UTF8); }

    /** kind is the collection asked for: a concrete class is made as it is, a Set is a LinkedHashSet, any other a list. */
    @SuppressWarnings("unchecked")
    public <T> Collection<T> readCollection(Class<? extends Collection> kind, Class<T> elementType) {
        Collection<T> result;
        try {
            result = kind.isInterface() ? (Set.class.isAssignableFrom(kind) ? new LinkedHashSet<T>() : new ArrayList<T>()) : kind.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot make " + kind, e);
        }
        for (int n = readInt(); n > 0; n--) result.add(readObject(elementType));
        return result;
    }

    public <T> Collection<T> readList(Class<? extends Collection> kind, Class<T> elementType) {
        return readCollection(kind, elementType);
    }

    public <K, V> Map<K, V> readMapTyped(Class<K> keyType, ELenType keyLen, String keyCharset,
            Class<V> valueType, ELenType valueLen, String valueCharset) {
        Map<K, V> result = new LinkedHashMap<K, V>();
        for (int n = readInt(); n > 0; n--) {
            K key = readObject(keyType, keyLen, keyCharset);
            result.put(key, readObject(valueType, valueLen, valueCharset));
        }
        return result;
    }

    public <K, V> Map<K, V> readMap(Class<K> keyType, Class<V> valueType) {
        return readMapTyped(keyType, ELenType.E_SHORT, UTF8, valueType, ELenType.E_SHORT, UTF8);
    }

    ByteBuffer room(int bytes) {
        if (buffer.remaining() < bytes) {
            ByteBuffer grown = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + bytes)).order(ByteOrder.LITTLE_ENDIAN);
            grown.put(buffer.array(), 0, buffer.position());
            buffer = grown;
        }
        return buffer;
    }

    public void writeByte(byte value) { room(1).put(value); }
    public void writeBoolean(boolean value) { room(1).put((byte) (value ? 1 : 0)); }
    public void writeShort(short value) { room(2).putShort(value); }
    public void writeInt(int value) { room(4).putInt(value); }
    public void writeLong(long value) { room(8).putLong(value); }

    /** null is written as empty. */
    public void writeBytes(byte[] value) {
        int length = value == null ? 0 : value.length;
        room(2 + length).putShort((short) length);
        if (length > 0) buffer.put(value);
    }

    public void writeString(String value) {
        writeBytes(value == null ? null : value.getBytes(Charset.forName(UTF8)));
    }

    /** Writes one value of the class, the counterpart of readObject. */
    public void writeObject(Object value, Class<?> type) {
        if (type == Integer.class) writeInt((Integer) value);
        else if (type == Short.class) writeShort((Short) value);
        else if (type == Byte.class) writeByte((Byte) value);
        else if (type == Long.class) writeLong((Long) value);
        else if (type == Boolean.class) writeBoolean((Boolean) value);
        else if (type == String.class) writeString((String) value);
        else if (type == byte[].class) writeBytes((byte[]) value);
        else {
            BasePacket packet = (BasePacket) value;
            packet.writeTo(buffer);
            buffer = packet.buffer;
        }
    }

    /** null is written as empty. */
    public void writeList(Collection<?> values, Class<?> elementType) {
        writeInt(values == null ? 0 : values.size());
        if (values != null) for (Object value : values) writeObject(value, elementType);
    }

    /** Keys are written by their own class; null is written as empty. */
    public void writeMap(Map<?, ?> values, Class<?> valueType) {
        writeInt(values == null ? 0 : values.size());
        if (values != null) for (Map.Entry<?, ?> entry : values.entrySet()) {
            writeObject(entry.getKey(), entry.getKey().getClass());
            writeObject(entry.getValue(), valueType);
        }
    }

    public void pushByte(byte value) { writeByte(value); }
    public void pushBool(boolean value) { writeBoolean(value); }
    public void pushShort(short value) { writeShort(value); }
    public void pushInt(int value) { writeInt(value); }
    public void pushString(String value) { writeString(value); }
    public void pushBytes(byte[] value) { writeBytes(value); }
    public void pushCollection(Collection<?> values, Class<?> elementType) { writeList(values, elementType); }
    public void pushMap(Map<?, ?> values, Class<?> valueType) { writeMap(values, valueType); }
}
