/*
 * Decodes event 41022 through its parent, then exposes its first two ints, mapE and pairs as uid,
 * peerUid, text and extra.
 */
package com.im.protocol.service.buddy.events;

import android.util.Pair;

import com.im.protocol.ChatPackets;
import com.im.protocol.message.push.PushMessages;

import java.util.Map;

/** Event 41022 (key 196): the decoded MapPairsMessage under the names that ImDispatcher reads. */
public class BuddyEvent41022 extends PushMessages.MapPairsMessage {
    public int uid, peerUid;
    public Map<Long, ChatPackets.RecordListPacket> text;
    public Map<Long, Pair<Long, Long>> extra;

    @Override
    public void decode(byte[] bytes) {
        // Must come before the copies below, which would otherwise read fields not yet set.
        super.decode(bytes);
        uid = first; peerUid = second; text = mapE; extra = pairs;
    }
}
