/*
 * Stand-in for the IM server behind libimSDK.so, which can't be had. The native library's stand-in
 * (stubs/native/imsdk.c) hands it each request as (mType, sType, body) and delivers each answer it
 * returns through ImSdk.onEvent(mType, eType, body). It decodes the requests with the SDK's codec in
 * the field order of the SDK's request classes and encodes each answer in the field order of the
 * SDK's decoder for it. Its state lives in memory for one process run: the client info and the IM
 * user of the one connection (the login's token is checked with the sign-in stand-in), the private
 * groups with their members and chat logs. A group chat message goes to every member online (on this
 * one connection), the sender included; the others count it as unread at their next login.
 */
package com.im.stub.server;

import android.util.Log;

import com.im.core.UnsignedUtils;
import com.im.protobase.ProtoEvent2;
import com.im.protobase.ProtoRequest;
import com.im.protocol.ChatPackets;
import com.im.protocol.ContactPackets;
import com.yy.udbauth.AuthServer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImServer {

    /**
     * One answer, as ImSdk.onEvent gets it; the native stand-in reads these fields.
     */
    public static class Answer {
        final int mType;
        final int eType;
        final byte[] body;

        Answer(int mType, int eType, ProtoRequest body) {
            this.mType = mType;
            this.eType = eType;
            this.body = body.marshall();
        }
    }

    /**
     * What the client said of itself at start-up (core request 8).
     */
    public static class ClientInfo {
        public String deviceModel;
        public int channel;
    }

    private static class Message {
        int id;
        long fromUid;
        String nick;
        String text;
        int time;
    }

    private static class Group {
        int id;
        String name;
        long creator;
        Set<Long> members = new LinkedHashSet<>();
        List<Message> log = new ArrayList<>();
    }

    private static final String TAG = "ImServer";
    /** The app id of the sign-in tokens that an IM login carries (ImLoginSender asks for them). */
    private static final String APP_ID = "YOUR_APP_ID";
    private static final int CORE = 0, CONN = 100;
    private static final int OK = 200, REFUSED = 401, NOT_MEMBER = 403, NO_GROUP = 404;

    private static ClientInfo clientInfo;
    /** The IM user of the connection, 0 when nobody is logged in. */
    private static long uid;
    private static Map<Integer, Group> groups = new LinkedHashMap<>();
    private static int lastGroupId;
    private static int lastMessageId;

    public static synchronized ClientInfo getClientInfo() {
        return clientInfo;
    }

    public static synchronized Answer[] onRequest(int mType, int sType, byte[] body) {
        ProtoEvent2 req = new ProtoEvent2();
        req.unmarshall(body);
        List<Answer> answers = new ArrayList<>();
        if (mType == CORE) {
            onCoreRequest(sType, req, answers);
        } else if (mType == CONN && uid != 0) {
            onConnRequest(sType, req, answers);
        } else {
            Log.w(TAG, "dropped request " + mType + "/" + sType + ", uid=" + uid);
        }
        return answers.toArray(new Answer[0]);
    }

    private static void onCoreRequest(int sType, ProtoEvent2 req, List<Answer> answers) {
        switch (sType) {
            case 8: { // OutgoingMessages.ClientInfoMessage
                ClientInfo info = new ClientInfo();
                req.readByte();
                req.readByte();
                req.readInt();
                req.readInt();
                req.readString();
                info.deviceModel = req.readString();
                req.readString();
                req.popBytes();
                req.popBytes();
                req.readInt();
                req.readString();
                info.channel = req.readInt();
                clientInfo = info;
                break;
            }
            case 1: { // OutgoingMessages.AuthMessage: the login
                long user = UnsignedUtils.toUnsignedLong(req.readInt());
                req.readString();
                req.popBytes();
                req.readByte();
                req.popBytes();
                String token = req.readString();
                boolean signedIn = AuthServer.checkToken(APP_ID, user, token);
                uid = signedIn ? user : 0;
                ProtoRequest status = new ProtoRequest();
                status.pushInt(signedIn ? OK : REFUSED);
                answers.add(new Answer(CORE, 1, status)); // message3.Packets.ErrorMessage -> 30001
                break;
            }
            case 2: // OutgoingMessages.PingMessage: the logout
                uid = 0;
                answers.add(new Answer(CORE, 2, new ProtoRequest())); // HelloMessage -> 30004
                break;
            default:
                Log.w(TAG, "core request not handled: " + sType);
        }
    }

    private static void onConnRequest(int sType, ProtoEvent2 req, List<Answer> answers) {
        switch (sType) {
            case 131: { // Requests.LoginRequest2: create a private group
                Group group = new Group();
                group.id = ++lastGroupId;
                group.name = req.readString();
                req.readString();
                req.readString();
                for (int i = 0; i < 4; i++) {
                    req.readShort();
                }
                req.readInt();
                req.readString();
                req.readInt();
                group.creator = uid;
                group.members.add(uid);
                group.members.addAll(uids(req.readCollection(ArrayList.class, Integer.class)));
                groups.put(group.id, group);
                ProtoRequest notice = new ProtoRequest(); // message2.Packets.LongIntListTailPacket -> 43082
                notice.pushInt(OK);
                notice.pushInt(group.id);
                notice.pushInt(UnsignedUtils.toSignedInt(uid));
                notice.pushInt(0);
                notice.pushCollection(ints(group.members), Integer.class);
                answers.add(new Answer(CONN, 160, notice));
                break;
            }
            case 133: { // Requests.UidMapRequest: add members
                int groupId = req.readInt();
                Set<Long> added = uids(req.readCollection(ArrayList.class, Integer.class));
                Group group = groups.get(groupId);
                int result = check(group);
                if (result == OK) {
                    group.members.addAll(added);
                }
                ProtoRequest notice = new ProtoRequest(); // message2.Packets.LongListMapTailPacket -> 43084
                notice.pushInt(result);
                notice.pushInt(groupId);
                notice.pushInt(UnsignedUtils.toSignedInt(uid));
                notice.pushCollection(ints(added), Integer.class);
                notice.pushMap(results(added, result), Integer.class);
                notice.pushInt(0);
                answers.add(new Answer(CONN, 162, notice));
                break;
            }
            case 134: { // Requests.UidListRequest: remove members
                int groupId = req.readInt();
                Set<Long> removed = uids(req.readCollection(ArrayList.class, Integer.class));
                Group group = groups.get(groupId);
                int result = check(group);
                ProtoRequest notice = new ProtoRequest(); // message2.Packets.LongListMapPacket -> 43086
                notice.pushInt(0);
                notice.pushInt(UnsignedUtils.toSignedInt(uid));
                notice.pushInt(result);
                notice.pushCollection(ints(removed), Integer.class);
                notice.pushMap(results(removed, result), Integer.class);
                answers.add(new Answer(CONN, 163, notice));
                if (result == OK) {
                    group.members.removeAll(removed);
                }
                break;
            }
            case 114: { // Requests.UidRequest: the private groups of a user
                long user = UnsignedUtils.toUnsignedLong(req.readInt());
                Map<Integer, ContactPackets.MapIntPacket> list = new LinkedHashMap<>();
                for (Group group : groups.values()) {
                    if (group.members.contains(user)) {
                        Map<Integer, Integer> roles = new LinkedHashMap<>();
                        for (long member : group.members) {
                            roles.put(UnsignedUtils.toSignedInt(member), member == group.creator ? 1 : 0);
                        }
                        ContactPackets.MapIntPacket packet = new ContactPackets.MapIntPacket();
                        packet.writeMap(roles, Integer.class);
                        list.put(group.id, packet);
                    }
                }
                ProtoRequest res = new ProtoRequest(); // message2.Packets.EntityMapPacket -> 43085
                res.pushMap(list, ContactPackets.MapIntPacket.class);
                answers.add(new Answer(CONN, 183, res));
                break;
            }
            case 111: { // Requests.ThreeIntRequest: a group's name and a page of its members
                int groupId = req.readInt();
                req.readInt();
                int page = req.readInt();
                Group group = groups.get(groupId);
                Map<Integer, ContactPackets.NamedPacket> props = new LinkedHashMap<>();
                if (group != null) {
                    ContactPackets.NamedPacket packet = new ContactPackets.NamedPacket();
                    packet.writeInt(group.id);
                    packet.writeInt(group.members.size());
                    packet.writeString(group.name);
                    props.put(group.id, packet);
                }
                ProtoRequest res = new ProtoRequest(); // message2.Packets.EntityMapGammaPacket -> 43006
                res.pushMap(props, ContactPackets.NamedPacket.class);
                answers.add(new Answer(CONN, 64, res));
                ProtoRequest members = new ProtoRequest(); // message2.Packets.LongListIntPacket -> 43052
                members.pushInt(group == null ? NO_GROUP : OK);
                members.pushInt(groupId);
                members.pushCollection(group == null ? null : ints(group.members), Integer.class);
                members.pushInt(page);
                answers.add(new Answer(CONN, 118, members));
                break;
            }
            case 80: { // PushNotifications.StringNotification: a group chat message
                req.readInt();
                int groupId = req.readInt();
                int seq = req.readInt();
                Message message = new Message();
                message.text = req.readString();
                message.nick = req.readString();
                message.fromUid = uid;
                message.time = (int) (System.currentTimeMillis() / 1000);
                Group group = groups.get(groupId);
                int result = check(group);
                if (result == OK) {
                    message.id = ++lastMessageId;
                    group.log.add(message);
                }
                ProtoRequest res = new ProtoRequest(); // PushMessages.FourIntLongMessage -> 41004
                res.pushInt(result);
                res.pushInt(groupId);
                res.pushInt(seq);
                res.pushInt(message.id);
                res.writeLong(message.time);
                answers.add(new Answer(CONN, 50, res));
                if (result == OK) {
                    ProtoRequest push = new ProtoRequest(); // PushMessages.FiveIntAttachedMessage -> 41006
                    push.pushInt(UnsignedUtils.toSignedInt(message.fromUid));
                    push.pushInt(groupId);
                    push.pushInt(0);
                    push.pushInt(0);
                    push.pushInt(0);
                    push.writeLong(message.time);
                    push.writeObject(text(message), ChatPackets.NamedTextPacket.class);
                    answers.add(new Answer(CONN, 53, push));
                }
                break;
            }
            case 58: { // PushNotifications.IntNotification: unread count and messages after the last read one
                req.readInt();
                int groupId = req.readInt();
                int lastRead = req.readInt();
                Group group = groups.get(groupId);
                int result = check(group);
                List<Message> messages = result == OK ? group.log : Collections.<Message>emptyList();
                List<ChatPackets.RecordPacket> unread = new ArrayList<>();
                for (Message message : messages) {
                    if (message.id > lastRead && message.fromUid != uid) {
                        ChatPackets.RecordPacket record = new ChatPackets.RecordPacket();
                        record.writeInt(message.time);
                        record.writeInt(message.id);
                        record.writeLong(message.fromUid);
                        record.writeInt(0);
                        record.writeObject(text(message), ChatPackets.NamedTextPacket.class);
                        unread.add(record);
                    }
                }
                ProtoRequest count = new ProtoRequest(); // PushMessages.FiveIntMessage -> 41011
                count.pushInt(result);
                count.pushInt(groupId);
                count.pushInt(unread.size());
                count.pushInt(messages.size());
                count.pushInt(lastRead);
                answers.add(new Answer(CONN, 48, count));
                ProtoRequest log = new ProtoRequest(); // PushMessages.ThreeIntListMessage -> 41012
                log.pushInt(result);
                log.pushInt(groupId);
                log.pushInt(lastRead);
                log.pushCollection(unread, ChatPackets.RecordPacket.class);
                answers.add(new Answer(CONN, 52, log));
                break;
            }
            default:
                Log.w(TAG, "request not handled: " + sType);
        }
    }

    /**
     * OK when the group exists and the connection's user is a member of it.
     */
    private static int check(Group group) {
        return group == null ? NO_GROUP : group.members.contains(uid) ? OK : NOT_MEMBER;
    }

    private static ChatPackets.NamedTextPacket text(Message message) {
        ChatPackets.NamedTextPacket text = new ChatPackets.NamedTextPacket();
        text.title = message.nick;
        text.body = message.text;
        text.priority = message.id;
        return text;
    }

    private static Set<Long> uids(Collection<Integer> ids) {
        Set<Long> uids = new LinkedHashSet<>();
        for (int id : ids) {
            uids.add(UnsignedUtils.toUnsignedLong(id));
        }
        return uids;
    }

    private static List<Integer> ints(Collection<Long> uids) {
        List<Integer> ids = new ArrayList<>();
        for (long id : uids) {
            ids.add(UnsignedUtils.toSignedInt(id));
        }
        return ids;
    }

    private static Map<Integer, Integer> results(Collection<Long> uids, int result) {
        Map<Integer, Integer> results = new LinkedHashMap<>();
        for (long id : uids) {
            results.put(UnsignedUtils.toSignedInt(id), result);
        }
        return results;
    }
}
