package com.yy.wanwu.android.f;

import com.google.gson.m;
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

    @Override
    public String getCallbackName() {
        return "initZmCerticateCallback";
    }

    @Override
    public CallResult execute(String json, JsCallback callback) {
        //告知前端已拉起zm认证
        callback.onResult(null);

        m jsonObject = GsonUtils.fromJson(json, m.class);
        m certifyUrl = jsonObject.b("certifyUrl").l();
        String sign = certifyUrl.b("sign").c();
        String app_id = certifyUrl.b("app_id").c();
        String params = certifyUrl.b("params").c();

        this.callback.onCertify(app_id, params, sign);

        return CallResult.success();
    }

    public interface CertifyCallback {
        void onCertify(String app_id, String params, String sign);
    }
}
