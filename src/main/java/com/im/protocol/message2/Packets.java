/*
 * Decodes packet bodies into public fields, with one nested Message subclass per type code. Each
 * constructor stores its code in the inherited type field. Each decode override first passes the
 * body to the base decode, then calls the inherited read helpers in a fixed sequence, so
 * reordering any two reads changes which value lands in which field. Many int values, int list
 * elements, int set elements and int map keys go through UnsignedUtils.toUnsignedLong and are
 * stored as longs in a new ArrayList, HashSet or TreeMap. Nested structures are delegated to
 * readMap, readCollection or readObject with value classes from ContactPackets or UserPackets.
 */
package com.im.protocol.message2;

import com.im.protocol.message.Messages;
import com.im.core.UnsignedUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Packet definitions; each one decodes its fields from the message body in order.
 */
public class Packets extends Messages {

    /**
     * Holds four ints followed by a label. The label comes from the no-argument readString, not
     * the "utf-8" overload that TripleIntTextPacket uses for its text.
     */
    public static class QuadIntLabelPacket extends Message {
        public int id;
        public int kind;
        public int size;
        public int flags;
        public String label;

        public QuadIntLabelPacket() {
            // The type code is set in the constructor, so every instance carries it whether or not
            // decode is ever called.
            this.type = 195;
        }

        @Override
        public void decode(byte[] body) {
            // The base decode has to run before any field read. The read calls below take no
            // argument, so they depend on whatever super.decode keeps from body.
            super.decode(body);
            // The four ints are read in declaration order: id, kind, size, flags.
            this.id = readInt();
            this.kind = readInt();
            this.size = readInt();
            this.flags = readInt();
            // The label is read last, after all four ints have been consumed.
            this.label = readString();
        }
    }

    /**
     * Holds three ints and a text. This is the QuadIntLabelPacket layout minus flags, with a utf-8
     * text in place of the label.
     */
    public static class TripleIntTextPacket extends Message {
        public int id;
        public int kind;
        public int size;
        public String text;

