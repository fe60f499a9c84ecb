/*
 * Decoders for push messages. Each one is a Message subclass that fixes its type number in the
 * constructor and overrides read. Every read calls super.read(buf) first and then takes fields
 * through the inherited readers in exact wire order, so swapping any two reads shifts every later
 * field. Many maps arrive keyed by int and are copied into TreeMaps, with keys (and sometimes
 * values) passed through UnsignedUtils.toUnsignedLong. Several classes share one layout under
 * different type numbers.
 */
package com.im.protocol.message.push;

import android.util.Pair;

import com.im.core.UnsignedUtils;
import com.im.protocol.ChatPackets.NamedTextPacket;
import com.im.protocol.ChatPackets.ChatMessage;
import com.im.protocol.ChatPackets.FlagPacket;
import com.im.protocol.ChatPackets.RecordPacket;
import com.im.protocol.ChatPackets.QuadIntPacket;
import com.im.protocol.ChatPackets.IntPairPacket;
import com.im.protocol.ChatPackets.PacketHeader;
import com.im.protocol.ChatPackets.RecordListPacket;
import com.im.protocol.ChatPackets.SimplePacket;
import com.im.protocol.ChatPackets.TimedMessage;
import com.im.protocol.message.Messages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public class PushMessages extends Messages {
    /**
     * Type 197 reads two ints and then an int-keyed map of RecordListPacket values.
     * RecordMapMessage (type 75) uses the same layout.
     */
    public static class MapMessage extends Message {
        public int first;
        public int second;
        public Map<Long,RecordListPacket> map;
        public MapMessage() {
            type = 197;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            first = readInt();
            second = readInt();
            // This local variable shadows the field, so the field is reached only as this.map. The
            // decoded int-keyed map is dropped once it has been copied.
            Map<Integer,RecordListPacket> map = readMap(Integer.class,RecordListPacket.class);
            // A new TreeMap replaces the field on each read, so calling read again does not merge
            // with entries from an earlier read.
            this.map = new TreeMap<>();
            for (Map.Entry<Integer,RecordListPacket> e : map.entrySet()) {
                this.map.put(UnsignedUtils.toUnsignedLong(e.getKey()), e.getValue());
            }
        }

    }

    /**
     * Type 196 reads two ints, then a RecordListPacket map, then a SimplePacket map. The two maps
     * must be read in that order. RecordPairsMessage (type 76) uses the same layout.
     */
    public static class MapPairsMessage extends Message {
        public int first;
        public int second;
        public Map<Long,RecordListPacket> mapE;
        public Map<Long, Pair<Long,Long>> pairs;

        public MapPairsMessage() {
            type = 196;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            first = readInt();
            second = readInt();
            Map<Integer,RecordListPacket> map = readMap(Integer.class,RecordListPacket.class);
            this.mapE = new TreeMap<>();
            for (Map.Entry<Integer,RecordListPacket> e : map.entrySet()) {
                this.mapE.put(UnsignedUtils.toUnsignedLong(e.getKey()), e.getValue());
            }
            // This local variable named pairs shadows the field of the same name. The field is
            // filled below through this.pairs.
            Map<Integer,SimplePacket> pairs = readMap(Integer.class,SimplePacket.class);
            this.pairs = new TreeMap<>();
            for (Map.Entry<Integer,SimplePacket> e : pairs.entrySet()) {
                // The android.util.Pair takes its first element from the packet's x and its second
                // from its y. Both go through the same conversion as the key.
                Pair<Long, Long> value = new Pair<>(
                        UnsignedUtils.toUnsignedLong(e.getValue().x),
                        UnsignedUtils.toUnsignedLong(e.getValue().y)
                );
                this.pairs.put(UnsignedUtils.toUnsignedLong(e.getKey()), value);
            }
        }
    }


    /**
     * Type 210 reads two ints, then a RecordListPacket map, then a FlagPacket map. DualMapMessage
     * (type 211) decodes an identical layout.
     */
    public static class PairedMapMessage extends Message {
        public int first;
        public int second;
        public Map<Long,RecordListPacket> mapE;
        public Map<Long,FlagPacket> mapF;

        public PairedMapMessage() {
            type = 210;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            first = readInt();
            second = readInt();
            Map<Integer,RecordListPacket> map = readMap(Integer.class,RecordListPacket.class);
            this.mapE = new TreeMap<>();
            for (Map.Entry<Integer,RecordListPacket> e : map.entrySet()) {
                this.mapE.put(UnsignedUtils.toUnsignedLong(e.getKey()), e.getValue());
            }
            // Despite its name, this local variable holds FlagPacket values. They are stored
            // unchanged, and only their keys are converted.
            Map<Integer,FlagPacket> pairs = readMap(Integer.class,FlagPacket.class);
            this.mapF = new TreeMap<>();
            for (Map.Entry<Integer,FlagPacket> e : pairs.entrySet()) {
                this.mapF.put(UnsignedUtils.toUnsignedLong(e.getKey()), e.getValue());
            }
        }
    }

    /**
     * Type 211 has the same layout and code as PairedMapMessage (type 210). Only the type number
     * differs.
     */
    public static class DualMapMessage extends Message {
        public int first;
        public int second;
        public Map<Long,RecordListPacket> mapE;
        public Map<Long,FlagPacket> mapF;

        public DualMapMessage() {
            type = 211;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            first = readInt();
            second = readInt();
            Map<Integer,RecordListPacket> map = readMap(Integer.class,RecordListPacket.class);
            this.mapE = new TreeMap<>();
            for (Map.Entry<Integer,RecordListPacket> e : map.entrySet()) {
                this.mapE.put(UnsignedUtils.toUnsignedLong(e.getKey()), e.getValue());
            }
            Map<Integer,FlagPacket> pairs = readMap(Integer.class,FlagPacket.class);
            this.mapF = new TreeMap<>();
            for (Map.Entry<Integer,FlagPacket> e : pairs.entrySet()) {
                this.mapF.put(UnsignedUtils.toUnsignedLong(e.getKey()), e.getValue());
            }
        }
    }

    /**
     * Type 212 reads a count, an int time, and a list of TimedMessage. The count is read from the
     * wire and not taken from the list size.
     */
    public static class TimedListMessage extends Message {
        public int count;
        public long time;
        public Collection<TimedMessage> list;
        public TimedListMessage() {
            type = 212;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            count = readInt();
            // Time arrives as a 32-bit int through readInt and is converted to long here, unlike
            // the readLong fields in other classes.
            time = UnsignedUtils.toUnsignedLong(readInt());
            // The raw ArrayList cast is unchecked. The element type depends on readCollection
            // building TimedMessage objects for the class it is given.
            list = (ArrayList) readCollection(ArrayList.class,TimedMessage.class);
        }
    }

    /**
     * Type 261 reads a converted int id followed by a collection of ChatMessage.
     */
    public static class ListMessage extends Message {
        public long id;
        public Collection<ChatMessage> list;
        public ListMessage() {
            type = 261;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            id = UnsignedUtils.toUnsignedLong(readInt());
            list = (ArrayList) readCollection(ArrayList.class,ChatMessage.class);
        }
    }

    /**
     * Type 262 converts only the keys. The Byte values are stored as decoded, with no conversion.
     */
    public static class BytesMapMessage extends Message {
        public Map<Long,Byte> bytesByKey;
        public BytesMapMessage() {
            type = 262;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            Map<Integer,Byte> map = readMap(Integer.class,Byte.class);
            bytesByKey = new TreeMap<>();
            for (Map.Entry<Integer,Byte> e : map.entrySet()) {
                bytesByKey.put(UnsignedUtils.toUnsignedLong(e.getKey()), e.getValue());
            }
        }
    }

    /**
     * Type 263 reads a single int. SingleIntMessage (type 47) has the same layout.
     */
    public static class ValueMessage extends Message {
        public int value;
        public ValueMessage() {
            type = 263;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            value = readInt();
        }
    }


    /**
     * Type 264 uses a mixed layout: one byte, three converted ints, a signed int, a text field,
     * and two more converted ints.
     */
    public static class RangeMessage extends Message {
        public byte flag;
        public long start;
        public long end;
        public long offset;
        public int level;
        public String name;
        public long begin;
        public long finish;

        public RangeMessage() {
            type = 264;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            // The flag byte comes first on the wire, before any int.
            flag = readByte();
            start = UnsignedUtils.toUnsignedLong(readInt());
            end = UnsignedUtils.toUnsignedLong(readInt());
            offset = UnsignedUtils.toUnsignedLong(readInt());
            // level is the only int in this message kept as a signed int without conversion.
            level = readInt();
            // The name uses readText, a different reader from the readString("utf-8") used in
            // Messages and the readPlainString used by ByteTextMessage.
            name = readText("utf-8");
            begin = UnsignedUtils.toUnsignedLong(readInt());
            finish = UnsignedUtils.toUnsignedLong(readInt());
        }

    }

    /**
     * Type 265 reads two ints and then a RecordListPacket map with converted keys.
     */
    public static class TypedEntriesMessage extends Message {
        public int id;
        /**
         * The second int goes in type2 because a field named type here would hide the inherited
         * type field. The constructor's type = 265 would then miss the field that getType returns.
         */
        public int type2;
        public Map<Long, RecordListPacket> entries;

        public TypedEntriesMessage() {
            type = 265;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            id = readInt();
            type2 = readInt();
            Map<Integer,RecordListPacket> map = readMap(Integer.class,RecordListPacket.class);
            entries = new TreeMap<>();
            for (Map.Entry<Integer,RecordListPacket> e : map.entrySet()) {
                entries.put(UnsignedUtils.toUnsignedLong(e.getKey()), e.getValue());
            }
        }
    }

    /**
     * Type 267 reads a readLong timestamp, an int count, and an Integer-to-String map.
     */
    public static class TimedMapMessage extends Message {
        public long timestamp;
        public int count;
        public Map<Integer,String> map;

        public TimedMapMessage() {
            type = 267;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            timestamp = readLong();
            count = readInt();
            // This map is stored as decoded, so its keys stay signed Integer values and are not
            // converted.
            map = readMap(Integer.class,String.class);
        }

    }

    /**
     * Type 268 reads a count and then a PacketHeader map with converted keys. The count is kept
     * separately from the map size.
     */
    public static class ItemsMessage extends Message {
        public int count;
        public Map<Long, PacketHeader> items;
        public ItemsMessage() {
            type = 268;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            count = readInt();
            Map<Integer,PacketHeader> map = readMap(Integer.class,PacketHeader.class);
            items = new TreeMap<>();
            for (Map.Entry<Integer,PacketHeader> e : map.entrySet()) {
                items.put(UnsignedUtils.toUnsignedLong(e.getKey()), e.getValue());
            }
        }
    }

    /**
     * Type 24 reads four ints. FourValueMessage (type 57) and FourFieldMessage (type 56) have the
     * same layout.
     */
    public static class FourIntMessage extends Message {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public FourIntMessage() {
            type = 24;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            first = readInt();
            second = readInt();
            third = readInt();
            fourth = readInt();
        }
    }

    /**
     * count is independent of items.size(), and the raw cast relies on readCollection producing
     * QuadIntPacket elements.
     */
    public static class CountedListMessage extends Message {
        public int count;
        public ArrayList<QuadIntPacket> items;
        public CountedListMessage() {
            // The constructor fixes the type number that getType returns for this class.
            type = 92;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            count = readInt();
            items = (ArrayList) readCollection(ArrayList.class,QuadIntPacket.class);
        }
    }

    /**
     * Type 77 reads three ints. TripleIntMessage (type 58) and ThreeValueMessage (type 54) have
     * the same layout.
     */
    public static class ThreeIntMessage extends Message {
        public int first;
        public int second;
        public int third;
        public ThreeIntMessage() {
            type = 77;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            first = readInt();
            second = readInt();
            third = readInt();
        }
    }

    /**
     * Type 23 reads two ints and then a 64-bit value through readLong, which is stored without
     * conversion.
     */
    public static class IntPairLongMessage extends Message {
        public int first;
        public int second;
        public long longValue;
        public IntPairLongMessage() {
            type = 23;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            first = readInt();
            second = readInt();
            longValue = readLong();
        }
    }

    /**
     * Type 58 has the same three-int layout as ThreeIntMessage.
     */
    public static class TripleIntMessage extends Message {
        public int first;
        public int second;
        public int third;
        public TripleIntMessage() {
            type = 58;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            first = readInt();
            second = readInt();
            third = readInt();
        }
    }

    /**
     * Type 57 has the same four-int layout as FourIntMessage.
     */
    public static class FourValueMessage extends Message {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public FourValueMessage() {
            type = 57;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            first = readInt();
            second = readInt();
            third = readInt();
            fourth = readInt();
        }
    }

    /**
     * Type 47 reads one int, like ValueMessage.
     */
    public static class SingleIntMessage extends Message {
        public int value;
        public SingleIntMessage() {
            type = 47;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            value = readInt();
        }
    }

    /**
     * Type 45 keeps the decoded map as it is, keyed by signed Integer, unlike the converted
     * TreeMaps in this file.
     */
    public static class IntKeyMapMessage extends Message {
        public Map<Integer,IntPairPacket> values;
        public IntKeyMapMessage() {
            type = 45;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            values = readMap(Integer.class,IntPairPacket.class);
        }
    }

    /**
     * Type 56 has the same four-int layout as FourIntMessage.
     */
    public static class FourFieldMessage extends Message {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public FourFieldMessage() {
            type = 56;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            first = readInt();
            second = readInt();
            third = readInt();
            fourth = readInt();
        }
    }

    /**
     * Type 52 reads three ints and then a RecordPacket collection, stored through an unchecked raw
     * ArrayList cast.
     */
    public static class ThreeIntListMessage extends Message {
        public int first;
        public int second;
        public int third;
        public ArrayList<RecordPacket> entries;
        public ThreeIntListMessage() {
            type = 52;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            first = readInt();
            second = readInt();
            third = readInt();
            entries = (ArrayList) readCollection(ArrayList.class,RecordPacket.class);
        }
    }

    /**
     * Type 48 reads five ints in order.
     */
    public static class FiveIntMessage extends Message {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;
        public FiveIntMessage() {
            type = 48;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            first = readInt();
            second = readInt();
            third = readInt();
            fourth = readInt();
            fifth = readInt();
        }
    }

    /**
     * Type 76 has the same layout as MapPairsMessage (type 196): two ints, a RecordListPacket map,
     * then a SimplePacket map turned into converted pairs.
     */
    public static class RecordPairsMessage extends Message {
        public int first;
        public int second;
        public Map<Long,RecordListPacket> records;
        public Map<Long, Pair<Long,Long>> pairs;

        public RecordPairsMessage() {
            type = 76;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            first = readInt();
            second = readInt();
            Map<Integer,RecordListPacket> map = readMap(Integer.class,RecordListPacket.class);
            this.records = new TreeMap<>();
            for (Map.Entry<Integer,RecordListPacket> e : map.entrySet()) {
                this.records.put(UnsignedUtils.toUnsignedLong(e.getKey()), e.getValue());
            }
            // This local variable shadows the pairs field, which is filled through this.pairs.
            Map<Integer,SimplePacket> pairs = readMap(Integer.class,SimplePacket.class);
            this.pairs = new TreeMap<>();
            for (Map.Entry<Integer,SimplePacket> e : pairs.entrySet()) {
                Pair<Long, Long> value = new Pair<>(
                        UnsignedUtils.toUnsignedLong(e.getValue().x),
                        UnsignedUtils.toUnsignedLong(e.getValue().y)
                );
                this.pairs.put(UnsignedUtils.toUnsignedLong(e.getKey()), value);
            }
        }
    }

    /**
     * Type 75 has the same layout as MapMessage (type 197). Its map is stored in records.
     */
    public static class RecordMapMessage extends Message {
        public int first;
        public int second;
        public Map<Long,RecordListPacket> records;
        public RecordMapMessage() {
            type = 75;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            first = readInt();
            second = readInt();
            Map<Integer,RecordListPacket> map = readMap(Integer.class,RecordListPacket.class);
            this.records = new TreeMap<>();
            for (Map.Entry<Integer,RecordListPacket> e : map.entrySet()) {
                this.records.put(UnsignedUtils.toUnsignedLong(e.getKey()), e.getValue());
            }
        }
    }

    /**
     * Type 74 reads two ints.
     */
    public static class IntPairMessage extends Message {
        public int first;
        public int second;
        public IntPairMessage() {
            type = 74;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            first = readInt();
            second = readInt();
        }
    }

    /**
     * Type 73 declares its fields in a different order from the wire. read follows the wire
     * layout: int, int, int, byte, text, int, int.
     */
    public static class ByteTextMessage extends Message {
        public int first;
        public int second;
        public byte flag;
        public int third;
        public String text;
        public int fourth;
        public int fifth;
        public ByteTextMessage() {
            type = 73;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            first = readInt();
            second = readInt();
            // The wire order puts the third int before the flag byte.
            third = readInt();
            flag = readByte();
            // The text uses readPlainString, a different reader from readString and readText
            // elsewhere in the package.
            text = readPlainString();
            fourth = readInt();
            fifth = readInt();
        }
    }

    /**
     * Type 53 reads five ints, a long, and a NamedTextPacket. FourIntAttachedMessage (type 51) is
     * the same without the fifth int.
     */
    public static class FiveIntAttachedMessage extends Message {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;
        public long longValue;
        public NamedTextPacket attached;
        public FiveIntAttachedMessage() {
            type = 53;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            first = readInt();
            second = readInt();
            third = readInt();
            fourth = readInt();
            fifth = readInt();
            longValue = readLong();
            // The result of readObject is cast, so it must produce a NamedTextPacket for the class
            // it is given, or a ClassCastException is thrown.
            attached = (NamedTextPacket) readObject(NamedTextPacket.class);
        }
    }

    public static class ThreeValueMessage extends Message {
        public int first;
        public int second;
        public int third;
        public ThreeValueMessage() {
            type = 54;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            first = readInt();
            second = readInt();
            third = readInt();
        }
    }

    /**
     * Type 50 reads four ints and a readLong value. FourIntAttachedMessage (type 51) adds a
     * NamedTextPacket after the long.
     */
    public static class FourIntLongMessage extends Message {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public long longValue;
        public FourIntLongMessage() {
            type = 50;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            first = readInt();
            second = readInt();
            third = readInt();
            fourth = readInt();
            longValue = readLong();
        }
    }

    /**
     * Type 51 reads four ints, a long, and then a NamedTextPacket object, in that order.
     */
    public static class FourIntAttachedMessage extends Message {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public long longValue;
        public NamedTextPacket attached;
        public FourIntAttachedMessage() {
            type = 51;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            first = readInt();
            second = readInt();
            third = readInt();
            fourth = readInt();
            longValue = readLong();
            attached = (NamedTextPacket) readObject(NamedTextPacket.class);
        }
    }

}
