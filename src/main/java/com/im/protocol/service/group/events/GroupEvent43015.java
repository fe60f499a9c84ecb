package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43015 (key 85): the decoded FourIntTextPacket under the names that ImDispatcher reads. */
public class GroupEvent43015 extends Packets.FourIntTextPacket {
    public int uid, gid, fid, type;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = id; gid = kind; fid = size; type = flags; data = label;
    }
}
