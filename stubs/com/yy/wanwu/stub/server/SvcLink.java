// Part of the stand-in servers (stubs/com/yy/wanwu/stub/server): one client's svc link, through
// which the business server answers and sends notices.
package com.yy.wanwu.stub.server;

public interface SvcLink {
    /** The uid logged in on this link, 0 when nobody is. */
    long uid();

    void onSvcData(int svcType, byte[] data);
}