        public TripleIntTextPacket() {
            this.type = 194;
        }

        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt();
            this.kind = readInt();
            this.size = readInt();
            // The text uses the readString overload that takes the charset name "utf-8".
            this.text = readString("utf-8");
        }
    }

    /**
     * Holds three plain ints, two converted longs, a utf-8 text and a list of converted longs,
     * read in that order.
     */
    public static class TripleIntLongTextListPacket extends Message {
        public int id;
        public int kind;
        public int size;
        public long stamp;
        public long amount;
        public String text;
        public Collection<Long> items;

        public TripleIntLongTextListPacket() {
            this.type = 193;
        }

        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt();
            this.kind = readInt();
            this.size = readInt();
            // The int from readInt goes through UnsignedUtils.toUnsignedLong and only the long
            // result is kept. stamp never holds the raw int; the same applies to amount on the
            // next line.
            this.stamp = UnsignedUtils.toUnsignedLong(readInt());
            this.amount = UnsignedUtils.toUnsignedLong(readInt());
            this.text = readString("utf-8");
            // The int list is read after the text. The loop below needs a non-null collection, and
            // a null element would throw NullPointerException when it is unboxed to int.
            Collection<Integer> tmp = readCollection(ArrayList.class, Integer.class);
            // items is always a new ArrayList with the same length and order as tmp. A
            // three-element tmp gives three converted entries in the same order with duplicates
            // kept, and an empty wire list gives an empty, non-null items.
            this.items = new ArrayList<>();
            for (int n : tmp) {
                this.items.add(UnsignedUtils.toUnsignedLong(n));
            }
        }
    }

    /**
     * Five ints read in declaration order. The same layout appears again under several other type
     * codes further down.
     */
    public static class FiveIntPacket extends Message {
        public int id;
        public int kind;
        public int size;
        public int flags;
        public int level;

        public FiveIntPacket() {
            this.type = 192;
        }

        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt();
            this.kind = readInt();
            this.size = readInt();
            this.flags = readInt();
            this.level = readInt();
        }
    }

    /**
     * Read order differs from declaration order: id, kind, amount, size, stamp, count, the
     * boolean, and finally the list.
     */
    public static class LongListFlagPacket extends Message {
        public int id, kind, size, count;
        public long amount, stamp;
        public boolean enabled;
        public Collection<Long> items;

        public LongListFlagPacket() {
            this.type = 191;
        }

        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt();
            this.kind = readInt();
            // amount is read third, between kind and size, and stored as the long returned by
            // UnsignedUtils.toUnsignedLong.
            this.amount = UnsignedUtils.toUnsignedLong(readInt());
            this.size = readInt();
            this.stamp = UnsignedUtils.toUnsignedLong(readInt());
            this.count = readInt();
            // The boolean sits between the last int and the variable-length list, so it must be
            // read before the list.
            this.enabled = readBoolean();
            // The cast requires readCollection to return an ArrayList when asked for
            // ArrayList.class; any other collection type fails here with ClassCastException.
            ArrayList<Integer> tmp = (ArrayList<Integer>) readCollection(ArrayList.class, Integer.class);
            this.items = new ArrayList<>();
            // Each element is unboxed to int, converted, and appended, so items keeps tmp's order
            // and size.
            for (int n : tmp) this.items.add(UnsignedUtils.toUnsignedLong(n));
        }
    }

    /**
     * Holds two ints, a converted amount, two utf-8 strings, an int size, and a map whose int keys
     * are turned into longs.
     */
    public static class TextMapPacket extends Message {
        public int id, kind, size;
        public String label;
        public String text;
        public long amount;
        public Map<Long, Integer> table;

        public TextMapPacket() {
            this.type = 190;
        }

        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt();
            this.kind = readInt();
            this.amount = UnsignedUtils.toUnsignedLong(readInt());
            // Both strings use the "utf-8" overload, and size is read only after both strings.
            this.label = readString("utf-8");
            this.text = readString("utf-8");
            this.size = readInt();
            // The map is read last. Its keys arrive as Integer and its values stay Integer.
            Map<Integer, Integer> raw = readMap(java.lang.Integer.class, Integer.class);
            // A TreeMap keeps entries in ascending Long key order whatever order readMap produced.
            // If the converted keys are 9 and 4, table iterates 4 then 9. If two raw keys convert
            // to the same Long, put keeps the value from the later one in raw's iteration.
            this.table = new TreeMap<>();
            for (Map.Entry<Integer, Integer> entry : raw.entrySet()) {
                this.table.put(UnsignedUtils.toUnsignedLong(entry.getKey()), entry.getValue());
            }
        }
    }

    /**
     * Holds two ints, two converted longs, two utf-8 strings, an int size and a converted long
     * list. Only the int list is rebuilt; the strings are kept as read.
     */
    public static class LongTextListPacket extends Message {
        public int id;
        public int kind;
        public long amount;
        public long stamp;
        public String label;
        public String text;
        public int size;
        public Collection<Long> items;

        public LongTextListPacket() {
            this.type = 189;
        }

        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt();
            this.kind = readInt();
            // amount and stamp are read back to back before any string, each stored as its
            // UnsignedUtils.toUnsignedLong result.
            this.amount = UnsignedUtils.toUnsignedLong(readInt());
            this.stamp = UnsignedUtils.toUnsignedLong(readInt());
            this.label = readString("utf-8");
            this.text = readString("utf-8");
            this.size = readInt();
            // The list is the final item in the body, read after size.
            Collection<Integer> tmp = readCollection(ArrayList.class, Integer.class);
            this.items = new ArrayList<>();
            for (int n : tmp) this.items.add(UnsignedUtils.toUnsignedLong(n));
        }
    }

    /**
     * Holds two ints, a converted amount, an int size and an int-keyed map rebuilt with long keys,
     * the same map handling as TextMapPacket without its strings.
     */
    public static class LongIntMapPacket extends Message {
        public int id;
        public int kind;
        public long amount;
        public int size;
        public Map<Long, Integer> table;

        public LongIntMapPacket() {
            this.type = 188;
        }

        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt();
            this.kind = readInt();
            this.amount = UnsignedUtils.toUnsignedLong(readInt());
            this.size = readInt();
            // The map is read after size. Each key is converted to Long in the loop below, and
            // each value is copied as is.
            Map<Integer, Integer> raw = readMap(java.lang.Integer.class, Integer.class);
            this.table = new TreeMap<>();
            for (Map.Entry<Integer, Integer> entry : raw.entrySet()) {
                this.table.put(UnsignedUtils.toUnsignedLong(entry.getKey()), entry.getValue());
            }
        }
    }

    /**
     * Holds id, kind, a converted amount, size and a converted list. LongIntListAltPacket repeats
     * this layout under a different type code.
     */
    public static class LongIntListPacket extends Message {
        public int id;
        public int kind;
        public long amount;
        public int size;
        public Collection<Long> items;

        public LongIntListPacket() {
            this.type = 187;
        }

        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt();
            this.kind = readInt();
            this.amount = UnsignedUtils.toUnsignedLong(readInt());
            this.size = readInt();
            Collection<Integer> tmp = readCollection(ArrayList.class, Integer.class);
            this.items = new ArrayList<>();
            for (int n : tmp) this.items.add(UnsignedUtils.toUnsignedLong(n));
        }
    }

    /**
     * Same fields and read sequence as LongIntListPacket; only the type code set in the
     * constructor differs.
     */
    public static class LongIntListAltPacket extends Message {
        public int id;
        public int kind;
        public long amount;
        public int size;
        public Collection<Long> items;

        public LongIntListAltPacket() {
            this.type = 186;
        }

        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt();
            this.kind = readInt();
            this.amount = UnsignedUtils.toUnsignedLong(readInt());
            this.size = readInt();
            Collection<Integer> tmp = readCollection(ArrayList.class, Integer.class);
            this.items = new ArrayList<>();
            for (int n : tmp) this.items.add(UnsignedUtils.toUnsignedLong(n));
        }
    }

    /**
     * amount is read second, directly after id, ahead of the three plain ints kind, size and
     * flags. This differs from the neighbouring list packets, which read amount third.
     */
    public static class LongIntsListPacket extends Message {
        public int id;
        public long amount;
        public int kind;
        public int size;
        public int flags;
        public Collection<Long> items;

        public LongIntsListPacket() {
            this.type = 185;
        }

        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt();
            this.amount = UnsignedUtils.toUnsignedLong(readInt());
            this.kind = readInt();
            this.size = readInt();
            this.flags = readInt();
            Collection<Integer> tmp = readCollection(ArrayList.class, Integer.class);
            this.items = new ArrayList<>();
            // The list follows flags and is copied into a new ArrayList of converted longs in the
            // same order.
            for (int n : tmp) this.items.add(UnsignedUtils.toUnsignedLong(n));
        }
    }

    /**
     * Holds an id and two maps with the same value class. first is read completely before second
     * starts.
     */
    public static class EntityPairMapPacket extends Message {
        public int id;
        /**
         * Both maps hold ContactPackets.IdListPacket values under Integer keys. No key conversion
         * is applied, unlike the Long-keyed tables elsewhere in this class.
         */
        public Map<Integer, com.im.protocol.ContactPackets.IdListPacket> first, second;

        public EntityPairMapPacket() {
            this.type = 184;
        }

        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt();
            // readMap is given the value class so it can produce IdListPacket values. The returned
            // map is stored directly, with no copy into a TreeMap.
            this.first = readMap(Integer.class, com.im.protocol.ContactPackets.IdListPacket.class);
            this.second = readMap(Integer.class, com.im.protocol.ContactPackets.IdListPacket.class);
        }
    }

    /**
     * Holds an id, a converted amount, size, a converted list and a converted-key map, read in
     * that order. It has no kind field.
     */
    public static class LongListMapPacket extends Message {
        public int id;
        public long amount;
        public int size;
        public ArrayList<Long> items;
        public Map<Long, Integer> table;

        public LongListMapPacket() {
            this.type = 163;
        }

        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt();
            this.amount = UnsignedUtils.toUnsignedLong(readInt());
            this.size = readInt();
            // The list is read before the map. Both are rebuilt into new containers, so items and
            // table never share structure with what readCollection or readMap returned.
            ArrayList<Integer> tmp = (ArrayList<Integer>) readCollection(ArrayList.class, Integer.class);
            this.items = new ArrayList<>();
            for (int n : tmp) this.items.add(UnsignedUtils.toUnsignedLong(n));
            Map<Integer, Integer> raw = readMap(java.lang.Integer.class, Integer.class);
            this.table = new TreeMap<>();
            for (Map.Entry<Integer, Integer> entry : raw.entrySet()) {
                this.table.put(UnsignedUtils.toUnsignedLong(entry.getKey()), entry.getValue());
            }
        }
    }

    /**
     * The body carries only a map of ContactPackets.MapIntPacket values under Integer keys, with
     * no leading ints.
     */
    public static class EntityMapPacket extends Message {
        public Map<Integer, com.im.protocol.ContactPackets.MapIntPacket> table;

        public EntityMapPacket() {
            this.type = 183;
        }

        @Override
        public void decode(byte[] body) {
            super.decode(body);
            // The map from readMap is kept as returned, without conversion or copying.
            this.table = readMap(java.lang.Integer.class, com.im.protocol.ContactPackets.MapIntPacket.class);
        }
    }

    /**
     * Reads id, kind and amount, then the list, the map and size.
     */
    public static class LongListMapTailPacket extends Message {
        public int id;
        public int kind;
        public long amount;
        public Collection<Long> items;
        public Map<Long, Integer> table;
        /**
         * size is declared last and read last. Its position in the body comes only after the
         * variable-length list and map have been fully consumed.
         */
        public int size;

        public LongListMapTailPacket() {
            this.type = 162;
        }

        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt();
            this.kind = readInt();
            this.amount = UnsignedUtils.toUnsignedLong(readInt());
            // Unlike LongListMapPacket, this class reads kind before amount and has no size ahead
            // of the list.
            ArrayList<Integer> tmpItems = (ArrayList<Integer>) readCollection(ArrayList.class, Integer.class);
            this.items = new ArrayList<>();
            for (int n : tmpItems) {
                this.items.add(UnsignedUtils.toUnsignedLong(n));
            }
            Map<Integer, Integer> raw = readMap(java.lang.Integer.class, Integer.class);
            this.table = new TreeMap<>();
            for (Map.Entry<Integer, Integer> entry : raw.entrySet()) {
                this.table.put(UnsignedUtils.toUnsignedLong(entry.getKey()), entry.getValue());
            }
            this.size = readInt();
        }
    }

    /**
     * Three ints and nothing else. TripleIntBetaPacket and TripleIntAltPacket share this layout
     * under other codes.
     */
    public static class TripleIntPacket extends Message {
        public int id, kind, size;

        public TripleIntPacket() {
            this.type = 161;
        }

        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt();
            this.kind = readInt();
            this.size = readInt();
        }
    }

    /**
     * Same read sequence as LongIntListPacket: id, kind, converted amount, size, list. The list
     * result is cast to ArrayList rather than kept as a Collection.
     */
    public static class LongIntListTailPacket extends Message {
        public int id, kind, size;
        public long amount;
        public Collection<Long> items;

        public LongIntListTailPacket() {
            this.type = 160;
        }

        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt();
            this.kind = readInt();
            this.amount = UnsignedUtils.toUnsignedLong(readInt());
            this.size = readInt();
            // The ArrayList cast needs readCollection to return that type for ArrayList.class; the
            // elements are then converted one by one.
            ArrayList<Integer> tmpItems = (ArrayList<Integer>) readCollection(ArrayList.class, Integer.class);
            this.items = new ArrayList<>();
            for (int n : tmpItems) {
                this.items.add(UnsignedUtils.toUnsignedLong(n));
            }
        }
    }

    /**
     * Five ints in declaration order. This class and the three after it differ only in the type
     * code.
     */
    public static class FiveIntAltPacket extends Message {
        public int id, kind, size, flags, level;
        public FiveIntAltPacket() { this.type = 150; }
        /**
         * Reads id, kind, size, flags and level in sequence after the base decode.
         */
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); level = readInt(); }
    }

    /**
     * Same five-int layout as FiveIntAltPacket, under its own type code.
     */
    public static class FiveIntBetaPacket extends Message {
        public int id, kind, size, flags, level;
        public FiveIntBetaPacket() { this.type = 149; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); level = readInt(); }
    }

    /**
     * Same five-int layout again, under its own type code.
     */
    public static class FiveIntGammaPacket extends Message {
        public int id, kind, size, flags, level;
        public FiveIntGammaPacket() { this.type = 148; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); level = readInt(); }
    }

    /**
     * Same five-int layout again, under its own type code.
     */
    public static class FiveIntDeltaPacket extends Message {
        public int id, kind, size, flags, level;
        public FiveIntDeltaPacket() { this.type = 147; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); level = readInt(); }
    }

    /**
     * Same layout as QuadIntLabelPacket: four ints and a label from the no-argument readString.
     */
    public static class IntLabelPacket extends Message {
        public int id, kind, size, flags;
        public String label;
        public IntLabelPacket() { this.type = 146; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); label = readString(); }
    }

    /**
     * A short string read through readShortString sits between size and count. count is therefore
     * read only after the string.
     */
    public static class IntTextIntPacket extends Message {
        public int id, kind, size, count;
        public String label;
        public IntTextIntPacket() { this.type = 182; }
        /**
         * The read sequence is id, kind, size, label, count. The declaration puts count next to
         * the other ints, but it is the last value read.
         */
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); label = readShortString(); count = readInt(); }
    }

    /**
     * Holds a single int. SingleIntAltPacket and SingleIntBetaPacket repeat this under other
     * codes.
     */
    public static class SingleIntPacket extends Message {
        public int id;
        public SingleIntPacket() { this.type = 181; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); }
    }

    /**
     * Same map-only layout and MapIntPacket value class as EntityMapPacket.
     */
    public static class EntityMapAltPacket extends Message {
        public Map<Integer, com.im.protocol.ContactPackets.MapIntPacket> table;
        public EntityMapAltPacket() { this.type = 180; }
        @Override public void decode(byte[] body) { super.decode(body); table = readMap(java.lang.Integer.class, com.im.protocol.ContactPackets.MapIntPacket.class); }
    }

    /**
     * Four ints followed by a label read with readShortString, not readString.
     */
    public static class IntTextAltPacket extends Message {
        public int id, kind, size, flags;
        public String label;
        public IntTextAltPacket() { this.type = 145; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); label = readShortString(); }
    }

    /**
     * Identical to IntTextAltPacket apart from the type code.
     */
    public static class IntTextBetaPacket extends Message {
        public int id, kind, size, flags;
        public String label;
        public IntTextBetaPacket() { this.type = 144; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); label = readShortString(); }
    }

    /**
     * Four ints and then one boolean, read after flags.
     */
    public static class IntFlagPacket extends Message {
        public int id, kind, size, flags;
        public boolean enabled;
        public IntFlagPacket() { this.type = 143; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); enabled = readBoolean(); }
    }

    /**
     * Four ints followed by two utf-8 strings, label first and text second.
     */
    public static class IntTextPairPacket extends Message {
        public int id, kind, size, flags;
        public String label, text;
        public IntTextPairPacket() { this.type = 142; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); label = readString("utf-8"); text = readString("utf-8"); }
    }

    /**
     * Five ints, two utf-8 strings, then count. count is read after both strings even though it is
     * declared with the ints.
     */
    public static class IntTextPairTailPacket extends Message {
        public int id, kind, size, flags, level, count;
        public String label, text;
        public IntTextPairTailPacket() { this.type = 141; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); level = readInt(); label = readString("utf-8"); text = readString("utf-8"); count = readInt(); }
    }

    /**
     * Fields are boxed Integer and Long, so they stay null until decode assigns them. The int
     * values from readInt are autoboxed on assignment.
     */
    public static class BoxedLongMapPacket extends Message {
        public Integer id, kind, size;
        public Long amount;
        public Map<Long, Integer> table;
        public BoxedLongMapPacket() { this.type = 140; }
        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt();
            this.kind = readInt();
            // amount receives the converted long, autoboxed into the Long field.
            this.amount = UnsignedUtils.toUnsignedLong(readInt());
            this.size = readInt();
            Map<Integer, Integer> raw = readMap(java.lang.Integer.class, Integer.class);
            this.table = new TreeMap<>();
            // Keys are converted and put into a new TreeMap, with the same ordering and
            // duplicate-key behaviour as TextMapPacket.
            for (Map.Entry<Integer, Integer> entry : raw.entrySet()) {
                this.table.put(UnsignedUtils.toUnsignedLong(entry.getKey()), entry.getValue());
            }
        }
    }

    /**
     * Holds three plain ints, a converted amount, a label, a boolean, two converted lists and a
     * converted-key map. Here size is read before amount, which is the reverse of most packets in
     * this class.
     */
    public static class LongTextListMapPacket extends Message {
        public int id, kind, size;
        public long amount;
        public String label;
        public ArrayList<Long> items, extra;
        public Map<Long, Integer> table;
        public boolean enabled;

        public LongTextListMapPacket() {
            this.type = 139;
        }

        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt();
            this.kind = readInt();
            this.size = readInt();
            this.amount = UnsignedUtils.toUnsignedLong(readInt());
            // The label uses the no-argument readString, and the boolean follows it directly.
            this.label = readString();
            this.enabled = readBoolean();
            ArrayList<Integer> tmp = (ArrayList<Integer>) readCollection(ArrayList.class, Integer.class);
            this.items = new ArrayList<>();
            for (int n : tmp) this.items.add(UnsignedUtils.toUnsignedLong(n));
            // tmp is reused for the second list. items already holds its own converted copy of the
            // first list, so reassigning tmp does not affect it.
            tmp = (ArrayList<Integer>) readCollection(ArrayList.class, Integer.class);
            this.extra = new ArrayList<>();
            for (int n : tmp) this.extra.add(UnsignedUtils.toUnsignedLong(n));
            // The map comes after both lists, so both lists must be fully read first.
            Map<Integer, Integer> raw = readMap(java.lang.Integer.class, Integer.class);
            this.table = new TreeMap<>();
            for (Map.Entry<Integer, Integer> entry : raw.entrySet()) {
                this.table.put(UnsignedUtils.toUnsignedLong(entry.getKey()), entry.getValue());
            }
        }
    }

    /**
     * Read sequence: id, kind, converted amount, size, a byte, two lists, the map, then a label
     * and a boolean at the end.
     */
    public static class LongListMapTextPacket extends Message {
        public int id, kind, size;
        public Long amount;
        /**
         * code is a boxed Byte, so it stays null until decode sets it from readByte.
         */
        public Byte code;
        public ArrayList<Long> items, extra;
        public Map<Long, Integer> table;
        public String label;
        public boolean enabled;

        public LongListMapTextPacket() {
            this.type = 138;
        }

        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt();
            this.kind = readInt();
            this.amount = UnsignedUtils.toUnsignedLong(readInt());
            this.size = readInt();
            // The single byte sits between size and the first list.
            this.code = readByte();
            ArrayList<Integer> tmp = (ArrayList<Integer>) readCollection(ArrayList.class, Integer.class);
            this.items = new ArrayList<>();
            for (int n : tmp) {
                this.items.add(UnsignedUtils.toUnsignedLong(n));
            }
            tmp = (ArrayList<Integer>) readCollection(ArrayList.class, Integer.class);
            this.extra = new ArrayList<>();
            for (int n : tmp) {
                this.extra.add(UnsignedUtils.toUnsignedLong(n));
            }
            Map<Integer, Integer> raw = readMap(java.lang.Integer.class, Integer.class);
            this.table = new TreeMap<>();
            for (Map.Entry<Integer, Integer> entry : raw.entrySet()) {
                this.table.put(UnsignedUtils.toUnsignedLong(entry.getKey()), entry.getValue());
            }
            // label and enabled are the last two items, read only after the map.
            this.label = readString();
            this.enabled = readBoolean();
        }
    }

    /**
     * Four ints in declaration order. The same layout recurs under several other type codes.
     */
    public static class BasePacket extends Message {
        public int id, kind, size, flags;
        public BasePacket() { this.type = 137; }
        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt();
            this.kind = readInt();
            this.size = readInt();
            this.flags = readInt();
        }
    }

    /**
     * Six ints in declaration order, then a boolean.
     */
    public static class SixIntFlagPacket extends Message {
        public int id, kind, size, flags, level, count;
        public boolean enabled;

        public SixIntFlagPacket() {
            this.type = 136;
        }

        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt();
            this.kind = readInt();
            this.size = readInt();
            this.flags = readInt();
            this.level = readInt();
            this.count = readInt();
            this.enabled = readBoolean();
        }
    }

    /**
     * Four ints, a label from the no-argument readString, then a single byte.
     */
    public static class IntTextBytePacket extends Message {
        public int id, kind, size, flags;
        public String label;
        public byte code;
        public IntTextBytePacket() { this.type = 135; }
        @Override
        public void decode(byte[] body) {
            super.decode(body);
            this.id = readInt(); this.kind = readInt(); this.size = readInt(); this.flags = readInt();
            this.label = readString(); this.code = readByte();
        }
    }

    /**
     * Four ints in declaration order, with no other content.
     */
    public static class FourIntPacket extends Message {
        public int id, kind, size, flags;
        public FourIntPacket() { this.type = 134; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); }
    }

    /**
     * The boolean is read second, right after id and before kind. The five ints are therefore not
     * contiguous in the body, and the byte comes last.
     */
    public static class IntFlagBytePacket extends Message {
        public int id, kind, size, flags, level;
        public boolean enabled;
        public byte code;
        public IntFlagBytePacket() { this.type = 133; }
        @Override
        public void decode(byte[] body) {
            super.decode(body);
            // enabled must be read between id and kind. Moving it after level would shift every
            // following value by one position.
            id = readInt(); enabled = readBoolean(); kind = readInt(); size = readInt();
            flags = readInt(); level = readInt(); code = readByte();
        }
    }

    /**
     * Five ints followed by one byte.
     */
    public static class FiveIntBytePacket extends Message {
        public int id, kind, size, flags, level;
        public byte code;
        public FiveIntBytePacket() { this.type = 132; }
        @Override
        public void decode(byte[] body) {
            super.decode(body);
            id = readInt(); kind = readInt(); size = readInt(); flags = readInt();
            level = readInt(); code = readByte();
        }
    }

    /**
     * Two ints followed by a utf-8 text.
     */
    public static class TwoIntTextPacket extends Message {
        public int id, kind;
        public String text;
        public TwoIntTextPacket() { this.type = 131; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); text = readString("utf-8"); }
    }

    /**
     * Four-int layout under its own type code.
     */
    public static class FourIntAltPacket extends Message {
        public int id, kind, size, flags;
        public FourIntAltPacket() { this.type = 130; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); }
    }

    /**
     * Same boxed fields and read sequence as BoxedLongMapPacket.
     */
    public static class BoxedLongMapAltPacket extends Message {
        public Integer id, kind, size;
        public Long amount;
        public Map<Long, Integer> table;
        public BoxedLongMapAltPacket() { this.type = 122; }
        @Override
        public void decode(byte[] body) {
            super.decode(body);
            id = readInt(); kind = readInt(); amount = UnsignedUtils.toUnsignedLong(readInt()); size = readInt();
            Map<Integer, Integer> raw = readMap(java.lang.Integer.class, Integer.class);
            this.table = new TreeMap<>();
            // Each raw key is converted to Long and put into a new TreeMap, so table is ordered by
            // key and a repeated converted key keeps the later value.
            for (Map.Entry<Integer, Integer> entry : raw.entrySet()) this.table.put(UnsignedUtils.toUnsignedLong(entry.getKey()), entry.getValue());
        }
    }

    /**
     * Holds boxed ints, a converted amount, a map of ContactPackets.LongIdListPacket values, and
     * two sets of converted longs read one after the other.
     */
    public static class BoxedSetPacket extends Message {
        public Integer id, kind, size;
        public Long amount;
        public Map<Integer, com.im.protocol.ContactPackets.LongIdListPacket> table;
        public Set<Long> items;
        public Set<Long> extra;
        public BoxedSetPacket() { this.type = 121; }
        @Override
        public void decode(byte[] body) {
            super.decode(body);
            id = readInt(); kind = readInt(); amount = UnsignedUtils.toUnsignedLong(readInt()); size = readInt();
            table = readMap(java.lang.Integer.class, com.im.protocol.ContactPackets.LongIdListPacket.class);
            // readCollection is asked for a Set. The cast requires a Set result, and each element
            // is unboxed to int in the loop.
            Set<Integer> tmp = (Set<Integer>) readCollection(Set.class, Integer.class);
            // items is a new HashSet, so two raw elements that convert to the same Long leave a
            // single entry. items can be smaller than tmp, and its iteration order is not the read
            // order.
            this.items = new java.util.HashSet<>();
            for (int n : tmp) this.items.add(UnsignedUtils.toUnsignedLong(n));
            // tmp is reused for the second set, which follows the first in the body and is rebuilt
            // the same way into extra.
            tmp = (Set<Integer>) readCollection(Set.class, Integer.class);
            this.extra = new java.util.HashSet<>();
            for (int n : tmp) this.extra.add(UnsignedUtils.toUnsignedLong(n));
        }
    }

    /**
     * Like BoxedSetPacket, but with four plain boxed ints and no converted amount ahead of the
     * map.
     */
    public static class BoxedSetAltPacket extends Message {
        public Integer id, kind, size, flags;
        public Map<Integer, com.im.protocol.ContactPackets.LongIdListPacket> table;
        public Set<Long> items;
        public Set<Long> extra;
        public BoxedSetAltPacket() { this.type = 120; }
        @Override
        public void decode(byte[] body) {
            super.decode(body);
            id = readInt(); kind = readInt(); size = readInt(); flags = readInt();
            table = readMap(java.lang.Integer.class, com.im.protocol.ContactPackets.LongIdListPacket.class);
            // Both sets are rebuilt into new HashSets of converted longs, with duplicates
            // collapsing as in BoxedSetPacket.
            Set<Integer> tmp = (Set<Integer>) readCollection(Set.class, Integer.class);
            this.items = new java.util.HashSet<>();
            for (int n : tmp) this.items.add(UnsignedUtils.toUnsignedLong(n));
            tmp = (Set<Integer>) readCollection(Set.class, Integer.class);
            this.extra = new java.util.HashSet<>();
            for (int n : tmp) this.extra.add(UnsignedUtils.toUnsignedLong(n));
        }
    }

    /**
     * An id, a single byte, then an int-keyed map rebuilt into a TreeMap with Long keys.
     */
    public static class IntByteMapPacket extends Message {
        public int id;
        public byte code;
        public Map<Long, Integer> table;
        public IntByteMapPacket() { this.type = 119; }
        @Override
        public void decode(byte[] body) {
            super.decode(body);
            id = readInt(); code = readByte();
            Map<Integer, Integer> raw = readMap(java.lang.Integer.class, Integer.class);
            this.table = new TreeMap<>();
            for (Map.Entry<Integer, Integer> entry : raw.entrySet()) this.table.put(UnsignedUtils.toUnsignedLong(entry.getKey()), entry.getValue());
        }
    }

    /**
     * size is read after the list, not before it. The list length therefore has to be fully
     * consumed before size can be reached.
     */
    public static class LongListIntPacket extends Message {
        public int id, kind, size;
        public Collection<Long> items;
        public LongListIntPacket() { this.type = 118; }
        @Override
        public void decode(byte[] body) {
            super.decode(body);
            id = readInt(); kind = readInt();
            // This result is used through the Collection interface without an ArrayList cast. The
            // copy into items still produces an ArrayList.
            Collection<Integer> tmp = readCollection(ArrayList.class, Integer.class);
            this.items = new ArrayList<>();
            for (int n : tmp) this.items.add(UnsignedUtils.toUnsignedLong(n));
            size = readInt();
        }
    }

    /**
     * Four-int layout under its own type code.
     */
    public static class FourIntBetaPacket extends Message {
        public int id, kind, size, flags;
        public FourIntBetaPacket() { this.type = 117; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); }
    }

    /**
     * The body holds only a list of ContactPackets.PointPacket objects, returned by readCollection
     * and cast to ArrayList without copying.
     */
    public static class ClassListPacket extends Message {
        public ArrayList<com.im.protocol.ContactPackets.PointPacket> items;
        public ClassListPacket() { this.type = 116; }
        @Override public void decode(byte[] body) { super.decode(body); items = (ArrayList<com.im.protocol.ContactPackets.PointPacket>) readCollection(ArrayList.class, com.im.protocol.ContactPackets.PointPacket.class); }
    }

    /**
     * Four-int layout under its own type code.
     */
    public static class FourIntGammaPacket extends Message {
        public int id, kind, size, flags;
        public FourIntGammaPacket() { this.type = 115; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); }
    }

    /**
     * Same read sequence as LongListMapTextPacket, but amount is a primitive long here rather than
     * a boxed Long.
     */
    public static class LongListMapTextAltPacket extends Message {
        public int id, kind, size;
        public long amount;
        public String label;
        public ArrayList<Long> items, extra;
        public Map<Long, Integer> table;
        public Byte code;
        public boolean enabled;

        public LongListMapTextAltPacket() {
            this.type = 114;
        }

        @Override
        public void decode(byte[] body) {
            super.decode(body);
            // id, kind, converted amount, size and the byte are read in that sequence before
            // either list.
            id = readInt(); kind = readInt(); amount = UnsignedUtils.toUnsignedLong(readInt()); size = readInt(); code = readByte();
            ArrayList<Integer> tmp = (ArrayList<Integer>) readCollection(ArrayList.class, Integer.class);
            this.items = new ArrayList<>();
            for (int n : tmp) this.items.add(UnsignedUtils.toUnsignedLong(n));
            tmp = (ArrayList<Integer>) readCollection(ArrayList.class, Integer.class);
            this.extra = new ArrayList<>();
            for (int n : tmp) this.extra.add(UnsignedUtils.toUnsignedLong(n));
            Map<Integer, Integer> raw = readMap(java.lang.Integer.class, Integer.class);
            this.table = new TreeMap<>();
            for (Map.Entry<Integer, Integer> entry : raw.entrySet()) this.table.put(UnsignedUtils.toUnsignedLong(entry.getKey()), entry.getValue());
            // label and enabled close the body, after the map.
            this.label = readString(); this.enabled = readBoolean();
        }
    }

    /**
     * An id followed by two maps with different value classes, MapPacket then ShortIdsPacket. Both
     * keep Integer keys as returned.
     */
    public static class TwoEntityMapPacket extends Message {
        public int id;
        public Map<Integer, com.im.protocol.ContactPackets.MapPacket> first;
        public Map<Integer, com.im.protocol.ContactPackets.ShortIdsPacket> second;
        public TwoEntityMapPacket() { this.type = 113; }
        @Override
        public void decode(byte[] body) {
            super.decode(body);
            id = readInt();
            first = readMap(java.lang.Integer.class, com.im.protocol.ContactPackets.MapPacket.class);
            second = readMap(java.lang.Integer.class, com.im.protocol.ContactPackets.ShortIdsPacket.class);
        }
    }

    /**
     * Five ints in declaration order. This class and the next three differ only by type code.
     */
    public static class FiveIntBetaAltPacket extends Message {
        public int id, kind, size, flags, level;
        public FiveIntBetaAltPacket() { this.type = 112; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); level = readInt(); }
    }

    /**
     * Same five-int layout under its own type code.
     */
    public static class FiveIntGammaAltPacket extends Message {
        public int id, kind, size, flags, level;
        public FiveIntGammaAltPacket() { this.type = 111; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); level = readInt(); }
    }

    /**
     * Same five-int layout under its own type code.
     */
    public static class FiveIntEpsilonPacket extends Message {
        public int id, kind, size, flags, level;
        public FiveIntEpsilonPacket() { this.type = 110; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); level = readInt(); }
    }

    /**
     * Same five-int layout under its own type code.
     */
    public static class FiveIntZetaPacket extends Message {
        public int id, kind, size, flags, level;
        public FiveIntZetaPacket() { this.type = 109; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); level = readInt(); }
    }

    /**
     * Three ints, the same layout as TripleIntPacket.
     */
    public static class TripleIntBetaPacket extends Message {
        public int id, kind, size;
        public TripleIntBetaPacket() { this.type = 108; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); }
    }

    /**
     * Two ints, a converted amount, then a list of converted longs. LongListAltPacket repeats this
     * layout.
     */
    public static class LongListPacket extends Message {
        public int id, kind;
        public long amount;
        public ArrayList<Long> items;
        public LongListPacket() { this.type = 107; }
        @Override
        public void decode(byte[] body) {
            super.decode(body);
            id = readInt(); kind = readInt(); amount = UnsignedUtils.toUnsignedLong(readInt());
            // The list is the last item. It is cast to ArrayList and copied element by element
            // into a new list of longs.
            ArrayList<Integer> tmp = (ArrayList<Integer>) readCollection(ArrayList.class, Integer.class);
            this.items = new ArrayList<>();
            for (int n : tmp) this.items.add(UnsignedUtils.toUnsignedLong(n));
        }
    }

    /**
     * Identical fields and read sequence to LongListPacket, under its own type code.
     */
    public static class LongListAltPacket extends Message {
        public int id, kind;
        public long amount;
        public ArrayList<Long> items;
        public LongListAltPacket() { this.type = 106; }
        @Override
        public void decode(byte[] body) {
            super.decode(body);
            id = readInt(); kind = readInt(); amount = UnsignedUtils.toUnsignedLong(readInt());
            ArrayList<Integer> tmp = (ArrayList<Integer>) readCollection(ArrayList.class, Integer.class);
            this.items = new ArrayList<>();
            for (int n : tmp) this.items.add(UnsignedUtils.toUnsignedLong(n));
        }
    }

    /**
     * An id followed by a list of ContactPackets.UserInfoPacket objects, stored as returned by
     * readCollection after the ArrayList cast.
     */
    public static class ItemListPacket extends Message {
        public int id;
        public ArrayList<com.im.protocol.ContactPackets.UserInfoPacket> items;
        public ItemListPacket() { this.type = 105; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); items = (ArrayList<com.im.protocol.ContactPackets.UserInfoPacket>) readCollection(ArrayList.class, com.im.protocol.ContactPackets.UserInfoPacket.class); }
    }

    /**
     * Five short strings and a boolean, with size read between the first string and the second.
     * Only label comes before size.
     */
    public static class TextFlagPacket extends Message {
        public int id, kind, size;
        public String label, text, extra, note, tag;
        public boolean enabled;
        public TextFlagPacket() { this.type = 104; }
        @Override
        public void decode(byte[] body) {
            super.decode(body);
            id = readInt(); kind = readInt(); label = readShortString(); size = readInt();
            // The remaining four strings are read with readShortString in declaration order, and
            // the boolean ends the body.
            text = readShortString(); extra = readShortString(); note = readShortString(); tag = readShortString(); enabled = readBoolean();
        }
    }

    /**
     * Like TextFlagPacket, but size comes before label and count follows label. The other four
     * strings and the boolean come after count.
     */
    public static class IntTextsPacket extends Message {
        public int id, kind, size, count;
        public String label, text, extra, note, tag;
        public boolean enabled;
        public IntTextsPacket() { this.type = 103; }
        @Override
        public void decode(byte[] body) {
            super.decode(body);
            id = readInt(); kind = readInt(); size = readInt(); label = readShortString(); count = readInt();
            text = readShortString(); extra = readShortString(); note = readShortString(); tag = readShortString(); enabled = readBoolean();
        }
    }

    /**
     * Two ints followed by a String-to-String map, stored as returned by readMap.
     */
    public static class StringMapPacket extends Message {
        public int id, kind;
        public Map<String, String> table;
        public StringMapPacket() { this.type = 101; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); table = readMap(java.lang.String.class, java.lang.String.class); }
    }

    /**
     * Same layout as StringMapPacket under its own type code.
     */
    public static class StringMapAltPacket extends Message {
        public int id, kind;
        public Map<String, String> table;
        public StringMapAltPacket() { this.type = 100; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); table = readMap(java.lang.String.class, java.lang.String.class); }
    }

    /**
     * Two ints and a utf-8 text, the same sequence as TwoIntTextPacket.
     */
    public static class IntTextAltPacket2 extends Message {
        public int id, kind;
        public String text;
        public IntTextAltPacket2() { this.type = 99; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); text = readString("utf-8"); }
    }

    /**
     * Four-int layout under its own type code.
     */
    public static class FourIntBetaPacket2 extends Message {
        public int id, kind, size, flags;
        public FourIntBetaPacket2() { this.type = 98; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); }
    }

    /**
     * Same layout as IntTextPairPacket: four ints, then two utf-8 strings.
     */
    public static class IntTextPairAltPacket extends Message {
        public int id, kind, size, flags;
        public String label, text;
        public IntTextPairAltPacket() { this.type = 97; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); label = readString("utf-8"); text = readString("utf-8"); }
    }

    /**
     * Three ints followed by a utf-8 text.
     */
    public static class IntTextPacket extends Message {
        public int id, kind, size;
        public String text;
        public IntTextPacket() { this.type = 96; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); text = readString("utf-8"); }
    }

    /**
     * Two ints and a utf-8 text, the same sequence as TwoIntTextPacket.
     */
    public static class TwoIntTextAltPacket extends Message {
        public int id, kind;
        public String text;
        public TwoIntTextAltPacket() { this.type = 95; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); text = readString("utf-8"); }
    }

    /**
     * An id followed by a map whose values are UserPackets.UserIdListPacket, the only value class
     * here taken from UserPackets.
     */
    public static class EntityMapSinglePacket extends Message {
        public int id;
        public Map<Integer, com.im.protocol.UserPackets.UserIdListPacket> table;
        public EntityMapSinglePacket() { this.type = 94; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); table = readMap(java.lang.Integer.class, com.im.protocol.UserPackets.UserIdListPacket.class); }
    }

    /**
     * Same read sequence as IntFlagBytePacket: the boolean sits right after id and the byte comes
     * last.
     */
    public static class IntFlagByteAltPacket extends Message {
        public int id, kind, size, flags, level;
        public boolean enabled;
        public byte code;
        public IntFlagByteAltPacket() { this.type = 93; }
        @Override
        public void decode(byte[] body) {
            super.decode(body);
            id = readInt(); enabled = readBoolean(); kind = readInt(); size = readInt();
            flags = readInt(); level = readInt(); code = readByte();
        }
    }

    /**
     * Six ints then a boolean, the same sequence as SixIntFlagPacket.
     */
    public static class SixIntFlagAltPacket extends Message {
        public int id, kind, size, flags, level, count;
        public boolean enabled;
        public SixIntFlagAltPacket() { this.type = 91; }
        @Override
        public void decode(byte[] body) {
            super.decode(body);
            id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); level = readInt(); count = readInt(); enabled = readBoolean();
        }
    }

    /**
     * Same read sequence as IntTextPairTailPacket: five ints, two utf-8 strings, then count.
     */
    public static class FiveIntTextPairPacket extends Message {
        public int id, kind, size, flags, level, count;
        public String label, text;
        public FiveIntTextPairPacket() { this.type = 90; }
        @Override
        public void decode(byte[] body) {
            super.decode(body);
            id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); level = readInt();
            label = readString("utf-8"); text = readString("utf-8"); count = readInt();
        }
    }

    /**
     * An id followed by one nested object. readObject returns it, and it is cast to
     * ContactPackets.ExtraPacket.
     */
    public static class EntityRefPacket extends Message {
        public int id;
        public com.im.protocol.ContactPackets.ExtraPacket entity;
        public EntityRefPacket() { this.type = 89; }
        /**
         * The cast requires readObject to return an ExtraPacket for that class argument; a
         * different runtime type fails with ClassCastException.
         */
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); entity = (com.im.protocol.ContactPackets.ExtraPacket) readObject(com.im.protocol.ContactPackets.ExtraPacket.class); }
    }

    public static class FourIntDeltaPacket extends Message {
        public int id, kind, size, flags;
        public FourIntDeltaPacket() { this.type = 88; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); }
    }

    public static class FourIntEpsilonPacket extends Message {
        public int id, kind, size, flags;
        public FourIntEpsilonPacket() { this.type = 87; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); }
    }

    /**
     * An id followed by one ContactPackets.TextPacket object read through readObject and cast.
     */
    public static class EntityRefBPacket extends Message {
        public int id;
        public com.im.protocol.ContactPackets.TextPacket entity;
        public EntityRefBPacket() { this.type = 70; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); entity = (com.im.protocol.ContactPackets.TextPacket) readObject(com.im.protocol.ContactPackets.TextPacket.class); }
    }

    /**
     * The body holds only one ContactPackets.ProfileDetailPacket object, with no leading id.
     */
    public static class EntityRefCPacket extends Message {
        public com.im.protocol.ContactPackets.ProfileDetailPacket entity;
        public EntityRefCPacket() { this.type = 69; }
        @Override public void decode(byte[] body) { super.decode(body); entity = (com.im.protocol.ContactPackets.ProfileDetailPacket) readObject(com.im.protocol.ContactPackets.ProfileDetailPacket.class); }
    }

    /**
     * The body holds only an Integer-to-String map, stored as returned by readMap.
     */
    public static class IntTextMapPacket extends Message {
        public Map<Integer, String> table;
        public IntTextMapPacket() { this.type = 66; }
        @Override public void decode(byte[] body) { super.decode(body); table = readMap(java.lang.Integer.class, java.lang.String.class); }
    }

    /**
     * Same map-only layout as IntTextMapPacket under its own type code.
     */
    public static class IntTextMapAltPacket extends Message {
        public Map<Integer, String> table;
        public IntTextMapAltPacket() { this.type = 62; }
        @Override public void decode(byte[] body) { super.decode(body); table = readMap(java.lang.Integer.class, java.lang.String.class); }
    }

    /**
     * Single int, the same layout as SingleIntPacket.
     */
    public static class SingleIntAltPacket extends Message {
        public int id;
        public SingleIntAltPacket() { this.type = 61; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); }
    }

    /**
     * Three ints, the same layout as TripleIntPacket.
     */
    public static class TripleIntAltPacket extends Message {
        public int id, kind, size;
        public TripleIntAltPacket() { this.type = 86; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); }
    }

    /**
     * Four ints followed by a utf-8 label.
     */
    public static class FourIntTextPacket extends Message {
        public int id, kind, size, flags;
        public String label;
        public FourIntTextPacket() { this.type = 85; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); label = readString("utf-8"); }
    }

    /**
     * stamp and amount come from readLong and are stored as read. Unlike the int-based longs
     * elsewhere, they do not pass through UnsignedUtils.toUnsignedLong.
     */
    public static class LongPairTextPacket extends Message {
        public int id, kind, size;
        public long stamp, amount;
        public String label;
        public LongPairTextPacket() { this.type = 72; }
        @Override
        public void decode(byte[] body) {
            super.decode(body);
            // Three ints, two longs, then a label from the no-argument readString.
            id = readInt(); kind = readInt(); size = readInt(); stamp = readLong(); amount = readLong(); label = readString();
        }
    }

    /**
     * Four ints followed by a boolean.
     */
    public static class FourIntFlagPacket extends Message {
        public int id, kind, size, flags;
        public boolean enabled;
        public FourIntFlagPacket() { this.type = 84; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); enabled = readBoolean(); }
    }

    /**
     * Four ints and a label from the no-argument readString, the same layout as IntLabelPacket.
     */
    public static class IntLabelAltPacket extends Message {
        public int id, kind, size, flags;
        public String label;
        public IntLabelAltPacket() { this.type = 83; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); label = readString(); }
    }

    /**
     * Four ints, a label from the no-argument readString, and a trailing byte, the same sequence
     * as IntTextBytePacket.
     */
    public static class IntLabelByteAltPacket extends Message {
        public int id, kind, size, flags;
        public String label;
        public byte code;
        public IntLabelByteAltPacket() { this.type = 82; }
        @Override
        public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); label = readString(); code = readByte(); }
    }

    /**
     * Four-int layout under its own type code.
     */
    public static class FourIntOmegaPacket extends Message {
        public int id, kind, size, flags;
        public FourIntOmegaPacket() { this.type = 123; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); }
    }

    /**
     * Three ints followed by two strings, both from the no-argument readString rather than the
     * "utf-8" overload.
     */
    public static class IntTwoTextPacket extends Message {
        public int id, kind, size;
        public String label, text;
        public IntTwoTextPacket() { this.type = 81; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); label = readString(); text = readString(); }
    }

    /**
     * Same positions as LongTextListMapPacket, except the fourth value is kept as the plain int
     * flags instead of a converted amount. Then come a label, a boolean, two lists and a map.
     */
    public static class LongListMapFlagPacket extends Message {
        public int id, kind, size, flags;
        public String label;
        public boolean enabled;
        public ArrayList<Long> items, extra;
        public Map<Long, Integer> table;
        public LongListMapFlagPacket() { this.type = 80; }
        @Override
        public void decode(byte[] body) {
            // The base decode and all six scalar reads share one line. The boolean must be
            // consumed before the first list.
            super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); label = readString(); enabled = readBoolean();
            ArrayList<Integer> tmp = (ArrayList<Integer>) readCollection(ArrayList.class, Integer.class);
            this.items = new ArrayList<>();
            for (int n : tmp) this.items.add(UnsignedUtils.toUnsignedLong(n));
            tmp = (ArrayList<Integer>) readCollection(ArrayList.class, Integer.class);
            this.extra = new ArrayList<>();
            for (int n : tmp) this.extra.add(UnsignedUtils.toUnsignedLong(n));
            Map<Integer, Integer> raw = readMap(java.lang.Integer.class, Integer.class);
            this.table = new TreeMap<>();
            // Keys are converted into a new TreeMap, so table is ordered by Long key and a
            // repeated converted key keeps the later value.
            for (Map.Entry<Integer, Integer> entry : raw.entrySet()) this.table.put(UnsignedUtils.toUnsignedLong(entry.getKey()), entry.getValue());
        }
    }

    /**
     * Five ints followed by a utf-8 text.
     */
    public static class FiveIntTextPacket extends Message {
        public int id, kind, size, flags, level;
        public String text;
        public FiveIntTextPacket() { this.type = 46; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); level = readInt(); text = readString("utf-8"); }
    }

    /**
     * Single int, the same layout as SingleIntPacket.
     */
    public static class SingleIntBetaPacket extends Message {
        public int id;
        public SingleIntBetaPacket() { this.type = 59; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); }
    }

    /**
     * Map-only layout with MapIntPacket values, as in EntityMapPacket.
     */
    public static class EntityMapBetaPacket extends Message {
        public Map<Integer, com.im.protocol.ContactPackets.MapIntPacket> table;
        public EntityMapBetaPacket() { this.type = 60; }
        @Override public void decode(byte[] body) { super.decode(body); table = readMap(java.lang.Integer.class, com.im.protocol.ContactPackets.MapIntPacket.class); }
    }

    /**
     * Four-int layout under its own type code.
     */
    public static class FourIntSigmaPacket extends Message {
        public int id, kind, size, flags;
        public FourIntSigmaPacket() { this.type = 63; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); }
    }

    /**
     * Five ints then a byte, the same sequence as FiveIntBytePacket.
     */
    public static class FiveIntByteAltPacket extends Message {
        public int id, kind, size, flags, level;
        public byte code;
        public FiveIntByteAltPacket() { this.type = 71; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); kind = readInt(); size = readInt(); flags = readInt(); level = readInt(); code = readByte(); }
    }

    /**
     * An id followed by a map of ContactPackets.TextPacket values under Integer keys, stored as
     * returned.
     */
    public static class EntityClassMapPacket extends Message {
        public int id;
        public Map<Integer, com.im.protocol.ContactPackets.TextPacket> table;
        public EntityClassMapPacket() { this.type = 67; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); table = readMap(java.lang.Integer.class, com.im.protocol.ContactPackets.TextPacket.class); }
    }

    /**
     * An id followed by a map of ContactPackets.ProfileStatsPacket values, stored as returned.
     */
    public static class EntityClassMapBetaPacket extends Message {
        public int id;
        public Map<Integer, com.im.protocol.ContactPackets.ProfileStatsPacket> table;
        public EntityClassMapBetaPacket() { this.type = 68; }
        @Override public void decode(byte[] body) { super.decode(body); id = readInt(); table = readMap(java.lang.Integer.class, com.im.protocol.ContactPackets.ProfileStatsPacket.class); }
    }

    /**
     * The body holds only a map of ContactPackets.NamedPacket values under Integer keys.
     */
    public static class EntityMapGammaPacket extends Message {
        public Map<Integer, com.im.protocol.ContactPackets.NamedPacket> table;
        public EntityMapGammaPacket() { this.type = 64; }
        @Override public void decode(byte[] body) { super.decode(body); table = readMap(java.lang.Integer.class, com.im.protocol.ContactPackets.NamedPacket.class); }
    }

    /**
     * The body holds only a map of ContactPackets.ProfileDetailPacket values, the same value class
     * EntityRefCPacket reads as a single object.
     */
    public static class EntityMapDeltaPacket extends Message {
        public Map<Integer, com.im.protocol.ContactPackets.ProfileDetailPacket> table;
        public EntityMapDeltaPacket() { this.type = 65; }
        @Override public void decode(byte[] body) { super.decode(body); table = readMap(java.lang.Integer.class, com.im.protocol.ContactPackets.ProfileDetailPacket.class); }
    }
}
