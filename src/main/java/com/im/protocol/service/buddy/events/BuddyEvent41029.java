package com.im.protocol.service.buddy.events;

import com.im.protocol.message.push.PushMessages;

/** Event 41029 (key 264): the decoded RangeMessage under the names that ImDispatcher reads. */
public class BuddyEvent41029 extends PushMessages.RangeMessage {
    public long timestamp, version, seq, startTime, endTime;
    public int type;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        timestamp = start; version = end; seq = offset; type = level; data = name; startTime = begin;
        endTime = finish;
    }
}
