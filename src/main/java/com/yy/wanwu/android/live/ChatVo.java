/*
 * Plain value for one chat-list entry: the sender's uid and nickname, the message text, and a
 * MsgType that tells a chat line apart from follow, join, leave or system notices.
 */
package com.yy.wanwu.android.live;

public class ChatVo {
    public enum MsgType {
        CHAT,
        FOLLOW_DO,
        FOLLOW_CANCEL,
        CHANNEL_JOIN,
        CHANNEL_LEAVE,
        SYSTEM
    }

    public long uid;
    public String nickname;
    public String text;
    public ChatVo.MsgType msgType;

    public ChatVo(long uid, String nickname, String text, MsgType msgType) {
        this.uid = uid;
        this.nickname = nickname;
        this.text = text;
        this.msgType = msgType;
    }
}
