/*
 * Decodes the packet and republishes its four ids, Integer-keyed map and two long sets as boxed
 * event fields.
 */
package com.im.protocol.service.group.events;

import com.im.protocol.ContactPackets;
import com.im.protocol.message2.Packets;

import java.util.Map;
import java.util.Set;

/** Event 43054 (key 120): the decoded BoxedSetAltPacket under the names that ImDispatcher reads. */
public class GroupEvent43054 extends Packets.BoxedSetAltPacket {
    /**
     * These are declared as Integer, so each can hold null, unlike an int field.
     */
    public Integer resCode, gid, fid, uid;
    public Map<Integer, ContactPackets.LongIdListPacket> name;
    public Set<Long> text, data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        resCode = id; gid = kind; fid = size; uid = flags; name = table; text = items; data = extra;
    }
}
