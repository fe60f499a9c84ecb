/*
 * Defines the command codes and JSON payload classes for live-streaming traffic: checking whether
 * a broadcast may start, reporting its start, heartbeats and stop, listing and looking up rooms,
 * viewer join and leave, audience chat and quick-buy permissions, user lookups and
 * end-of-broadcast statistics. Each annotated payload class is bound to one code and one direction
 * by its CmdMapping annotation. Gson's SerializedName sets the JSON key wherever it differs from
 * the Java field. Each request and its reply use adjacent codes, such as 1030001 answered by
 * 1030002, and the server-to-client pushes here use codes beginning with 3. LiveRoomInfo and
 * AudienceInfo are unannotated shapes reused inside several replies, and the search replies reuse
 * LiveRoomInfo as well.
 */
package com.yy.wanwu.android.cmd;

import static com.yy.wanwu.android.cmd.CmdMapping.CmdType.SERVER_2_CLIENT;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Only a holder. The codes are package-private, so the annotations and other classes in this
 * package can read them, and every payload is a public static nested class, so it can be built
 * without a LiveCmd instance.
 */
public class LiveCmd {
    static final int req_live_start_info = 1030001;      // 查询开播情况
    static final int res_live_start_info = 1030002;      // 开播情况回包
    static final int req_live_start_success = 1030003;   // 开播成功回传信息
    static final int req_live_stop = 1030004;            // 停止直播
    static final int req_live_heartbeat = 1030005;       // 直播心跳
    static final int req_live_list = 1030006;            // 获取正在直播中的房间列表
    static final int res_live_list = 1030007;            // 获取正在直播中的房间列表回包
    static final int req_real_name_info = 1030008;       // 查询实名信息
    static final int res_real_name_info = 1030009;       // 实名信息回包
    static final int req_live_anchor_status = 1030010;   // 查询主播开播状态
    static final int res_live_anchor_status = 1030011;   // 主播开播状态回包
    static final int req_live_room_info = 1030012;       // 请求直播信息
    static final int res_live_room_info = 1030013;       // 返回直播信息
    static final int NOTIFY_LIVE_ACCOUNT_INFO_MODIFY = 1030014; // 通知直播账号信息修改
    static final int REQ_CHANGE_AUDIENCE_AUTHORITY = 1030015;   // 修改观众权限请求
    static final int RES_CHANGE_AUDIENCE_AUTHORITY = 1030016;   // 修改观众权限应答
    static final int NOTIFY_CHANGE_AUDIENCE_AUTHORITY = 3030016; // 通知观众权限修改
    static final int REQ_QUERY_AUDIENCE_AUTHORITY_INFO = 1030017;// 查询观众权限请求
    static final int RES_QUERY_AUDIENCE_AUTHORITY_INFO = 1030018;// 查询观众权限应答
    static final int REQ_QUERY_AUDIENCE_BLACKLIST = 1030019;     // 查询观众权限名单
    static final int RES_QUERY_AUDIENCE_BLACKLIST = 1030020;     // 返回观众权限名单
    static final int req_viewer_join = 1030021;                  // 观众加入成功通知
    static final int req_viewer_leave = 1030022;                 // 观众退出成功通知
    /**
     * This code starts with 313 while the other pushes here start with 303, so look it up by the
     * constant rather than by a prefix.
     */
    static final int notify_channel_viewer_join = 3130023;       // 通知频道观众信息
    static final int notify_anchor_viewer_leave = 3030024;       // 观众退出
    static final int REQ_QUERY_USERS_INFO = 1030025;             // 查询用户信息
    static final int RESP_QUERY_USERS_INFO = 1030026;            // 查询用户信息应答
    static final int req_live_finish_data = 1030027;             // 查询直播结束后的统计数据
    static final int res_live_finish_data = 1030028;             // 查询直播结束后的统计数据应答

