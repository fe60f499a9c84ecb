/*
 * Handles ui/zmCerticate: it notifies the page first, then reads app_id, params and sign from the
 * certifyUrl object in the parameter and hands them to the host's CertifyCallback.
 */
package com.yy.wanwu.android.f;

import com.google.gson.JsonObject;
import com.yy.wanwu.android.f.JsBridge.CallResult;
import com.yy.wanwu.android.f.JsBridge.JsCallback;
import com.yy.wanwu.android.f.JsBridge.JsMethod;
import com.yy.wanwu.android.utils.GsonUtils;

public class ZmCertificateHandler extends JsMethod {
    private CertifyCallback callback;

    public ZmCertificateHandler(CertifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getModule() {
        return "ui";
    }

    @Override
    public String getMethod() {
        return "zmCerticate";
    }

    /**
     * JsBridge uses this when the caller gives no callback name, so the onResult(null) in execute
     * reaches initZmCerticateCallback with an empty object.
     */
    @Override
    public String getCallbackName() {
        return "initZmCerticateCallback";
    }

    @Override
    public CallResult execute(String json, JsCallback callback) {
        //告知前端已拉起zm认证
        callback.onResult(null);

        // The notice above goes out before parsing, so the page receives it even if a missing
        // field throws here and invoke returns a failure.
        JsonObject jsonObject = GsonUtils.fromJson(json, JsonObject.class);
        JsonObject certifyUrl = jsonObject.get("certifyUrl").getAsJsonObject();
        String sign = certifyUrl.get("sign").getAsString();
        String app_id = certifyUrl.get("app_id").getAsString();
        String params = certifyUrl.get("params").getAsString();

        this.callback.onCertify(app_id, params, sign);

        return CallResult.success();
    }

    public interface CertifyCallback {
        void onCertify(String app_id, String params, String sign);
    }
}
