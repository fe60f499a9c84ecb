/*
 * Envelope for platform messages: cmd carries a command code like those in the Cmd classes, seq a
 * String sequence value, and data a payload typed only as Object. toString quotes version and seq.
 */
package com.yy.wanwu.android.cmd;

/**
 * 玩物平台通用通信消息包
 */
public class ServiceMessage {
    public String version;
    public int cmd;
    public String seq;
    public Object data;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WanwuSvcMsg{");
        sb.append("version='").append(version).append('\'');
        sb.append(", cmd=").append(cmd);
        sb.append(", seq='").append(seq).append('\'');
        sb.append(", data=").append(data);
        sb.append('}');
        return sb.toString();
    }
}
