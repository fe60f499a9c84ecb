/*
 * Builds outgoing group-chat notifications and hands them to the connection module of ImSdkFacade.
 * The text sender checks its input before sending, while the status sender sends whatever it is
 * given.
 */
package com.im.outlet.imchat;

import com.duowan.mobile.utils.Log;
import com.im.core.UnsignedUtils;
import com.im.outlet.ImSdkFacade;
import com.im.protocol.message.push.PushNotifications;

public class GChatSender {
    
    /**
     * 发送群聊消息
     */
    public static void sendGrpChatMsg(int fromUid, int toGid, long seq, String mtext, String attach, int mfgId, String binfo) {
        long maxUnsigned = UnsignedUtils.maxUnsigned();
        // A sequence below zero or above UnsignedUtils.maxUnsigned() is only logged and dropped,
        // and the caller gets no result, so a seq of -1 never leaves the client.
        if( seq < 0 || seq > maxUnsigned ) {
    		Log.w("ImModule", "sendGrpChatMsg: seqId=%d invalid", seq);
    		return;
    	}
        
        // Null text passes this check; a 7169-character text is rejected, while one of exactly
        // 7168 characters is sent.
        if(mtext != null && mtext.length() > 7168) {
        	Log.w("ImModule", "sendGrpChatMsg: msg.lengh = %d", mtext.length());
        	return;
        }
        
        int signedSeq = UnsignedUtils.toSignedInt(seq);
        
        PushNotifications.StringNotification sendRequest = new PushNotifications.StringNotification(fromUid, toGid, signedSeq, mtext, attach, mfgId, binfo);
        ImSdkFacade.getInstance().getConnModule().send(sendRequest);
    }
    
    public static void sendGrpChatMsgStatus(int fromUid, int toGid, int msgId,	int status) {
		PushNotifications.IntNotification msgRequest = new PushNotifications.IntNotification(fromUid, toGid, msgId, status);
		ImSdkFacade.getInstance().getConnModule().send(msgRequest);
	}
}
