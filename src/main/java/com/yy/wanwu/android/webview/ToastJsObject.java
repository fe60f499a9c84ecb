/*
 * Exposes one page-callable method that shows the given text as a short toast, using the context
 * passed at construction.
 */
package com.yy.wanwu.android.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * 弹出toast
 */
public class ToastJsObject {

    Context context;

    public ToastJsObject(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void showMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
