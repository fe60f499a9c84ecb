// Stand-in for the session SDK's (com.bratevik) module watcher; the native SDK is not available.
package com.bratevik.base;

public interface IWatcher {
    void onEvent(ProtoEvent event);
}
