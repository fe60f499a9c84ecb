/*
 * Registers ui/setPullRefreshEnable so page script calling it gets a success result; the handler
 * ignores its parameter and callback and only logs a warning.
 */
package com.yy.wanwu.android.f;

import android.util.Log;

import com.yy.wanwu.android.f.JsBridge.CallResult;
import com.yy.wanwu.android.f.JsBridge.JsCallback;
import com.yy.wanwu.android.f.JsBridge.JsMethod;

public class PullRefreshHandler extends JsMethod {
    @Override
    public String getModule() {
        return "ui";
    }

    @Override
    public String getMethod() {
        return "setPullRefreshEnable";
    }

    @Override
    public CallResult execute(String param, JsCallback callback) {
        Log.w(TAG, "setPullRefreshEnable unimplemented!!");
        return CallResult.success();
    }
}
