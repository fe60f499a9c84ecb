package com.im.protobase;

/**
 * An outbound request: its module type and sub-type, and its body. Subclasses push their fields in
 * marshall() or write them in toBytes() and then call super; either way marshall() returns the body.
 */
public class ProtoRequest extends Marshallable {

    public int getType() {
        return -1;
    }

    /** The sub-type, for the requests that give it as their getMaxSize(). */
    public int getSubType() {
        return getMaxSize();
    }

    public int getMaxSize() {
        return -1;
    }

    public int getModType() {
        return getType();
    }

    public int getReqType() {
        return getSubType();
    }

    public byte[] marshall() {
        return toBytes();
    }

    public byte[] toBytes() {
        return serialize();
    }
}
