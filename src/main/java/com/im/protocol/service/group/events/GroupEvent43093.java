package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.Map;

/** Event 43093 (key 190): the decoded TextMapPacket under the names that ImDispatcher reads. */
public class GroupEvent43093 extends Packets.TextMapPacket {
    public int resCode, gid, type;
    public Map<Long, Integer> text;
    public long timestamp;
    public String name, data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; text = table; timestamp = amount; name = label; data = super.text;
        type = size;
    }
}
