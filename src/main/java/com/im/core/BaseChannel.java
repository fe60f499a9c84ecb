/*
 * Channel base that passes each event to the dispatcher given at construction, which then notifies
 * its watchers.
 */
package com.im.core;

import com.im.protobase.ProtoEvent2;

public abstract class BaseChannel implements ImChannel {
    private ModuleDispatcher dispatcher;
    public BaseChannel(ModuleDispatcher dispatcher){
        this.dispatcher=dispatcher;
    }
    public void forward(ProtoEvent2 event){
        dispatcher.notifyWatchers(event);
    }
}
