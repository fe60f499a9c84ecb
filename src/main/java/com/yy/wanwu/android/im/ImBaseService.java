/*
 * Registers three IM callback listeners with ImBootstrap when an instance is built: one for group
 * chat, one for app groups and one for groups. It turns a few of their callbacks into work for a
 * subclass or into EventBus events. Callbacks that need app logic are forwarded, with their
 * arguments rearranged, to the five abstract handle methods that a concrete subclass implements.
 * Group-name and member-list results are posted on the default EventBus, and group names and
 * unread chat records are also written to the ImLogService singleton. The remaining callbacks only
 * log their own name or have empty bodies. Each listener is constructed with the main thread's
 * Looper.
 */
package com.yy.wanwu.android.im;

import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.im.outlet.ImBootstrap;
import com.im.outlet.group.ImAppGroupHandler;
import com.im.outlet.group.ImGroupHandler;
import com.im.outlet.imchat.GChatHandler;
import com.im.protocol.ChatPackets.IntPairPacket;
import com.im.protocol.ChatPackets.NamedTextPacket;
import com.im.protocol.ChatPackets.QuadIntPacket;
import com.im.protocol.ChatPackets.RecordPacket;
import com.im.protocol.ContactPackets.ExtraPacket;
import com.im.protocol.ContactPackets.IdListPacket;
import com.im.protocol.ContactPackets.LongIdListPacket;
import com.im.protocol.ContactPackets.MapIntPacket;
import com.im.protocol.ContactPackets.MapPacket;
import com.im.protocol.ContactPackets.NamedPacket;
import com.im.protocol.ContactPackets.PointPacket;
import com.im.protocol.ContactPackets.ProfileDetailPacket;
import com.im.protocol.ContactPackets.ProfileStatsPacket;
import com.im.protocol.ContactPackets.ShortIdsPacket;
import com.im.protocol.ContactPackets.TextPacket;
import com.im.protocol.ContactPackets.UserInfoPacket;
import com.im.protocol.UserPackets.UserIdListPacket;
import com.yy.messaging.MessageListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unused")
abstract class ImBaseService {
    /**
     * Tag for every log line in this class, including the three anonymous listeners below.
     */
    private static String logTag = "ImBaseService";

    /**
     * The three listener fields are assigned by their initializers before this body runs, so they
     * are already non-null when passed to ImBootstrap. The log path is the absolute path of the
     * external storage directory and is set before any listener is registered.
     */
    ImBaseService() {
        Log.e(logTag, "ImBaseService: init");
        String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "";
        ImBootstrap.setLogPath(logPath);
        ImBootstrap.removeHandler(appGroupHandler);
        ImBootstrap.removeHandler(groupHandler);
        ImBootstrap.removeHandler(gChatHandler);
        // Registration order is app-group listener, then group listener, then group-chat listener.
        ImBootstrap.addHandler(appGroupHandler);
        ImBootstrap.addHandler(groupHandler);
        ImBootstrap.addHandler(gChatHandler);
    }

