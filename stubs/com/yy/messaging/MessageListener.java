package com.yy.messaging;

import android.os.Looper;

/**
 * Stand-in for the YY SDK's com.yy.messaging.MessageListener, the name under which the IM handlers
 * and the app use the listener of com.yy.handler (its id annotations are inherited from there).
 */
public abstract class MessageListener extends com.yy.handler.MessageListener {

    public MessageListener(Looper looper) {
        super(looper);
    }
}
