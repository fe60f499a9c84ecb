/*
 * Decodes the packet and republishes its ids, label, list and map under event field names.
 */
package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.ArrayList;
import java.util.Map;

/** Event 43009 (key 80): the decoded LongListMapFlagPacket under the names that ImDispatcher reads. */
public class GroupEvent43009 extends Packets.LongListMapFlagPacket {
    public int resCode, gid, fid, uid;
    public String text;
    public ArrayList<Long> name;
    public Map<Long, Integer> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        // Runs after super.decode, which fills the fields read here; the list and map are shared
        // by reference, not copied.
        resCode = id; gid = kind; fid = size; uid = flags; text = label; name = items; data = table;
    }
}