    /**
     * Group-chat listener. The MsgId annotation on each method carries the numeric message id the
     * method is declared for; the ids are kept exactly as given.
     */
    private MessageListener gChatHandler = new GChatHandler(Looper.getMainLooper()) {
        @MessageListener.MsgId(id = 41004)
        @Override
        public void onSendGChatMsgRes(int rescode, int seq, long numsg, int groupid, long dialogid) {
            // A send result or timeout is only logged; nothing is resent and no caller is told
            // here.
            Log.e(logTag, "onSendGChatMsgRes: ");
        }

        @MessageListener.MsgId(id = 41005)
        @Override
        public void onSendGChatMsgTimeout(int seq, int groupid, long numsg) {
            Log.e(logTag, "onSendGChatMsgTimeout: ");
        }

        @MessageListener.MsgId(id = 41016)
        @Override
        public void onGChatMsgAuthRes(int rescode, int cookie, int authtype, int groupid) {
            Log.e(logTag, "onGChatMsgAuthRes: ");
        }

        @MessageListener.MsgId(id = 41017)
        @Override
        public void onGChatMsgBanRes(int rescode, int cookie, int groupid) {
            Log.e(logTag, "onGChatMsgBanRes: ");
        }

        @MessageListener.MsgId(id = 41014)
        @Override
        public void onCheckTokenRes(int rescode) {
            Log.e(logTag, "onCheckTokenRes: ");
        }

        // The per-group read-count map is not read; only the method name is logged.
        @MessageListener.MsgId(id = 41015)
        @Override
        public void onGetAllGroupMsgReadCntRes(Map<Integer, IntPairPacket> unreads) {
            Log.e(logTag, "onGetAllGroupMsgReadCntRes: ");
        }

        @MessageListener.MsgId(id = 41011)
        @Override
        public void onGetGrpChatUnreadMsgCntByTimestampRes(int rescode, int groupid, int unread, int total, int cookie) {
            // Arguments are rearranged for the hook: the callback gives (rescode, groupid, unread,
            // total, cookie) and the hook takes (rescode, cookie, groupid, total, unread). For
            // example, rescode 0, groupid 12, unread 3, total 40 and cookie 7 arrive as
            // handleGrpChatUnreadCnt(0, 7, 12, 40, 3).
            ImBaseService.this.handleGrpChatUnreadCnt(rescode, cookie, groupid, total, unread);
        }

        @MessageListener.MsgId(id = 41012)
        @Override
        public void onGetGrpChatUnreadMsgByTimestampRes(int rescode, int groupid, int seq, ArrayList<RecordPacket> chats) {
            Log.e(logTag, "onGetGrpChatUnreadMsgByTimestampRes: ");
            // Each record is written to ImLogService under the group id, with its owner's body
            // text and its timestamp multiplied by 1000, so a timestamp of 1500 is passed as
            // 1500000. The loop needs a non-null chats list; an empty list writes nothing.
            for (RecordPacket chat : chats) {
                ImLogService.getInstance().log(groupid, chat.owner.body, chat.timestamp * 1000);
            }
        }

        @MessageListener.MsgId(id = 41013)
        @Override
        public void onGrpChatMsgPopInfoRes(int rescode, int seq, int groupid, int num) {
            Log.e(logTag, "onGrpChatMsgPopInfoRes: ");
        }

        @MessageListener.MsgId(id = 41006)
        @Override
        public void onRecvGChatMsg(long id, int groupid, int levelflag, int authtype, int messagetype, long timeInSeconds, String nick, String message, int numsg) {
            Log.e(logTag, "onRecvGChatMsg: ");
            // Maps the callback onto the hook's parameters: numsg becomes msgId, id becomes
            // senderId, authtype becomes vipStatus, and nick and message become senderName and
            // content. The long timeInSeconds is cast to int, which keeps its low 32 bits, so it
            // passes unchanged only while it is at most 2147483647.
            ImBaseService.this.handleRecvGChatMsg(numsg, groupid, levelflag, authtype, messagetype, id, nick, message, (int) timeInSeconds);
        }

        @MessageListener.MsgId(id = 41003)
        @Override
        public void onGChatMutalLoginSyncMsg(int unreadcount, int lastdialogid, int lastoptype, long popid, NamedTextPacket chatmessage) {
            // Reads chatmessage.title to build the log line, so this callback needs a non-null
            // chatmessage.
            Log.e(logTag, "onGChatMutalLoginSyncMsg: " + chatmessage.title);
        }

        @MessageListener.MsgId(id = 41019)
        @Override
        public void onMutalLoginSyncGChatReadInfo(int unreadcount, ArrayList<QuadIntPacket> groupinfo) {
            // Read info synced at login is logged but not applied anywhere.
            Log.e(logTag, "onMutalLoginSyncGChatReadInfo: ");
        }
    };

