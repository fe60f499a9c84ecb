/*
 * Decodes event 41010 through its parent and republishes its two ints and two maps under the names
 * that ImDispatcher reads.
 */
package com.im.protocol.service.buddy.events;

import android.util.Pair;

import com.im.protocol.ChatPackets;
import com.im.protocol.message.push.PushMessages;

import java.util.Map;

/** Event 41010 (key 76): the decoded RecordPairsMessage under the names that ImDispatcher reads. */
public class BuddyEvent41010 extends PushMessages.RecordPairsMessage {
    public int uid, peerUid;
    public Map<Long, ChatPackets.RecordListPacket> text;
    public Map<Long, Pair<Long, Long>> extra;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        // The map fields share the parent's map objects rather than copying them.
        uid = first; peerUid = second; text = records; extra = pairs;
    }
}
