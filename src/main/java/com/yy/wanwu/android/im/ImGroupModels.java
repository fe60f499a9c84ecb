package com.yy.wanwu.android.im;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The events that the IM services post on EventBus for the chat screens.
 */
public class ImGroupModels {

    /**
     * One page of a group's members (message 43052).
     */
    public static class GroupMemberPage {
        public int groupId;
        public Collection<Long> members;
    }

    /**
     * A private group was created (message 43082); chatType is the result code, 200 when it worked.
     */
    public static class NewPrivateGroupNotice {
        public int chatType;
        public int groupId;
        public List<Long> memberIds;
    }

    /**
     * The result of removing members (message 43086), 200 when it worked.
     */
    public static class GroupMemberOpResult {
        public int result;

        public GroupMemberOpResult(int result) {
            this.result = result;
        }
    }

    /**
     * The result of adding members (message 43084), 200 when it worked.
     */
    public static class GroupOpResult {
        public int result;

        public GroupOpResult(int result) {
            this.result = result;
        }
    }

    /**
     * Groups and their names (message 43006); each group is a GroupMember whose userId is the group id.
     */
    public static class GroupListRes {
        public List<GroupMember> groups = new ArrayList<>();
    }

    public static class GroupMember {
        public long userId;
        public String nickName;

        public GroupMember(long userId, String nickName) {
            this.userId = userId;
            this.nickName = nickName;
        }
    }

    /**
     * A group chat message as received (message 41006). timestamp is in milliseconds, unreadCount the
     * group's unread messages with this one, extra the sender's nickname.
     */
    public static class GroupChatMsg {
        public String text;
        public int unreadCount;
        public String extra;
        public int groupId;
        public long timestamp;
    }
}
