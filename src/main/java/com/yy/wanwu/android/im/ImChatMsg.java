/*
 * Holds one chat message, built through static factories that set msgType to 1 or 3 and leave
 * pictureUrl null.
 */
package com.yy.wanwu.android.im;

import com.yy.wanwu.android.utils.TimeUtils;

public class ImChatMsg {
    public int msgType;
    public String msgTime;
    public long senderId;
    public String senderName;
    public long receiverId;
    public String receiverName;
    public String text;
    public String pictureUrl;

    /**
     * Formats the seconds value with TimeUtils.formatDateTime and passes the text to createType1,
     * so the result is a type-1 message with id as the sender id.
     */
    public static ImChatMsg createFromUserId(long secondsSince1970, long id, String nick, long receiverId, String receiverName, String text) {
        String t = TimeUtils.formatDateTime(secondsSince1970);
        return createType1(t, id, nick, receiverId, receiverName, text);
    }

    /**
     * The time string is stored exactly as given; no formatting happens on this path.
     */
    public static ImChatMsg createType1(String t, long id, String nick, long receiverId, String receiverName, String text) {
        return new ImChatMsg(1, t, id, nick, receiverId, receiverName, text, null);
    }

    /**
     * Takes the same fields as createType1 but sets msgType to 3.
     */
    public static ImChatMsg createType3(String t, long id, String nick, long receiverId, String receiverName, String text) {
        return new ImChatMsg(3, t, id, nick, receiverId, receiverName, text, null);
    }

    @SuppressWarnings("unused")
    private ImChatMsg() {
    }

    private ImChatMsg(int msgType, String msgTime, long senderId, String senderName, long receiverId, String receiverName, String text, String pictureUrl) {
        this.msgType = msgType;
        this.msgTime = msgTime;
        this.senderId = senderId;
        this.senderName = senderName;
        this.receiverId = receiverId;
        this.receiverName = receiverName;
        this.text = text;
        this.pictureUrl = pictureUrl;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ImChatMsg{");
        sb.append("msgType=").append(msgType);
        sb.append(", msgTime='").append(msgTime).append('\'');
        sb.append(", senderId=").append(senderId);
        sb.append(", senderName='").append(senderName).append('\'');
        sb.append(", receiverId=").append(receiverId);
        sb.append(", receiverName='").append(receiverName).append('\'');
        sb.append(", text='").append(text).append('\'');
        sb.append(", pictureUrl='").append(pictureUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
