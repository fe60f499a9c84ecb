package com.yy.wanwu.android.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewBaseJsObjectTest {

    /** WebviewCacheJson carried the short-named Sugar @Table: the page's cache is saved and found. */
    @Test
    public void pageCacheKeepsTheLatestJsonPerKey() {
        WebViewBaseJsObject js = new WebViewBaseJsObject();
        assertNull(js.getStrCache("cart"));

        js.setStrCache("cart", "{\"items\":1}");
        js.setStrCache("cart", "{\"items\":2}");
        js.setStrCache("cart", "");
        js.setStrCache("address", "{\"city\":\"x\"}");

        assertEquals("{\"items\":2}", js.getStrCache("cart"));
        assertEquals("{\"city\":\"x\"}", js.getStrCache("address"));
    }
}
