package com.im.protocol.service.app.events;

import com.im.protocol.StringListPackets;
import com.im.protocol.message.pool.PoolMessages;

import java.util.Map;

/** Event 45001 (key 501): the decoded EntriesMessage under the names that ImDispatcher reads. */
public class AppEvent45001 extends PoolMessages.EntriesMessage {
    public Map<Long, StringListPackets.StringListPacket> data;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        data = entries;
    }
}
