/*
 * Holds the fields of one chat-list row; the adapter uses groupId as the row key and displays
 * nickname, content, time and unread.
 */
package com.yy.wanwu.android.im;

public class ImChatListItem {
    public String nickname;
    public String content;
    public String time;
    public int unread;
    public int groupId;
    public long viewerId;
    public long anchorId;
    public long serviceId;

    public ImChatListItem() {
    }

    /**
     * Leaves groupId, viewerId, anchorId and serviceId at 0. Items built this way therefore share
     * groupId 0 and replace one another in the adapter.
     */
    public ImChatListItem(String nickname, String content, String time, int unread) {
        this.nickname = nickname;
        this.content = content;
        this.time = time;
        this.unread = unread;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ImChatListItem{");
        sb.append("nickname='").append(nickname).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append(", time='").append(time).append('\'');
        sb.append(", unread=").append(unread);
        sb.append(", groupId=").append(groupId);
        sb.append(", viewerId=").append(viewerId);
        sb.append(", anchorId=").append(anchorId);
        sb.append(", serviceId=").append(serviceId);
        sb.append('}');
        return sb.toString();
    }
}
