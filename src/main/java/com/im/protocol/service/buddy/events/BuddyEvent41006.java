package com.im.protocol.service.buddy.events;

import com.im.protocol.message.push.PushMessages;

/** Event 41006 (key 53): the decoded FiveIntAttachedMessage under the names that ImDispatcher reads. */
public class BuddyEvent41006 extends PushMessages.FiveIntAttachedMessage {
    public int uid, folderId, type, status, version;
    public long timestamp;
    /** The attached text under the names that ImDispatcher reads. */
    public static class Detail {
        public String name, remark;
        public int type;
    }
    public Detail detail = new Detail();

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        uid = first; folderId = second; type = third; status = fourth; version = fifth; timestamp = longValue;
        detail.name = attached.title; detail.remark = attached.body; detail.type = attached.priority;
    }
}
