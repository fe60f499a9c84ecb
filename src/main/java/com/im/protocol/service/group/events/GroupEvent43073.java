package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43073 (key 145): the decoded IntTextAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43073 extends Packets.IntTextAltPacket {
    public int resCode, gid, uid, operatorUid;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; uid = size; operatorUid = flags; data = label;
    }
}
