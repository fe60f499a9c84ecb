/*
 * Checks two behaviours of the web layer under Robolectric: the string cache kept by key in
 * WebViewBaseJsObject, and the link routing that WanwuWebViewClient installs on a WebView. The
 * cache test writes several values under one key and reads them back. The routing test passes one
 * in-app URL and one outside URL to shouldOverrideUrlLoading, then inspects the shadow WebView and
 * the intents the activity started.
 */
package com.yy.wanwu.android.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yy.wanwu.android.utils.AppConfig2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewBaseJsObjectTest {

    /** WebviewCacheJson carried the short-named Sugar @Table: the page's cache is saved and found. */
    @Test
    public void pageCacheKeepsTheLatestJsonPerKey() {
        WebViewBaseJsObject js = new WebViewBaseJsObject();
        assertNull(js.getStrCache("cart"));

        // Three writes go to one key, and the assertion below requires the empty string in the
        // third to leave the second value in place, so an empty value neither overwrites nor
        // clears the entry.
        js.setStrCache("cart", "{\"items\":1}");
        js.setStrCache("cart", "{\"items\":2}");
        js.setStrCache("cart", "");
        js.setStrCache("address", "{\"city\":\"x\"}");

        assertEquals("{\"items\":2}", js.getStrCache("cart"));
        assertEquals("{\"city\":\"x\"}", js.getStrCache("address"));
    }

    /** A link to the app's own pages stays in the page; one to an outside site opens in the browser, away from the JS objects. */
    @Test
    public void outsideLinkOpensInTheBrowser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        // The client is read back from the shadow, so the test drives whichever WebViewClient
        // setupWebView installed on this WebView.
        new WanwuWebViewClient(activity, null, activity, null).setupWebView(webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        String ownPage = AppConfig2.getBaseUrl() + "/embedded/buyer-order-list.html";
        // An own-page URL returns true but is still loaded into this same WebView, which makes
        // ownPage the last loaded URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, ownPage));
        assertEquals(ownPage, shadowOf(webView).getLastLoadedUrl());

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://outside.example/a.html"));
        // The outside link leaves the last loaded URL unchanged, and an ACTION_VIEW intent
        // carrying that URL is started from the activity instead.
        assertEquals(ownPage, shadowOf(webView).getLastLoadedUrl());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://outside.example/a.html", opened.getDataString());
    }
}
