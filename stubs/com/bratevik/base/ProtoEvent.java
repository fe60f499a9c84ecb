// Stand-in for the session SDK's (com.bratevik) event base class; the native SDK is not available.
package com.bratevik.base;

/**
 * An event the SDK hands to its watchers. Each kind carries the message id under which the
 * watcher com.yy.a.b hands it on to the MessageListener handlers.
 */
public abstract class ProtoEvent {
    private final transient int msgId;

    protected ProtoEvent(int msgId) {
        this.msgId = msgId;
    }

    public int msgId() {
        return msgId;
    }
}
