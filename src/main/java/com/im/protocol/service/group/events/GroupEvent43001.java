/*
 * Decodes the packet, then exposes its profile map as groupInfos with every profile's name copied
 * from its title.
 */
package com.im.protocol.service.group.events;

import com.im.protocol.ContactPackets;
import com.im.protocol.message2.Packets;

import java.util.Map;

/** Event 43001 (key 65): the decoded EntityMapDeltaPacket under the names that ImDispatcher reads. */
public class GroupEvent43001 extends Packets.EntityMapDeltaPacket {
    public Map<Integer, ContactPackets.ProfileDetailPacket> groupInfos;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        groupInfos = table;
        // groupInfos refers to table itself, so renaming here also changes the entries in table.
        for (ContactPackets.ProfileDetailPacket info : groupInfos.values()) info.name = info.title;
    }
}
