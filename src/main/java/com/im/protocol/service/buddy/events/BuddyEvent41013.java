package com.im.protocol.service.buddy.events;

import com.im.protocol.message.push.PushMessages;

/** Event 41013 (key 56): the decoded FourFieldMessage under the names that ImDispatcher reads. */
public class BuddyEvent41013 extends PushMessages.FourFieldMessage {
    public int resCode, folderId, type, count;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = first; folderId = second; type = third; count = fourth;
    }
}
