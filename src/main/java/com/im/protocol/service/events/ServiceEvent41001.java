package com.im.protocol.service.events;

import com.im.protocol.message.Messages;

/** Event 41001 (key 0): the decoded ResponseWithFlag under the names that ImDispatcher reads. */
public class ServiceEvent41001 extends Messages.ResponseWithFlag {
    public int resCode;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = code; data = text;
    }
}
