package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43097 (key 194): the decoded TripleIntTextPacket under the names that ImDispatcher reads. */
public class GroupEvent43097 extends Packets.TripleIntTextPacket {
    public int resCode, gid, uid;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; uid = size; data = text;
    }
}
