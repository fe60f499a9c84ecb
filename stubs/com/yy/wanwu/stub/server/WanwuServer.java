// Stand-in for the business server behind the svc channel (stubs/com/yy/wanwu/stub/server), which
// can't be had. It decodes each request {cmd, seq, data} with the app's own cmd/ classes and
// answers from its own in-memory state: live rooms, follows, audience rights, push bindings and
// the profiles it has read from the user info store.
package com.yy.wanwu.stub.server;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yy.wanwu.android.cmd.CmdClassRegistry;
import com.yy.wanwu.android.cmd.CmdMapping;
import com.yy.wanwu.android.cmd.FollowCmds;
import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.cmd.OrderCmd;
import com.yy.wanwu.android.cmd.PagingResult;
import com.yy.wanwu.android.cmd.PushCmd;
import com.yy.wanwu.android.cmd.ServiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class WanwuServer {
    private static final String TAG = "wanwuServer";
    /** A room stays live this long after its anchor's last start or heartbeat report. */
    private static final long LIVE_TIMEOUT_MS = 60 * 1000L;
    private static final WanwuServer INSTANCE = new WanwuServer();

    private interface Handler {
        /** Returns the reply, or null when the request has none. */
        Object handle(long uid, Object body);
    }

    private static class Room {
        long sid;
        long subSid;
        String title;
        String imageUrl;
        List<String> tags;
        long lastReport;
        final Set<Long> viewers = new LinkedHashSet<>();
    }

    private final CmdClassRegistry registry = new CmdClassRegistry();
    private final Gson gson = new Gson();
    private final Map<Class<?>, Handler> handlers = new HashMap<>();
    /** Each connected link with the svc type it last used. */
    private final Map<SvcLink, Integer> links = new LinkedHashMap<>();
    /** Live rooms by anchor, in the order they went live. */
    private final Map<Long, Room> rooms = new LinkedHashMap<>();
    /** Anchors each user follows, and followers of each anchor. */
    private final Map<Long, Set<Long>> followed = new HashMap<>();
    private final Map<Long, Set<Long>> followers = new HashMap<>();
    /** Followers each anchor has not listed yet. */
    private final Map<Long, Set<Long>> newFollowers = new HashMap<>();
    /** Rights by anchor, then audience: {chat, fast buy}; absent means both allowed. */
    private final Map<Long, Map<Long, boolean[]>> rights = new HashMap<>();
    /** Each anchor's own channel {sid, subSid}, and the tags anchors last went live with. */
    private final Map<Long, long[]> anchorChannels = new HashMap<>();
    private final Map<Long, List<String>> anchorTags = new HashMap<>();
    private long nextSid = 80000001L;
    /** Profiles as this server last read them from the user info store. */
    private final Map<Long, UserInfoStore.Profile> profiles = new HashMap<>();

    public static WanwuServer getInstance() {
        return INSTANCE;
    }

    private WanwuServer() {
        handlers.put(LiveCmd.LiveStartInfoRequest.class, (uid, body) -> startInfo(uid, (LiveCmd.LiveStartInfoRequest) body));
        handlers.put(LiveCmd.LiveStartSuccessRequest.class, (uid, body) -> startLive(uid, (LiveCmd.LiveStartSuccessRequest) body));
        handlers.put(LiveCmd.LiveHeartbeatRequest.class, (uid, body) -> heartbeat(uid, (LiveCmd.LiveHeartbeatRequest) body));
        handlers.put(LiveCmd.LiveStopRequest.class, (uid, body) -> stopLive(uid, (LiveCmd.LiveStopRequest) body));
        handlers.put(LiveCmd.LiveListRequest.class, (uid, body) -> liveList((LiveCmd.LiveListRequest) body));
        handlers.put(LiveCmd.LiveAnchorStatusRequest.class, (uid, body) -> anchorStatus((LiveCmd.LiveAnchorStatusRequest) body));
        handlers.put(LiveCmd.LiveRoomInfoRequest.class, (uid, body) -> roomInfo((LiveCmd.LiveRoomInfoRequest) body));
        handlers.put(LiveCmd.ViewerJoinRequest.class, (uid, body) -> viewerJoin(uid, (LiveCmd.ViewerJoinRequest) body));
        handlers.put(LiveCmd.ViewerLeaveRequest.class, (uid, body) -> viewerLeave((LiveCmd.ViewerLeaveRequest) body));
        handlers.put(LiveCmd.RealNameInfoRequest.class, (uid, body) -> realNameInfo(uid));
        handlers.put(LiveCmd.UsersInfoRequest.class, (uid, body) -> usersInfo((LiveCmd.UsersInfoRequest) body));
        handlers.put(LiveCmd.ChangeAudienceAuthorityRequest.class, (uid, body) -> changeRights(uid, (LiveCmd.ChangeAudienceAuthorityRequest) body));
        handlers.put(LiveCmd.AudienceAuthorityInfoRequest.class, (uid, body) -> rightsInfo((LiveCmd.AudienceAuthorityInfoRequest) body));
        handlers.put(LiveCmd.AudienceBlacklistRequest.class, (uid, body) -> blacklist((LiveCmd.AudienceBlacklistRequest) body));
        handlers.put(LiveCmd.LiveAccountInfoModifyRequest.class, (uid, body) -> refreshProfile(uid));
        handlers.put(OrderCmd.BuyerOrderSummaryRequest.class, (uid, body) -> orderSummary((OrderCmd.BuyerOrderSummaryRequest) body));
        handlers.put(FollowCmds.ReqFollow.class, (uid, body) -> follow(uid, ((FollowCmds.ReqFollow) body).anchorUid));
        handlers.put(FollowCmds.ReqUnFollow.class, (uid, body) -> unfollow(uid, ((FollowCmds.ReqUnFollow) body).anchorUid));
        handlers.put(FollowCmds.ReqQueryFollowInfo.class, (uid, body) -> followInfo(uid, ((FollowCmds.ReqQueryFollowInfo) body).anchorUid));
        handlers.put(FollowCmds.ReqFollowSummary.class, (uid, body) -> followSummary(uid));
        handlers.put(FollowCmds.ReqFollowers.class, (uid, body) -> followerPage(uid, (FollowCmds.ReqFollowers) body));
        handlers.put(FollowCmds.ReqLiveAdvice.class, (uid, body) -> liveAdvice(uid, (FollowCmds.ReqLiveAdvice) body));
        handlers.put(PushCmd.PushQueryRequest.class, (uid, body) -> bindPush(uid, ((PushCmd.PushQueryRequest) body).pushId));
        handlers.put(PushCmd.PushConfirmRequest.class, (uid, body) -> unbindPush(((PushCmd.PushConfirmRequest) body).pushId));
    }

    public synchronized void connect(SvcLink link) {
        if (!links.containsKey(link)) {
            links.put(link, 0);
        }
    }

    public synchronized void disconnect(SvcLink link) {
        links.remove(link);
    }

    /** One request as the svc channel hands it over: the JSON {cmd, seq, data} in bytes. */
    public synchronized void onRequest(SvcLink from, int svcType, long topSid, long subSid, byte[] data) {
        links.put(from, svcType);
        JsonObject msg = gson.fromJson(new String(data), JsonObject.class);
        int cmd = msg.get("cmd").getAsInt();
        Class<?> cls = registry.findClass(cmd, CmdMapping.CmdType.CLIENT_2_SERVER);
        Handler handler = handlers.get(cls);
        if (handler == null) {
            Log.w(TAG, "no answer for cmd " + cmd + " from uid " + from.uid());
            return;
        }
        Object reply = handler.handle(from.uid(), gson.fromJson(msg.get("data"), cls));
        if (reply != null) {
            send(from, svcType, msg.get("seq").getAsString(), reply);
        }
    }

    private void send(SvcLink link, int svcType, String seq, Object body) {
        ServiceMessage msg = new ServiceMessage();
        msg.cmd = registry.findCmd(body.getClass());
        msg.seq = seq;
        msg.data = body;
        link.onSvcData(svcType, gson.toJson(msg).getBytes());
    }

    /** Sends a notice to every link on which uid is logged in. */
    private void notifyUser(long uid, Object body) {
        for (Map.Entry<SvcLink, Integer> link : links.entrySet()) {
            if (link.getKey().uid() == uid) {
                send(link.getKey(), link.getValue(), UUID.randomUUID().toString(), body);
            }
        }
    }

    private UserInfoStore.Profile profile(long uid) {
        UserInfoStore.Profile p = profiles.get(uid);
        if (p == null) {
            p = UserInfoStore.getInstance().get(uid);
            profiles.put(uid, p);
        }
        return p;
    }

    /** The user changed the account's info: read it again. */
    private Object refreshProfile(long uid) {
        profiles.remove(uid);
        return null;
    }

    // ---- live rooms

    /** What the anchor may go live with: the anchor's own channel, a new live id, the tags. */
    private Object startInfo(long uid, LiveCmd.LiveStartInfoRequest req) {
        LiveCmd.LiveStartInfoResponse res = new LiveCmd.LiveStartInfoResponse();
        res.anchorId = req.anchorId;
        if (uid == 0 || uid != req.anchorId) {
            res.code = 1;
            res.message = "请先登录";
            return res;
        }
        long[] channel = anchorChannels.get(uid);
        if (channel == null) {
            channel = new long[]{nextSid, nextSid + 1};
            nextSid += 2;
            anchorChannels.put(uid, channel);
        }
        res.allowLive = true;
        res.allowSell = true;
        res.sid = channel[0];
        res.subSid = channel[1];
        res.liveId = UUID.randomUUID().toString();
        List<String> tags = anchorTags.get(uid);
        res.liveTagsDefault = tags == null ? new ArrayList<String>() : new ArrayList<>(tags);
        LinkedHashSet<String> usable = new LinkedHashSet<>();
        for (List<String> used : anchorTags.values()) {
            usable.addAll(used);
        }
        res.liveTagsUsable = new ArrayList<>(usable);
        return res;
    }

    private Object startLive(long uid, LiveCmd.LiveStartSuccessRequest req) {
        if (uid == 0 || uid != req.anchorId) {
            Log.w(TAG, "uid " + uid + " may not start the live of " + req.anchorId);
            return null;
        }
        Room room = new Room();
        room.sid = req.sid;
        room.subSid = req.subSid;
        room.title = req.title;
        room.imageUrl = req.imageUrl;
        room.tags = req.liveTagsDefault;
        room.lastReport = System.currentTimeMillis();
        if (req.liveTagsDefault != null) {
            anchorTags.put(req.anchorId, req.liveTagsDefault);
        }
        rooms.remove(req.anchorId);
        rooms.put(req.anchorId, room);
        return null;
    }

    private Object heartbeat(long uid, LiveCmd.LiveHeartbeatRequest req) {
        Room room = liveRoom(req.anchorId);
        if (uid != req.anchorId || room == null) {
            // a heartbeat after the room went off air starts it again; it carries the start's fields
            return startLive(uid, gson.fromJson(gson.toJsonTree(req), LiveCmd.LiveStartSuccessRequest.class));
        }
        room.title = req.title;
        room.imageUrl = req.imageUrl;
        room.tags = req.liveTagsDefault;
        room.lastReport = System.currentTimeMillis();
        return null;
    }

    private Object stopLive(long uid, LiveCmd.LiveStopRequest req) {
        if (uid == req.anchorId) {
            rooms.remove(req.anchorId);
        }
        return null;
    }

    /** The anchor's room while it is live; a room whose reports stopped goes off air. */
    private Room liveRoom(long anchorId) {
        Room room = rooms.get(anchorId);
        if (room != null && System.currentTimeMillis() - room.lastReport > LIVE_TIMEOUT_MS) {
            rooms.remove(anchorId);
            return null;
        }
        return room;
    }

    private LiveCmd.LiveRoomInfo roomInfo(Room room, long anchorId) {
        UserInfoStore.Profile p = profile(anchorId);
        LiveCmd.LiveRoomInfo info = new LiveCmd.LiveRoomInfo();
        info.anchorUid = anchorId;
        info.anchorName = p.nickname;
        info.avatarUrl = p.avatarUrl;
        info.whatsUp = p.sign;
        if (room != null) {
            info.topSid = room.sid;
            info.subSid = room.subSid;
            info.liveTags = room.tags == null ? new String[0] : room.tags.toArray(new String[0]);
            info.roomCoverUrl = room.imageUrl;
            info.roomDescription = room.title;
            info.audience = room.viewers.size();
            info.isOnAir = true;
        }
        return info;
    }

    private Object liveList(LiveCmd.LiveListRequest req) {
        List<LiveCmd.LiveRoomInfo> live = new ArrayList<>();
        for (Long anchorId : new ArrayList<>(rooms.keySet())) {
            Room room = liveRoom(anchorId);
            if (room != null) {
                live.add(roomInfo(room, anchorId));
            }
        }
        LiveCmd.LiveListResponse res = new LiveCmd.LiveListResponse();
        res.liveRooms = page(live, req.pageNo, req.pageSize);
        return res;
    }

    private static <T> PagingResult<T> page(List<T> all, int pageNo, int pageSize) {
        PagingResult<T> page = new PagingResult<>();
        page.currentPage = pageNo;
        page.pageSize = pageSize;
        page.totalCount = all.size();
        int from = Math.min(all.size(), Math.max(0, (pageNo - 1) * pageSize));
        page.pageData = new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
        return page;
    }

    private Object anchorStatus(LiveCmd.LiveAnchorStatusRequest req) {
        Room room = liveRoom(req.anchorId);
        LiveCmd.LiveAnchorStatusResponse res = new LiveCmd.LiveAnchorStatusResponse();
        res.anchorId = req.anchorId;
        res.living = room != null;
        if (room != null) {
            res.sid = room.sid;
            res.subSid = room.subSid;
        }
        return res;
    }

    private Object roomInfo(LiveCmd.LiveRoomInfoRequest req) {
        LiveCmd.LiveRoomInfoResponse res = new LiveCmd.LiveRoomInfoResponse();
        res.isSuccess = true;
        res.roomInfo = roomInfo(liveRoom(req.anchorUid), req.anchorUid);
        return res;
    }

    private Object viewerJoin(long uid, LiveCmd.ViewerJoinRequest req) {
        Room room = liveRoom(req.anchorId);
        if (room != null && room.viewers.add(req.viewerId)) {
            LiveCmd.ChannelViewerJoinNotify notify = new LiveCmd.ChannelViewerJoinNotify();
            notify.viewerId = req.viewerId;
            notify.viewerName = profile(req.viewerId).nickname;
            notify.sid = req.sid;
            notify.subsid = req.subsid;
            notify.anchorId = req.anchorId;
            notifyUser(req.anchorId, notify);
        }
        return null;
    }

    private Object viewerLeave(LiveCmd.ViewerLeaveRequest req) {
        Room room = rooms.get(req.anchorId);
        if (room != null && room.viewers.remove(req.viewerId)) {
            LiveCmd.AnchorViewerLeaveNotify notify = new LiveCmd.AnchorViewerLeaveNotify();
            notify.viewerId = req.viewerId;
            notify.viewerName = profile(req.viewerId).nickname;
            notify.sid = req.sid;
            notify.subsid = req.subsid;
            notify.anchorId = req.anchorId;
            notifyUser(req.anchorId, notify);
        }
        return null;
    }

    // ---- users and orders

    private Object usersInfo(LiveCmd.UsersInfoRequest req) {
        List<LiveCmd.UserInfo> users = new ArrayList<>();
        for (Long uid : req.targetUids == null ? Collections.<Long>emptyList() : req.targetUids) {
            UserInfoStore.Profile p = profile(uid);
            LiveCmd.UserInfo user = new LiveCmd.UserInfo();
            user.uid = uid;
            user.nickname = p.nickname;
            user.avatarUrl = p.avatarUrl;
            users.add(user);
        }
        LiveCmd.UsersInfoResponse res = new LiveCmd.UsersInfoResponse();
        res.users = users.toArray(new LiveCmd.UserInfo[0]);
        return res;
    }

    /** Every account signs up with its mobile number; none is certified, as the credit check always cancels. */
    private Object realNameInfo(long uid) {
        LiveCmd.RealNameInfoResponse res = new LiveCmd.RealNameInfoResponse();
        res.isMobileBound = uid != 0;
        return res;
    }

    private Object orderSummary(OrderCmd.BuyerOrderSummaryRequest req) {
        // orders are placed through the shop's web pages, which have no replacement here, so a
        // buyer has none
        OrderCmd.BuyerOrderSummaryResponse res = new OrderCmd.BuyerOrderSummaryResponse();
        res.buyerId = req.buyerId;
        return res;
    }

    // ---- audience rights

    private boolean[] rightsOf(long anchorId, long audienceId) {
        Map<Long, boolean[]> audiences = rights.get(anchorId);
        boolean[] r = audiences == null ? null : audiences.get(audienceId);
        return r == null ? new boolean[]{true, true} : r;
    }

    private LiveCmd.AudienceInfo audienceInfo(long anchorId, long audienceId) {
        boolean[] r = rightsOf(anchorId, audienceId);
        UserInfoStore.Profile p = profile(audienceId);
        LiveCmd.AudienceInfo info = new LiveCmd.AudienceInfo();
        info.anchorUid = anchorId;
        info.uid = audienceId;
        info.nickname = p.nickname;
        info.avatarUrl = p.avatarUrl;
        info.canChat = r[0];
        info.canFastBuy = r[1];
        return info;
    }

    /** The anchor (the sender) changes the rights given; a right left null stays as it was. */
    private Object changeRights(long anchorId, LiveCmd.ChangeAudienceAuthorityRequest req) {
        LiveCmd.ChangeAudienceAuthorityResponse res = new LiveCmd.ChangeAudienceAuthorityResponse();
        if (anchorId == 0) {
            res.failReason = "未登录";
            return res;
        }
        boolean[] r = rightsOf(anchorId, req.audienceUid);
        if (req.enableChat != null) {
            r[0] = req.enableChat;
        }
        if (req.enableFastBuy != null) {
            r[1] = req.enableFastBuy;
        }
        Map<Long, boolean[]> audiences = rights.get(anchorId);
        if (audiences == null) {
            audiences = new LinkedHashMap<>();
            rights.put(anchorId, audiences);
        }
        audiences.put(req.audienceUid, r);
        res.changedAudience = audienceInfo(anchorId, req.audienceUid);

        LiveCmd.AudienceAuthorityChangedNotify notify = new LiveCmd.AudienceAuthorityChangedNotify();
        notify.changedAudience = res.changedAudience;
        notifyUser(req.audienceUid, notify);
        return res;
    }

    private Object rightsInfo(LiveCmd.AudienceAuthorityInfoRequest req) {
        LiveCmd.AudienceInfo info = audienceInfo(req.anchorUid, req.audienceUid);
        LiveCmd.AudienceAuthorityInfoResponse res = new LiveCmd.AudienceAuthorityInfoResponse();
        res.anchorUid = req.anchorUid;
        res.audienceUid = req.audienceUid;
        res.canChat = info.canChat;
        res.canFastBuy = info.canFastBuy;
        return res;
    }

    /** The audiences the anchor has withdrawn a right from. */
    private Object blacklist(LiveCmd.AudienceBlacklistRequest req) {
        LiveCmd.AudienceBlacklistResponse res = new LiveCmd.AudienceBlacklistResponse();
        res.audiences = new ArrayList<>();
        Map<Long, boolean[]> audiences = rights.get(req.anchorUid);
        if (audiences != null) {
            for (Map.Entry<Long, boolean[]> e : audiences.entrySet()) {
                if (!e.getValue()[0] || !e.getValue()[1]) {
                    res.audiences.add(audienceInfo(req.anchorUid, e.getKey()));
                }
            }
        }
        return res;
    }

    // ---- follows

    private static Set<Long> setOf(Map<Long, Set<Long>> map, long key) {
        Set<Long> set = map.get(key);
        if (set == null) {
            set = new LinkedHashSet<>();
            map.put(key, set);
        }
        return set;
    }

    private Object follow(long uid, long anchorId) {
        FollowCmds.ResFollow res = new FollowCmds.ResFollow();
        res.anchorUid = anchorId;
        if (uid == 0 || uid == anchorId) {
            res.message = uid == 0 ? "未登录" : "不能关注自己";
            return res;
        }
        if (setOf(followed, uid).add(anchorId)) {
            setOf(followers, anchorId).add(uid);
            setOf(newFollowers, anchorId).add(uid);
            FollowCmds.NotifyAnchorFollowed notify = new FollowCmds.NotifyAnchorFollowed();
            notify.viewerId = uid;
            notify.viewerName = profile(uid).nickname;
            notify.anchorId = anchorId;
            notifyUser(anchorId, notify);
        }
        res.isSuccess = true;
        return res;
    }

    private Object unfollow(long uid, long anchorId) {
        FollowCmds.ResUnFollow res = new FollowCmds.ResUnFollow();
        res.anchorUid = anchorId;
        if (uid == 0) {
            res.message = "未登录";
            return res;
        }
        if (setOf(followed, uid).remove(anchorId)) {
            setOf(followers, anchorId).remove(uid);
            setOf(newFollowers, anchorId).remove(uid);
            FollowCmds.NotifyAnchorUnfollowed notify = new FollowCmds.NotifyAnchorUnfollowed();
            notify.viewerId = uid;
            notify.viewerName = profile(uid).nickname;
            notify.anchorId = anchorId;
            notifyUser(anchorId, notify);
        }
        res.isSuccess = true;
        return res;
    }

    private Object followInfo(long uid, long anchorId) {
        FollowCmds.ResQueryFollowInfo res = new FollowCmds.ResQueryFollowInfo();
        res.anchorUid = anchorId;
        res.isFollowed = setOf(followed, uid).contains(anchorId);
        res.followerCount = setOf(followers, anchorId).size();
        return res;
    }

    private Object followSummary(long uid) {
        FollowCmds.ResFollowCount res = new FollowCmds.ResFollowCount();
        res.myFollowers = setOf(followers, uid).size();
        res.myFollowedAnchors = setOf(followed, uid).size();
        res.hasNewFollowers = !setOf(newFollowers, uid).isEmpty();
        return res;
    }

    /** A page of the sender's followers; listing them makes them no longer new. */
    private Object followerPage(long uid, FollowCmds.ReqFollowers req) {
        List<FollowCmds.FollowerInfo> all = new ArrayList<>();
        for (Long follower : setOf(followers, uid)) {
            UserInfoStore.Profile p = profile(follower);
            FollowCmds.FollowerInfo info = new FollowCmds.FollowerInfo();
            info.uid = follower;
            info.nickname = p.nickname;
            info.avatarUrl = p.avatarUrl;
            all.add(info);
        }
        FollowCmds.ResFollowers res = new FollowCmds.ResFollowers();
        res.newFollowerCount = setOf(newFollowers, uid).size();
        res.followers = page(all, req.pageNo, req.pageSize);
        setOf(newFollowers, uid).clear();
        return res;
    }

    /** The anchor's live notice goes to each follower's bound push clients. */
    private Object liveAdvice(long uid, FollowCmds.ReqLiveAdvice req) {
        if (uid != req.anchorId) {
            Log.w(TAG, "uid " + uid + " may not send the live notice of " + req.anchorId);
            return null;
        }
        UserInfoStore.Profile p = profile(req.anchorId);
        FollowCmds.NotifyLiveAdvice advice = new FollowCmds.NotifyLiveAdvice();
        advice.anchorId = req.anchorId;
        advice.message = req.message;
        advice.nickname = p.nickname;
        advice.avatarUrl = p.avatarUrl;
        advice.sid = req.sid;
        advice.subSid = req.subSid;
        JsonObject payload = new JsonObject();
        payload.addProperty("code", registry.findCmd(FollowCmds.NotifyLiveAdvice.class));
        payload.add("data", gson.toJsonTree(advice));
        for (Long follower : setOf(followers, req.anchorId)) {
            PushHub.getInstance().notifyUser(follower, p.nickname, req.message, gson.toJson(payload));
        }
        return null;
    }

    // ---- push bindings

    private Object bindPush(long uid, String pushId) {
        PushCmd.PushAckNotify res = new PushCmd.PushAckNotify();
        res.uid = uid;
        res.pushId = pushId;
        if (uid != 0 && pushId != null) {
            PushHub.getInstance().bind(pushId, uid);
            res.isSuccess = true;
        }
        return res;
    }

    private Object unbindPush(String pushId) {
        PushCmd.PushStatusNotify res = new PushCmd.PushStatusNotify();
        res.pushId = pushId;
        if (pushId != null) {
            res.uid = PushHub.getInstance().unbind(pushId);
            res.isSuccess = true;
        }
        return res;
    }
}
