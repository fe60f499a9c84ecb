/*
 * Declares the one-to-one chat callbacks, each tied to a numeric @MessageId and implemented by a
 * subclass. The protected constructor hands MessageListener null rather than a caller's Looper.
 * User, peer and sequence values are all long here. The pull callbacks come in parallel sets:
 * plain, login-time and V2 login-time. The app-message set repeats each of them with the same
 * parameter types.
 */
package com.im.outlet.imchat;

import android.util.Pair;

import com.im.protocol.ChatPackets;
import com.yy.messaging.MessageListener;

import java.util.Collection;
import java.util.Map;

public abstract class ImChatHandler extends MessageListener {
    
    @MessageId(id = 41020)
    public abstract void onNewMsgAndReadInfoNotify(long uid, long peerUid, long msgSeq, long readTime);
    
    /**
     * 发送消息后的回调
     */
    @MessageId(id = 41007)
    public abstract void onSendChatMsgRes(long uid, long peerUid, byte result, int msgType, String msg, long msgSeq, long msgTime);
    
    /**
     * 消息发送超时回调
     */
    @MessageId(id = 41018)
    public abstract void onSendImChatTimeout(long uid, long peerUid, long msgSeq);
    
    
    /**
     * 收到新消息通知
     */
    @MessageId(id = 41008)
    public abstract void onNewMsgNotify(long uid, long peerUid);
    
    /**
     * 拉取消息的回调
     */
    @MessageId(id = 41009)
    public abstract void onPullImChatMsgRes(long uid, long imId, Map<Long, ChatPackets.RecordListPacket> unreadMessages);

    /**
     * 登录后拉取离线消息的回调函数
     */
    @MessageId(id = 41010)
    public abstract void onPullLoginImChatMsgRes(long uid, long imId, Map<Long, ChatPackets.RecordListPacket> unreadMessages, Map<Long, Pair<Long, Long>> loginReadInfo);

    /**
     * Same as the 41010 callback, except that the per-peer read data arrives as FlagPacket values
     * instead of Pair<Long, Long>.
     */
    @MessageId(id = 41023)
    public abstract void onPullLoginImChatMsgResV2(long uid, long imId, Map<Long, ChatPackets.RecordListPacket> unreadMessages, Map<Long, ChatPackets.FlagPacket> loginReadFlags);

    /**
     * 拉取APP消息
     */
    @MessageId(id = 41021)
    public abstract void onPullImChatAppMsgRes(long uid, long imId, Map<Long, ChatPackets.RecordListPacket> unreadMessages);

    /**
     * Mirrors onPullLoginImChatMsgRes (41010) parameter for parameter, just as 41024 mirrors
     * 41023.
     */
    @MessageId(id = 41022)
    public abstract void onPullLoginImChatAppMsgRes(long uid, long imId, Map<Long, ChatPackets.RecordListPacket> unreadMessages, Map<Long, Pair<Long, Long>> loginReadInfo);
    
    @MessageId(id = 41024)
    public abstract void onPullLoginImChatAppMsgResV2(long uid, long imId, Map<Long, ChatPackets.RecordListPacket> unreadMessages, Map<Long, ChatPackets.FlagPacket> loginReadFlags);
    
    
    /**
     * The only id in this class outside the 410xx block; ImUserHandler, whose ids otherwise fill
     * 42001–42058, does not use 42031.
     */
    @MessageId(id = 42031)
    public abstract void onMutualLoginSyncReadInfo(long uid, long toImid);
    

    /**
     * 拉取聊天记录的回调
     */
    @MessageId(id = 41025)
    public abstract void onPullImChatHistoryMsgRes(int errCode, long uid, Collection<ChatPackets.TimedMessage> packets);

    @MessageId(id = 41027)
    public abstract void onImChatStrangerTextType(Map<Long, Byte> strangerData);
    
    @MessageId(id = 41028)
    public abstract void onImResetStrangerTextType(int resCode);
    
    @MessageId(id = 41029)
    public abstract void onImAnalyzerMsgAlert(byte alertType, long uid, long toUid, long msgId, int msgType, String msg, long msgTime, long timestamp);
    
    
    @MessageId(id = 41031)
    public abstract void onImMsgVerifyCaRes(long uid, int resCode, Map<Integer, String> certs);
    
    /**
     * Passing null means no Looper is chosen here, unlike GChatHandler and ImLoginHandler, which
     * take one from the caller.
     */
    protected ImChatHandler() {
		super(null);
	}
    
}
