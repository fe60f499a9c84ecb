package com.yy.wanwu.android.im;

/**
 * The compact summary of one group's chat log: its name, unread count and last message.
 */
public class ImLogGroupSummary {
    public int groupId;
    public String groupName;
    public int unreadNum;
    public String lastMsgText;
    /**
     * Milliseconds.
     */
    public long lastMsgTime;

    @Override
    public String toString() {
        return "ImLogGroupSummary{groupId=" + groupId + ", groupName='" + groupName + "', unreadNum="
                + unreadNum + ", lastMsgText='" + lastMsgText + "', lastMsgTime=" + lastMsgTime + '}';
    }
}
