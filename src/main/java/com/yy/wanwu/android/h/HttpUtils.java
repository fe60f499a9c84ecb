/*
 * Runs a blocking HTTP GET with OkHttp and returns the whole response body as a string.
 */
package com.yy.wanwu.android.h;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 简单的同步http请求
 */
public class HttpUtils {

    /**
     * GET请求，返回响应体；非2xx响应抛出IOException
     */
    public static String get(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // execute() blocks, so this must run off the Android main thread. A new client is built
        // for each call.
        Response response = new OkHttpClient().newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("get failed: " + response.code() + ", url:" + url);
            }
            return response.body().string();
        } finally {
            // Closing in finally releases the response on both the error and the success path.
            response.close();
        }
    }
}
