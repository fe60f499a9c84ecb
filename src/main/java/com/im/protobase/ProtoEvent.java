package com.im.protobase;

/** An inbound event as the dispatcher sorts it: the module's service type and the event type. */
public interface ProtoEvent {

    int getServiceType();

    int getEventType();
}
