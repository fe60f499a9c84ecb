/*
 * Declares the user-side callbacks that a subclass implements, each tagged with a numeric
 * @MessageId. The 55 ids fill 42001–42058 except 42002, 42004 and 42031, and ImChatHandler uses
 * 42031, so new ids should be checked against both classes. Declaration order differs from id
 * order. User ids arrive as long, and batch results are keyed by Long in maps. The protected
 * constructor passes null instead of a Looper.
 */
package com.im.outlet.user;

import com.im.protocol.UserPackets;
import com.yy.messaging.MessageListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * im  用户Handler
 */
public abstract class ImUserHandler extends MessageListener {
	/**
     * 获取用户详细资料的回调
     */
	@MessageId(id = 42001)
	public abstract void onGetUserDetailInfo(int resCode, UserPackets.UserDetailPacket packet);
	
	/**
	 * 批量获取好友资料的回调
	 */
	@MessageId(id = 42003)
	public abstract void onBatchGetUserBaseInfo(int resCode, Map<Long, UserPackets.MessagePacket> vector, 
			Map<Long, String> messageOut);

	/**
	 * 批量获取好友在线状态的回调
	 */
	@MessageId(id = 42026)
	public abstract void onReqGetBuddyOnlineStatusRes(Map<Long, UserPackets.CountKindPacket> params);
	
	/**
	 * Shares its (long, int) signature with onDelFromBackListNotify (42049).
	 */
	@MessageId(id = 42036)
	public abstract void onMoveBuddyToBackListNotify(long result, int uid);
	
	@MessageId(id = 42008)
	public abstract void onGetBuddyCeLue(long templateType, int resCode, int type, String mystr1);
	

	@MessageId(id = 42007)
	public abstract void onRecvAddMeReq(long uid, String from, String msg, String extra);
	
	/**
	 * Takes the same first four parameter types as onGetBuddyCeLue (42008) and adds two strings.
	 */
	@MessageId(id = 42011)
	public abstract void onGetBuddyTacticsVerifyRes(long templateType, int resCode, int type, String mystr1, String biduMail, String mimi);
	
	@MessageId(id = 42012)
	public abstract void onReqAddBuddyByOpRes(long uid, boolean resCode);

	@MessageId(id = 42009)
	public abstract void onAddBuddyPeerRes(long uid, byte result, String message);
	
	/**
	 * Delivers two flat lists of Long ids plus two maps keyed by Integer.
	 */
	@MessageId(id = 42006)
	public abstract void onGetBuddyListRes(ArrayList<Long> friendsId, ArrayList<Long> blackId, 
	        Map<Integer, UserPackets.UserIdsPacket> blackMap, Map<Integer, String> groupStrings);

	@MessageId(id = 42005)
	public abstract void onSearchBuddyRes( int isBlist, long uid, int isBackRes, byte isFocust);
	
	/**
	 * Carries the first three values of onSearchBuddyRes (42005), then two strings, and widens the
	 * last value from byte to int.
	 */
	@MessageId(id = 42016)
	public abstract void onSearchBuddyResVer2( int isBlist, long uid, int isBackRes, String nick, String portraitUrl, int focust);
	
	
	@MessageId(id = 42014)
	public abstract void onReqAddBuddyByScoreVerifyRes(int password, long uid, String filename, String filecontent);

	/**
	 * 42013, 42015 and 42030 share the (long, boolean, int) shape; 42028 and 42029 add two
	 * trailing strings to it.
	 */
	@MessageId(id = 42015)
	public abstract void onReqAddBuddyByScoreRes(long uid, boolean result, int msg);
	
	@MessageId(id = 42013)
	public abstract void onCheckScoreBeforeAddBuddyRes(long uid, boolean result, int score);
	
	@MessageId(id = 42027)
	public abstract void onReqAddBuddyVerifyRes(int errcode, long result, int password, String uid, String filename, String filecontent, int filelen);
	
	@MessageId(id = 42030)
	public abstract void onReqAddBuddyByJiFenRes(long result, boolean word, int filekey);
	
	@MessageId(id = 42028)
	public abstract void onCheckAnswreBeforeAddBuddyRes(long result, boolean filekey, int word, String totalPeek1, String totalPeek2);
	
	@MessageId(id = 42029)
	public abstract void onReqAddBuddyByQuestionRes(long total, boolean peek2, int word, String answer, String question);
	
	@MessageId(id = 42025)
	public abstract void onBuddyInfoChanged(UserPackets.UserRankPacket cutUserInfo);
	
	/**
	 * 删除好友的回执
	 */
	@MessageId(id = 42024)
	public abstract void onDeleteBuddyRes(int result, long i, int ufid);
	
	/**
	 * Both folder callbacks start with result and foldId; only the add reply also carries a name.
	 */
	@MessageId(id = 42022)
	public abstract void onAddFolderRes(int result, int foldId, String name);

	@MessageId(id = 42023)
	public abstract void onRemoveFolderRes(int result, int foldId);

	/**
	 * Reports a single uid's status as a byte, while the batch form at 42035 carries a Byte for
	 * each uid.
	 */
	@MessageId(id = 42010)
	public abstract void onBuddyOnlineStatusChanged(long uid, byte status);
	
	/**
	 * 添加好友的回执
	 */
	@MessageId(id = 42018)
	public abstract void onAddBuddyRes(UserPackets.MessagePacket nickKey, int flag, int addFriendFlag, int result, String word);
	
