/*
 * Maps a decoded LongListMapTailPacket onto event field names, copying the values only after the
 * parent has parsed the bytes.
 */
package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.Collection;
import java.util.Map;

/** Event 43084 (key 162): the decoded LongListMapTailPacket under the names that ImDispatcher reads. */
public class GroupEvent43084 extends Packets.LongListMapTailPacket {
    public int resCode, gid, type;
    public long timestamp;
    public Collection<Long> text;
    public Map<Long, Integer> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        // type takes size and is assigned last; the order among these plain copies does not
        // matter, only that they follow super.decode.
        resCode = id; gid = kind; timestamp = amount; text = items; data = table; type = size;
    }
}
