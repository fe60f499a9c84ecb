package com.im.protocol.link.events;

import com.im.protocol.message3.Packets;

/** Event 30005 (key 9): the decoded TextMessage, read by ImDispatcher under its own names. */
public class LinkEvent30005 extends Packets.TextMessage {
}
