package com.im.protocol.service.user.events;

import com.im.protocol.response2.ImResponses;

/** Event 42010 (key 34): the decoded ByteRecord, read by ImDispatcher under its own names. */
public class UserEvent42010 extends ImResponses.ByteRecord {
}
