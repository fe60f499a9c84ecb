// Part of the session SDK (com.bratevik) stand-in: the channel servers' replacement, which keeps
// each channel's users, mic queue, properties and text in memory.
package com.bratevik.outlet;

import com.bratevik.base.ProtoEvent;
import com.yy.wanwu.stub.server.UserInfoStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ChannelServer {
    private static final ChannelServer INSTANCE = new ChannelServer();

    /** A client in a channel; it gets the channel's events. */
    interface Client {
        long uid();

        void onChannelEvent(ProtoEvent event);
    }

    private static class Channel {
        /** Each client with the sub channel it is in, in the order they joined. */
        final Map<Client, Long> clients = new LinkedHashMap<>();
        final List<Long> micList = new ArrayList<>();
        final Map<Short, byte[]> props = new HashMap<>();
        boolean micDisabled;
        boolean micMuted;
    }

    private final Map<Long, Channel> channels = new HashMap<>();

    static ChannelServer getInstance() {
        return INSTANCE;
    }

    /** Puts the client into sub channel subSid of channel sid and tells it, then everyone. */
    synchronized void join(Client client, long sid, long subSid) {
        Channel ch = channels.get(sid);
        if (ch == null) {
            ch = new Channel();
            channels.put(sid, ch);
        }
        ch.clients.put(client, subSid);

        SessEvent.ETSessJoinRes res = new SessEvent.ETSessJoinRes();
        res.mSuccess = true;
        res.mErrId = 200;
        res.mRootSid = sid;
        res.mAsid = sid;
        res.mSubSid = subSid;
        client.onChannelEvent(res);

        SessEvent.ETPushOnlineUser pushUser = new SessEvent.ETPushOnlineUser();
        pushUser.updates = new SessEvent.SessUInfoKeyVal[]{userInfo(client.uid())};
        pushUser.removes = new long[0];
        send(ch, pushUser);
        send(ch, onlineCount(sid));
    }

    synchronized void leave(Client client, long sid) {
        Channel ch = channels.get(sid);
        if (ch == null || ch.clients.remove(client) == null) {
            return;
        }
        if (ch.micList.remove(client.uid())) {
            send(ch, new SessMicEvent.ETSessMic(2, new ArrayList<>(ch.micList)));
        }
        SessEvent.ETPushOnlineUser pushUser = new SessEvent.ETPushOnlineUser();
        pushUser.updates = new SessEvent.SessUInfoKeyVal[0];
        pushUser.removes = new long[]{client.uid()};
        send(ch, pushUser);
        send(ch, onlineCount(sid));
    }

    synchronized SessEvent.ETSessOnlineCount onlineCount(long sid) {
        SessEvent.ETSessOnlineCount count = new SessEvent.ETSessOnlineCount();
        count.mSidAndOnLineCntArray = new HashMap<>();
        Channel ch = channels.get(sid);
        if (ch != null) {
            for (Long sub : ch.clients.values()) {
                Integer n = count.mSidAndOnLineCntArray.get(sub);
                count.mSidAndOnLineCntArray.put(sub, n == null ? 1 : n + 1);
            }
            count.mTotalCnt = ch.clients.size();
        }
        return count;
    }

    /** The logged-in users of sub channel subSid of channel sid, from pos on. */
    synchronized SessEvent.ETSessUInfoPage userPage(long sid, long subSid, int pos, int size) {
        List<SessEvent.SessUInfoKeyVal> users = new ArrayList<>();
        Channel ch = channels.get(sid);
        if (ch != null) {
            for (Map.Entry<Client, Long> e : ch.clients.entrySet()) {
                if (e.getValue() == subSid && e.getKey().uid() != 0) {
                    users.add(userInfo(e.getKey().uid()));
                }
            }
        }
        SessEvent.ETSessUInfoPage page = new SessEvent.ETSessUInfoPage();
        page.pos = pos;
        int from = Math.min(pos, users.size());
        page.uinfos = users.subList(from, Math.min(users.size(), from + size))
                .toArray(new SessEvent.SessUInfoKeyVal[0]);
        return page;
    }

    /** Mic queue changes: 1 join, 2 leave, 3 move uid to the top. */
    synchronized void mic(long sid, int type, long uid) {
        Channel ch = channels.get(sid);
        if (ch == null) {
            return;
        }
        if (type == 1 && !ch.micList.contains(uid)) {
            ch.micList.add(uid);
        } else if (type == 2) {
            ch.micList.remove(uid);
        } else if (type == 3 && ch.micList.remove(uid)) {
            ch.micList.add(0, uid);
        }
        send(ch, new SessMicEvent.ETSessMic(type, new ArrayList<>(ch.micList)));
    }

    /** The mic queue's flags: 11 disabled, 12 muted. */
    synchronized void micFlag(long sid, int type, boolean on) {
        Channel ch = channels.get(sid);
        if (ch == null) {
            return;
        }
        if (type == 11) {
            ch.micDisabled = on;
        } else {
            ch.micMuted = on;
        }
        send(ch, new SessMicEvent.ETSessMic(type, new ArrayList<>(ch.micList)));
    }

    synchronized void setProps(long sid, Map<Short, byte[]> props) {
        Channel ch = channels.get(sid);
        if (ch != null) {
            ch.props.putAll(props);
        }
    }

    /** Chat text from uid to everyone in sub channel subSid of channel sid. */
    synchronized boolean text(long uid, long sid, long subSid, String text) {
        Channel ch = channels.get(sid);
        if (ch == null) {
            return false;
        }
        SessEvent.ETSessOnText evt = new SessEvent.ETSessOnText();
        evt.uid = uid;
        evt.nickname = UserInfoStore.getInstance().get(uid).nickname;
        evt.text = text;
        long sub = subSid == 0 ? sid : subSid;
        for (Map.Entry<Client, Long> e : ch.clients.entrySet()) {
            if (e.getValue() == sub) {
                e.getKey().onChannelEvent(evt);
            }
        }
        return true;
    }

    private static SessEvent.SessUInfoKeyVal userInfo(long uid) {
        SessEvent.SessUInfoKeyVal info = new SessEvent.SessUInfoKeyVal(uid);
        info.put(100, UserInfoStore.getInstance().get(uid).nickname);
        return info;
    }

    private static void send(Channel ch, ProtoEvent event) {
        for (Client client : ch.clients.keySet()) {
            client.onChannelEvent(event);
        }
    }
}
