package com.yy.wanwu.android.im;

import com.im.core.UnsignedUtils;
import com.im.outlet.group.GroupSender;
import com.im.outlet.group.GroupSenderBase;
import com.im.protocol.ContactPackets.MapIntPacket;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The private groups: sends the group requests, and once open takes the IM callbacks of
 * ImBaseService into the chat log and the app's events.
 */
public class ImGroupService extends ImBaseService {
    private static ImGroupService instance;

    /**
     * Registers the IM callbacks once.
     */
    public static void open() {
        if (instance == null) {
            instance = new ImGroupService();
        }
    }

    /**
     * Asks for the private groups of the IM user (43085).
     */
    public static void fetchGroupList() {
        GroupSender.sendSingleIdRequest(UnsignedUtils.toSignedInt(ImManager.getInstance().getUid()));
    }

    /**
     * Asks for a group's name (43006) and its members (43052).
     */
    public static void requestGroupInfo(int groupId) {
        GroupSenderBase.sendGroupRequest(groupId, groupId, 0);
    }

    /**
     * Creates a private group of the IM user and these members (43082).
     */
    public static void createGroup(String name, String desc, String bulletin, Set<Long> members) {
        GroupSender.sendGroupCreateRequest(name, desc, bulletin, (short) 0, (short) 0, (short) 0, (short) 0, 0, "", 0,
                members);
    }

    /**
     * Adds members to a group (43084).
     */
    public static void addGroupMembers(int groupId, Collection<Long> uids) {
        GroupSender.sendGroupMemberSetRequest(groupId, new HashSet<>(uids));
    }

    /**
     * Removes members from a group (43086).
     */
    public static void removeGroupMembers(int groupId, Collection<Long> uids) {
        GroupSender.sendGroupMemberListRequest(groupId, new ArrayList<>(uids));
    }

    @Override
    protected void handleNewPrivateGroup(int resCode, int groupId, long creatorId, int zero, Collection<Long> members) {
        ImGroupModels.NewPrivateGroupNotice notice = new ImGroupModels.NewPrivateGroupNotice();
        notice.chatType = resCode;
        notice.groupId = groupId;
        notice.memberIds = new ArrayList<>(members);
        EventBus.getDefault().post(notice);
    }

    @Override
    protected void handleRecvGChatMsg(long msgId, int gid, int level, int vipStatus, int messageType, long senderId,
            String senderName, String content, int time) {
        ImLogGroupSummary summary = ImLogService.getInstance().log(gid, content, time * 1000L);
        if (senderId != ImManager.getInstance().getUid()) {
            summary.unreadNum++;
        }
        ImGroupModels.GroupChatMsg msg = new ImGroupModels.GroupChatMsg();
        msg.text = content;
        msg.unreadCount = summary.unreadNum;
        msg.extra = senderName;
        msg.groupId = gid;
        msg.timestamp = time * 1000L;
        EventBus.getDefault().post(msg);
    }

    @Override
    protected void handleGrpChatUnreadCnt(int rescode, int cookie, int groupid, int total, int unread) {
        if (rescode == 200) {
            ImLogService.getInstance().summaryOf(groupid).unreadNum = unread;
        }
    }

    /**
     * At login: the name, members and unread messages of each group.
     */
    @Override
    protected void handlePrivateGroupList(Map<Integer, MapIntPacket> data) {
        for (int groupId : data.keySet()) {
            requestGroupInfo(groupId);
            ImChatService.requestUnread(groupId);
        }
    }

    @Override
    protected void handleGroupPageMembers(int rescode, int cookie, Collection<Long> members, int groupId) {
        ImGroupModels.GroupMemberPage page = new ImGroupModels.GroupMemberPage();
        page.groupId = groupId;
        page.members = members;
        EventBus.getDefault().post(page);
    }
}
