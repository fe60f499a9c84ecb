/*
 * Pairs a message with its owner as two public strings, built empty or from both values; toString
 * renders them as LiveShowMessage{owner='…', message='…'}, printing null for an unset field.
 */
package com.yy.wanwu.android.live;

/**
 * 直播内容
 */
public class LiveShowMessage {

    public String owner;
    /**
     * 消息内容
     */
    public String message;

    public LiveShowMessage() {
        super();
    }

    public LiveShowMessage(String owner, String message) {
        super();
        this.owner = owner;
        this.message = message;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LiveShowMessage{");
        sb.append("owner='").append(owner).append('\'');
        sb.append(", message='").append(message).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
