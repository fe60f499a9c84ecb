package com.im.protocol.log.events;

import com.im.protocol.event.EventMessages;

/** Key 2 of the log module: the decoded StringEvent under the name that ImDispatcher reads. */
public class LogEvent extends EventMessages.StringEvent {
    public String text;

    @Override
    public void unmarshall(byte[] bytes) {
        super.unmarshall(bytes);
        text = content;
    }
}
