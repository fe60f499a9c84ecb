/*
 * Drives the ShareSDK OnekeyShare sheet for a live room. showShare fills in title, text, link and
 * image URL, then attaches a shared callback. When the StartShell.A call on the platform name
 * returns true, that callback swaps the remote image for a local file. asyncDownloadShareImage
 * writes that file on a background thread, so the download has to finish before the share for that
 * platform picks it up. If the file is missing, the callback leaves that platform with no image.
 */
package com.yy.wanwu.android.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.yy.wanwu.android.R;
import com.yysec.shell.StartShell;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * share帮助类
 */
public class ShareHelper {
    private static String shareTag = "share";

    /**
     * One fixed file name, so each download overwrites the previous image and later shares use the
     * latest one.
     */
    private static String getShareImagePath() {
        return AppConfig2.StoragePaths.externalStorageDirSecondary + "shareImg.jpg";
    }

    public static void asyncDownloadShareImage(final String imgUrl) {
        // Runs on AsyncTask's default executor; any failure, including a non-2xx reply, is only
        // logged and the caller is never told.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request = new Request.Builder()
                            .url(imgUrl)
                            .build();
                    Response response = new OkHttpClient()
                            .newCall(request)
                            .execute();
                    if (response.isSuccessful()) {
                        FileOutputStream fileOutputStream = new FileOutputStream(getShareImagePath());
                        // The whole image is read into memory before it is written to the file.
                        fileOutputStream.write(response.body().bytes());
                        fileOutputStream.close();
                    } else {
                        throw new Exception("download image failed.");
                    }
                } catch (Exception e) {
                    Log.e(shareTag, "asyncDownloadShareImage failed, imgUrl:" + imgUrl, e);
                }
            }
        });
    }

    /**
     * A single static instance is reused for every share sheet; it keeps no state and checks for
     * the image file only at share time.
     */
    static ShareContentCustomizeCallback shareContentCallback = new ShareContentCustomizeCallback() {
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            if (StartShell.A(1201, SinaWeibo.NAME, platform.getName())) {
                paramsToShare.setText(paramsToShare.getText() + "");
                // Clearing the remote URL means this platform gets the local file when it exists
                // and no image otherwise.
                paramsToShare.setImageUrl(null);
                String shareImgPath = getShareImagePath();
                if (new File(shareImgPath).exists()) {
                    paramsToShare.setImagePath(shareImgPath);
                }
            }
        }
    };

    /**
     * Normalizes inputs first: text_live and imgUrl are replaced when null or empty, text_living
     * only when null.
     */
    public static void showShare(Context context, long uid, boolean isLiving, String text_live, String text_living, String imgUrl) {
        String shareTitle = "玩物 · 方寸之间 不期而遇";
        if (TextUtils.isEmpty(text_live)) {
            text_live = "";
        }
        if (text_living == null) {
            text_living = "";
        }
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = "";
        }

        //文章 不带网址
        String shareContent = isLiving ? text_live + "" + text_living : text_live + "";
        // The uid is appended to liveRoomUrl; uid 12345 gives a link ending in uid=12345.
        String shareUrl = AppConfig2.WebPageUrls.liveRoomUrl + uid;

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(shareTitle);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(shareContent);
        oks.setUrl(shareUrl);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(shareUrl);
        oks.setImageUrl(imgUrl);

        // 自定义不同平台分享内容，以新浪微博为例
        oks.setShareContentCustomizeCallback(shareContentCallback);

        // 启动分享GUI
        oks.show(context);
    }
}
