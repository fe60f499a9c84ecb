/*
 * Decodes event 41003 through its parent, then copies the parent's first three ints, its long and
 * its attached packet onto the names ImDispatcher reads.
 */
package com.im.protocol.service.buddy.events;

import com.im.protocol.ChatPackets;
import com.im.protocol.message.push.PushMessages;

/** Event 41003 (key 51): the decoded FourIntAttachedMessage under the names that ImDispatcher reads. */
public class BuddyEvent41003 extends PushMessages.FourIntAttachedMessage {
    public int resCode, folderId, type;
    public long timestamp;
    public ChatPackets.NamedTextPacket data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        // Runs after super.decode, so the copies hold the decoded values.
        resCode = first; folderId = second; type = third; timestamp = longValue; data = attached;
    }
}
