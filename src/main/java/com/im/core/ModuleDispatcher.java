/*
 * Sits between the transport and a module's ProtoListener watchers. Outgoing requests go through
 * send to the ImManager. Incoming data enters onData, is decoded by the channel that a subclass
 * installs, and comes back through notifyWatchers to every watcher in the order they were added.
 * The watcher list is guarded by this object's monitor.
 */
package com.im.core;

import com.duowan.mobile.utils.LogUtil;
import com.im.core2.ImManager;
import com.im.outlet.AuthHelper;
import com.im.protobase.ProtoEvent2;
import com.im.protobase.ProtoListener;
import com.im.protobase.ProtoRequest;

import java.util.ArrayList;
import java.util.Iterator;

public class ModuleDispatcher {
    /**
     * Insertion order is notification order, and no method here removes an entry.
     */
    private ArrayList<ProtoListener> watchers = new ArrayList<>();
    /**
     * Null until a subclass sets it; while it is null, onData drops every packet.
     */
    protected ImChannel channel;
    protected ImManager transport;
    public ModuleDispatcher(ImManager transport){
        this.transport=transport;
    }
    /**
     * Null is ignored, and a watcher already present by equals is not added again, so repeated
     * calls such as setAuthHelper leave one entry.
     */
    public void addWatcher(ProtoListener watcher){
        if(watcher != null){
            synchronized(this){
                if(watcher != null && !this.watchers.contains(watcher))
                    this.watchers.add(watcher);

            }
        }
    }
    /**
     * The AuthHelper becomes this module's watcher (once, however often it is set).
     */
    public void setAuthHelper(AuthHelper helper){
        addWatcher(helper);
    }
    /**
     * Returns 0 both when the request was sent and when it was null and only logged, so the result
     * says nothing about the outcome.
     */
    public int send(ProtoRequest request){
        if(request == null){
            LogUtil.info("ImModuleTestLog","req=null");
        }else{
            LogUtil.info("ImImplBase","sendRequest  modType=%d, reqType=%d",request.getModType(),Integer.valueOf(request.getReqType()));
            this.transport.send(request);
        }

        return 0;
    }
    public void notifyWatchers(ProtoEvent2 event){
        if(event != null){
            if(this.watchers != null && !this.watchers.isEmpty()){
                // The emptiness check runs without the lock, but the loop holds it, so adds from
                // other threads wait until all watchers have run; a watcher that adds a new
                // watcher from onEvent changes the list mid-loop, and the iterator throws
                // ConcurrentModificationException.
                synchronized(this){
                    Iterator<ProtoListener> iterator = this.watchers.iterator();

                    while(iterator.hasNext()){
                        ProtoListener watcher = iterator.next();
                        watcher.onEvent(event);
                    }
                }
            }else{
                LogUtil.warn("ImModule","no watcher");
            }
        }
    }

    public void onData(int moduleType, int eventType, byte[] data){
        if(this.channel != null) this.channel.dispatchPacket(eventType,data);

    }


}
