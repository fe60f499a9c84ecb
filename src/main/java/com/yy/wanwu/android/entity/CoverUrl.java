package com.yy.wanwu.android.entity;

import com.orm.a.a_2;
import com.orm.a.e;

@e
public class CoverUrl {
    @a_2(a = "ID", b = true)
    public long uid;
    public String url;

    public CoverUrl() {}

    /**
     * The no-arg constructor leaves url null and uid 0.
     */
    public CoverUrl(long uid, String url) {
        this.uid = uid;
        this.url = url;
    }
}
