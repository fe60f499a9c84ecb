// Stand-in for the session SDK's (com.bratevik) request base class; the native SDK is not available.
package com.bratevik.base;

/**
 * A request handed to one of the SDK's modules (login, session, svc).
 */
public abstract class ProtoReq {
    public String ctx;

    public void setCtx(String ctx) {
        this.ctx = ctx;
    }
}
