package com.im.protocol.link.events;

import com.im.protocol.message3.Packets;

/** Event 30001 (key 1): the decoded ErrorMessage under the name that ImDispatcher reads. */
public class LinkEvent30001 extends Packets.ErrorMessage {
    public int status;

    @Override
    public void fromBytes(byte[] bytes) {
        super.fromBytes(bytes);
        status = errorCode;
    }
}