    /**
     * App-group listener. Four callbacks do work: the private group list and the new private group
     * notice go to subclass hooks, and the invite and kick notices go to EventBus.
     */
    private MessageListener appGroupHandler = new ImAppGroupHandler(Looper.getMainLooper()) {
        @MessageListener.MsgId(id = 43074)
        @Override
        public void onGetGroupListRes(Map<Integer, MapIntPacket> groupsById) {
            // The general group list is only logged; the private group list below is the one that
            // reaches the subclass.
            Log.e(logTag, "onGetGroupListRes: ");
        }

        @MessageListener.MsgId(id = 43085)
        @Override
        public void onGetPrivateGroupListRes(Map<Integer, MapIntPacket> data) {
            // The whole map is handed to the hook unchanged.
            ImBaseService.this.handlePrivateGroupList(data);
        }

        @Override
        public void onGetGroupListTimeout(int limit) {
            // The timeout argument is logged under the name tryCount; no retry is started here.
            Log.e(logTag, "onGetGroupListTimeout: tryCount=" + limit);
        }

        // Empty overrides like this one accept the event and drop it.
        @Override
        public void onNewGroupNotify(int i, int i1, int i2, long l) {

        }

        @Override
        public void onRecvJoinGroupRequest(int i, long l, String s) {

        }

        @Override
        public void onJoinGroupOrFolderRes(int i, long l, int i1, int i2, long l1, byte b) {

        }

        @Override
        public void onAddNewUserToGroupOrFolder(int i, boolean b, int i1, int i2, long l, long l1, byte b1) {

        }

        @MessageListener.MsgId(id = 43082)
        @Override
        public void onNewAppPrivateGroupNotify(int resCode, int groupId, long creatorId, int zero, Collection<Long> members) {
            // All five arguments go to the hook unchanged and in the same order.
            ImBaseService.this.handleNewPrivateGroup(resCode, groupId, creatorId, zero, members);
        }

        @Override
        public void onQuitAppPrivateGroupNotify(int i, int i1, long l) {
        }

        @Override
        public void onRejectUserJoinGrpOrFldRes(int i, int i1, long l, long l1) {

        }

        @Override
        public void onRejectUserJoinGrpOrFld(int i, int i1, long l, long l1, String s, byte b) {

        }

        @Override
        public void onRejectUserJoinGrpOrFldBroc(int i, int i1, long l, long l1, String s) {

        }

        @Override
        public void onAcceptedInvitationToGroupOrFolderNotify(int i, int i1, int i2, long l, long l1, int i3, boolean b) {

        }

        @Override
        public void onAcceptedInvitationToGroupFromChannelNotify(int i, int i1, long l, long l1) {

        }

        @Override
        public void onKickUserOutOfGrpOrFldRes(int i, int i1, int i2, long l, String s, boolean b, ArrayList<Long> arrayList, ArrayList<Long> arrayList1, Map<Long, Integer> map) {

        }

        @Override
        public void onKickGrpOrFldMemberNotify(int i, int i1, int i2, long l, String s, boolean b, ArrayList<Long> arrayList, ArrayList<Long> arrayList1, Map<Long, Integer> map) {

        }

        @Override
        public void onInviteToAppPrivateGroupNotify(int resCode, int groupId, long inviterId, Collection<Long> members, Map<Long, Integer> inviters, int type) {
            Log.e(logTag, "onInviteToAppPrivateGroupNotify: ");
            // Only the result code leaves this callback; groupId, inviterId, the member
            // collections and type are dropped, so GroupOpResult subscribers see just resCode.
            EventBus.getDefault().post(new ImGroupModels.GroupOpResult(resCode));
        }

        @MessageListener.MsgId(id = 43086)
        @Override
        public void onKickOutOfAppPrivateGroupNotify(int type, int resCode, long operatorId, ArrayList<Long> members, Map<Long, Integer> inviters) {
            Log.e(logTag, "onKickOutOfAppPrivateGroupNotify: ");
            // Also posts only resCode, but as a GroupMemberOpResult. The distinct event type lets
            // subscribers tell kick results apart from invite results.
            EventBus.getDefault().post(new ImGroupModels.GroupMemberOpResult(resCode));
        }

        @Override
        public void onInviteJoinGrpOrFldRes(Integer i, Integer i1, Long aLong, Integer i2, Map<Long, Integer> map) {

        }

        @Override
        public void onInviteUserToGroupOrFolder(int i, int i1, long l, long l1, int i2, String s, String s1, int i3) {

        }

        @Override
        public void onInviteToGroupFromChannel(int i, long l, long l1, int i1, String s, String s1) {

        }

        @Override
        public void onQuitGroupOrFolderNotify(int i, int i1, int i2, long l, boolean b) {

        }

        @Override
        public void onDismissGrp(int i, int i1, int i2, long l, String s) {

        }

        @Override
        public void onSetGroupOrFoldAdminRes(int i, int i1, int i2, long l, long l1) {

        }

        @Override
        public void onGroupOrFoldAdminSetNotify(int i, int i1, int i2, long l, long l1) {

        }

        @Override
        public void onRevokeGroupOrFoldAdminRes(int i, int i1, int i2, long l, long l1) {

        }

        @Override
        public void onGroupOrFoldAdminRevokeNotify(int i, int i1, int i2, long l, long l1) {

        }

        @Override
        public void onSetGroupOrFoldAdminBatchRes(int i, int i1, int i2, long l, Collection<Long> collection) {

        }

        @Override
        public void onImRevokeAppGrpOrFldAdminBatchRes(int i, int i1, int i2, long l, Collection<Long> collection) {

        }

        @Override
        public void onImPullJoinAppGrpOrFldRes(int i, int i1, long l, int i2, Map<Long, Integer> map) {

        }

        @Override
        public void onImPullJoinAppGrpOrFldBroc(int i, int i1, long l, long l1, String s, String s1, int i2, Collection<Long> collection) {

        }

        @Override
        public void onImPullJoinAppGrpOrFldRequestToAdmin(int i, int i1, Map<Long, Integer> map, long l, String s, String s1, int i2) {

        }

        @Override
        public void onImApprovePullJoinAppGrpOrFldRes(int i, int i1, long l, int i2, long l1, Collection<Long> collection, int i3, boolean b) {

        }

        @Override
        public void onImRejectPullJoinAppGrpOrFldRes(int i, int i1, long l, int i2, long l1) {

        }

        @Override
        public void onImRejectPullJoinAppGrpOrFldBroc(int i, int i1, int i2, long l, long l1, String s, Collection<Long> collection) {

        }

        @Override
        public void onImJoinAppFolderRequest(int i, int i1, long l, String s) {

        }

        @Override
        public void onImDismissAppFld(int i, int i1, int i2, long l, String s) {

        }
    };