	@MessageId(id = 42019)
	public abstract void onGetBuddiesAddMeResultlListRes(ArrayList<Long> addMe);
	
	
	
	@MessageId(id = 42020)
	public abstract void onGetAddMeReqListRes(ArrayList<UserPackets.UserSummaryPacket>  users);
	
	@MessageId(id = 42021)
	public abstract void onGetPeerHandleMyAddFriendReqRes(ArrayList<UserPackets.UserKindPacket>  users);

	@MessageId(id = 42017)
	public abstract void onAnswerByQuestionRes(long result, boolean nickKey);
	
	/**
	 * The callbacks 42032 through 42035 each pair their result map with a second Map<Long, String>
	 * in the same position.
	 */
	@MessageId(id = 42033)
	public abstract void onBuddySimpleInfoList(Map<Long, UserPackets.UserProfilePacket>  onlineStatusList, Map<Long, String> mapKVu);	
	
	@MessageId(id = 42034)
	public abstract void onBuddyPhotoInfoList(Map<Long, UserPackets.TypedLabelPacket>  onlineStatusList, Map<Long, String> mapKVu);
	
	@MessageId(id = 42032)
	public abstract void onBuddyImidList(Map<Long, Long>imIdList, Map<Long, String> mapKVu);

	@MessageId(id = 42035)
	public abstract void onBuddyOnlineStatusList(Map<Long, Byte>onlineStatusList, Map<Long, String> mapKVu);
	
	@MessageId(id = 42037)
	public abstract void onUpdateMyImPresenceForChannelRes(long uid, String channelId, String channelName, String channelState);
	
	@MessageId(id = 42039)
	public abstract void onBuddyChannelInfoUpdate(long result,	long uid, String channelId, String channelName, String infomation);
	
	@MessageId(id = 42038)
	public abstract void onBuddyChannelList(int result, ArrayList<UserPackets.BasicInfoPacket> packets);

	/**
	 * Same signature as onGetBuddyRemarkListByUids (42042).
	 */
	@MessageId(id = 42040)
	public abstract void onBuddyRemarkList(Map<Long, String> packets);
	
	@MessageId(id = 42041)
	public abstract void onRemarkUpdate(int result, long uid, int blackMap, String remarkName);

	@MessageId(id = 42042)
	public abstract void onGetBuddyRemarkListByUids(Map<Long, String> packets);
	
	@MessageId(id = 42049)
	public abstract void onDelFromBackListNotify(long result, int blackMap);

	@MessageId(id = 42050)
	public abstract void onIsInBlackListRes(int result, int type, long uid, boolean inBlackList);

	@MessageId(id = 42046)
	public abstract void onImGetSmsVerifyCodeRes(int resCode, int type);
	
	/**
	 * onImSetMyMsgNotifySettingsRes (42057) repeats the first three parameter types without the
	 * map.
	 */
	@MessageId(id = 42056)
	public abstract void onImGetMyMsgNotifySettingsRes(int resCode, long msgId, int msgTime, Map<Integer, Byte> timeStamp);

	@MessageId(id = 42057)
	public abstract void onImSetMyMsgNotifySettingsRes(int resCode, long msgId, int msgTime);

	/**
	 * 42052 and 42053 both deliver a Collection of ContactCardPacket; only 42052 adds two ints
	 * after resCode.
	 */
	@MessageId(id = 42052)
	public abstract void onImGetNearbyUserRes(int resCode, int resPageNum, int msgIdxInpage, Collection<UserPackets.ContactCardPacket> mapDistanceV);
	
	@MessageId(id = 42053)
	public abstract void onImGetUserLocationRes(int resCode, Collection<UserPackets.ContactCardPacket> mapDistanceV);
	
	@MessageId(id = 42051)
	public abstract void onImDeleteMyLocationRes(int resCode);
	
	/**
	 * Shares its map and trailing String types with onImUserLinkStateNotify (42055), which drops
	 * the leading result code.
	 */
	@MessageId(id = 42054)
	public abstract void onImGetUserLinkStateRes(int result, Map<Long, UserPackets.ChatInfoPacket> mapKU, String mapKVs);
	
	/**
	 * 42047 delivers its Long ids as an ArrayList and 42058 as a Collection; 42048 carries two
	 * ints only.
	 */
	@MessageId(id = 42047)
	public abstract void onImGetBlackListBatchRes(int result, int stat, ArrayList<Long> passEncrySign);

	@MessageId(id = 42048)
	public abstract void onImDelBlackListBatchRes(int resCode, int pageNumAfterValidation);
	
	@MessageId(id = 42058)
	public abstract void onIsInBlackListBatchRes(int resCode, int strangersPages, Collection<Long> statusesByPages);
	
	@MessageId(id = 42045)
	public abstract void onGetMyImIdRes(long myImId);
	
	@MessageId(id = 42055)
	public abstract void onImUserLinkStateNotify(Map<Long, UserPackets.ChatInfoPacket> stat, String mapSettings);
	
	/**
	 * The replies 42043 and 42044 have identical parameter lists.
	 */
	@MessageId(id = 42043)
	public abstract void onSetAddBuddyTacticResponse(int resCode, int tactic, String question, String answer, int score, boolean flag);
	
	@MessageId(id = 42044)
	public abstract void onGetMyAddBuddyTacticResponse(int resCode, int tactic, String question, String answer, int score, boolean flag);
	

    /**
     * Passes null to MessageListener rather than a Looper, as ImChatHandler does.
     */
    protected ImUserHandler(){
		super(null);
	}
    
}
