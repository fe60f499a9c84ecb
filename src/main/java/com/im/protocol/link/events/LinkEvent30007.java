package com.im.protocol.link.events;

import com.im.protocol.message3.Packets;

/** Event 30007 (key 11): the decoded LoginInfoMessage, read by ImDispatcher under its own names. */
public class LinkEvent30007 extends Packets.LoginInfoMessage {
}
