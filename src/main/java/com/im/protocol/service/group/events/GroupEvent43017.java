package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43017 (key 59): the decoded SingleIntBetaPacket under the names that ImDispatcher reads. */
public class GroupEvent43017 extends Packets.SingleIntBetaPacket {
    public int resCode;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id;
    }
}
