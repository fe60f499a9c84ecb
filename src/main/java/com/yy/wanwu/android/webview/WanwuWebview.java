/*
 * A WebView subclass with only the layout-inflation constructor; it holds the bridge name
 * wanwuBaseJsObject, the same name WanwuWebViewClient registers.
 */
package com.yy.wanwu.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WanwuWebview extends WebView {
    protected static String baseJsObjectName = "wanwuBaseJsObject";

    public WanwuWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
