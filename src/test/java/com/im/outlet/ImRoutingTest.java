package com.im.outlet;

import android.os.Looper;
import android.os.Message;

import com.im.core.ModuleDispatcher;
import com.im.module.ImModuleHost;
import com.im.outlet.appchannel.ImAppChannelHandler;
import com.im.outlet.group.ImAppGroupHandler;
import com.im.outlet.group.ImGroupHandler;
import com.im.outlet.imchat.GChatHandler;
import com.im.outlet.imchat.ImChatHandler;
import com.im.outlet.login.ImLoginHandler;
import com.im.outlet.report.ImReportHandler;
import com.im.outlet.sysmsg.ImSysMsgHandler;
import com.im.outlet.user.ImUserHandler;
import com.im.protobase.ProtoEvent2;
import com.im.protobase.ProtoRequest;
import com.im.protocol.ChatPackets;
import com.im.protocol.ContactPackets;
import com.im.protocol.message.push.PushNotifications;
import com.im.protocol.message3.OutgoingMessages;
import com.im.route.RouteModule;
import com.yy.messaging.MessageListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Data goes in where the native SDK hands it to a module (onData), in bodies that the SDK's own
 * codec wrote, and comes out of the handlers that the app subclasses.
 */
@RunWith(RobolectricTestRunner.class)
public class ImRoutingTest {

    private final List<MessageListener> listeners = new ArrayList<>();

    private void listen(MessageListener listener) {
        AuthHelper.getInstance().registerListener(listener);
        listeners.add(listener);
    }

    private static ModuleDispatcher watched(ModuleDispatcher module) {
        module.setAuthHelper(AuthHelper.getInstance());
        return module;
    }

    @After
    public void unregister() {
        for (MessageListener listener : listeners) {
            AuthHelper.getInstance().unregisterListener(listener);
        }
    }

