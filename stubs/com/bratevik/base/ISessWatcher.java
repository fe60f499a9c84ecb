// Stand-in for the session SDK's (com.bratevik) session watcher; the native SDK is not available.
package com.bratevik.base;

public interface ISessWatcher {
    void onEvent(ProtoEvent event);
}
