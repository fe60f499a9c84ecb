/*
 * Packet types that decode, and in some cases encode, fixed sequences of fields on top of
 * BasePacket. Each decoding override calls the base method first and then reads its fields in a
 * fixed wire order. Several types share one readFields method between fromBytes and readFrom, so
 * both entry points stay in step. Some 32-bit values arrive as ints and are widened to long
 * through UnsignedUtils, and sized UTF-16LE text is passed through TextCodec.normalize.
 */
package com.im.protocol;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import com.im.core.TextCodec;
import com.im.core.UnsignedUtils;
import com.im.protobase.BasePacket;

public class ChatPackets {
    /**
     * Reads two ints, width then height; with no encoding override here, writing uses whatever
     * BasePacket does.
     */
    public static class IntPairPacket extends BasePacket {
        public int width;
        public int height;

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            this.width = readInt();
            this.height = readInt();
        }
    }

    public static class QuadIntPacket extends BasePacket {
        public int left;
        public int top;
        public int right;
        public int bottom;

        /**
         * writeTo calls the base first and appends the four ints afterwards, while toBytes appends
         * them before asking the base for the bytes; the order left, top, right, bottom is the
         * same here, in toBytes and in readFrom.
         */
        @Override
        public void writeTo(ByteBuffer buffer) {
            super.writeTo(buffer);
            writeInt(left);
            writeInt(top);
            writeInt(right);
            writeInt(bottom);
        }

        @Override
        public byte[] toBytes() {
            writeInt(left);
            writeInt(top);
            writeInt(right);
            writeInt(bottom);
            return super.toBytes();
        }

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            this.left = readInt();
            this.top = readInt();
            this.right = readInt();
            this.bottom = readInt();
        }
    }

    public static class RecordListPacket extends BasePacket {
        /**
         * Both decoding paths read this as an ArrayList of ProfilePacket via readCollection, and
         * both encoding paths write it with writeList.
         */
        public ArrayList<ProfilePacket> records;

        @Override
        public byte[] toBytes() {
            writeList(records, ProfilePacket.class);
            return super.toBytes();
        }

        @Override
        public void writeTo(ByteBuffer buffer) {
            super.writeTo(buffer);
            writeList(records, ProfilePacket.class);
        }

        @Override
        public void fromBytes(byte[] data) {
            super.fromBytes(data);
            // The unchecked cast depends on readCollection returning an ArrayList when it is asked
            // for ArrayList.class.
            records = (ArrayList) readCollection(ArrayList.class, ProfilePacket.class);
        }

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            records = (ArrayList) readCollection(ArrayList.class, ProfilePacket.class);
        }
    }

    public static class ChatMessage extends BasePacket {
        public long recvTime;
        public String sender;
        public long sendTime;
        public String content;
        public int type;
        public int status;
        public long serverId;

        /**
         * Wire order differs from declaration order: sendTime precedes recvTime. sender is a plain
         * UTF-8 string, while content is a sized UTF-16LE string normalized by TextCodec.
         */
        public void readFields() {
            this.sendTime = UnsignedUtils.toUnsignedLong(this.readInt());
            this.recvTime = UnsignedUtils.toUnsignedLong(this.readInt());
            this.type = this.readInt();
            this.sender = this.readString("utf-8");
            this.status = this.readInt();
            this.serverId = UnsignedUtils.toUnsignedLong(this.readInt());
            this.content = TextCodec.normalize(this.readSizedString("UTF-16LE"));
        }

        @Override
        public void fromBytes(byte[] b) {
            super.fromBytes(b);
            readFields();
        }

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            readFields();
        }
    }

    public static class FlagPacket extends BasePacket {
        public long uid;
        public long gid;
        public int role;
        public boolean online;

        /**
         * Read order is uid, gid, role, online; uid and gid are widened from ints, while role
         * stays a signed int.
         */
        public void readFields() {
            this.uid = UnsignedUtils.toUnsignedLong(this.readInt());
            this.gid = UnsignedUtils.toUnsignedLong(this.readInt());
            this.role = this.readInt();
            this.online = this.readBoolean();
        }

        @Override
        public void fromBytes(byte[] b) {
            super.fromBytes(b);
            readFields();
        }

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            readFields();
        }
    }

    public static class PacketHeader extends BasePacket {
        public short flags;
        public int sequence;

        /**
         * sequence is read before flags, so the wire carries the int first and the short second,
         * despite the field order above.
         */
        public void readFields() {
            this.sequence = this.readInt();
            this.flags = this.readShort();
        }

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            readFields();
        }
    }

    public static class TimedMessage extends BasePacket {
        public long startTime;
        public long endTime;
        public int category;
        public long duration;
        public long expireTime;
        public int priority;
        public long serverTime;
        public String title;

        /**
         * duration and expireTime are read as full 64-bit longs, while startTime, endTime and
         * serverTime are 32-bit ints widened through UnsignedUtils; the sized UTF-16LE title
         * closes the record.
         */
        public void readFields() {
            this.startTime = UnsignedUtils.toUnsignedLong(this.readInt());
            this.endTime = UnsignedUtils.toUnsignedLong(this.readInt());
            this.category = this.readInt();
            this.duration = this.readLong();
            this.expireTime = this.readLong();
            this.priority = this.readInt();
            this.serverTime = UnsignedUtils.toUnsignedLong(this.readInt());
            this.title = TextCodec.normalize(this.readSizedString("UTF-16LE"));
        }

        @Override
        public void fromBytes(byte[] b) {
            super.fromBytes(b);
            readFields();
        }

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            readFields();
        }
    }

    public static class NamedTextPacket extends BasePacket {
        public String title;
        public String body;
        public int priority;

        /**
         * Shared by toBytes and writeTo, which both write these fields before calling the base
         * method; the order title, body, priority must match readFields, which reads both strings
         * as UTF-8.
         */
        void writeFields() {
            this.writeString(this.title);
            this.writeString(this.body);
            this.writeInt(this.priority);
        }

        void readFields() {
            this.title = this.readString("UTF-8");
            this.body = this.readString("UTF-8");
            this.priority = this.readInt();
        }

        @Override
        public byte[] toBytes() {
            this.writeFields();
            return super.toBytes();
        }

        @Override
        public void writeTo(ByteBuffer buffer) {
            this.writeFields();
            super.writeTo(buffer);
        }

        @Override
        public void fromBytes(byte[] b) {
            super.fromBytes(b);
            this.readFields();
        }

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            readFields();
        }
    }

    public static class SimplePacket extends BasePacket {
        public int x;
        public int y;

        /**
         * Encodes x then y after whatever super.writeTo writes; readFrom below reads them back in
         * the same order.
         */
        @Override
        public void writeTo(ByteBuffer buffer) {
            super.writeTo(buffer);
            writeInt(x);
            writeInt(y);
        }

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            this.x = this.readInt();
            this.y = this.readInt();
        }
    }

    public static class RecordPacket extends BasePacket {
        public int count;
        public long offset;
        public int level;
        public long timestamp;
        public NamedTextPacket owner;

        /**
         * Decodes timestamp first, then count, a 64-bit offset and level, and finally a nested
         * NamedTextPacket obtained through readObject.
         */
        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            this.timestamp = UnsignedUtils.toUnsignedLong(this.readInt());
            this.count = this.readInt();
            this.offset = this.readLong();
            this.level = this.readInt();
            this.owner = (NamedTextPacket) this.readObject(NamedTextPacket.class);
        }
    }

    public static class ProfilePacket extends BasePacket {
        public boolean enabled;
        public byte flag;
        public int sortOrder;
        public int groupId;
        public long timeMillis;
        public int colorA;
        public int colorB;
        public int colorC;
        public String label;

        /**
         * Read order is enabled, a single flag byte, sortOrder, groupId, a 64-bit timeMillis,
         * three colour ints and a sized UTF-16LE label; no encoding override exists for this type.
         */
        public void readFields() {
            this.enabled = this.readBoolean();
            this.flag = this.readByte();
            this.sortOrder = this.readInt();
            this.groupId = this.readInt();
            this.timeMillis = this.readLong();
            this.colorA = this.readInt();
            this.colorB = this.readInt();
            this.colorC = this.readInt();
            this.label = TextCodec.normalize(this.readSizedString("UTF-16LE"));
        }

        @Override
        public void fromBytes(byte[] b) {
            super.fromBytes(b);
            this.readFields();
        }

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            this.readFields();
        }
    }
}
