package com.im.protocol.service.events;

import com.im.protocol.message.Messages;

/** Event 41002 (key 1): the decoded ResponseHeader under the names that ImDispatcher reads. */
public class ServiceEvent41002 extends Messages.ResponseHeader {
    public int resCode;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = code; data = text;
    }
}
