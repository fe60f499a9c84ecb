package com.yy.wanwu.android.im;

import com.im.core.UnsignedUtils;
import com.im.outlet.imchat.GChatSender;

import java.util.ArrayList;
import java.util.List;

/**
 * Group chat: sends the messages and tells the groups' unread counts.
 */
public class ImChatService {

    /**
     * Sends a message to a group as the IM user; the send time in seconds is its sequence number and
     * the nickname travels with it.
     */
    public static void sendChatMessage(int groupId, int folderId, long sendTimeSec, String text, String nickname) {
        GChatSender.sendGrpChatMsg(UnsignedUtils.toSignedInt(ImManager.getInstance().getUid()), groupId, sendTimeSec,
                text, nickname, folderId, null);
    }

    /**
     * The summaries of the groups that have unread messages.
     */
    public static List<ImLogGroupSummary> getGroupSummaries() {
        List<ImLogGroupSummary> list = new ArrayList<>();
        for (ImLogGroupSummary summary : ImLogService.getInstance().getSummaries()) {
            if (summary.unreadNum > 0) {
                list.add(summary);
            }
        }
        return list;
    }

    public static ImLogGroupSummary getGroupSummary(int groupId) {
        return ImLogService.getInstance().getSummary(groupId);
    }

    /**
     * Asks for a group's unread count (41011) and its unread messages (41012), none read yet.
     */
    static void requestUnread(int groupId) {
        GChatSender.sendGrpChatMsgStatus(UnsignedUtils.toSignedInt(ImManager.getInstance().getUid()), groupId, 0, 0);
    }
}
