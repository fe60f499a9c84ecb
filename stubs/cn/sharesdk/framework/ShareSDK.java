/*
 * Stand-in for the ShareSDK sign-in/share SDK (cn.sharesdk), which can't be had. Here no platform client (WeChat,
 * Weibo) is installed, and it answers so: an authorization ends in onError, a share says that no client is there.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    private static boolean started = false;

    public static void initSDK(Context context) {
        started = true;
    }

    public static void stopSDK(Context context) {
        started = false;
    }

    /** The platform of that name; null before initSDK or for a platform this app does not use. */
    public static Platform getPlatform(String name) {
        if (!started) {
            return null;
        }
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        }
        return null;
    }

    /** Whether an authorization starts without the web cookies of an earlier one; none is made here. */
    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
