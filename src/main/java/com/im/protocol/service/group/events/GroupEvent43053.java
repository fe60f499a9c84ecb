package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.Map;

/** Event 43053 (key 119): the decoded IntByteMapPacket under the names that ImDispatcher reads. */
public class GroupEvent43053 extends Packets.IntByteMapPacket {
    public int resCode;
    public Map<Long, Integer> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; data = table;
    }
}
