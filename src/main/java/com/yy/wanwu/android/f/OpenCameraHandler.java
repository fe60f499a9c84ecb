/*
 * Handles the ui/openCameraOrAlbumCommon call. execute stores the bridge callback and requested
 * type, tells the PhotoCallback which source to open, and returns success at once. The chosen
 * photo arrives later through onPhotoUri. It scales the photo, encodes it as JPEG then Base64, and
 * sends the result, or a failure, to window.unifiedResultToWeb through the stored callback.
 * execute must run first, because onPhotoUri relies on the fields it sets, and each new call
 * replaces them.
 */
package com.yy.wanwu.android.f;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.google.gson.JsonObject;
import com.yy.wanwu.android.ProguardKeep;
import com.yy.wanwu.android.f.JsBridge.CallResult;
import com.yy.wanwu.android.f.JsBridge.JsCallback;
import com.yy.wanwu.android.f.JsBridge.JsMethod;
import com.yy.wanwu.android.utils.GsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class OpenCameraHandler extends JsMethod {
    private int type;
    private Context context;
    private PhotoCallback listener;
    private JsCallback jsCallback;
    private String source;

    /**
     * Result codes sent to the page in ImageResult.code; they are separate from CallResult's 0 and
     * -1.
     */
    private final int CODE_SUCCESS = 1;
    private final int CODE_FAILURE = 2;

    public OpenCameraHandler(Context context, PhotoCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public String getModule() {
        return "ui";
    }

    @Override
    public String getMethod() {
        return "openCameraOrAlbumCommon";
    }

    @Override
    public CallResult execute(String param, JsCallback callback) {
        Log.i(TAG, "JSOpenCameraOrAlbumCommon.invoke called, param:" + param);
        // Stored before parsing, so even a bad param replaces the callback a pending onPhotoUri
        // will use.
        jsCallback = callback;

        JsonObject jsonObject = GsonUtils.fromJson(param, JsonObject.class);
        // A missing type throws here, and JsBridge.invoke turns that into a failure result.
        type = jsonObject.get("type").getAsInt();

        // Type 1 selects "camera"; any other value selects the other source string, which is
        // passed on unchanged.
        source = (type == 1 ? ("camera") : ("callery"));
        listener.onPhotoPath(source);

        return CallResult.success();
    }

    /**
     * Called by the host once a photo is chosen; a null path, or any exception while decoding or
     * encoding, sends CODE_FAILURE with empty strings.
     */
    public void onPhotoUri(String photoPath) {
        if (photoPath == null) {
            Log.w(TAG, "JSOpenCameraOrAlbumCommon.onPhotoUri, photoPath is null!!");
            sendResponse(CODE_FAILURE, "", "");
            return;
        }

        try {
            sendResponse(CODE_SUCCESS, encodeImage(photoPath), photoPath);
        } catch (Exception e) {
            Log.e(TAG, "onPhotoUri failed", e);
            sendResponse(CODE_FAILURE, "", "");
        }
    }

    private String encodeImage(String photoPath) throws IOException {
        // Decodes in two passes: first only the bounds, to pick a sample size, then the pixels at
        // that reduced size, so large photos are not loaded at full resolution.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;

        // decodeFile returns null for a file it cannot decode, which makes compress throw and
        // onPhotoUri report failure.
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        String result = Base64.encodeToString(baos.toByteArray(), 2);

        String msg = String.format("tryHandleImage mimeType:%s, inSampleSize:%s, outWidth:%s, outHeight:%s, imgBase64:%s",
                options.outMimeType,
                options.inSampleSize,
                options.outWidth,
                options.outHeight,
                result);
        Log.i(TAG, msg);

        bitmap.recycle();
        baos.close();
        return result;
    }

    /**
     * Gives a power of two from the smaller of width/800 and height/800, halving that ratio until
     * it reaches 1. For 4000x3000 the ratio is min(5, 3) = 3, giving 2 and a 2000x1500 decode.
     * Under 1600 on either side, or -1 sizes from a failed bounds decode, gives 1.
     */
    private int calculateSampleSize(int width, int height) {
        int limitSize = 800;
        int sampleSize = 1;

        int scale = Math.min(width / limitSize, height / limitSize);
        while (scale > 1) {
            sampleSize <<= 1;
            scale >>= 1;
        }

        return sampleSize;
    }

    /**
     * With no callback, meaning onPhotoUri ran before any execute, it only logs and records an
     * analytics event. Otherwise it sends the type from execute and the result JSON, as a string
     * literal, to window.unifiedResultToWeb. executeScript adds the javascript: prefix and
     * try/catch.
     */
    private void sendResponse(int code, String thumbnail, String localFileName) {
        if (jsCallback == null) {
            Log.e(TAG, "sendResponse failed, jsCallback is null!!");
            StatService.onEvent(context, "appError", "realNameCamera.jsCallbackNull");
            return;
        }

        ImageResult result = new ImageResult(code, thumbnail, localFileName);
        String json = GsonUtils.toJson(result);
        String jsScript = String.format("window.unifiedResultToWeb(%s,%s)", type, toJsStringLiteral(json));
        jsCallback.executeScript(jsScript);
    }

    private static String toJsStringLiteral(String value) {
        return GsonUtils.toJson(value).replace("%", "\\u0025");
    }

    @ProguardKeep
    class ImageResult {
        int code;
        ImageInfo[] data;

        ImageResult(int code, String thumbnail, String localFileName) {
            this.code = code;
            this.data = new ImageInfo[] {new ImageInfo(thumbnail, localFileName)};
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Result{");
            sb.append("code=").append(code);
            sb.append(", data=").append(Arrays.toString(data));
            sb.append('}');
            return sb.toString();
        }
    }

    @ProguardKeep
    class ImageInfo {
        String thumbnail;
        String localFileName;

        ImageInfo(String thumbnail, String localFileName) {
            this.thumbnail = thumbnail;
            this.localFileName = localFileName;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Data{");
            sb.append("thumbnail='").append(thumbnail).append('\'');
            sb.append(", localFileName='").append(localFileName).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Implemented by the host to open the camera or album; the argument is the source string from
     * execute, not a file path.
     */
    public interface PhotoCallback {
        void onPhotoPath(String path);
    }
}
