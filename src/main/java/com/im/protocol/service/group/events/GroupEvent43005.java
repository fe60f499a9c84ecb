package com.im.protocol.service.group.events;

import com.im.protocol.ContactPackets;
import com.im.protocol.message2.Packets;

import java.util.Map;

/** Event 43005 (key 68): the decoded EntityClassMapBetaPacket under the names that ImDispatcher reads. */
public class GroupEvent43005 extends Packets.EntityClassMapBetaPacket {
    public int resCode;
    public Map<Integer, ContactPackets.ProfileStatsPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; data = table;
    }
}
