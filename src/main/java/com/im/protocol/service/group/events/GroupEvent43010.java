package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43010 (key 81): the decoded IntTwoTextPacket under the names that ImDispatcher reads. */
public class GroupEvent43010 extends Packets.IntTwoTextPacket {
    public int resCode, gid, uid;
    public String text, data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; uid = size; text = label; data = super.text;
    }
}
