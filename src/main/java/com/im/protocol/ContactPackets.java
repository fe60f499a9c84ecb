/*
 * Decoders for contact and group records on top of BasePacket, plus ProfileDetailPacket, which
 * extends GroupInfo and also encodes. Each decoding override calls the base method first and then
 * reads its fields in a fixed order. Types with both fromBytes and readFrom either share a
 * readFields helper or repeat the same sequence, so a change to the wire layout must touch both
 * paths. Some lists and maps of 32-bit ids are read as Integer and copied into Long containers
 * through UnsignedUtils.toUnsignedLong.
 */
package com.im.protocol;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import com.im.core.UnsignedUtils;
import com.im.protobase.BasePacket;
import com.im.protocol.data.group.GroupInfo;

public class ContactPackets {
    public static class UserInfoPacket extends BasePacket {
        public int type;
        public long id;
        public String name;
        public int level;
        public String title;
        public String icon;
        public String url;
        public String desc;
        public boolean enabled;

        /**
         * These strings use the no-argument readString, unlike the explicit UTF-8 reads elsewhere
         * in this file; only id is widened, while type and level stay signed ints.
         */
        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            this.type = this.readInt();
            this.id = UnsignedUtils.toUnsignedLong(this.readInt());
            this.name = this.readString();
            this.level = this.readInt();
            this.title = this.readString();
            this.icon = this.readString();
            this.url = this.readString();
            this.desc = this.readString();
            this.enabled = this.readBoolean();
        }
    }

    public static class PointPacket extends BasePacket {
        public long timestamp;
        public int width;
        public int height;
        public int depth;

        /**
         * timestamp is the last value on the wire, after width, height and depth, even though it
         * is declared first.
         */
        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            this.width = this.readInt();
            this.height = this.readInt();
            this.depth = this.readInt();
            this.timestamp = UnsignedUtils.toUnsignedLong(this.readInt());
        }
    }

    public static class ShortIdsPacket extends BasePacket {
        public Short code;
        public Collection<Long> ids;

        /**
         * code is read as a short and boxed into the Short field. ids arrive as an ArrayList of
         * Integer, and each one is widened into a fresh ArrayList of Long in wire order.
         */
        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            this.code = this.readShort();
            Collection<Integer> ids0 = this.readCollection(ArrayList.class, Integer.class);
            this.ids = new ArrayList<Long>();
            for (Integer i : ids0) {
                this.ids.add(UnsignedUtils.toUnsignedLong(i));
            }
        }
    }

    public static class NamedPacket extends BasePacket {
        public int id;
        public int rank;
        public String name;

        /**
         * fromBytes and readFrom repeat the same id, rank, name sequence inline, so both must
         * change together.
         */
        @Override
        public void fromBytes(byte[] b) {
            super.fromBytes(b);
            id = this.readInt();
            rank = this.readInt();
            name = this.readString("utf-8");
        }

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            id = this.readInt();
            rank = this.readInt();
            name = this.readString("utf-8");
        }
    }

    /**
     * Decodes a map from Integer keys to Short values; ExtraPacket reads one of these, nested, as
     * its last field.
     */
    public static class MapShortPacket extends BasePacket {
        public Map<Integer, Short> table;

        @Override
        public void fromBytes(byte[] b) {
            super.fromBytes(b);
            table = readMap(Integer.class, Short.class);
        }

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            table = readMap(Integer.class, Short.class);
        }
    }

    public static class ExtraPacket extends BasePacket {
        public int x;
        public int y;
        public String first;
        public String second;
        public String third;
        public byte kind;
        public byte mode;
        public MapShortPacket extra;

        /**
         * After two ints and three UTF-8 strings come kind and mode as single bytes, and then a
         * nested MapShortPacket read through readObject.
         */
        private void readFields() {
            this.x = this.readInt();
            this.y = this.readInt();
            this.first = this.readString("utf-8");
            this.second = this.readString("utf-8");
            this.third = this.readString("utf-8");
            this.kind = this.readByte();
            this.mode = this.readByte();
            this.extra = (MapShortPacket) this.readObject(MapShortPacket.class);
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

    public static class ProfileDetailPacket extends GroupInfo {
        public int left;
        public int top;
        public int right;
        public int bottom;
        public String title;
        public String subtitle;
        public String caption;
        public String footer;
        public short mode;
        public short level;
        public boolean enabled;
        public boolean visible;
        public int start;
        public int end;

        /**
         * Both toBytes and writeTo write these fields before calling the GroupInfo encoder, but
         * the decoders read them after the GroupInfo decoder. The sequence left, top, right,
         * bottom, four strings, two shorts, two booleans, start, end must stay identical here and
         * in readFields.
         */
        void writeFields() {
            this.writeInt(this.left);
            this.writeInt(this.top);
            this.writeInt(this.right);
            this.writeInt(this.bottom);
            this.writeString(this.title);
            this.writeString(this.subtitle);
            this.writeString(this.caption);
            this.writeString(this.footer);
            this.writeShort(this.mode);
            this.writeShort(this.level);
            this.writeBoolean(Boolean.valueOf(this.enabled));
            this.writeBoolean(Boolean.valueOf(this.visible));
            this.writeInt(this.start);
            this.writeInt(this.end);
        }

        void readFields() {
            this.left = this.readInt();
            this.top = this.readInt();
            this.right = this.readInt();
            this.bottom = this.readInt();
            this.title = this.readString("utf-8");
            this.subtitle = this.readString("utf-8");
            this.caption = this.readString("utf-8");
            this.footer = this.readString("utf-8");
            this.mode = this.readShort();
            this.level = this.readShort();
            this.enabled = this.readBoolean();
            this.visible = this.readBoolean();
            this.start = this.readInt();
            this.end = this.readInt();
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

    /**
     * Decodes a map from Integer to Integer the same way in both entry points; keys and values
     * stay signed, with no widening.
     */
    public static class MapIntPacket extends BasePacket {
        public Map<Integer, Integer> map;

        @Override
        public void fromBytes(byte[] b) {
            super.fromBytes(b);
            this.map = this.readMap(Integer.class, Integer.class);
        }

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            this.map = this.readMap(Integer.class, Integer.class);
        }
    }

    public static class TextPacket extends BasePacket {
        public int code;
        public String text;
        public int flag;

        @Override
        public void fromBytes(byte[] b) {
            super.fromBytes(b);
            code = this.readInt();
            text = this.readString("utf-8");
            // readByte sign-extends into the int flag, so a wire byte of 0xFF becomes -1 rather
            // than 255.
            flag = this.readByte();
        }

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            code = this.readInt();
            text = this.readString("utf-8");
            flag = this.readByte();
        }
    }

    public static class ProfileStatsPacket extends BasePacket {
        public int count;
        public int size;
        public String title;
        public String author;
        public String publisher;
        public byte major;
        public byte minor;

        /**
         * Reads two ints, three UTF-8 strings, and then major and minor as single bytes; fromBytes
         * and readFrom both use this helper.
         */
        private void readFields() {
            this.count = this.readInt();
            this.size = this.readInt();
            this.title = this.readString("utf-8");
            this.author = this.readString("utf-8");
            this.publisher = this.readString("utf-8");
            this.major = this.readByte();
            this.minor = this.readByte();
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

    public static class LongIdListPacket extends BasePacket {
        public Collection<Long> ids;

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            // The ids are requested as a Set and copied into an ArrayList of Long, so their order
            // follows the iteration order of whatever set readCollection builds.
            Collection<Integer> ids0 = this.readCollection(Set.class, Integer.class);
            this.ids = new ArrayList<Long>();
            for (Integer i : ids0) {
                this.ids.add(UnsignedUtils.toUnsignedLong(i));
            }
        }
    }

    /**
     * Unlike LongIdListPacket, these ids stay as signed Integer values with no widening.
     */
    public static class IdListPacket extends BasePacket {
        public Collection<Integer> ids;

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            this.ids = this.readCollection(ArrayList.class, Integer.class);
        }
    }

    public static class MapPacket extends BasePacket {
        public Map<Long, Byte> values;

        @Override
        public void readFrom(ByteBuffer buffer) {
            super.readFrom(buffer);
            // Keys arrive as Integer and are re-keyed by their widened long value into a TreeMap,
            // so the entries iterate in ascending order of the converted key.
            Map<Integer, Byte> values0 = readMap(Integer.class, Byte.class);
            this.values = new TreeMap<Long, Byte>();
            for (Map.Entry<Integer, Byte> entity : values0.entrySet()) {
                this.values.put(UnsignedUtils.toUnsignedLong(entity.getKey()), entity.getValue());
            }
        }
    }
}
