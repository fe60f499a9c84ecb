/*
 * Declares one system-message callback under id 44001, which delivers textMap as a String and its
 * other four values as int. The constructor passes null to MessageListener.
 */
package com.im.outlet.sysmsg;

import com.yy.messaging.MessageListener;

/**
 * im  系统消息Handler
 */
public abstract class ImSysMsgHandler extends MessageListener {
     
    @MessageId(id = 44001)
    public abstract void onRecvSysMsgV2(int opt, int tmplId, int timesTamp, int sysId, String textMap);

    protected ImSysMsgHandler() {
		super(null);
	}
    
}