    @Test
    public void groupChatMessageSentReachesOnRecvGChatMsg() {
        // what GChatSender.sendGrpChatMsg hands the conn module
        ProtoRequest request = new PushNotifications.StringNotification(1001, 55, 7, "hello", "attach", 3, "binfo");
        assertEquals(100, request.getType());
        assertEquals(80, request.getSubType());
        // the server reads it back and pushes it to the group's members as event 53
        ProtoEvent2 sent = new ProtoEvent2();
        sent.unmarshall(request.marshall());
        int fromUid = sent.readInt(), gid = sent.readInt(), seq = sent.readInt();
        String text = sent.readString(), attach = sent.readString();
        int popType = sent.readInt();
        ProtoRequest push = new ProtoRequest();
        push.pushInt(seq);
        push.pushInt(fromUid);
        push.pushInt(gid);
        push.pushInt(1);
        push.pushInt(2);
        push.writeLong(1700000000L);
        push.pushString(text);
        push.pushString(attach);
        push.pushInt(popType);
        final List<Object> got = new ArrayList<>();
        listen(new GChatHandler(Looper.getMainLooper()) {
            @Override public void onRecvGChatMsg(long msgSeq, int fromUid, int gid, int msgType, int flags, long msgTime, String msg, String binfo, int popType) {
                got.addAll(Arrays.<Object>asList(msgSeq, fromUid, gid, msgType, flags, msgTime, msg, binfo, popType));
            }
            @Override public void onGrpChatMsgPopInfoRes(int fromUid, int gid, int count, int popType) { }
            @Override public void onSendGChatMsgRes(int result, int gid, long msgSeq, int msgId, long msgTime) { }
            @Override public void onSendGChatMsgTimeout(int fromUid, int gid, long msgSeq) { }
            @Override public void onGChatMsgAuthRes(int result, int gid, int msgSeq, int flags) { }
            @Override public void onGChatMsgBanRes(int result, int gid, int status) { }
            @Override public void onGetGrpChatUnreadMsgCntByTimestampRes(int result, int gid, int msgCount, int lastReadMsgId, int lastReadTimestamp) { }
            @Override public void onGetGrpChatUnreadMsgByTimestampRes(int result, int gid, int lastReadMsgId, ArrayList<ChatPackets.RecordPacket> msgRecords) { }
            @Override public void onGetAllGroupMsgReadCntRes(Map<Integer, ChatPackets.IntPairPacket> infos) { }
            @Override public void onGChatMutalLoginSyncMsg(int chatType, int fromUid, int groupId, long timestamp, ChatPackets.NamedTextPacket textPacket) { }
            @Override public void onMutalLoginSyncGChatReadInfo(int msgId, ArrayList<ChatPackets.QuadIntPacket> groups) { }
            @Override public void onCheckTokenRes(int resCode) { }
        });

        watched(new RouteModule(null)).onData(100, 53, push.marshall());
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.<Object>asList(7L, 1001, 55, 1, 2, 1700000000L, "hello", "attach", 3), got);
    }

    @Test
    public void groupListReplyReachesOnGetGroupListRes() {
        ProtoRequest reply = new ProtoRequest();
        reply.pushInt(1);
        reply.pushInt(300);
        reply.pushMap(Collections.singletonMap(1, 2), Integer.class);
        final List<Map<Integer, ContactPackets.MapIntPacket>> got = new ArrayList<>();
        listen(new ImAppGroupHandler(Looper.getMainLooper()) {
            @Override public void onGetGroupListRes(Map<Integer, ContactPackets.MapIntPacket> groups) {
                got.add(groups);
            }
            @Override public void onAcceptedInvitationToGroupFromChannelNotify(int groupId, int folderId, long inviterUid, long newMemberUid) { }
            @Override public void onAcceptedInvitationToGroupOrFolderNotify(int groupId, int folderId, int inviteType, long inviterUid, long newMemberUid, int role, boolean needVerify) { }
            @Override public void onAddNewUserToGroupOrFolder(int resCode, boolean isFolder, int groupId, int folderId, long adminUid, long newMemberUid, byte joinType) { }
            @Override public void onDismissGrp(int resCode, int groupId, int aliasId, long operatorUid, String groupName) { }
            @Override public void onGetGroupListTimeout(int resCode) { }
            @Override public void onGetPrivateGroupListRes(Map<Integer, ContactPackets.MapIntPacket> groups) { }
            @Override public void onGroupOrFoldAdminRevokeNotify(int resCode, int groupId, int folderId, long operatorUid, long adminUid) { }
            @Override public void onGroupOrFoldAdminSetNotify(int resCode, int groupId, int folderId, long operatorUid, long adminUid) { }
            @Override public void onImApprovePullJoinAppGrpOrFldRes(int groupId, int folderId, long inviterUid, int resCode, long operatorUid, Collection<Long> uids, int joinType, boolean approved) { }
            @Override public void onImDismissAppFld(int resCode, int groupId, int folderId, long operatorUid, String folderName) { }
            @Override public void onImJoinAppFolderRequest(int groupId, int folderId, long uid, String message) { }
            @Override public void onImPullJoinAppGrpOrFldBroc(int groupId, int folderId, long inviterUid, long operatorUid, String inviterNick, String message, int joinType, Collection<Long> uids) { }
            @Override public void onImPullJoinAppGrpOrFldRequestToAdmin(int groupId, int folderId, Map<Long, Integer> uidStates, long inviterUid, String inviterNick, String message, int joinType) { }
            @Override public void onImPullJoinAppGrpOrFldRes(int groupId, int folderId, long inviterUid, int resCode, Map<Long, Integer> uidResults) { }
            @Override public void onImRejectPullJoinAppGrpOrFldBroc(int resCode, int groupId, int folderId, long inviterUid, long operatorUid, String reason, Collection<Long> uids) { }
            @Override public void onImRejectPullJoinAppGrpOrFldRes(int groupId, int folderId, long inviterUid, int resCode, long operatorUid) { }
            @Override public void onImRevokeAppGrpOrFldAdminBatchRes(int resCode, int groupId, int folderId, long operatorUid, Collection<Long> adminUids) { }
            @Override public void onInviteJoinGrpOrFldRes(Integer groupId, Integer folderId, Long inviterUid, Integer resCode, Map<Long, Integer> uidResults) { }
            @Override public void onInviteToAppPrivateGroupNotify(int groupId, int folderId, long inviterUid, Collection<Long> inviteeUids, Map<Long, Integer> uidResults, int joinType) { }
            @Override public void onInviteToGroupFromChannel(int groupId, long inviterUid, long channelId, int checkSum, String inviterNick, String message) { }
            @Override public void onInviteUserToGroupOrFolder(int groupId, int folderId, long inviterUid, long inviteeUid, int checkSum, String inviterNick, String message, int joinType) { }
            @Override public void onJoinGroupOrFolderRes(int resCode, long uid, int groupId, int folderId, long adminUid, byte joinType) { }
            @Override public void onKickGrpOrFldMemberNotify(int resCode, int groupId, int folderId, long operatorUid, String reason, boolean addToBlackList, ArrayList<Long> kickedUids, ArrayList<Long> failedUids, Map<Long, Integer> uidResults) { }
            @Override public void onKickOutOfAppPrivateGroupNotify(int groupId, int folderId, long operatorUid, ArrayList<Long> kickedUids, Map<Long, Integer> uidResults) { }
            @Override public void onKickUserOutOfGrpOrFldRes(int resCode, int groupId, int folderId, long operatorUid, String reason, boolean addToBlackList, ArrayList<Long> kickedUids, ArrayList<Long> failedUids, Map<Long, Integer> uidResults) { }
            @Override public void onNewAppPrivateGroupNotify(int groupId, int folderId, long creatorUid, int groupType, Collection<Long> memberUids) { }
            @Override public void onNewGroupNotify(int resCode, int groupId, int folderId, long creatorUid) { }
            @Override public void onQuitAppPrivateGroupNotify(int groupId, int folderId, long uid) { }
            @Override public void onQuitGroupOrFolderNotify(int resCode, int groupId, int folderId, long uid, boolean isFolder) { }
            @Override public void onRecvJoinGroupRequest(int groupId, long uid, String message) { }
            @Override public void onRejectUserJoinGrpOrFld(int groupId, int folderId, long adminUid, long uid, String reason, byte joinType) { }
            @Override public void onRejectUserJoinGrpOrFldBroc(int groupId, int folderId, long adminUid, long uid, String reason) { }
            @Override public void onRejectUserJoinGrpOrFldRes(int groupId, int folderId, long adminUid, long uid) { }
            @Override public void onRevokeGroupOrFoldAdminRes(int resCode, int groupId, int folderId, long operatorUid, long adminUid) { }
            @Override public void onSetGroupOrFoldAdminBatchRes(int resCode, int groupId, int folderId, long operatorUid, Collection<Long> adminUids) { }
            @Override public void onSetGroupOrFoldAdminRes(int resCode, int groupId, int folderId, long operatorUid, long adminUid) { }
        });

        watched(new RouteModule(null)).onData(100, 180, reply.marshall());
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singleton(300), got.get(0).keySet());
        assertEquals(Collections.singletonMap(1, 2), got.get(0).get(300).map);
    }

    @Test
    public void loginReplyReachesOnIMLoginStatusChanged() {
        // what ImLoginSender.login hands the core module
        ProtoRequest login = new OutgoingMessages.AuthMessage(42, "alice", new byte[] {1, 2}, (byte) 3, null, new byte[] {4}, 300, true, 30, false);
        assertEquals(0, login.getType());
        assertEquals(1, login.getSubType());
        ProtoEvent2 sent = new ProtoEvent2();
        sent.unmarshall(login.marshall());
        assertEquals(Arrays.<Object>asList(42, "alice", 2, (byte) 3, 0, 1, (byte) 44, true, 30, false),
                Arrays.<Object>asList(sent.readInt(), sent.readString(), sent.popBytes().length, sent.readByte(), sent.popBytes().length,
                        sent.popBytes().length, sent.readByte(), sent.readBoolean(), sent.readInt(), sent.readBoolean()));
        final List<Integer> got = new ArrayList<>();
        listen(new ImLoginHandler(Looper.getMainLooper()) {
            @Override public void onIMLoginStatusChanged(int ok) {
                got.add(ok);
            }
            @Override public void onSyncServerTime(long time) { }
            @Override public void onIMOnlineStatusChanged(byte status) { }
            @Override public void onUploadLogReq(String extensionHost, int reason) { }
            @Override public void onUploadLogReq2(String url, String key, String filename, int uploadHour, int reason, String platform, String osVersion, int appVersion) { }
            @Override public void onIMLogout() { }
        });
        ProtoRequest reply = new ProtoRequest();
        reply.pushInt(5);

        watched(new ImModuleHost(null)).onData(0, 1, reply.marshall());
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singletonList(5), got);
    }

    /** Each key of the conn and core modules gives its own message, in the shape its handler method takes. */
    @Test
    public void everyKeyReachesItsOwnHandlerMethodWithArgumentsItTakes() {
        Map<Integer, Method> methods = new HashMap<>();
        for (Class<?> handler : Arrays.asList(ImLoginHandler.class, GChatHandler.class, ImChatHandler.class, ImUserHandler.class,
                ImGroupHandler.class, ImAppGroupHandler.class, ImSysMsgHandler.class, ImAppChannelHandler.class, ImReportHandler.class)) {
            for (Method method : handler.getDeclaredMethods()) {
                MessageListener.MessageId id = method.getAnnotation(MessageListener.MessageId.class);
                MessageListener.MessageHandler code = method.getAnnotation(MessageListener.MessageHandler.class);
                if (id != null || code != null) {
                    methods.put(id != null ? id.id() : code.code(), method);
                }
            }
        }
        final Map<Integer, Object[]> sent = new HashMap<>();
        final List<Integer> twice = new ArrayList<>();
        listen(new MessageListener(null) {
            @Override public boolean canHandleMessage(int what) {
                return true;
            }

            @Override public void handleMessage(Message msg) {
                if (sent.containsKey(msg.what)) twice.add(msg.what);
                sent.put(msg.what, msg.obj == null ? new Object[0] : (Object[]) msg.obj);
            }
        });
        ModuleDispatcher conn = watched(new RouteModule(null)), core = watched(new ImModuleHost(null));

        for (int key = 0; key < 1000; key++) {
            conn.onData(100, key, new byte[256]);
            core.onData(0, key, new byte[256]);
        }
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.emptyList(), twice);
        int handled = 0;
        for (Map.Entry<Integer, Object[]> message : sent.entrySet()) {
            Method method = methods.get(message.getKey());
            if (method != null) {
                Class<?>[] types = method.getParameterTypes();
                assertEquals(method.getName(), types.length, message.getValue().length);
                for (int i = 0; i < types.length; i++) {
                    Object arg = message.getValue()[i];
                    Class<?> type = MethodType.methodType(types[i]).wrap().returnType();
                    assertTrue(method.getName() + " #" + i, type.isInstance(arg) || arg == null && !types[i].isPrimitive());
                }
                handled++;
            }
        }
        // 194 messages: 187 of the conn keys (not 6 and 268) and 7 of the core keys (not 3);
        // 30006, 41001, 41002, 41026, 41030 and 43019 have no handler method
        assertEquals(194, sent.size());
        assertEquals(188, handled);
    }
}