    /**
     * 查询直播结束后的统计数据应答
     */
    @CmdMapping(cmd = res_live_finish_data, type = SERVER_2_CLIENT)
    public static class LiveFinishDataResponse {
        public long liveLength;    // 直播时长
        /**
         * Same field names as SellerOrderNumResponse in OrderCmd, so both replies carry these
         * counts under the keys numUnShipped and numUnPaid.
         */
        public int numUnShipped;   // 待发货订单数
        public int numUnPaid;      // 待支付订单数
        public long anchorId;      // 主播ID
    }

    /**
     * 查询直播结束后的统计数据请求
     */
    @CmdMapping(cmd = req_live_finish_data, type = CmdMapping.CmdType.CLIENT_2_SERVER)
    public static class LiveFinishDataRequest {
        /**
         * A String, with the same key as the liveId carried by the start, heartbeat and stop
         * messages.
         */
        public String liveId;
        public long anchorId;
    }

    /**
     * 观众退出通知
     */
    @CmdMapping(cmd = notify_anchor_viewer_leave, type = SERVER_2_CLIENT)
    public static class AnchorViewerLeaveNotify {
        /**
         * Same fields as ChannelViewerJoinNotify. With no SerializedName, each JSON key equals the
         * field name, so renaming a field here changes what is read from the wire.
         */
        public long viewerId;       // 观众ID
        public String viewerName;   // 观众昵称
        /**
         * Two fields in one declaration. The key here is the lower-case subsid, whereas the start,
         * heartbeat and stop messages use subSid, and Gson keys are case-sensitive.
         */
        public long sid, subsid;    // 频道信息
        public long anchorId;       // 主播Uid
    }

    /**
     * 频道观众加入通知
     */
    @CmdMapping(cmd = notify_channel_viewer_join, type = SERVER_2_CLIENT)
    public static class ChannelViewerJoinNotify {
        public long viewerId;       // 观众ID
        public String viewerName;   // 观众昵称
        public long sid, subsid;    // 频道信息
        public long anchorId;       // 主播Uid
    }

    /**
     * 观众退出通知请求
     */
    @CmdMapping(cmd = req_viewer_leave, type = CmdMapping.CmdType.CLIENT_2_SERVER)
    public static class ViewerLeaveRequest {
        /**
         * Same fields as ViewerJoinRequest, so only the command code tells the two apart. Neither
         * sends the viewerName that the pushes carry.
         */
        public long viewerId;       // 观众ID
        public long sid, subsid;    // 频道信息
        public long anchorId;       // 主播Uid
    }

    /**
     * 观众加入通知请求
     */
    @CmdMapping(cmd = req_viewer_join, type = CmdMapping.CmdType.CLIENT_2_SERVER)
    public static class ViewerJoinRequest {
        public long viewerId;       // 观众ID
        public long sid, subsid;    // 频道信息
        public long anchorId;       // 主播Uid
    }

    /**
     * 通知直播账号信息发生修改
     */
    @CmdMapping(cmd = NOTIFY_LIVE_ACCOUNT_INFO_MODIFY, type = CmdMapping.CmdType.CLIENT_2_SERVER)
    public static class LiveAccountInfoModifyRequest {
    }


    /**
     * 返回直播间信息
     */
    @CmdMapping(cmd = res_live_room_info, type = SERVER_2_CLIENT)
    public static class LiveRoomInfoResponse {
        public String message;
        /**
         * The server's key is success, while Java code reads isSuccess. It is false whenever the
         * key is absent.
         */
        @SerializedName("success")
        public boolean isSuccess;
        /**
         * Holds the shared LiveRoomInfo shape. It stays null when the JSON has no roomInfo key,
         * because Gson leaves an object field at its default.
         */
        public LiveRoomInfo roomInfo;
    }

    /**
     * 请求直播房间的信息
     */
    @CmdMapping(cmd = req_live_room_info, type = CmdMapping.CmdType.CLIENT_2_SERVER)
    public static class LiveRoomInfoRequest {
        /**
         * Sent under the key anchorUid, unlike the other live requests, which send anchorId.
         */
        public long anchorUid; //用户ID
    }

