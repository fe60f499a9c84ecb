/*
 * Decodes pool message type 501. After the base read, it reads an int-keyed map of
 * StringListPacket values and copies it into a TreeMap, passing each key through
 * UnsignedUtils.toUnsignedLong.
 */
package com.im.protocol.message.pool;

import com.im.core.UnsignedUtils;
import com.im.protocol.StringListPackets.StringListPacket;
import com.im.protocol.message.Messages;

import java.util.Map;
import java.util.TreeMap;

public class PoolMessages extends Messages {

    public static class EntriesMessage extends Message {
        public Map<Long, StringListPacket> entries;
        public EntriesMessage() {
            type = 501;
        }
        @Override
        public void read(byte[] buf) {
            super.read(buf);
            Map<Integer, StringListPacket> map = readMap(Integer.class,StringListPacket.class);
            // A new TreeMap is built on each read, so iteration follows the ascending converted
            // long keys and not the order of the decoded map.
            entries = new TreeMap<>();
            for (Map.Entry<Integer, StringListPacket> e : map.entrySet()) {
                entries.put(UnsignedUtils.toUnsignedLong(e.getKey()), e.getValue());
            }
        }
    }

}
