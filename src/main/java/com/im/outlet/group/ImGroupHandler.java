/*
 * Abstract MessageListener whose callbacks, tagged with MessageHandler codes from 43001 to 43088,
 * receive group and folder property maps, member pages, role and ban maps, channel binding and
 * import results, invitations, joins, kicks and admin changes. A subclass must implement every
 * callback and pass a Looper, which the constructor forwards to the base class. Many callbacks
 * share a name with ImAppGroupHandler, but the two classes use disjoint codes, so an event with
 * one name has a different code in each class.
 */
package com.im.outlet.group;

import android.os.Looper;

import com.im.protocol.ContactPackets;
import com.im.protocol.UserPackets;
import com.yy.messaging.MessageListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class ImGroupHandler extends MessageListener {
  public ImGroupHandler(Looper looper) {
    super(looper);
  }

  @MessageListener.MessageHandler(code = 43033)
  public abstract void onAcceptedInvitationToGroupFromChannelNotify(int groupId, int folderId, long inviterUid, long newMemberUid);

  @MessageListener.MessageHandler(code = 43027)
  public abstract void onAcceptedInvitationToGroupOrFolderNotify(int groupId, int folderId, int inviteType, long inviterUid, long newMemberUid, int role, boolean needVerify);

  /**
   * Reports only a result code; no group map comes with it, unlike the 43004 list result.
   */
  @MessageListener.MessageHandler(code = 43018)
  public abstract void onAddGrpListRes(int resCode);

  @MessageListener.MessageHandler(code = 43028)
  public abstract void onAddNewUserToGroupOrFolder(int resCode, boolean isFolder, int groupId, int folderId, long adminUid, long newMemberUid, byte joinType);

  @MessageListener.MessageHandler(code = 43049)
  public abstract void onBindGroupWithChannelRes(int resCode, int groupId, int aliasId, long channelId);

  /**
   * Both folder ids refer to folders within the single groupId; operatorUid comes second, after
   * resCode.
   */
  @MessageListener.MessageHandler(code = 43088)
  public abstract void onCopyMemberToFolderNotify(int resCode, long operatorUid, int groupId, int sourceFolderId, int targetFolderId, Collection<Long> uids);

  @MessageListener.MessageHandler(code = 43012)
  public abstract void onDismissFld(int resCode, int groupId, int folderId, long operatorUid, String folderName);

  /**
   * Takes operatorNick but no aliasId, the reverse of ImAppGroupHandler's 43077 signature.
   */
  @MessageListener.MessageHandler(code = 43010)
  public abstract void onDismissGrp(int resCode, int groupId, long operatorUid, String operatorNick, String groupName);

  /**
   * Same member fields as onSetGMemberInfoRes (43037) without the leading resCode, so one routine
   * can apply both.
   */
  @MessageListener.MessageHandler(code = 43038)
  public abstract void onGMemberInfoChange(int groupId, long uid, String nickName, int gender, String phone, String email, String remark, String extraInfo, boolean visible);

  @MessageListener.MessageHandler(code = 43039)
  public abstract void onGetDetailGMemberInfoRes(int groupId, ArrayList<ContactPackets.UserInfoPacket> memberInfos);

  /**
   * 43007 has the same Integer-keyed shape for one groupId with TextPacket values, and 43022
   * passes a single TextPacket.
   */
  @MessageListener.MessageHandler(code = 43005)
  public abstract void onGetFolderPropertyRes(int groupId, Map<Integer, ContactPackets.ProfileStatsPacket> folderProps);

  @MessageListener.MessageHandler(code = 43007)
  public abstract void onGetFolderSimplePropertyRes(int groupId, Map<Integer, ContactPackets.TextPacket> folderProps);

  @MessageListener.MessageHandler(code = 43050)
  public abstract void onGetGroupBindWithChannelInfoRes(Collection<ContactPackets.PointPacket> bindInfos);

  /**
   * resCode leads and aliasId comes before groupId, so the two int ids are easy to swap when
   * implementing this.
   */
  @MessageListener.MessageHandler(code = 43008)
  public abstract void onGetGroupByAlaisIdRes(int resCode, int aliasId, int groupId, long ownerUid, int memberCount, String groupName);

  /**
   * Two maps of the same IdListPacket type arrive, folders first and privateFolders second, so
   * their order must not be swapped.
   */
  @MessageListener.MessageHandler(code = 43087)
  public abstract void onGetGroupFoldersRes(int groupId, Map<Integer, ContactPackets.IdListPacket> folders, Map<Integer, ContactPackets.IdListPacket> privateFolders);

  @MessageListener.MessageHandler(code = 43004)
  public abstract void onGetGroupListRes(Map<Integer, ContactPackets.MapIntPacket> groups);

  /**
   * Timeout partner of 43004; only the result code is delivered.
   */
  @MessageListener.MessageHandler(code = 43017)
  public abstract void onGetGroupListTimeout(int resCode);

  @MessageListener.MessageHandler(code = 43020)
  public abstract void onGetGroupLogoUrlRes(Map<Integer, String> logoUrls);

  /**
   * Gives page and member counts for one group and folder; 43052 delivers the member uids for a
   * single pageIndex.
   */
  @MessageListener.MessageHandler(code = 43051)
  public abstract void onGetGroupMemberPagesRes(int groupId, int folderId, int pageCount, int memberCount);

  /**
   * roles holds MapPacket values and folderRoles holds ShortIdsPacket values, both in
   * Integer-keyed maps for one groupId.
   */
  @MessageListener.MessageHandler(code = 43047)
  public abstract void onGetGroupOrFoldRoleList(int groupId, Map<Integer, ContactPackets.MapPacket> roles, Map<Integer, ContactPackets.ShortIdsPacket> folderRoles);

  @MessageListener.MessageHandler(code = 43052)
  public abstract void onGetGroupPageMembersRes(int groupId, int folderId, Collection<Long> memberUids, int pageIndex);

  @MessageListener.MessageHandler(code = 43001)
  public abstract void onGetGroupPropertyRes(Map<Integer, ContactPackets.ProfileDetailPacket> groupProps);

  /**
   * Same Integer-keyed shape as 43001 but with NamedPacket values; 43021 delivers one
   * ProfileDetailPacket with no key.
   */
  @MessageListener.MessageHandler(code = 43006)
  public abstract void onGetGroupSimplePropertyRes(Map<Integer, ContactPackets.NamedPacket> groupProps);

  @MessageListener.MessageHandler(code = 43029)
  public abstract void onGetGrpFldChatBanListNotify(int groupId, Map<Integer, UserPackets.UserIdListPacket> banLists);

  @MessageListener.MessageHandler(code = 43053)
  public abstract void onGetImportChannelTimesRes(int groupId, Map<Long, Integer> importTimes);

  @MessageListener.MessageHandler(code = 43076)
  public abstract void onGroupLogoUrlUpdatedBroc(int groupId, int folderId, long operatorUid, String logoUrl, int logoIndex);

  @MessageListener.MessageHandler(code = 43046)
  public abstract void onGroupOrFoldAdminRevokeNotify(int resCode, int groupId, int folderId, long operatorUid, long adminUid);

  @MessageListener.MessageHandler(code = 43044)
  public abstract void onGroupOrFoldAdminSetNotify(int resCode, int groupId, int folderId, long operatorUid, long adminUid);

  /**
   * operatorUid leads, before groupId and folderId, unlike most callbacks here; 43016 carries the
   * same three ids without banSeconds or reason.
   */
  @MessageListener.MessageHandler(code = 43015)
  public abstract void onGrpFldBanMe(long operatorUid, int groupId, int folderId, int banSeconds, String reason);

  @MessageListener.MessageHandler(code = 43016)
  public abstract void onGrpFldUnbanMe(long operatorUid, int groupId, int folderId);

  /**
   * Boxed throughout; 43055 has the same maps and sets but takes operatorUid where this result
   * takes resCode.
   */
  @MessageListener.MessageHandler(code = 43054)
  public abstract void onImportChannelRes(Integer resCode, Integer groupId, Integer folderId, Long channelId, Map<Integer, ContactPackets.LongIdListPacket> roleMembers, Set<Long> importedUids, Set<Long> failedUids);

  @MessageListener.MessageHandler(code = 43055)
  public abstract void onImportChannelRoc(Integer groupId, Integer folderId, Long operatorUid, Long channelId, Map<Integer, ContactPackets.LongIdListPacket> roleMembers, Set<Long> importedUids, Set<Long> failedUids);

  /**
   * Same leading ids as the 43040 creation notice, but the list holds invitees rather than all
   * members.
   */
  @MessageListener.MessageHandler(code = 43041)
  public abstract void onInviteJoinDiscussionGroupNotify(int groupId, int folderId, long inviterUid, ArrayList<Long> inviteeUids);

  /**
   * Types match ImAppGroupHandler's 43068 callback, including the boxed ids.
   */
  @MessageListener.MessageHandler(code = 43056)
  public abstract void onInviteJoinGrpOrFldRes(Integer groupId, Integer folderId, Long inviterUid, Integer resCode, Map<Long, Integer> uidResults);

  @MessageListener.MessageHandler(code = 43032)
  public abstract void onInviteToGroupFromChannel(int groupId, long inviterUid, long channelId, int checkSum, String inviterNick, String message);

  @MessageListener.MessageHandler(code = 43026)
  public abstract void onInviteUserToGroupOrFolder(int groupId, int folderId, long inviterUid, long inviteeUid, int checkSum, String inviterNick, String message, int joinType);

  /**
   * resCode and uid come before groupId, an order shared with ImAppGroupHandler's 43060.
   */
  @MessageListener.MessageHandler(code = 43002)
  public abstract void onJoinGroupOrFolderRes(int resCode, long uid, int groupId, int folderId, long adminUid, byte joinType);

  @MessageListener.MessageHandler(code = 43014)
  public abstract void onJoinGroupWithVerifyNotifyRes(int resCode, int groupId, int folderId, long adminUid, long uid, String message);

  /**
   * Same parameter list as onKickUserOutOfGrpOrFldRes (43048), so both can share one
   * implementation.
   */
  @MessageListener.MessageHandler(code = 43009)
  public abstract void onKickGrpOrFldMemberNotify(int resCode, int groupId, int folderId, long operatorUid, String reason, boolean addToBlackList, ArrayList<Long> kickedUids, ArrayList<Long> failedUids, Map<Long, Integer> uidResults);

  @MessageListener.MessageHandler(code = 43048)
  public abstract void onKickUserOutOfGrpOrFldRes(int resCode, int groupId, int folderId, long operatorUid, String reason, boolean addToBlackList, ArrayList<Long> kickedUids, ArrayList<Long> failedUids, Map<Long, Integer> uidResults);

  @MessageListener.MessageHandler(code = 43040)
  public abstract void onNewDiscussionGroupNotify(int groupId, int folderId, long creatorUid, ArrayList<Long> memberUids);

  @MessageListener.MessageHandler(code = 43022)
  public abstract void onNewFolderSimplePropsRes(int groupId, ContactPackets.TextPacket folderProps);

  @MessageListener.MessageHandler(code = 43021)
  public abstract void onNewGroupDetialPropsRes(ContactPackets.ProfileDetailPacket groupProps);

  @MessageListener.MessageHandler(code = 43024)
  public abstract void onNewGroupFolderBroc(int resCode, int groupId, int folderId, long creatorUid);

  @MessageListener.MessageHandler(code = 43023)
  public abstract void onNewGroupNotify(int resCode, int groupId, int folderId, long creatorUid);

  /**
   * The 43035 result carries the same String-to-String props map, with resCode in place of
   * operatorUid.
   */
  @MessageListener.MessageHandler(code = 43036)
  public abstract void onNotifyGroupPropsChange(int groupId, long operatorUid, Map<String, String> props);

  @MessageListener.MessageHandler(code = 43025)
  public abstract void onNotifyNewFolder(int groupId, ContactPackets.ExtraPacket folderInfo);

  @MessageListener.MessageHandler(code = 43042)
  public abstract void onQuitDiscussionGroupNotify(int groupId, int folderId, long uid);

  @MessageListener.MessageHandler(code = 43013)
  public abstract void onQuitGroupOrFolderNotify(int resCode, int groupId, int folderId, long uid, boolean isFolder);

  /**
   * Folder form of 43030, adding folderId before uid.
   */
  @MessageListener.MessageHandler(code = 43031)
  public abstract void onRecvJoinFolderRequest(int groupId, int folderId, long uid, String message);

  @MessageListener.MessageHandler(code = 43030)
  public abstract void onRecvJoinGroupRequest(int groupId, long uid, String message);

  @MessageListener.MessageHandler(code = 43011)
  public abstract void onRejectUserJoinGrpOrFld(int groupId, int folderId, long adminUid, long uid, String reason, byte joinType);

  @MessageListener.MessageHandler(code = 43072)
  public abstract void onRejectUserJoinGrpOrFldBroc(int groupId, int folderId, long adminUid, long uid, String reason);

  @MessageListener.MessageHandler(code = 43057)
  public abstract void onRejectUserJoinGrpOrFldRes(int groupId, int folderId, long adminUid, long uid);

  @MessageListener.MessageHandler(code = 43045)
  public abstract void onRevokeGroupOrFoldAdminRes(int resCode, int groupId, int folderId, long operatorUid, long adminUid);

  /**
   * Same member fields as the 43038 change notice, preceded by resCode.
   */
  @MessageListener.MessageHandler(code = 43037)
  public abstract void onSetGMemberInfoRes(int resCode, int groupId, long uid, String nickName, int gender, String phone, String email, String remark, String extraInfo, boolean visible);

  @MessageListener.MessageHandler(code = 43034)
  public abstract void onSetGroupAliasRes(int resCode, int groupId, String alias);

  @MessageListener.MessageHandler(code = 43043)
  public abstract void onSetGroupOrFoldAdminRes(int resCode, int groupId, int folderId, long operatorUid, long adminUid);

  /**
   * rcvMode is the only value beyond the result and the two ids.
   */
  @MessageListener.MessageHandler(code = 43003)
  public abstract void onSetGrpMsgRcvModeRes(int resCode, int groupId, int folderId, int rcvMode);

  @MessageListener.MessageHandler(code = 43035)
  public abstract void onUpdateGroupPropsRes(int resCode, int groupId, Map<String, String> props);
}
