/*
 * Decodes event 41024 from a DualMapMessage parent and exposes its first, second, mapE and mapF as
 * uid, peerUid, text and extra.
 */
package com.im.protocol.service.buddy.events;

import com.im.protocol.ChatPackets;
import com.im.protocol.message.push.PushMessages;

import java.util.Map;

/** Event 41024 (key 211): the decoded DualMapMessage under the names that ImDispatcher reads. */
public class BuddyEvent41024 extends PushMessages.DualMapMessage {
    public int uid, peerUid;
    public Map<Long, ChatPackets.RecordListPacket> text;
    public Map<Long, ChatPackets.FlagPacket> extra;

    @Override
    public void decode(byte[] bytes) {
        // The parent's decode runs first so that it fills the fields copied below.
        super.decode(bytes);
        uid = first; peerUid = second; text = mapE; extra = mapF;
    }
}
