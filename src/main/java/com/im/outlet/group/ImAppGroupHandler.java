/*
 * Abstract MessageListener whose callbacks carry group and folder ids, user ids, result codes and
 * per-uid result maps, each tagged with a MessageHandler code between 43058 and 43098. A concrete
 * subclass must implement every callback and supply a Looper, which the constructor forwards to
 * the base class. Many callbacks share a name and parameter list with ImGroupHandler, but none of
 * the codes here appears there, so each code belongs to exactly one of the two classes.
 */
package com.im.outlet.group;

import android.os.Looper;

import com.im.protocol.ContactPackets;
import com.yy.messaging.MessageListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public abstract class ImAppGroupHandler extends MessageListener {
  public ImAppGroupHandler(Looper looper) {
    super(looper);
  }

  @MessageListener.MessageHandler(code = 43065)
  public abstract void onAcceptedInvitationToGroupFromChannelNotify(int groupId, int folderId, long inviterUid, long newMemberUid);

  @MessageListener.MessageHandler(code = 43064)
  public abstract void onAcceptedInvitationToGroupOrFolderNotify(int groupId, int folderId, int inviteType, long inviterUid, long newMemberUid, int role, boolean needVerify);

  @MessageListener.MessageHandler(code = 43061)
  public abstract void onAddNewUserToGroupOrFolder(int resCode, boolean isFolder, int groupId, int folderId, long adminUid, long newMemberUid, byte joinType);

  /**
   * Takes aliasId but no operator nickname, the reverse of ImGroupHandler's onDismissGrp (43010),
   * so one shared implementation cannot serve both signatures.
   */
  @MessageListener.MessageHandler(code = 43077)
  public abstract void onDismissGrp(int resCode, int groupId, int aliasId, long operatorUid, String groupName);

  /**
   * Same map type as onGetPrivateGroupListRes (43085) and ImGroupHandler's 43004 result, so one
   * subclass routine can read all three.
   */
  @MessageListener.MessageHandler(code = 43074)
  public abstract void onGetGroupListRes(Map<Integer, ContactPackets.MapIntPacket> groups);

  /**
   * Timeout partner of 43074; it carries only a result code and no partial group map.
   */
  @MessageListener.MessageHandler(code = 43075)
  public abstract void onGetGroupListTimeout(int resCode);

  @MessageListener.MessageHandler(code = 43085)
  public abstract void onGetPrivateGroupListRes(Map<Integer, ContactPackets.MapIntPacket> groups);

  @MessageListener.MessageHandler(code = 43081)
  public abstract void onGroupOrFoldAdminRevokeNotify(int resCode, int groupId, int folderId, long operatorUid, long adminUid);

  @MessageListener.MessageHandler(code = 43079)
  public abstract void onGroupOrFoldAdminSetNotify(int resCode, int groupId, int folderId, long operatorUid, long adminUid);

  /**
   * resCode sits fourth, after the three ids, whereas most callbacks here put it first; joinType
   * and approved close the list.
   */
  @MessageListener.MessageHandler(code = 43094)
  public abstract void onImApprovePullJoinAppGrpOrFldRes(int groupId, int folderId, long inviterUid, int resCode, long operatorUid, Collection<Long> uids, int joinType, boolean approved);

  /**
   * Parameter list is identical to ImGroupHandler's onDismissFld (43012).
   */
  @MessageListener.MessageHandler(code = 43098)
  public abstract void onImDismissAppFld(int resCode, int groupId, int folderId, long operatorUid, String folderName);

  @MessageListener.MessageHandler(code = 43097)
  public abstract void onImJoinAppFolderRequest(int groupId, int folderId, long uid, String message);

  @MessageListener.MessageHandler(code = 43092)
  public abstract void onImPullJoinAppGrpOrFldBroc(int groupId, int folderId, long inviterUid, long operatorUid, String inviterNick, String message, int joinType, Collection<Long> uids);

  /**
   * uidStates pairs each uid with an Integer state, where the 43092 broadcast passes the uids only
   * as a plain collection.
   */
  @MessageListener.MessageHandler(code = 43093)
  public abstract void onImPullJoinAppGrpOrFldRequestToAdmin(int groupId, int folderId, Map<Long, Integer> uidStates, long inviterUid, String inviterNick, String message, int joinType);

  /**
   * Same order as onInviteJoinGrpOrFldRes (43068): one overall resCode plus an Integer result per
   * uid, but with primitive ids.
   */
  @MessageListener.MessageHandler(code = 43091)
  public abstract void onImPullJoinAppGrpOrFldRes(int groupId, int folderId, long inviterUid, int resCode, Map<Long, Integer> uidResults);

  @MessageListener.MessageHandler(code = 43096)
  public abstract void onImRejectPullJoinAppGrpOrFldBroc(int resCode, int groupId, int folderId, long inviterUid, long operatorUid, String reason, Collection<Long> uids);

  @MessageListener.MessageHandler(code = 43095)
  public abstract void onImRejectPullJoinAppGrpOrFldRes(int groupId, int folderId, long inviterUid, int resCode, long operatorUid);

  /**
   * Batch form of the single-admin 43080 result: adminUids replaces adminUid; 43089 is the
   * matching batch set.
   */
  @MessageListener.MessageHandler(code = 43090)
  public abstract void onImRevokeAppGrpOrFldAdminBatchRes(int resCode, int groupId, int folderId, long operatorUid, Collection<Long> adminUids);

  /**
   * The only callback in this class with boxed top-level parameters; its types match
   * ImGroupHandler's 43056.
   */
  @MessageListener.MessageHandler(code = 43068)
  public abstract void onInviteJoinGrpOrFldRes(Integer groupId, Integer folderId, Long inviterUid, Integer resCode, Map<Long, Integer> uidResults);

  @MessageListener.MessageHandler(code = 43084)
  public abstract void onInviteToAppPrivateGroupNotify(int groupId, int folderId, long inviterUid, Collection<Long> inviteeUids, Map<Long, Integer> uidResults, int joinType);

  @MessageListener.MessageHandler(code = 43070)
  public abstract void onInviteToGroupFromChannel(int groupId, long inviterUid, long channelId, int checkSum, String inviterNick, String message);

  @MessageListener.MessageHandler(code = 43069)
  public abstract void onInviteUserToGroupOrFolder(int groupId, int folderId, long inviterUid, long inviteeUid, int checkSum, String inviterNick, String message, int joinType);

  @MessageListener.MessageHandler(code = 43060)
  public abstract void onJoinGroupOrFolderRes(int resCode, long uid, int groupId, int folderId, long adminUid, byte joinType);

  /**
   * Same parameter list as onKickUserOutOfGrpOrFldRes (43066), so kickedUids, failedUids and
   * uidResults can go through shared code.
   */
  @MessageListener.MessageHandler(code = 43067)
  public abstract void onKickGrpOrFldMemberNotify(int resCode, int groupId, int folderId, long operatorUid, String reason, boolean addToBlackList, ArrayList<Long> kickedUids, ArrayList<Long> failedUids, Map<Long, Integer> uidResults);

  @MessageListener.MessageHandler(code = 43086)
  public abstract void onKickOutOfAppPrivateGroupNotify(int groupId, int folderId, long operatorUid, ArrayList<Long> kickedUids, Map<Long, Integer> uidResults);

  @MessageListener.MessageHandler(code = 43066)
  public abstract void onKickUserOutOfGrpOrFldRes(int resCode, int groupId, int folderId, long operatorUid, String reason, boolean addToBlackList, ArrayList<Long> kickedUids, ArrayList<Long> failedUids, Map<Long, Integer> uidResults);

  /**
   * Carries groupType and the member uids, while onNewGroupNotify (43058) has neither and leads
   * with resCode.
   */
  @MessageListener.MessageHandler(code = 43082)
  public abstract void onNewAppPrivateGroupNotify(int groupId, int folderId, long creatorUid, int groupType, Collection<Long> memberUids);

  @MessageListener.MessageHandler(code = 43058)
  public abstract void onNewGroupNotify(int resCode, int groupId, int folderId, long creatorUid);

  @MessageListener.MessageHandler(code = 43083)
  public abstract void onQuitAppPrivateGroupNotify(int groupId, int folderId, long uid);

  @MessageListener.MessageHandler(code = 43071)
  public abstract void onQuitGroupOrFolderNotify(int resCode, int groupId, int folderId, long uid, boolean isFolder);

  /**
   * Has no folderId, while onImJoinAppFolderRequest (43097) carries the same fields plus folderId.
   */
  @MessageListener.MessageHandler(code = 43059)
  public abstract void onRecvJoinGroupRequest(int groupId, long uid, String message);

  @MessageListener.MessageHandler(code = 43063)
  public abstract void onRejectUserJoinGrpOrFld(int groupId, int folderId, long adminUid, long uid, String reason, byte joinType);

  @MessageListener.MessageHandler(code = 43073)
  public abstract void onRejectUserJoinGrpOrFldBroc(int groupId, int folderId, long adminUid, long uid, String reason);

  /**
   * Unlike 43063 and 43073, this carries neither a reason nor a resCode.
   */
  @MessageListener.MessageHandler(code = 43062)
  public abstract void onRejectUserJoinGrpOrFldRes(int groupId, int folderId, long adminUid, long uid);

  @MessageListener.MessageHandler(code = 43080)
  public abstract void onRevokeGroupOrFoldAdminRes(int resCode, int groupId, int folderId, long operatorUid, long adminUid);

  @MessageListener.MessageHandler(code = 43089)
  public abstract void onSetGroupOrFoldAdminBatchRes(int resCode, int groupId, int folderId, long operatorUid, Collection<Long> adminUids);

  @MessageListener.MessageHandler(code = 43078)
  public abstract void onSetGroupOrFoldAdminRes(int resCode, int groupId, int folderId, long operatorUid, long adminUid);
}
