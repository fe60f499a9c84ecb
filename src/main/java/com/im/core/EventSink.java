package com.im.core;

/** Receives the data that the native SDK delivers: main type, event type and body. */
public interface EventSink {

    void onData(int mType, int eType, byte[] bytes);
}
