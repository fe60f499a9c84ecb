// Part of the session SDK (com.bratevik) stand-in: the svc module, the channel to the app
// servers; it hands each data request to the business server's replacement (WanwuServer).
package com.bratevik.outlet;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoReq;
import com.bratevik.login.LoginData;
import com.yy.wanwu.stub.server.SvcLink;
import com.yy.wanwu.stub.server.WanwuServer;

class SvcImpl implements ISvc, SvcLink {
    static final int CLOSED = 0;
    static final int CONNECTING = 1;
    static final int READY = 2;

    private final Watchers watchers = new Watchers();
    private int state = CLOSED;

    /** Opens or closes the channel and tells the watchers its new state. */
    synchronized void setState(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        if (state == READY) {
            WanwuServer.getInstance().connect(this);
        } else {
            WanwuServer.getInstance().disconnect(this);
        }
        watchers.post(new SvcEvent.ETSvcChannelState(state));
    }

    /** A new watcher learns the channel's state at once. */
    @Override
    public synchronized void watch(IWatcher watcher) {
        watchers.add(watcher);
        if (state != CLOSED) {
            Watchers.post(watcher, new SvcEvent.ETSvcChannelState(state));
        }
    }

    @Override
    public int sendRequest(ProtoReq req) {
        if (state != READY) {
            return 1;
        }
        if (req instanceof SvcRequest.SvcDataReq) {
            SvcRequest.SvcDataReq r = (SvcRequest.SvcDataReq) req;
            WanwuServer.getInstance().onRequest(this, r.svcType, r.topSid, r.subSid, r.data);
        } else if (req instanceof SvcRequest.SvcSubscribeReq) {
            // every app server's notices reach this one client anyway
            watchers.post(new SvcEvent.ETSvcOperateRes(0, req.ctx));
        } else if (req instanceof SvcRequest.SvcTextChatReq) {
            SvcRequest.SvcTextChatReq r = (SvcRequest.SvcTextChatReq) req;
            boolean sent = ChannelServer.getInstance().text(uid(), r.topSid, r.subSid, r.text);
            watchers.post(new SvcEvent.ETSvcOperateRes(sent ? 0 : 1, req.ctx));
        } else {
            return 1;
        }
        return 0;
    }

    @Override
    public long uid() {
        return LoginData.getInstance().getUid();
    }

    /** Replies and notices of the app server of svcType. */
    @Override
    public void onSvcData(int svcType, byte[] data) {
        watchers.post(new SvcEvent.ETSvcData(svcType, data));
    }
}
