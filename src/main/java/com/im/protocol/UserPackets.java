/*
 * Decoders for user, profile and message records on top of BasePacket, with encoders for
 * UserIdListPacket and ChatInfoPacket. Each decoding override lets the base method run first and
 * then reads its fields in a fixed wire order. 32-bit ids are read as ints and widened through
 * UnsignedUtils.toUnsignedLong, and the two encoders narrow them back with toSignedInt before
 * writing. Types that decode from both a byte array and a buffer either share a private readFields
 * or repeat the same reads, which must stay aligned.
 */
package com.im.protocol;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import com.im.core.UnsignedUtils;
import com.im.protobase.BasePacket;

public class UserPackets {
    public static class UserDetailPacket extends BasePacket {
        public long id;
        public String title;
        public byte kind;
        public int width;
        public int height;
        public int depth;
        public int rank;
        public String author;
        public int likes;
        public int views;
        public String url;
        public String thumb;
        public byte level;
        public String summary;
        public String body;
        public String tags;
        public String footer;
        public int size;
        public long created;
        public String extra;

        /**
         * Reads twenty fields in a fixed order. id and created are the only values widened from
         * ints, and kind and level are single bytes placed between the runs of ints and strings.
         */
        private void readFields() {
            this.id = UnsignedUtils.toUnsignedLong(this.readInt());
            this.title = this.readString("utf-8");
            this.kind = this.readByte();
            this.width = this.readInt();
            this.height = this.readInt();
            this.depth = this.readInt();
            this.rank = this.readInt();
            this.author = this.readString("utf-8");
            this.likes = this.readInt();
            this.views = this.readInt();
            this.url = this.readString("utf-8");
            this.thumb = this.readString("utf-8");
            this.level = this.readByte();
            this.summary = this.readString("utf-8");
            this.body = this.readString("utf-8");
            this.tags = this.readString("utf-8");
            this.footer = this.readString("utf-8");
            this.size = this.readInt();
            this.created = UnsignedUtils.toUnsignedLong(this.readInt());
            this.extra = this.readString("utf-8");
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

    public static class UserProfilePacket extends BasePacket {
        public long userId;
        public String name;
        public int age;
        public byte gender;
        public String city;
        public String country;

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            this.userId = UnsignedUtils.toUnsignedLong(this.readInt());
            this.name = this.readString("utf-8");
            this.age = this.readInt();
            this.gender = this.readByte();
            // city uses the no-argument readString, while the other strings name UTF-8 explicitly.
            this.city = this.readString();
            this.country = this.readString("utf-8");
        }
    }

    public static class ContactCardPacket extends BasePacket {
        public String name;
        public String alias;
        public String email;
        public String phone;
        public float lat;
        public float lng;
        public long id;
        public int score;

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            name = this.readString("utf-8");
            alias = this.readString("utf-8");
            email = this.readString("utf-8");
            phone = this.readString("utf-8");
            // lat and lng are read as 32-bit floats, and id follows them as a widened int.
            lat = this.readFloat();
            lng = this.readFloat();
            id = UnsignedUtils.toUnsignedLong(this.readInt());
            score = this.readInt();
        }
    }

