/*
 * Stand-in for Baidu mobile statistics (com.baidu.mobstat.StatService), a statistics service that
 * can't be had. It keeps what it is told (the page on screen, a count per event and label) and sends
 * nothing; a bound web view gets the page client it is given.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class StatService {

    private static String currentPage;
    private static final Map<String, Integer> eventCounts = new HashMap<String, Integer>();

    private StatService() {
    }

    public static synchronized void onResume(Context context) {
        currentPage = context.getClass().getName();
    }

    public static synchronized void onPause(Context context) {
        if (context.getClass().getName().equals(currentPage)) {
            currentPage = null;
        }
    }

    public static synchronized void onEvent(Context context, String eventId, String label) {
        String key = eventId + "/" + label;
        Integer count = eventCounts.get(key);
        eventCounts.put(key, count == null ? 1 : count + 1);
    }

    /** Binds the page statistics to a web view; the view keeps the given client. */
    public static void bindJSInterface(Context context, WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
