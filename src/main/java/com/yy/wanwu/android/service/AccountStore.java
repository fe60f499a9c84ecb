package com.yy.wanwu.android.service;

import com.orm.SugarRecord;
import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.entity.AccountInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The accounts that logged in on this device, kept with Sugar (LoginService saves them), and the
 * profiles of other users, fetched from the server on request and posted as UserInfoEvent.
 */
public class AccountStore {
	private static AccountStore instance;

	private final Map<Long, UserInfoEvent> userInfos = new HashMap<>();

	public static synchronized AccountStore getInstance() {
		if (instance == null) {
			instance = new AccountStore();
		}
		return instance;
	}

	private AccountStore() {
		EventBus.getDefault().register(this);
	}

	/**
	 * Newest login first.
	 */
	public List<AccountInfo> getAccounts() {
		return SugarRecord.find(AccountInfo.class, null, null, null, "lastLoginTime DESC", null);
	}

	public AccountInfo getByUid(long uid) {
		List<AccountInfo> list = SugarRecord.find(AccountInfo.class, "ID = ?", String.valueOf(uid));
		return list.isEmpty() ? null : list.get(0);
	}

	public void removeAccount(AccountInfo info) {
		SugarRecord.deleteAll(AccountInfo.class, "ID = ?", String.valueOf(info.uid));
	}

	/**
	 * Posts the user's profile as a UserInfoEvent: at once when it is known, else when the
	 * server's answer arrives.
	 */
	public void requestUserInfo(long uid) {
		UserInfoEvent known;
		synchronized (userInfos) {
			known = userInfos.get(uid);
		}
		if (known != null) {
			EventBus.getDefault().post(known);
		} else {
			LiveCmd.UsersInfoRequest req = new LiveCmd.UsersInfoRequest();
			req.targetUids = Collections.singletonList(uid);
			WanwuSvcService.getInstance().send(req);
		}
	}

	/**
	 * Forgets the profile, so the next request fetches it again.
	 */
	public void removeUserInfo(long uid) {
		synchronized (userInfos) {
			userInfos.remove(uid);
		}
	}

	@Subscribe
	public void onUsersInfo(LiveCmd.UsersInfoResponse resp) {
		if (resp.users == null) {
			return;
		}
		for (LiveCmd.UserInfo user : resp.users) {
			UserInfoEvent evt = new UserInfoEvent();
			evt.uid = user.uid;
			evt.nickname = user.nickname;
			evt.avatar60Url = user.avatarUrl;
			evt.avatar100Url = user.avatarUrl;
			synchronized (userInfos) {
				userInfos.put(evt.uid, evt);
			}
			EventBus.getDefault().post(evt);
		}
	}

	public static class UserInfoEvent {
		public long uid;
		public String nickname;
		public String sign;
		public String avatar60Url;
		public String avatar100Url;
	}
}
