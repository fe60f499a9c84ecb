// Part of the session SDK (com.bratevik) stand-in: the session (channel) module, which answers
// through the channel servers' replacement (ChannelServer).
package com.bratevik.outlet;

import android.util.Log;
import android.util.SparseArray;

import com.bratevik.base.ISessWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoReq;
import com.bratevik.login.LoginData;

class SessionImpl implements ISession, ChannelServer.Client {
    private static final String TAG = "bratevikSess";
    private final Watchers watchers = new Watchers();
    private final ChannelServer server = ChannelServer.getInstance();
    private long sid;
    private long subSid;

    @Override
    public void join(long topSid, long subSid, SparseArray<byte[]> props, byte[] ctx) {
        if (sid != 0) {
            leave();
        }
        // a channel's main sub channel has the channel's own id
        sid = topSid;
        this.subSid = subSid == 0 ? topSid : subSid;
        server.join(this, sid, this.subSid);
    }

    @Override
    public void leave() {
        server.leave(this, sid);
        sid = 0;
        subSid = 0;
    }

    @Override
    public void watch(ISessWatcher watcher) {
        watchers.add(watcher);
    }

    @Override
    public void revoke(ISessWatcher watcher) {
        watchers.remove(watcher);
    }

    @Override
    public int sendRequest(ProtoReq req) {
        if (req instanceof SessRequest.SessOnlineReq) {
            watchers.post(server.onlineCount(((SessRequest.SessOnlineReq) req).sid));
        } else if (req instanceof SessRequest.SessUinfoPageReq) {
            SessRequest.SessUinfoPageReq r = (SessRequest.SessUinfoPageReq) req;
            // without a channel id the page is of the channel this session is in
            watchers.post(server.userPage(r.sid == 0 ? sid : r.sid, r.subSid, r.pos, r.size));
        } else if (req instanceof SessRequest.SessMicJoinReq) {
            server.mic(((SessRequest.SessMicJoinReq) req).sid, 1, uid());
        } else if (req instanceof SessRequest.SessMicLeaveReq) {
            server.mic(((SessRequest.SessMicLeaveReq) req).sid, 2, uid());
        } else if (req instanceof SessRequest.SessMicTuorenReq) {
            SessRequest.SessMicTuorenReq r = (SessRequest.SessMicTuorenReq) req;
            server.mic(r.sid, 3, r.uid);
        } else if (req instanceof SessRequest.SessMicDisableReq) {
            SessRequest.SessMicDisableReq r = (SessRequest.SessMicDisableReq) req;
            server.micFlag(r.sid, 11, r.disable);
        } else if (req instanceof SessRequest.SessMicMuteReq) {
            SessRequest.SessMicMuteReq r = (SessRequest.SessMicMuteReq) req;
            server.micFlag(r.sid, 12, r.mute);
        } else if (req instanceof SessRequest.SessUpdateChInfoReq) {
            SessRequest.SessUpdateChInfoReq r = (SessRequest.SessUpdateChInfoReq) req;
            server.setProps(r.sid, r.props);
        } else {
            // broadcast subscriptions, media state and media data have no server here
            Log.i(TAG, "no channel server for " + req.getClass().getSimpleName());
        }
        return 0;
    }

    @Override
    public long getSid() {
        return sid;
    }

    @Override
    public long getSubSid() {
        return subSid;
    }

    @Override
    public long uid() {
        return LoginData.getInstance().getUid();
    }

    @Override
    public void onChannelEvent(ProtoEvent event) {
        watchers.post(event);
    }
}
