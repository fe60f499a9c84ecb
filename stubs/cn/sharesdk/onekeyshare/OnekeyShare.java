/*
 * Stand-in for the ShareSDK sign-in/share SDK (cn.sharesdk), which can't be had. Here no platform client (WeChat,
 * Weibo) is installed, and it answers so: an authorization ends in onError, a share says that no client is there.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

/** The share sheet: it offers the installed clients, and here there are none, so what is to be shared goes nowhere. */
public class OnekeyShare {

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setUrl(String url) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setImageUrl(String imageUrl) {
    }

    /** Called for each platform shared to, so never here. */
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    }

    public void show(Context context) {
        Toast.makeText(context, "No app to share to is installed", Toast.LENGTH_SHORT).show();
    }
}
