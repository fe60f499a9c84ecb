/*
 * Holds per-user profile data for the live page in an LRU cache keyed by uid and bounded by
 * maxUsers, plus an ordered list of audience members. Every update method goes through
 * getOrCreateUser and changes the cached UserInfo in place, so an entry created by one source
 * gains fields from the others. The member list keeps only members with a restriction, as
 * updateMember enforces.
 */
package com.yy.wanwu.android.live;

import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.service.AccountStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播视频页面相关的用户数据
 */
public class LiveUserCache {
    private List<LiveCmd.AudienceInfo> members;
    private android.support.v4.util.LruCache<Long, UserInfo> users;

    public LiveUserCache(int maxUsers) {
        users = new android.support.v4.util.LruCache<>(maxUsers);
        members = new ArrayList<>();
    }

    public static class UserInfo {
        public String nickname;
        public String avatarUrl;
        public Long subSid;
        public String sign;
    }

    /**
     * Returns null for a uid never stored, or one evicted after more than maxUsers entries were
     * added.
     */
    public UserInfo getUser(long uid) {
        return users.get(uid);
    }

    public void updateFromLogin(AccountStore.UserInfoEvent evt) {
        UserInfo ui = getOrCreateUser(evt.uid);
        ui.nickname = evt.nickname;
        ui.sign = evt.sign;
        // Login data sets nickname, signature and avatar; profile updates set only nickname and
        // avatar, leaving sign as it was.
        ui.avatarUrl = evt.avatar100Url;
    }

    public void updateFromProfile(LiveCmd.UserInfo user) {
        UserInfo ui = getOrCreateUser(user.uid);
        ui.nickname = user.nickname;
        ui.avatarUrl = user.avatarUrl;
    }

    public void setSubSid(long uid, long subSid) {
        UserInfo ui = getOrCreateUser(uid);
        ui.subSid = subSid;
    }

    public void setNickname(long uid, String nickname) {
        UserInfo ui = getOrCreateUser(uid);
        ui.nickname = nickname;
    }

    /**
     * 创建或获得uid对应的UserInfo
     */
    private synchronized UserInfo getOrCreateUser(long uid) {
        // Synchronized so two callers for the same uid end up sharing one UserInfo instead of each
        // putting its own.
        UserInfo ui = users.get(uid);
        if (ui == null) {
            ui = new UserInfo();
            users.put(uid, ui);
        }
        return ui;
    }

    /**
     * 设置粉丝列表
     */
    public void setMembers(List<LiveCmd.AudienceInfo> memberList) {
        // Replaces the whole list with the elements of memberList, keeping their order.
        members.clear();
        members.addAll(memberList);
    }

    /**
     * 获得粉丝信息
     *
     * @param idx 从0开始
     */
    public LiveCmd.AudienceInfo getMember(int idx) {
        if (idx >= 0 && idx < members.size()) {
            return members.get(idx);
        }
        return null;
    }

    public LiveCmd.AudienceInfo findMember(long uid) {
        for (LiveCmd.AudienceInfo ai : members) {
            if (ai.uid == uid) {
                return ai;
            }
        }
        return null;
    }

    /**
     * 更新、添加或移除单个粉丝信息
     * (canChat与canFastBuy都为true时不保留在列表中)
     */
    public void updateMember(LiveCmd.AudienceInfo member) {
        // A member is kept only while canChat or canFastBuy is false. A new member is added if
        // either is false, e.g. canChat false, and ignored if both are true; an existing one has
        // its fields copied over if either is false and is removed once both are true.
        LiveCmd.AudienceInfo old = findMember(member.uid);
        if (old == null) {
            if (!member.canChat || !member.canFastBuy) {
                members.add(member);
            }
        } else {
            if (!member.canFastBuy || !member.canChat) {
                old.nickname = member.nickname;
                old.avatarUrl = member.avatarUrl;
                old.canChat = member.canChat;
                old.canFastBuy = member.canFastBuy;
            } else {
                members.remove(old);
            }
        }
    }

    public int getMemberCount() {
        return members.size();
    }
}
