package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43014 (key 72): the decoded LongPairTextPacket under the names that ImDispatcher reads. */
public class GroupEvent43014 extends Packets.LongPairTextPacket {
    public int resCode, gid, fid;
    public long timestamp, version;
    public String data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; fid = size; timestamp = stamp; version = amount; data = label;
    }
}