    /**
     * 返回主播开播状态信息
     */
    @CmdMapping(cmd = res_live_anchor_status, type = SERVER_2_CLIENT)
    public static class LiveAnchorStatusResponse {
        public boolean living;
        public long anchorId;
        /**
         * Uses the same sid and subSid keys as the start, heartbeat and stop messages.
         */
        public long sid;
        public long subSid;
    }

    /**
     * 请求主播开播状态信息
     */
    @CmdMapping(cmd = req_live_anchor_status, type = CmdMapping.CmdType.CLIENT_2_SERVER)
    public static class LiveAnchorStatusRequest {
        /**
         * The annotation repeats the field name, so the JSON key stays anchorId even if the Java
         * field is renamed. Only the string in the annotation changes the wire key.
         */
        @SerializedName("anchorId") public long anchorId;
    }

    /**
     * 返回实名制验证信息
     */
    @CmdMapping(cmd = res_real_name_info, type = SERVER_2_CLIENT)
    public static class RealNameInfoResponse {
        /**
         * The Java names add an is prefix, but the JSON keys are realNameCertified and
         * mobileBound. Both read as false when the server leaves a key out.
         */
        @SerializedName("realNameCertified") public boolean isRealNameCertified;//是否已经实人认证
        @SerializedName("mobileBound") public boolean isMobileBound;            //是否绑定手机
    }

    /**
     * 请求实名制验证信息
     */
    @CmdMapping(cmd = req_real_name_info, type = CmdMapping.CmdType.CLIENT_2_SERVER)
    public static class RealNameInfoRequest {
    }

    /**
     * 直播房间列表回包
     */
    @CmdMapping(cmd = res_live_list, type = CmdMapping.CmdType.SERVER_2_CLIENT)
    public static class LiveListResponse {
        public int code;
        public String message;
        /**
         * The server's key is rooms, and the value is a page wrapper. The rooms themselves are in
         * liveRooms.pageData, and the total is in liveRooms.totalCount.
         */
        @SerializedName("rooms")
        public PagingResult<LiveRoomInfo> liveRooms;
    }

    /**
     * 请求直播房间列表
     */
    @CmdMapping(cmd = req_live_list, type = CmdMapping.CmdType.CLIENT_2_SERVER)
    public static class LiveListRequest {
        /**
         * pageNo and pageSize choose the page. The PagingResult in the reply reports it back as
         * currentPage and pageSize.
         */
        public long uid;
        public int pageNo;
        public int pageSize;
    }

    /**
     * 请求直播心跳, 保持直播状态
     */
    @CmdMapping(cmd = req_live_heartbeat, type = CmdMapping.CmdType.CLIENT_2_SERVER)
    public static class LiveHeartbeatRequest {
        /**
         * Carries the same fields and keys as LiveStartSuccessRequest, so one set of broadcast
         * details can fill both messages. Like the start report and the stop request, it has no
         * reply code among the constants.
         */
        @SerializedName("liveTagsDefault") public ArrayList<String> liveTagsDefault;
        @SerializedName("anchorId") public long anchorId;
        @SerializedName("liveId") public String liveId;
        @SerializedName("sid") public long sid;
        @SerializedName("subSid") public long subSid;
        @SerializedName("title") public String title;
        @SerializedName("imageUrl") public String imageUrl;
    }

    /**
     * 停止直播请求
     */
    @CmdMapping(cmd = req_live_stop, type = CmdMapping.CmdType.CLIENT_2_SERVER)
    public static class LiveStopRequest {
        /**
         * Identifies the broadcast by anchorId, the sid and subSid pair and liveId. None of these
         * fields has a default that would make a missing value visible.
         */
        @SerializedName("anchorId") public long anchorId;
        @SerializedName("sid") public long sid;
        @SerializedName("subSid") public long subSid;
        @SerializedName("liveId") public String liveId;
    }

