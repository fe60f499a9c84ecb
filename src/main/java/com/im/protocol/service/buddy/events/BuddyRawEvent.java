package com.im.protocol.service.buddy.events;

import com.im.protocol.message.push.PushMessages;

/** Key 268: the decoded ItemsMessage. */
public class BuddyRawEvent extends PushMessages.ItemsMessage {
}
