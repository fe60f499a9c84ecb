package com.im.outlet;

import com.im.protobase.ProtoEvent;
import com.im.protobase.ProtoListener;
import com.yy.handler.MessageListener;

/**
 * The watcher of the SDK's modules: hands each decoded event to ImDispatcher, and registers the
 * app's listeners with it.
 */
public class AuthHelper implements ProtoListener {

    private static final AuthHelper instance = new AuthHelper();

    public static AuthHelper getInstance() {
        return instance;
    }

    public void registerListener(MessageListener listener) {
        ImDispatcher.getInstance().registerListener((com.yy.messaging.MessageListener) listener);
    }

    public void unregisterListener(MessageListener listener) {
        ImDispatcher.getInstance().unregisterListener((com.yy.messaging.MessageListener) listener);
    }

    @Override
    public void onProtoEvent(ProtoEvent event) {
        ImDispatcher.getInstance().onProtoEvent(event);
    }
}
