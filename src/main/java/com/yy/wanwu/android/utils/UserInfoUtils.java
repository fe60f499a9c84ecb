/*
 * Changes the signed-in user's avatar and profile. The two async upload methods take image bytes
 * from a local file or from a downloaded URL on AsyncTask's default executor. Both end in
 * uploadAvatar, which posts a multipart form with the uid and the LoginService session cookie.
 * After a successful upload it notifies WanwuSvcService and reports through AvatarUploadCallback
 * on that background thread. asyncSaveUserInfo instead hands a ModIMUInfoReq to LoginService.
 */
package com.yy.wanwu.android.utils;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.bratevik.outlet.LoginRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UserInfoUtils {
    private static String userInfoTag = "userInfo";

    /**
     * Both methods are called on the background thread that ran the upload, so an implementation
     * that touches views has to post back to the main thread.
     */
    public interface AvatarUploadCallback {
        void uploadSucceeded(long uid, String avatarId, String smallAvatarUrl, String mediumAvatarUrl, String largeAvatarUrl);
        void uploadFailed(long uid, String responseString);
    }

    /**
     * accountInfo is read on the caller's thread for the log line; the File body is read by OkHttp
     * while the request is written, so a missing file throws inside uploadAvatar's try and reaches
     * uploadFailed.
     */
    public static void asyncUploadAvatarFromLocalFile(final AccountInfo accountInfo, final String localFile, final AvatarUploadCallback callback) {
        Log.w(userInfoTag, "asyncUploadAvatarFromLocalFile, uid:" + accountInfo.uid + ", localFile:" + localFile);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"),
                        new File(localFile));
                uploadAvatar(accountInfo.uid, imageBody, callback);
            }
        });
    }

    /**
     * Downloads the image fully into memory first; a non-2xx reply or a network error is logged
     * and reported through uploadFailed.
     */
    public static void asyncUploadAvatarFromRemoteFile(final AccountInfo accountInfo, final String remoteFileUrl, final AvatarUploadCallback callback) {
        Log.w(userInfoTag, "asyncUploadAvatarFromRemoveFile, uid:" + accountInfo.uid + ", remoteFileUrl:" + remoteFileUrl);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    Request request = new Request.Builder()
                            .url(remoteFileUrl)
                            .build();
                    Response response = new OkHttpClient()
                            .newCall(request)
                            .execute();
                    if (response.isSuccessful()) {
                        RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"), response.body().bytes());
                        uploadAvatar(accountInfo.uid, imageBody, callback);
                    } else {
                        throw new Exception("download image failed.");
                    }
                } catch (Exception e) {
                    Log.e(userInfoTag, "asyncUploadAvatarFromRemoveFile failed, remoteFileUrl:" + remoteFileUrl, e);
                    if (callback != null) {
                        callback.uploadFailed(accountInfo.uid, "");
                    }
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread; with a null callback, failures are still logged
     * but success and failure are otherwise dropped.
     */
    private static void uploadAvatar(final long uid, RequestBody imageBody, final AvatarUploadCallback callback) {
        String cookie = LoginService.getInstance().getSessionKeyValue();

        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uid", String.valueOf(uid))
                .addFormDataPart("cookie", cookie)
                .addFormDataPart("screenshot", "myAvatar.jpg", imageBody)
                .build();

        Request request = new Request.Builder()
                .url("")
                .post(multipartBody)
                .build();

        String resp;
        try {
            Response response = new OkHttpClient()
                    .newCall(request)
                    .execute();

            // The body is read before the status check, so a failed upload can pass the server's
            // text to uploadFailed.
            resp = response.body().string();
            if (!response.isSuccessful()) {
                Log.e(userInfoTag, "uploadAvatar failed, resp:" + resp);
                if (callback != null) {
                    callback.uploadFailed(uid, resp);
                }
                return;
            }
        } catch (Exception e) {
            Log.e(userInfoTag, "uploadAvatar failed", e);
            if (callback != null) {
                callback.uploadFailed(uid, "");
            }
            return;
        }

        LiveCmd.LiveAccountInfoModifyRequest liveAccountInfoModifyRequest = new LiveCmd.LiveAccountInfoModifyRequest();
        // Sent only after a successful upload, and before the reply is parsed.
        WanwuSvcService.getInstance().send(liveAccountInfoModifyRequest);

        // response is one "key:value" pair per line; a line without a colon is skipped
        Map<String, String> resultMap = new HashMap<>();
        for (final String singleLine: resp.split("\n")) {
            int delimiterIndex = singleLine.indexOf(':');
            if (delimiterIndex < 0) {
                continue;
            }
            String key = singleLine.substring(0, delimiterIndex);
            String value = singleLine.substring(delimiterIndex + 1);
            resultMap.put(key, value);
        }
        // Keys missing from the reply reach the callback as null arguments.
        if (callback != null) {
            callback.uploadSucceeded(uid,
                    resultMap.get("60*60"),
                    resultMap.get(""),
                    resultMap.get(""),
                    resultMap.get(""));
        }
    }

    /**
     * Returns without sending when nickname is null or empty, and a null profile is sent as an
     * empty sign. Both are encoded with the platform default charset (UTF-8 on Android) under
     * property ids 2 and 54. Nothing here waits for or reports a reply.
     */
    public static void asyncSaveUserInfo(final String nickname, final String profile) {
        Log.w(userInfoTag, "asyncSaveUserInfo, nickname:" + nickname + ", sign:" + profile);
        if (TextUtils.isEmpty(nickname)) {
            return;
        }
        final String sign = profile == null ? "" : profile;
        LoginRequest.ModIMUInfoReq modIMUInfoReq = new LoginRequest.ModIMUInfoReq();
        modIMUInfoReq.setProps(2, nickname.getBytes());
        modIMUInfoReq.setProps(54, sign.getBytes());
        LoginService.getInstance().sendRequest(modIMUInfoReq);
    }
}
