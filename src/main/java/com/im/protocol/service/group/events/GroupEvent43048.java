/*
 * Decodes the packet and republishes its ids, timestamp, label, long list and map under event
 * field names.
 */
package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.ArrayList;
import java.util.Map;

/** Event 43048 (key 114): the decoded LongListMapTextAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43048 extends Packets.LongListMapTextAltPacket {
    public int type, resCode, gid;
    public long timestamp;
    public String text;
    public ArrayList<Long> name;
    public Map<Long, Integer> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        // Here id becomes type and kind becomes resCode, and amount becomes timestamp.
        type = id; resCode = kind; gid = size; timestamp = amount; text = label; name = items; data = table;
    }
}
