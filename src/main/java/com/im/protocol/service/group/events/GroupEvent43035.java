package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.Map;

/** Event 43035 (key 100): the decoded StringMapAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43035 extends Packets.StringMapAltPacket {
    public int resCode, gid;
    public Map<String, String> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; data = table;
    }
}
