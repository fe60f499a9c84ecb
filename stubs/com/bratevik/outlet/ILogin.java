// Stand-in for the session SDK's (com.bratevik) login module; the native SDK is not available.
package com.bratevik.outlet;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoReq;

public interface ILogin {
    void watch(IWatcher watcher);

    /** Returns 0 when the request is taken. */
    int sendRequest(ProtoReq req);

    /** The password's SHA-1 as lower-case hex. */
    byte[] getPasswdSha1(String password);
}
