/*
 * Caches a JSON string under a unique, non-null key in the webviewCacheJson table, together with a
 * saveTime value.
 */
package com.yy.wanwu.android.entity;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "webviewCacheJson")
public class WebviewCacheJson {
    @Column(name = "key", unique = true, notNull = true)
    public String key;
    public String json;
    public long saveTime;

    public WebviewCacheJson() {
    }

    /**
     * saveTime is stored exactly as given; nothing here checks or computes it.
     */
    public WebviewCacheJson(String key, String json, long saveTime) {
        this.key = key;
        this.json = json;
        this.saveTime = saveTime;
    }

    /**
     * The full json text is included, so the output grows with the cached payload.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WebviewCacheJson{");
        sb.append("key='").append(key).append('\'');
        sb.append(", json='").append(json).append('\'');
        sb.append(", saveTime=").append(saveTime);
        sb.append('}');
        return sb.toString();
    }
}
