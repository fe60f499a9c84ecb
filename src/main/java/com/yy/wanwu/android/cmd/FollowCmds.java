/*
 * Declares the follow-related commands together with the element types nested inside their
 * responses. Each public static nested class annotated with CmdMapping is picked up by
 * CmdClassRegistry. Gson turns fields into JSON keys, and SerializedName annotations bridge keys
 * to Java fields whose names differ. FollowedAnchorVo and FollowerInfo carry no CmdMapping and
 * only appear inside other messages.
 */
package com.yy.wanwu.android.cmd;

import com.google.gson.annotations.SerializedName;
import com.yy.wanwu.android.cmd.CmdMapping.CmdType;

import java.util.List;

public class FollowCmds {

	/**
	 * Most requests are followed by a response one number higher; req_follow_summary pairs
	 * numerically with res_follow_count at 1005015/1005016.
	 */
	static final int req_followed_anchors = 1005001;
	static final int res_followed_anchors = 1005002;
	static final int req_follow = 1005003;
	static final int res_follow = 1005004;
	static final int req_unfollow = 1005005;
	static final int res_unfollow = 1005006;
	static final int req_query_follow_info = 1005007;
	static final int res_query_follow_info = 1005008;
	static final int req_advice_permission = 1005009;
	static final int res_advice_permission = 1005010;
	static final int req_live_advice = 1005011;
	static final int notify_live_advice = 1005012;
	static final int req_follow_summary = 1005015;
	static final int res_follow_count = 1005016;
	static final int req_followers = 1005017;
	static final int res_followers = 1005018;

	static final int notify_anchor_followed = 3005013;
	static final int notify_anchor_unfollowed = 3005014;

	/**
	 * Has no fields, so Gson writes it as an empty JSON object and the command number alone
	 * identifies the request.
	 */
	@CmdMapping(cmd=req_followed_anchors, type= CmdType.CLIENT_2_SERVER)
	public static class ReqQueryFollowedAnchors {

	}

	@CmdMapping(cmd=res_followed_anchors, type= CmdType.SERVER_2_CLIENT)
	public static class ResQueryFollowedAnchors {
		/**
		 * Reads the JSON key "success" into isSuccess; renaming the field without this annotation
		 * would leave it silently false.
		 */
		@SerializedName("success")
		public boolean isSuccess;
		public String message;
		public List<FollowedAnchorVo> followedAnchors;

		/**
		 * Quotes message and relies on the list's own toString, which in turn calls
		 * FollowedAnchorVo.toString for each element.
		 */
		@Override public String toString() {
			StringBuilder sb = new StringBuilder("ResQueryFollowedAnchors{");
			sb.append("isSuccess=").append(isSuccess);
			sb.append(", message='").append(message).append('\'');
			sb.append(", followedAnchors=").append(followedAnchors);
			sb.append('}');
			return sb.toString();
		}
	}

	/**
	 * Carries no CmdMapping, so the registry skips it; it appears only as an element of
	 * ResQueryFollowedAnchors.
	 */
	public static class FollowedAnchorVo {
		public long anchorUid;
		public String nickname;
		public String avatarUrl;
		/**
		 * Reads the JSON key "onAir" into isOnAir.
		 */
		@SerializedName("onAir")
		public boolean isOnAir;
		public int audienceCount;
		public long topSid;
		public long subSid;

		@Override public String toString() {
			StringBuilder sb = new StringBuilder("FollowedAnchorVo{");
			sb.append("anchorUid=").append(anchorUid);
			sb.append(", nickname='").append(nickname).append('\'');
			sb.append(", avatarUrl='").append(avatarUrl).append('\'');
			sb.append(", isOnAir=").append(isOnAir);
			sb.append(", audienceCount=").append(audienceCount);
			sb.append(", topSid=").append(topSid);
			sb.append(", subSid=").append(subSid);
			sb.append('}');
			return sb.toString();
		}
	}

	@CmdMapping(cmd=req_follow, type= CmdType.CLIENT_2_SERVER)
	public static class ReqFollow {
		public long anchorUid;

		@Override public String toString() {
			final StringBuilder sb = new StringBuilder("ReqFollow{");
			sb.append("anchorUid=").append(anchorUid);
			sb.append('}');
			return sb.toString();
		}
	}

	@CmdMapping(cmd=res_follow, type= CmdType.SERVER_2_CLIENT)
	public static class ResFollow {
		public long anchorUid;
		@SerializedName("success")
		public boolean isSuccess;
		public String message;
		@Override public String toString() {
			final StringBuilder sb = new StringBuilder("ResFollow{");
			sb.append("anchorUid=").append(anchorUid);
			sb.append(", isSuccess=").append(isSuccess);
			sb.append(", message='").append(message).append('\'');
			sb.append('}');
			return sb.toString();
		}
	}
	@CmdMapping(cmd=req_unfollow, type= CmdType.CLIENT_2_SERVER)
	public static class ReqUnFollow {
		public long anchorUid;

		@Override public String toString() {
			final StringBuilder sb = new StringBuilder("ReqUnFollow{");
			sb.append("anchorUid=").append(anchorUid);
			sb.append('}');
			return sb.toString();
		}
	}

