/*
 * Exposes native handlers to page script in a WebView. Each JsMethod is registered under its
 * module and method name; page script calls invoke with those names, and the matching handler's
 * CallResult is returned as JSON. Handlers that answer later get a JsCallback. Its scripts are
 * posted to the main thread and loaded as javascript: URLs wrapped in try/catch. A named callback
 * delivers data through window.YYApiCore.invokeWebMethod; with no name, onResult only logs.
 */
package com.yy.wanwu.android.f;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.duowan.mobile.utils.StringUtils;
import com.yy.wanwu.android.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public class JsBridge {
    public static String LOG_TAG = "jsInterface";
    private Handler mainHandler;
    private WebView webView;
    private Map<String , JsMethod> handlers = new HashMap<>();


    public JsBridge(WebView webView) {
        this.webView = webView;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * A second handler for the same key throws a RuntimeException naming both classes, and the
     * first registration stays in place.
     */
    public void register(JsMethod method) {
        String key = buildKey(method.getModule(), method.getMethod());
        JsMethod oldOne = handlers.get(key);
        if (oldOne != null) {
            String errMsg = String.format("same module/method found. oldOne:%s, newOne:%s", oldOne.getClass().getName(), method.getClass().getName());
            throw new RuntimeException(errMsg);
        }
        else {
            handlers.put(key, method);
        }
    }

    private String buildKey(String module, String method) {
        // Joined with an underscore, so module "a_b" with method "c" and module "a" with method
        // "b_c" both give the key "a_b_c".
        return module + "_" + method;
    }

    @JavascriptInterface
    public String invoke(String module, String methodName, String param, String callbackName) {
        CallResult callResult;

        try {
            String key = buildKey(module, methodName);
            JsMethod method = handlers.get(key);
            if (method == null) {
                String errMsg = String.format("no matched method found, module:%s, method:%s", module, methodName);
                Log.e(LOG_TAG, errMsg);
                callResult = CallResult.failure(errMsg);
            }
            else {
                callResult = method.execute(param, createCallback(StringUtils.isEmpty(callbackName) ? method.getCallbackName() : callbackName));
            }
        } catch (Throwable e) {
            String errMsg = String.format("invoke method failed, module:%s, methodName:%s", module, methodName);
            Log.e(LOG_TAG, errMsg, e);
            callResult = CallResult.failure(e.toString());
        }

        String logMsg = String.format("invoke method, module:%s, moduleName:%s, params:%s, callback:%s, ret:%s", module, methodName, param, callbackName, callResult);
        Log.i(LOG_TAG, logMsg);
        return GsonUtils.toJson(callResult);
    }

    private void evaluateScript(final String script) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    webView.loadUrl(script);
                }
                catch (Exception e) {
                    String logMsg = String.format("invoke js function failed, jsScript:%s", script);
                    Log.e(LOG_TAG, logMsg, e);
                }
            }
        };
        // WebView methods must be called on the main thread, while invoke runs elsewhere; posting
        // also delays the script until after the current call returns.
        mainHandler.post(runnable);
    }

    /**
     * Used when no callback name is known: onResult only logs a warning, but executeScript still
     * runs the script, wrapped so a JavaScript error goes to the console instead of being thrown.
     */
    private JsCallback defaultCallback = new JsCallback() {
        @Override
        public void onResult(Object paramObj) {
            Log.w(LOG_TAG, "default JsCallback called, paramObj:" + paramObj);
        }

        @Override
        public void executeScript(String script) {
            String jsScript = String.format("javascript:try{%s}catch(e){if(console)console.log(e);}", script);
            evaluateScript(jsScript);
        }
    };

    private JsCallback createCallback(final String callbackName) {
        return StringUtils.isEmpty(callbackName) ? defaultCallback : new JsCallback() {
            @Override
            public void executeScript(String script) {
                defaultCallback.executeScript(script);
            }

            @Override
            public void onResult(Object data) {
                String logMsg = String.format("invoke js function, callbackName:%s, param:%s", callbackName, data);
                Log.i(LOG_TAG, logMsg);

                // A null result is sent as an empty object. Data is encoded twice: {a:1} becomes
                // {"a":1}, then the literal "{\"a\":1}", which JSON.parse in the page turns back
                // into an object.
                String dataJson = data == null ? "{}" : GsonUtils.toJson(data);
                String jsScript = String.format("javascript:try{window.YYApiCore.invokeWebMethod(%s,JSON.parse(%s))}catch(e){if(console)console.log(e);}", toJsStringLiteral(callbackName), toJsStringLiteral(dataJson));

                evaluateScript(jsScript);
            }
        };
    }

    private static String toJsStringLiteral(String value) {
        return GsonUtils.toJson(value).replace("%", "\\u0025");
    }

    public interface JsCallback {
        void onResult(Object paramObj);
        void executeScript(String script);
    }

    /**
     * getModule and getMethod form the registration key; getCallbackName gives the callback name
     * used when the caller passes none.
     */
    public static abstract class JsMethod {
        public static String TAG = LOG_TAG;
        public abstract String getModule();
        public abstract String getMethod();
        public abstract CallResult execute(String param, JsCallback callback);
        public String getCallbackName() {
            return null;
        }
    }

    /**
     * Returned to script as JSON: code 0 with empty message and data for success, code -1 with the
     * error text for failure.
     */
    public static class CallResult {
        public int code = 0;
        public String message = "";
        public Object data = "";

        public static CallResult success() {
            return new CallResult();
        }

        public static CallResult failure(String msg) {
            CallResult failure = new CallResult();
            failure.code = -1;
            failure.message = msg;
            return failure;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("CallResult{");
            sb.append("code=").append(code);
            sb.append(", msg='").append(message).append('\'');
            sb.append(", data=").append(data);
            sb.append('}');
            return sb.toString();
        }
    }
}
