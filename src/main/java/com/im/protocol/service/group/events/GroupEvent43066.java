/*
 * Renames the fields of a decoded LongListMapTextPacket, copying each parsed value into an
 * event-named public field once the parent decode has run.
 */
package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.ArrayList;
import java.util.Map;

/** Event 43066 (key 138): the decoded LongListMapTextPacket under the names that ImDispatcher reads. */
public class GroupEvent43066 extends Packets.LongListMapTextPacket {
    public int type, resCode, gid;
    public Long info;
    public String text;
    public ArrayList<Long> name;
    public Map<Long, Integer> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        // This runs after super.decode so the parent fields are filled; id feeds type and kind
        // feeds resCode, while name and data share the parent's list and map.
        type = id; resCode = kind; gid = size; info = amount; text = label; name = items; data = table;
    }
}
