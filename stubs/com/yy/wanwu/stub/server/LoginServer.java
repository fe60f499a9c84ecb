// Part of the stand-in servers (stubs/com/yy/wanwu/stub/server): the session SDK's login server,
// which keeps one login link per user; a user who logs in on another link puts out the earlier.
package com.yy.wanwu.stub.server;

import java.util.HashMap;
import java.util.Map;

public class LoginServer {
    private static final LoginServer INSTANCE = new LoginServer();

    /** A client's login link. */
    public interface LoginLink {
        void onKickoff(String reason);
    }

    private final Map<Long, LoginLink> links = new HashMap<>();

    public static LoginServer getInstance() {
        return INSTANCE;
    }

    /** Logs uid in on link; the link uid was logged in on before is told it was put out. */
    public synchronized void login(long uid, LoginLink link) {
        LoginLink earlier = links.put(uid, link);
        if (earlier != null && earlier != link) {
            earlier.onKickoff("您的账号在其他设备登录");
        }
    }

    public synchronized void logout(long uid, LoginLink link) {
        if (links.get(uid) == link) {
            links.remove(uid);
        }
    }
}
