package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43075 (key 181): the decoded SingleIntPacket under the names that ImDispatcher reads. */
public class GroupEvent43075 extends Packets.SingleIntPacket {
    public int resCode;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id;
    }
}
