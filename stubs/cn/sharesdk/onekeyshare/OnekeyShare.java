/*
 * Stand-in for the ShareSDK sign-in/share SDK (cn.sharesdk), which can't be had. Here no platform client (WeChat,
 * Weibo) is installed, and it answers so: an authorization ends in onError, a share says that no client is there.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

/** The share sheet: it offers the installed clients, and here there are none. */
public class OnekeyShare {

    private boolean sso = true;
    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String site;
    private String siteUrl;
    private String imageUrl;
    private ShareContentCustomizeCallback customizeCallback;

    public void disableSSOWhenAuthorize() {
        sso = false;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(Context context) {
        Toast.makeText(context, "No app to share to is installed", Toast.LENGTH_SHORT).show();
    }
}
