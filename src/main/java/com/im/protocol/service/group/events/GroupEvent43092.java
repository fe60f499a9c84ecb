/*
 * Copies a decoded LongTextListPacket into event-named fields after the parent parse, including
 * both of its text members.
 */
package com.im.protocol.service.group.events;

import com.im.protocol.message2.Packets;

import java.util.Collection;

/** Event 43092 (key 189): the decoded LongTextListPacket under the names that ImDispatcher reads. */
public class GroupEvent43092 extends Packets.LongTextListPacket {
    public int resCode, gid, type;
    public long timestamp, version;
    public String text, name;
    public Collection<Long> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        // The parent's field is written as super.text because this class declares its own text,
        // which hides it; text receives label while name receives the parent's text.
        resCode = id; gid = kind; timestamp = amount; version = stamp; text = label; name = super.text;
        type = size; data = items;
    }
}
