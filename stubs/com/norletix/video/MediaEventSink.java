/*
 * Stand-in for the media SDK's event sink (com.norletix.video.MediaEventSink), the core of a native
 * media engine that can't be had: it hands each posted event to the registered message handlers and
 * gives the signalling proxy. There is no camera and the engine never reports ready.
 */
package com.norletix.video;

import android.os.Handler;

import com.bratevik.outlet.IProtoMgr;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaEventSink {

    /** The camera of a live capture. */
    public interface Camera {
        boolean isPrepared();
    }

    private final IProtoMgr proxy;
    private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

    public MediaEventSink(IProtoMgr proxy) {
        this.proxy = proxy;
    }

    /** Whether the native engine is up; it is not here. */
    public static boolean isReady() {
        return false;
    }

    public void addMsgHandler(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeMsgHandler(Handler handler) {
        handlers.remove(handler);
    }

    /** Sends the event to every handler as Message(what, event), on the handler's looper. */
    public void post(int what, Object event) {
        for (Handler handler : handlers) {
            handler.sendMessage(handler.obtainMessage(what, event));
        }
    }

    public IProtoMgr getProxy() {
        return proxy;
    }

    /** The capture camera; none here. */
    public Camera getCamera() {
        return null;
    }
}
