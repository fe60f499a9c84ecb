package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.ArrayList;
import java.util.Map;

/** Event 43086 (key 163): the decoded LongListMapPacket under the names that ImDispatcher reads. */
public class GroupEvent43086 extends Packets.LongListMapPacket {
    public int type, resCode;
    public long timestamp;
    public ArrayList<Long> text;
    public Map<Long, Integer> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        type = id; resCode = size; timestamp = amount; text = items; data = table;
    }
}
