/*
 * Stand-in for the ShareSDK sign-in/share SDK (cn.sharesdk), which can't be had. Here no platform client (WeChat,
 * Weibo) is installed, and it answers so: an authorization ends in onError, a share says that no client is there.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
