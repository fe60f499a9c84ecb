/*
 * Exposes the lists and maps of a decoded ChannelLists under event names, assigning them after the
 * parent's decode has filled them.
 */
package com.im.protocol.service.user.events;

import com.im.protocol.UserPackets;
import com.im.protocol.response2.ImResponses;

import java.util.ArrayList;
import java.util.Map;

/** Event 42006 (key 17): the decoded ChannelLists under the names that ImDispatcher reads. */
public class UserEvent42006 extends ImResponses.ChannelLists {
    public ArrayList<Long> list, map;
    public Map<Integer, UserPackets.UserIdsPacket> text;
    public Map<Integer, String> extra;

    @Override
    public void decode(byte[] bytes) {
        super.decode(bytes);
        // These fields refer to the parent's collections, so any change to their contents shows
        // through both names.
        list = uids; map = guests; text = infos; extra = names;
    }
}
