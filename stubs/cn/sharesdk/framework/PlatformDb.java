/*
 * Stand-in for the ShareSDK sign-in/share SDK (cn.sharesdk), which can't be had. Here no platform client (WeChat,
 * Weibo) is installed, and it answers so: an authorization ends in onError, a share says that no client is there.
 */
package cn.sharesdk.framework;

/** The authorization a platform holds; none is ever made here. */
public class PlatformDb {

    private String userId;

    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    void removeAccount() {
        userId = null;
        token = null;
    }
}
