package com.im.protobase;

/** A module's watcher: each decoded message reaches it through onEvent. */
public interface ProtoListener {

    default void onEvent(ProtoEvent2 event) {
        onProtoEvent(event);
    }

    void onProtoEvent(ProtoEvent event);
}
