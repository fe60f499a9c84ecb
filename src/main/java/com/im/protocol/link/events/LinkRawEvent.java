package com.im.protocol.link.events;

import com.im.protocol.message3.Packets;

/** Key 3: the decoded BinaryMessage, read by ImDispatcher under its own names. */
public class LinkRawEvent extends Packets.BinaryMessage {
}
