// Stand-in for the session SDK's (com.bratevik) svc (app server channel) module; the native SDK is not available.
package com.bratevik.outlet;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoReq;

public interface ISvc {
    void watch(IWatcher watcher);

    /** Returns 0 when the request is taken. */
    int sendRequest(ProtoReq req);
}
