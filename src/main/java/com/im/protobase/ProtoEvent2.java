package com.im.protobase;

/**
 * An inbound message decoded from its body. The decode entry points chain fromBytes, decode, read,
 * unmarshall, so that each subclass reads its fields after its super call, whichever name it
 * overrides and whichever name its channel calls.
 */
public class ProtoEvent2 extends Marshallable implements ProtoEvent {

    public int getType() {
        return -1;
    }

    /** The service type, for the messages that give it as their getMaxSize(). */
    public int getSubType() {
        return getMaxSize();
    }

    public int getMaxSize() {
        return -1;
    }

    @Override
    public int getServiceType() {
        return getSubType();
    }

    @Override
    public int getEventType() {
        return getType();
    }

    public void fromBytes(byte[] bytes) {
        decode(bytes);
    }

    public void decode(byte[] bytes) {
        read(bytes);
    }

    public void read(byte[] bytes) {
        unmarshall(bytes);
    }

    public void unmarshall(byte[] bytes) {
        wrap(bytes);
    }
}
