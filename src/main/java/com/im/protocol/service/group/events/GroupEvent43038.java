package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

/** Event 43038 (key 104): the decoded TextFlagPacket under the names that ImDispatcher reads. */
public class GroupEvent43038 extends Packets.TextFlagPacket {
    public int resCode, uid, type;
    public String text, name, data, remark;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; uid = kind; text = label; type = size; name = super.text; data = note; remark = tag;
    }
}
