package com.im.protocol.link.events;

import com.im.protocol.message3.Packets;

/** Event 30003 (key 100): the decoded StatusAck, read by ImDispatcher under its own names. */
public class LinkEvent30003 extends Packets.StatusAck {
}
