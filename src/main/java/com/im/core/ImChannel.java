package com.im.core;

/**
 * A module's decoder of incoming data by event type. The module calls dispatchPacket; a channel
 * overrides the one of the three names it handles, and the others hand on to it.
 */
public interface ImChannel {

    default void dispatchPacket(int eType, byte[] data) {
        onPacket(eType, data);
    }

    default void onPacket(int eType, byte[] data) {
        onData(eType, data);
    }

    default void onData(int eType, byte[] data) {
    }
}