    /**
     * 开播成功通知
     */
    @CmdMapping(cmd = req_live_start_success, type = CmdMapping.CmdType.CLIENT_2_SERVER)
    public static class LiveStartSuccessRequest {
        /**
         * liveTagsDefault, anchorId, sid, subSid and liveId match fields of LiveStartInfoResponse
         * by name and type, so values from that reply can be copied across. title and imageUrl are
         * not in that reply.
         */
        @SerializedName("liveTagsDefault") public ArrayList<String> liveTagsDefault;
        @SerializedName("anchorId") public long anchorId;
        @SerializedName("liveId") public String liveId;
        @SerializedName("sid") public long sid;
        @SerializedName("subSid") public long subSid;
        @SerializedName("title") public String title;
        @SerializedName("imageUrl") public String imageUrl;
    }

    /**
     * 开播情况回包, 包含是否允许开播等信息
     */
    @CmdMapping(cmd = res_live_start_info, type = CmdMapping.CmdType.SERVER_2_CLIENT)
    public static class LiveStartInfoResponse {
        public int code;
        public String message;
        public ArrayList<String> liveTagsDefault;   // 默认标签
        public ArrayList<String> liveTagsUsable;    // 用户可选标签
        /**
         * Both flags are primitives and default to false when their key is missing, so a reply
         * without them reads as not allowed.
         */
        public boolean allowLive;
        public boolean allowSell;
        public long anchorId;
        public long sid;
        public long subSid;
        public String liveId;
    }

    /**
     * 查询开播情况
     */
    @CmdMapping(cmd = req_live_start_info, type = CmdMapping.CmdType.CLIENT_2_SERVER)
    public static class LiveStartInfoRequest {
        @SerializedName("anchorId") public long anchorId;
    }


    /**
     * Audience entry shared by the blacklist reply, the permission-change reply and the
     * permission-change push. Several Java names differ from their JSON keys: anchorUid is read
     * from anchorId, uid from userId and canChat from speakAuthority.
     */
    public static class AudienceInfo {
        @SerializedName("anchorId") public long anchorUid;     // 主播ID
        @SerializedName("userId") public long uid;          // 用户ID
        @SerializedName("yyNo") public long yyNo;         // 用户的YY号
        @SerializedName("nickName") public String nickname;
        @SerializedName("headUrl") public String avatarUrl;
        @SerializedName("speakAuthority") public boolean canChat;
        @SerializedName("fastBuyAuthority") public boolean canFastBuy;
    }

    /**
     * 某个私播间观众权限管理名单回包
     */
    @CmdMapping(cmd = RES_QUERY_AUDIENCE_BLACKLIST, type = CmdMapping.CmdType.SERVER_2_CLIENT)
    public static class AudienceBlacklistResponse {
        /**
         * Read from the key audienceVoList. The list is null rather than empty when that key is
         * missing.
         */
        @SerializedName("audienceVoList") public List<AudienceInfo> audiences;
        @SerializedName("message") public String failReason; // 请求失败原因
    }

    /**
     * 查询某个私播间观众权限管理名单请求
     */
    @CmdMapping(cmd = REQ_QUERY_AUDIENCE_BLACKLIST, type = CmdMapping.CmdType.CLIENT_2_SERVER)
    public static class AudienceBlacklistRequest {
        @SerializedName("anchorId") public long anchorUid;   // 授权ID
    }

    /**
     * 查询观众权限应答
     */
    @CmdMapping(cmd = RES_QUERY_AUDIENCE_AUTHORITY_INFO, type = CmdMapping.CmdType.SERVER_2_CLIENT)
    public static class AudienceAuthorityInfoResponse {
        /**
         * Returns the two permission flags flat rather than wrapped in AudienceInfo, but under the
         * same speakAuthority and fastBuyAuthority keys.
         */
        @SerializedName("anchorId") public long anchorUid;     // 授权ID
        @SerializedName("audienceId") public long audienceUid;   // 被授权ID
        @SerializedName("speakAuthority") public boolean canChat;
        @SerializedName("fastBuyAuthority") public boolean canFastBuy;
        @SerializedName("message") public String failReason;  // 请求失败的原因
    }