    /**
     * Group listener. Three callbacks do work: simple group properties, detailed member info and
     * paged member lists.
     */
    private MessageListener groupHandler = new ImGroupHandler(Looper.getMainLooper()) {
        @Override
        public void onGetGroupPropertyRes(Map<Integer, ProfileDetailPacket> props) {

        }

        @MessageListener.MsgId(id = 43006)
        @Override
        public void onGetGroupSimplePropertyRes(Map<Integer, NamedPacket> props) {
            Log.e(logTag, "onGetGroupSimplePropertyRes: ");
            // A single GroupListRes collects every map entry and is posted once after the loop, so
            // an empty map still posts a result with no groups. Each group name is also stored in
            // ImLogService by group id.
            ImGroupModels.GroupListRes res = new ImGroupModels.GroupListRes();
            for (Map.Entry<Integer, NamedPacket> prop : props.entrySet()) {
                ImLogService.getInstance().setGroupName(prop.getKey(), prop.getValue().name);
                // Each entry becomes a GroupMember built from the group id and name, added in the
                // map's iteration order.
                res.groups.add(new ImGroupModels.GroupMember(prop.getKey(), prop.getValue().name));
            }
            EventBus.getDefault().post(res);
        }

        @Override
        public void onGetFolderPropertyRes(int i, Map<Integer, ProfileStatsPacket> map) {

        }

        @Override
        public void onGetFolderSimplePropertyRes(int i, Map<Integer, TextPacket> map) {

        }

        @Override
        public void onGetGrpFldChatBanListNotify(int i, Map<Integer, UserIdListPacket> map) {

        }

        @Override
        public void onJoinGroupOrFolderRes(int i, long l, int i1, int i2, long l1, byte b) {

        }

        @Override
        public void onJoinGroupWithVerifyNotifyRes(int i, int i1, int i2, long l, long l1, String s) {

        }

        @Override
        public void onSetGrpMsgRcvModeRes(int i, int i1, int i2, int i3) {

        }

        @Override
        public void onGetGroupListRes(Map<Integer, MapIntPacket> map) {

        }

        @Override
        public void onGetGroupListTimeout(int i) {

        }

        @Override
        public void onGetGroupByAlaisIdRes(int i, int i1, int i2, long l, int i3, String s) {

        }

        @Override
        public void onKickGrpOrFldMemberNotify(int i, int i1, int i2, long l, String s, boolean b, ArrayList<Long> arrayList, ArrayList<Long> arrayList1, Map<Long, Integer> map) {

        }

        @Override
        public void onDismissGrp(int i, int i1, long l, String s, String s1) {

        }

        @Override
        public void onRejectUserJoinGrpOrFldRes(int i, int i1, long l, long l1) {

        }

        @Override
        public void onRejectUserJoinGrpOrFld(int i, int i1, long l, long l1, String s, byte b) {

        }

        @Override
        public void onDismissFld(int i, int i1, int i2, long l, String s) {

        }

        @Override
        public void onQuitGroupOrFolderNotify(int i, int i1, int i2, long l, boolean b) {

        }

        @Override
        public void onGrpFldBanMe(long l, int i, int i1, int i2, String s) {

        }

        @Override
        public void onGrpFldUnbanMe(long l, int i, int i1) {

        }

        @Override
        public void onAddGrpListRes(int i) {

        }

        @Override
        public void onNewGroupDetialPropsRes(ProfileDetailPacket profileDetailPacket) {

        }

        @Override
        public void onNewFolderSimplePropsRes(int i, TextPacket textPacket) {

        }

        @Override
        public void onNewGroupNotify(int i, int i1, int i2, long l) {

        }

        @Override
        public void onNewGroupFolderBroc(int i, int i1, int i2, long l) {

        }

        @Override
        public void onNotifyNewFolder(int i, ExtraPacket extraPacket) {

        }

        @Override
        public void onInviteUserToGroupOrFolder(int i, int i1, long l, long l1, int i2, String s, String s1, int i3) {

        }

        @Override
        public void onAcceptedInvitationToGroupOrFolderNotify(int i, int i1, int i2, long l, long l1, int i3, boolean b) {

        }

        @Override
        public void onAddNewUserToGroupOrFolder(int i, boolean b, int i1, int i2, long l, long l1, byte b1) {

        }

        @MessageListener.MsgId(id = 43039)
        @Override
        public void onGetDetailGMemberInfoRes(int resCode, ArrayList<UserInfoPacket> groupMembers) {
            ImEvents.GroupMemberListRes holder = new ImEvents.GroupMemberListRes();
            holder.resultCode = resCode;
            // A null list is replaced by an empty one, so subscribers can iterate members without
            // a null check. A non-null list is stored as the same object.
            if (groupMembers == null) {
                holder.members = new ArrayList<>();
            } else {
                holder.members = groupMembers;
            }
            EventBus.getDefault().post(holder);
        }

        @MessageListener.MsgId(id = 43052)
        @Override
        public void onGetGroupPageMembersRes(int rescode, int groupId, Collection<Long> members, int cookie) {
            // Arguments are rearranged for the hook: (rescode, groupId, members, cookie) becomes
            // (rescode, cookie, members, groupId). For example, rescode 0, groupId 12 and cookie 5
            // arrive as handleGroupPageMembers(0, 5, members, 12).
            ImBaseService.this.handleGroupPageMembers(rescode, cookie, members, groupId);
        }

        @Override
        public void onRecvJoinGroupRequest(int i, long l, String s) {

        }

        @Override
        public void onRecvJoinFolderRequest(int i, int i1, long l, String s) {

        }

        @Override
        public void onInviteToGroupFromChannel(int i, long l, long l1, int i1, String s, String s1) {

        }

        @Override
        public void onAcceptedInvitationToGroupFromChannelNotify(int i, int i1, long l, long l1) {

        }

        @Override
        public void onSetGroupAliasRes(int i, int i1, String s) {

        }

        @Override
        public void onUpdateGroupPropsRes(int i, int i1, Map<String, String> map) {

        }

        @Override
        public void onNotifyGroupPropsChange(int i, long l, Map<String, String> map) {

        }

        @Override
        public void onSetGMemberInfoRes(int i, int i1, long l, String s, int i2, String s1, String s2, String s3, String s4, boolean b) {

        }

        @Override
        public void onGMemberInfoChange(int i, long l, String s, int i1, String s1, String s2, String s3, String s4, boolean b) {

        }

        @Override
        public void onNewDiscussionGroupNotify(int i, int i1, long l, ArrayList<Long> arrayList) {

        }

        @Override
        public void onInviteJoinDiscussionGroupNotify(int i, int i1, long l, ArrayList<Long> arrayList) {

        }

        @Override
        public void onQuitDiscussionGroupNotify(int i, int i1, long l) {

        }

        @Override
        public void onSetGroupOrFoldAdminRes(int i, int i1, int i2, long l, long l1) {

        }

        @Override
        public void onGroupOrFoldAdminSetNotify(int i, int i1, int i2, long l, long l1) {

        }

        @Override
        public void onRevokeGroupOrFoldAdminRes(int i, int i1, int i2, long l, long l1) {

        }

        @Override
        public void onGroupOrFoldAdminRevokeNotify(int i, int i1, int i2, long l, long l1) {

        }

        @Override
        public void onGetGroupOrFoldRoleList(int i, Map<Integer, MapPacket> map, Map<Integer, ShortIdsPacket> map1) {

        }

        @Override
        public void onKickUserOutOfGrpOrFldRes(int i, int i1, int i2, long l, String s, boolean b, ArrayList<Long> arrayList, ArrayList<Long> arrayList1, Map<Long, Integer> map) {

        }

        @Override
        public void onBindGroupWithChannelRes(int i, int i1, int i2, long l) {

        }

        @Override
        public void onGetGroupBindWithChannelInfoRes(Collection<PointPacket> collection) {

        }

        @Override
        public void onGetGroupMemberPagesRes(int i, int i1, int i2, int i3) {

        }

        @Override
        public void onGetImportChannelTimesRes(int i, Map<Long, Integer> map) {

        }

        @Override
        public void onImportChannelRes(Integer i, Integer i1, Integer i2, Long aLong, Map<Integer, LongIdListPacket> map, Set<Long> set, Set<Long> set1) {

        }

        @Override
        public void onImportChannelRoc(Integer i, Integer i1, Long aLong, Long aLong1, Map<Integer, LongIdListPacket> map, Set<Long> set, Set<Long> set1) {

        }

        @Override
        public void onInviteJoinGrpOrFldRes(Integer i, Integer i1, Long aLong, Integer i2, Map<Long, Integer> map) {

        }

        @Override
        public void onRejectUserJoinGrpOrFldBroc(int i, int i1, long l, long l1, String s) {

        }

        @Override
        public void onGetGroupLogoUrlRes(Map<Integer, String> map) {

        }

        @Override
        public void onGroupLogoUrlUpdatedBroc(int i, int i1, long l, String s, int i2) {

        }

        @Override
        public void onGetGroupFoldersRes(int i, Map<Integer, IdListPacket> map, Map<Integer, IdListPacket> map1) {

        }

        @Override
        public void onCopyMemberToFolderNotify(int i, long l, int i1, int i2, int i3, Collection<Long> collection) {

        }
    };

    /**
     * Hooks for a subclass. The listeners above call them with arguments already rearranged into
     * these parameter orders.
     */
    protected abstract void handleNewPrivateGroup(int resCode, int groupId, long creatorId, int zero, Collection<Long> members);
    /**
     * The caller passes the chat's numsg as msgId, the message id as senderId, and the time
     * narrowed to int.
     */
    protected abstract void handleRecvGChatMsg(long msgId, int gid, int level, int vipStatus, int messageType, long senderId, String senderName, String content, int time);
    /**
     * The caller supplies cookie second and unread last, which is not the order the callback
     * receives them in.
     */
    protected abstract void handleGrpChatUnreadCnt(int rescode, int cookie, int groupid, int total, int unread);
    protected abstract void handlePrivateGroupList(Map<Integer, MapIntPacket> data);
    /**
     * The caller supplies cookie second and groupId last.
     */
    protected abstract void handleGroupPageMembers(int rescode, int cookie, Collection<Long> members, int groupId);
}
