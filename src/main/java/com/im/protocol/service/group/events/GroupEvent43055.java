/*
 * Decodes the packet and republishes its ids, map and two long sets as boxed event fields.
 */
package com.im.protocol.service.group.events;

import com.im.protocol.ContactPackets;
import com.im.protocol.message2.Packets;

import java.util.Map;
import java.util.Set;

/** Event 43055 (key 121): the decoded BoxedSetPacket under the names that ImDispatcher reads. */
public class GroupEvent43055 extends Packets.BoxedSetPacket {
    public Integer resCode, gid, uid;
    public Long fid;
    public Map<Integer, ContactPackets.LongIdListPacket> name;
    public Set<Long> text, data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        // fid takes amount and uid takes size; text gets items and data gets extra.
        resCode = id; gid = kind; fid = amount; uid = size; name = table; text = items; data = extra;
    }
}
