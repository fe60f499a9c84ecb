// Stand-in for the session SDK's event watcher and message center (com.yy.a.b, an obfuscated
// name); the SDK is not available. It watches the SDK's modules and hands each event on to the
// added MessageListeners, on their own loopers.
package com.yy.a;

import com.bratevik.base.ISessWatcher;
import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.yy.sdk.MessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class b implements IWatcher, ISessWatcher {
    private final List<MessageListener> handlers = new CopyOnWriteArrayList<>();

    public void addHandler(MessageListener handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(MessageListener handler) {
        handlers.remove(handler);
    }

    @Override
    public void onEvent(ProtoEvent event) {
        for (MessageListener handler : handlers) {
            handler.obtainMessage(event.msgId(), event).sendToTarget();
        }
    }
}