    /**
     * 查询观众权限请求
     */
    @CmdMapping(cmd = REQ_QUERY_AUDIENCE_AUTHORITY_INFO, type = CmdMapping.CmdType.CLIENT_2_SERVER)
    public static class AudienceAuthorityInfoRequest {
        @SerializedName("anchorId") public long anchorUid;   // 授权ID
        @SerializedName("audienceId") public long audienceUid; // 被授权ID
    }

    /**
     * 通知某个观众权限被修改
     */
    @CmdMapping(cmd = NOTIFY_CHANGE_AUDIENCE_AUTHORITY, type = SERVER_2_CLIENT)
    public static class AudienceAuthorityChangedNotify {
        /**
         * The full AudienceInfo after the change, under the key audienceVo.
         * ChangeAudienceAuthorityResponse uses the same key.
         */
        @SerializedName("audienceVo") public AudienceInfo changedAudience;
    }

    /**
     * 修改观众权限应答
     */
    @CmdMapping(cmd = RES_CHANGE_AUDIENCE_AUTHORITY, type = SERVER_2_CLIENT)
    public static class ChangeAudienceAuthorityResponse {
        @SerializedName("message") public String failReason; // 请求失败的原因
        @SerializedName("audienceVo") public AudienceInfo changedAudience;
    }

    /**
     * 请求修改某个观众的观众权限
     */
    @CmdMapping(cmd = REQ_CHANGE_AUDIENCE_AUTHORITY, type = CmdMapping.CmdType.CLIENT_2_SERVER)
    public static class ChangeAudienceAuthorityRequest {
        /**
         * Unlike the query requests, it sends no anchorId, so only the audience member is named.
         */
        @SerializedName("audienceId") public long audienceUid; // 被授权ID
        /**
         * These are boxed Booleans, so either flag may stay null. By default Gson leaves null
         * fields out of the JSON. For example, a request that sets only enableChat = true sends
         * just audienceId and speakAuthority.
         */
        @SerializedName("speakAuthority") public Boolean enableChat;
        @SerializedName("fastBuyAuthority") public Boolean enableFastBuy;
    }

    /**
     * User entry in UsersInfoResponse. uid is read from the key yyUid, not from userId as in
     * AudienceInfo.
     */
    public static class UserInfo {
        @SerializedName("headUrl") public String avatarUrl;
        @SerializedName("nickName") public String nickname;
        @SerializedName("yyUid") public long uid;
    }


    /**
     * 用户信息请求应答
     */
    @CmdMapping(cmd = RESP_QUERY_USERS_INFO, type = CmdMapping.CmdType.SERVER_2_CLIENT)
    public static class UsersInfoResponse {
        /**
         * An array, unlike the request's List. It is null when the userInfos key is missing.
         */
        @SerializedName("userInfos") public UserInfo[] users;
    }

    /**
     * 查询用户列表信息
     */
    @CmdMapping(cmd = REQ_QUERY_USERS_INFO, type = CmdMapping.CmdType.CLIENT_2_SERVER)
    public static class UsersInfoRequest {
        /**
         * The uids to look up, sent under the key audienceUidList. They are boxed Long because a
         * generic List cannot hold primitives.
         */
        @SerializedName("audienceUidList") public List<Long> targetUids;
    }

    // 直播房间信息
    public static class LiveRoomInfo {
        public long anchorUid;   // 用户ID
        public String anchorName;   // 用户名
        public String avatarUrl;    // 用户头像地址
        /**
         * Uses the keys topSid and subSid, whereas the other live messages name the first id of
         * that pair sid.
         */
        public long topSid;       // 顶级渠道ID
        public long subSid;           // 子渠道ID
        /**
         * Starts as an empty array. When Gson builds the object through its no-arg constructor and
         * the JSON omits liveTags, callers can loop over it without a null check. An explicit JSON
         * null still replaces it with null.
         */
        public String liveTags[] = new String[0];
        public String roomCoverUrl;   // 直播封面
        public String roomDescription;    // 直播描述
        public String whatsUp;        // 直播内容
        public long audience;     // 观众人数
        /**
         * Read from the key onAir. It is false when that key is absent.
         */
        @SerializedName("onAir") public boolean isOnAir;       // 是否在直播中
    }
}
