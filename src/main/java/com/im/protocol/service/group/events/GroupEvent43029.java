package com.im.protocol.service.group.events;

import com.im.protocol.UserPackets;
import com.im.protocol.message2.Packets;

import java.util.Map;

/** Event 43029 (key 94): the decoded EntityMapSinglePacket under the names that ImDispatcher reads. */
public class GroupEvent43029 extends Packets.EntityMapSinglePacket {
    public int resCode;
    public Map<Integer, UserPackets.UserIdListPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; data = table;
    }
}
