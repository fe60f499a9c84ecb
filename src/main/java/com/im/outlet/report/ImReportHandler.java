/*
 * Declares a single log-write callback under message id 50001; the constructor passes null to
 * MessageListener.
 */
package com.im.outlet.report;

import com.yy.messaging.MessageListener;

/**
 * im上报Handler
 */
public abstract class ImReportHandler extends MessageListener {
     
    @MessageId(id = 50001)
    public abstract void onWriteLog(String data);

    protected ImReportHandler(){
		super(null);
	}
    
}
