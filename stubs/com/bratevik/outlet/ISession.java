// Stand-in for the session SDK's (com.bratevik) channel (session) module; the native SDK is not available.
package com.bratevik.outlet;

import android.util.SparseArray;

import com.bratevik.base.ISessWatcher;
import com.bratevik.base.ProtoReq;

public interface ISession {
    void join(long topSid, long subSid, SparseArray<byte[]> props, byte[] ctx);

    void leave();

    void watch(ISessWatcher watcher);

    void revoke(ISessWatcher watcher);

    /** Returns 0 when the request is taken. */
    int sendRequest(ProtoReq req);

    long getSid();

    long getSubSid();
}
