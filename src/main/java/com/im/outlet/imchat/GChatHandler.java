/*
 * Declares the group-chat callbacks that a subclass implements, each tied to a numeric id through
 * @MessageId. A subclass is built with a Looper, which the constructor passes straight to
 * MessageListener. The ids here interleave with ImChatHandler's in the 41003–41025 block without
 * overlapping, so a new id in either class has to be checked against both. User and group ids are
 * int here, while ImChatHandler carries its ids as long.
 */
package com.im.outlet.imchat;

import android.os.Looper;

import com.im.protocol.ChatPackets;
import com.yy.messaging.MessageListener;

import java.util.ArrayList;
import java.util.Map;

public abstract class GChatHandler extends MessageListener {
    @MessageId(id = 41013)
    public abstract void onGrpChatMsgPopInfoRes(int fromUid, int gid, int count, int popType);
    
    @MessageId(id = 41004)
    public abstract void onSendGChatMsgRes(int result, int gid, long msgSeq, int msgId, long msgTime);
    
    @MessageId(id = 41005)
    public abstract void onSendGChatMsgTimeout(int fromUid, int gid, long msgSeq);
    
    /**
     * Delivers the text and binfo as strings, alongside the same int gid and long msgSeq used by
     * the send-result and timeout callbacks.
     */
    @MessageId(id = 41006)
    public abstract void onRecvGChatMsg(long msgSeq, int fromUid,  int gid,	int msgType, int flags, long msgTime, String msg, String binfo, int popType);
    
    @MessageId(id = 41016)
    public abstract void onGChatMsgAuthRes(int result, int gid, int msgSeq, int flags);
    
    @MessageId(id = 41017)
    public abstract void onGChatMsgBanRes(int result, int gid, int status);
    
    @MessageId(id = 41011)
    public abstract void onGetGrpChatUnreadMsgCntByTimestampRes(int result, int gid, int msgCount, int lastReadMsgId, int lastReadTimestamp);
    
    @MessageId(id = 41012)
    public abstract void onGetGrpChatUnreadMsgByTimestampRes(int result, int gid, int lastReadMsgId, ArrayList<ChatPackets.RecordPacket> msgRecords);

    @MessageId(id = 41015)
    public abstract void onGetAllGroupMsgReadCntRes(Map<Integer, ChatPackets.IntPairPacket> infos);
    
    @MessageId(id = 41003)
    public abstract void onGChatMutalLoginSyncMsg(int chatType, int fromUid, int groupId, long timestamp, ChatPackets.NamedTextPacket textPacket);
    
    @MessageId(id = 41019)
    public abstract void onMutalLoginSyncGChatReadInfo(int msgId, ArrayList<ChatPackets.QuadIntPacket> groups);
    
    public GChatHandler(Looper looper) {
    	super(looper);
    }
    
    @MessageId(id = 41014)
    public abstract void onCheckTokenRes(int resCode);
}
