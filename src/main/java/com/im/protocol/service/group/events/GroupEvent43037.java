package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43037 (key 103): the decoded IntTextsPacket under the names that ImDispatcher reads. */
public class GroupEvent43037 extends Packets.IntTextsPacket {
    public int resCode, gid, uid, type;
    public String text, name, data, remark;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; uid = size; text = label; type = count; name = super.text; data = note;
        remark = tag;
    }
}
