package com.im.protocol.service.notice.events;

import com.im.protocol.response.Acks;

/** Event 44001 (key 401): the decoded AckMessage under the names that ImDispatcher reads. */
public class NoticeEvent44001 extends Acks.AckMessage {
    public int resCode, type, count, total;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = timestamp; type = sequence; count = resultCode; total = retryCount; data = message;
    }
}
