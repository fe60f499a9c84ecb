package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.Map;

/** Event 43036 (key 101): the decoded StringMapPacket under the names that ImDispatcher reads. */
public class GroupEvent43036 extends Packets.StringMapPacket {
    public int resCode, uid;
    public Map<String, String> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; uid = kind; data = table;
    }
}
