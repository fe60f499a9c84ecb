/*
 * Renames the fields of a decoded TripleIntLongTextListPacket once the parent has parsed the
 * bytes.
 */
package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.Collection;

/** Event 43096 (key 193): the decoded TripleIntLongTextListPacket under the names that ImDispatcher reads. */
public class GroupEvent43096 extends Packets.TripleIntLongTextListPacket {
    public int resCode, gid, fid;
    public long timestamp, version;
    public String data;
    public Collection<Long> extra;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        // The two longs cross over, with timestamp taking stamp and version taking amount, and
        // data takes the parent's text.
        resCode = id; gid = kind; fid = size; timestamp = stamp; version = amount; data = text; extra = items;
    }
}
