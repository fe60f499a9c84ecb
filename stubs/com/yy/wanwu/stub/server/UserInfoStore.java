// Part of the stand-in servers (stubs/com/yy/wanwu/stub/server): the user info that the session
// SDK's login server keeps (nickname, signature, avatar), which the business server reads.
package com.yy.wanwu.stub.server;

import java.util.HashMap;
import java.util.Map;

public class UserInfoStore {
    private static final UserInfoStore INSTANCE = new UserInfoStore();

    public static class Profile {
        public final long uid;
        public String nickname = "";
        public String sign = "";
        public String avatarUrl = "";

        Profile(long uid) {
            this.uid = uid;
        }

        Profile copy() {
            Profile p = new Profile(uid);
            p.nickname = nickname;
            p.sign = sign;
            p.avatarUrl = avatarUrl;
            return p;
        }
    }

    private final Map<Long, Profile> profiles = new HashMap<>();

    public static UserInfoStore getInstance() {
        return INSTANCE;
    }

    /** A copy of the user's profile; a user never seen has empty fields. */
    public synchronized Profile get(long uid) {
        Profile p = profiles.get(uid);
        return p == null ? new Profile(uid) : p.copy();
    }

    /** Makes the user known, keeping what is already stored; a null nickname sets nothing. */
    public synchronized void register(long uid, String nickname) {
        Profile p = profiles.get(uid);
        if (p == null) {
            p = new Profile(uid);
            profiles.put(uid, p);
        }
        if (p.nickname.isEmpty() && nickname != null) {
            p.nickname = nickname;
        }
    }

    /** Changes the user's nickname and signature; null leaves a field as it is. */
    public synchronized void modify(long uid, String nickname, String sign) {
        register(uid, null);
        Profile p = profiles.get(uid);
        if (nickname != null) {
            p.nickname = nickname;
        }
        if (sign != null) {
            p.sign = sign;
        }
    }
}
