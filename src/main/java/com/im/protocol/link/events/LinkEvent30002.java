package com.im.protocol.link.events;

import com.im.protocol.message3.Packets;

/** Event 30002 (key 8): the decoded FlagMessage under the name that ImDispatcher reads. */
public class LinkEvent30002 extends Packets.FlagMessage {
    public byte state;

    @Override
    public void fromBytes(byte[] bytes) {
        super.fromBytes(bytes);
        state = flag;
    }
}