    public static class BasicInfoPacket extends BasePacket {
        public long userId;
        public int level;
        public String nick;
        public String avatar;
        public String bio;

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            this.userId = UnsignedUtils.toUnsignedLong(this.readInt());
            this.level = this.readInt();
            // These three strings use readSizedString rather than readString as in the
            // neighbouring packets, so they follow the sized string layout.
            this.nick = this.readSizedString("utf-8");
            this.avatar = this.readSizedString("utf-8");
            this.bio = this.readSizedString("utf-8");
        }
    }

    public static class TypedLabelPacket extends BasePacket {
        public int type;
        public String label;

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            // label uses the no-argument readString, unlike the UTF-8 reads in most packets here.
            type = this.readInt();
            label = this.readString();
        }
    }

    public static class UserIdListPacket extends BasePacket {
        public ArrayList<Long> ids;

        @Override
        public void writeTo(ByteBuffer buffer) {
            super.writeTo(buffer);
            ArrayList<Integer> result = new ArrayList<>();
            // ids must be set before encoding, because size() is called on it. Each long is
            // narrowed with toSignedInt, and the resulting int list goes to writeList; an empty
            // ids passes an empty list.
            for (int i = 0; i < this.ids.size(); i++) {
                result.add(UnsignedUtils.toSignedInt(this.ids.get(i)));
            }
            this.writeList(result, Integer.class);
        }

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            // Reverses writeTo: the Integer list is widened element by element into a new
            // ArrayList of Long, in the same order.
            ArrayList<Integer> ids0 = (ArrayList) this.readCollection(ArrayList.class, Integer.class);
            this.ids = new ArrayList<>();
            for (Integer tmp : ids0) {
                this.ids.add(UnsignedUtils.toUnsignedLong(tmp));
            }
        }
    }

    public static class CountKindPacket extends BasePacket {
        public int count;
        public byte flag;

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            this.count = readInt();
            this.flag = this.readByte();
        }
    }

    public static class UserRankPacket extends BasePacket {
        public long uid;
        public String nick;
        public int level;
        public String title;
        public int points;
        public byte tier;
        public byte rank;

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            this.uid = UnsignedUtils.toUnsignedLong(this.readInt());
            this.nick = this.readString("utf-8");
            this.level = this.readInt();
            this.title = this.readString("utf-8");
            this.points = this.readInt();
            this.tier = this.readByte();
            this.rank = this.readByte();
        }
    }

    public static class UserKindPacket extends BasePacket {
        public long id;
        public String name;
        public byte kind;

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            // id is widened, name is UTF-8, and kind is a single trailing byte.
            id = UnsignedUtils.toUnsignedLong(this.readInt());
            name = this.readString("utf-8");
            this.kind = this.readByte();
        }
    }

    public static class UserSummaryPacket extends BasePacket {
        public long id;
        public String title;
        public String subtitle;
        public String summary;

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            id = UnsignedUtils.toUnsignedLong(this.readInt());
            title = this.readString("utf-8");
            subtitle = this.readString("utf-8");
            summary = this.readString("utf-8");
        }
    }

    public static class UserIdsPacket extends BasePacket {
        public ArrayList<Long> ids;

        @Override
        public void fromBytes(byte[] b) {
            // fromBytes and readFrom duplicate the same widening loop, so both must change
            // together.
            super.fromBytes(b);
            ArrayList<Integer> ids0 = (ArrayList) this.readCollection(ArrayList.class, Integer.class);
            this.ids = new ArrayList<>();
            for (Integer tmp : ids0) {
                this.ids.add(UnsignedUtils.toUnsignedLong(tmp));
            }
        }

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            ArrayList<Integer> ids0 = (ArrayList) this.readCollection(ArrayList.class, Integer.class);
            this.ids = new ArrayList<>();
            for (Integer tmp : ids0) {
                this.ids.add(UnsignedUtils.toUnsignedLong(tmp));
            }
        }
    }

    public static class ChatInfoPacket extends BasePacket {
        /**
         * Every field has a default, so an instance can be encoded before anything is set: zeros,
         * an empty extra and an empty TreeMap.
         */
        public long sourceId = 0;
        public long targetId = 0;
        public long groupId = 0;
        public int status = 0;
        public long expiry = 0;
        public String extra = "";
        public Map<Long, String> entries = new TreeMap<>();

        /**
         * Rewinds the shared buffer to position 0, so each call overwrites earlier output. Calling
         * position through java.nio.Buffer keeps the call bound to the Buffer signature, which
         * matters when code built on a newer JDK, where ByteBuffer overrides position, runs on an
         * older runtime.
         */
        @Override
        public byte[] toBytes() {
            ((Buffer) buffer).position(0);
            // ids travel as signed 32-bit ints on the wire
            writeInt(UnsignedUtils.toSignedInt(this.sourceId));
            writeInt(UnsignedUtils.toSignedInt(this.targetId));
            writeInt(UnsignedUtils.toSignedInt(this.groupId));
            // status is narrowed to one byte, so only its low eight bits survive: 300 is written
            // as 44, and a status of 255 comes back from readFrom as -1.
            writeByte((byte) this.status);
            writeLong(this.expiry);
            writeString(this.extra);
            Map<Integer, String> values = new TreeMap<>();
            for (Map.Entry<Long, String> entity : this.entries.entrySet()) {
                values.put(UnsignedUtils.toSignedInt(entity.getKey()), entity.getValue());
            }
            // Entries are re-keyed into a TreeMap of narrowed ints and written with String values.
            this.writeMap(values, String.class);
            // super.serialize() runs the BasePacket version, not the override below, so this does
            // not re-run the byte-array encoding.
            return super.serialize();
        }

        /**
         * Uses the same layout as toBytes, except that the map values are written as byte arrays
         * from String.getBytes(), which uses the platform default charset rather than a named one.
         */
        @Override
        public byte[] serialize() {
            ((Buffer) buffer).position(0);
            writeInt(UnsignedUtils.toSignedInt(this.sourceId));
            writeInt(UnsignedUtils.toSignedInt(this.targetId));
            writeInt(UnsignedUtils.toSignedInt(this.groupId));
            writeByte((byte) this.status);
            writeLong(this.expiry);
            writeString(this.extra);
            Map<Integer, byte[]> values = new TreeMap<>();
            for (Map.Entry<Long, String> entity : this.entries.entrySet()) {
                values.put(UnsignedUtils.toSignedInt(entity.getKey()), entity.getValue().getBytes());
            }
            this.writeMap(values, byte[].class);
            return super.serialize();
        }

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            this.sourceId = UnsignedUtils.toUnsignedLong(this.readInt());
            this.targetId = UnsignedUtils.toUnsignedLong(this.readInt());
            this.groupId = UnsignedUtils.toUnsignedLong(this.readInt());
            // readByte sign-extends into the int status, the reverse of the byte narrowing done in
            // the encoders.
            this.status = this.readByte();
            this.expiry = this.readLong();
            this.extra = this.readString("utf-8");
            // Map keys are widened into a fresh TreeMap, which replaces any entries set before
            // decoding.
            Map<Integer, String> values = this.readMap(Integer.class, String.class);
            this.entries = new TreeMap<>();
            for (Map.Entry<Integer, String> entity : values.entrySet()) {
                this.entries.put(UnsignedUtils.toUnsignedLong(entity.getKey()), entity.getValue());
            }
        }
    }

    public static class MessagePacket extends BasePacket {
        public long fromId;
        public long toId;
        public int kind;
        public String text;
        public byte flags;
        public byte priority;
        public String source;
        public String target;

        /**
         * fromBytes and readFrom decode the same eight fields inline; keep both in step when the
         * layout changes.
         */
        @Override
        public void fromBytes(byte[] b) {
            super.fromBytes(b);
            this.fromId = UnsignedUtils.toUnsignedLong(this.readInt());
            this.toId = UnsignedUtils.toUnsignedLong(this.readInt());
            this.kind = this.readInt();
            this.text = this.readString("utf-8");
            this.flags = this.readByte();
            this.priority = this.readByte();
            this.source = this.readString("utf-8");
            this.target = this.readString("utf-8");
        }

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            this.fromId = UnsignedUtils.toUnsignedLong(this.readInt());
            this.toId = UnsignedUtils.toUnsignedLong(this.readInt());
            this.kind = this.readInt();
            this.text = this.readString("utf-8");
            this.flags = this.readByte();
            this.priority = this.readByte();
            this.source = this.readString("utf-8");
            this.target = this.readString("utf-8");
        }
    }
}
