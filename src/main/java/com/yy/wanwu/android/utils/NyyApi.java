/*
 * Sends a JSON request to an nyy service and unwraps its reply. postToNyy wraps the caller's
 * payload in an NyyRequest envelope with appId and sign and serializes it through GsonUtils. It
 * posts the result with a new OkHttpClient and blocks until the response arrives. A non-2xx status
 * becomes an IOException carrying the status, body and request. Otherwise the body is parsed into
 * NyyResponseData and only its inner NyyResponse is returned.
 */
package com.yy.wanwu.android.utils;

import android.util.Log;

import com.yy.wanwu.android.ProguardKeep;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * nyy http api 请求
 */
public class NyyApi {
    /**
     * Content type used for every request body built by postToNyy.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * nyy服务返回数据类型
     */
    @ProguardKeep
    public static class NyyResponse {
        public boolean success;
        public int code;
        public String msg;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("NyyResponse{");
            sb.append("success=").append(success);
            sb.append(", code=").append(code);
            sb.append(", msg='").append(msg).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Outer envelope of a reply; postToNyy logs it whole but hands back only data, so appId and
     * sign never reach the caller.
     */
    @ProguardKeep
    public static class NyyResponseData {
        public String appId;
        public String sign;
        public NyyResponse data;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("NyyResponseData{");
            sb.append("appId='").append(appId).append('\'');
            sb.append(", sign='").append(sign).append('\'');
            sb.append(", data=").append(data);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Outer envelope of a request; data can be any object and is serialized in place together with
     * appId and sign.
     */
    @ProguardKeep
    public static class NyyRequest {
        public String appId;
        public String sign;
        public Object data;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("NyyRequest{");
            sb.append("appId='").append(appId).append('\'');
            sb.append(", sign='").append(sign).append('\'');
            sb.append(", data='").append(data).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * 转发请求给nyy服务
     */
    public static NyyResponse postToNyy(String url, String sign, Object data) throws IOException {
        // Delegates with a fixed appId, so callers without one still send the same envelope shape.
        return postToNyy(url, "", sign, data);
    }

    /**
     * Blocks the calling thread in execute, so it has to run off the Android main thread, where a
     * network call raises NetworkOnMainThreadException; each call builds its own OkHttpClient, so
     * nothing is shared between calls.
     */
    public static NyyResponse postToNyy(String url, String appId, String sign, Object data) throws IOException {
        NyyRequest nyyRequestJson = new NyyRequest();
        nyyRequestJson.appId = appId;
        nyyRequestJson.sign = sign;
        nyyRequestJson.data = data;

        OkHttpClient eventHttpClient = new OkHttpClient();

        String nyyRequestJsonString = GsonUtils.toJson(nyyRequestJson);
        RequestBody nyyRequestJsonBody = RequestBody.create(JSON_MEDIA_TYPE, nyyRequestJsonString);
        Request request = new Request.Builder()
                .url(url)
                .post(nyyRequestJsonBody)
                .build();
        Log.d("", "postToNyy request: " + request.toString() + ", body: " + nyyRequestJsonString);

        Response response = eventHttpClient.newCall(request).execute();
        if (!response.isSuccessful()) {
            // Reading the error body consumes it, and the status, body and request all go into one
            // message that is both logged and thrown.
            String errMsg = "postToNyy failed: " + response.code() + ", body: " + response.body().string() + ", req:" + request;
            Log.e("", errMsg);
            throw new IOException(errMsg);
        }
        String json = response.body().string();
        Log.d("", "postToNyy response: " + json);

        NyyResponseData nyyResponseData = GsonUtils.fromJson(json, NyyResponseData.class);
        Log.d("", "postToNyy response NyyResponseData: " + nyyResponseData);
        return nyyResponseData.data;
    }
}
