/*
 * Exposes a decoded LongTextListMapPacket under event names by letting the parent parse the bytes,
 * then copying its fields across.
 */
package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.ArrayList;
import java.util.Map;

/** Event 43067 (key 139): the decoded LongTextListMapPacket under the names that ImDispatcher reads. */
public class GroupEvent43067 extends Packets.LongTextListMapPacket {
    public int resCode, gid, fid;
    public long timestamp;
    public String text;
    public ArrayList<Long> name;
    public Map<Long, Integer> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        // The long amount goes to timestamp, and name and data refer to the same list and map
        // objects the parent holds.
        resCode = id; gid = kind; fid = size; timestamp = amount; text = label; name = items; data = table;
    }
}