	@CmdMapping(cmd=res_unfollow, type= CmdType.SERVER_2_CLIENT)
	public static class ResUnFollow {
		public long anchorUid;
		@SerializedName("success")
		public boolean isSuccess;
		public String message;
		@Override public String toString() {
			final StringBuilder sb = new StringBuilder("ResUnFollow{");
			sb.append("anchorUid=").append(anchorUid);
			sb.append(", isSuccess=").append(isSuccess);
			sb.append(", message='").append(message).append('\'');
			sb.append('}');
			return sb.toString();
		}
	}

	@CmdMapping(cmd=req_query_follow_info, type= CmdType.CLIENT_2_SERVER)
	public static class ReqQueryFollowInfo {
		public long anchorUid;

		@Override public String toString() {
			final StringBuilder sb = new StringBuilder("ReqQueryFollowInfo{");
			sb.append("anchorUid=").append(anchorUid);
			sb.append('}');
			return sb.toString();
		}
	}

	@CmdMapping(cmd=res_query_follow_info, type= CmdType.SERVER_2_CLIENT)
	public static class ResQueryFollowInfo {
		public long anchorUid;
		/**
		 * The key "followed" maps to isFollowed; followerCount needs no annotation because the
		 * field and key already match.
		 */
		@SerializedName("followed")
		public boolean isFollowed;
		public int followerCount;
		@Override public String toString() {
			final StringBuilder sb = new StringBuilder("ResQueryFollowInfo{");
			sb.append("anchorUid=").append(anchorUid);
			sb.append(", isFollowed=").append(isFollowed);
			sb.append(", followerCount=").append(followerCount);
			sb.append('}');
			return sb.toString();
		}
	}

	@CmdMapping(cmd=req_advice_permission, type= CmdType.CLIENT_2_SERVER)
	public static class ReqAdvicePermission {
		@SerializedName("anchorId")
		public long anchorId;
	}

	@CmdMapping(cmd=res_advice_permission, type= CmdType.SERVER_2_CLIENT)
	public static class ResAdvicePermission {
		public long anchorId;
		public boolean canAdvice;
		public String message;
	}

	/**
	 * Every field is annotated with its own name, so the JSON keys stay fixed even if a field is
	 * renamed.
	 */
	@CmdMapping(cmd=req_live_advice, type= CmdType.CLIENT_2_SERVER)
	public static class ReqLiveAdvice {
		@SerializedName("anchorId")
		public long anchorId;
		@SerializedName("message")
		public String message;
		@SerializedName("sid")
		public long sid;
		@SerializedName("subSid")
		public long subSid;
	}

	/**
	 * Server-to-client message with the same anchorId, message, sid and subSid fields as
	 * ReqLiveAdvice plus nickname and avatarUrl. It has no annotations, so its keys equal the
	 * field names.
	 */
	@CmdMapping(cmd=notify_live_advice, type= CmdType.SERVER_2_CLIENT)
	public static class NotifyLiveAdvice {
		public long anchorId;
		public String message;
		public String nickname;
		public String avatarUrl;
		public long sid;
		public long subSid;
	}

	/**
	 * Server-to-client message carrying viewerId, viewerName and anchorId; NotifyAnchorUnfollowed
	 * has the identical shape under its own number.
	 */
	@CmdMapping(cmd=notify_anchor_followed, type=CmdType.SERVER_2_CLIENT)
	public static class NotifyAnchorFollowed {
		public long viewerId;
		public String viewerName;
		public long anchorId;
	}

	@CmdMapping(cmd=notify_anchor_unfollowed, type=CmdType.SERVER_2_CLIENT)
	public static class NotifyAnchorUnfollowed {
		public long viewerId;
		public String viewerName;
		public long anchorId;
	}

	/**
	 * Empty body; its number sits directly before res_follow_count's.
	 */
	@CmdMapping(cmd = req_follow_summary, type = CmdType.CLIENT_2_SERVER)
	public static class ReqFollowSummary {

	}

	@CmdMapping(cmd = res_follow_count, type = CmdType.SERVER_2_CLIENT)
	public static class ResFollowCount {
		/**
		 * Here the JSON keys differ from the field names: followerCount fills myFollowers,
		 * followedAnchorCount fills myFollowedAnchors, and existNewFollower fills hasNewFollowers.
		 */
		@SerializedName("followerCount")
		public int myFollowers;
		@SerializedName("followedAnchorCount")
		public int myFollowedAnchors;
		@SerializedName("existNewFollower")
		public boolean hasNewFollowers;
	}

	/**
	 * Paging values are sent as given; this class checks no bounds.
	 */
	@CmdMapping(cmd = req_followers, type = CmdType.CLIENT_2_SERVER)
	public static class ReqFollowers {
		public int pageNo;
		public int pageSize;
	}

	@CmdMapping(cmd = res_followers, type = CmdType.SERVER_2_CLIENT)
	public static class ResFollowers {
		public int newFollowerCount;
		/**
		 * Gson reads the declared generic type PagingResult<FollowerInfo> from the field, which
		 * lets it build FollowerInfo elements instead of untyped maps.
		 */
		public PagingResult<FollowerInfo> followers;
	}

	public static class FollowerInfo {
		/**
		 * Reads the JSON key "followerId" into uid.
		 */
		@SerializedName("followerId")
		public long uid;
		public String nickname;
		public String avatarUrl;
	}
}
