/*
 * Maps a user id, kept in a unique ID column, to one cover image URL, with an empty constructor
 * and one that sets both fields.
 */
package com.yy.wanwu.android.entity;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table
public class CoverUrl {
    @Column(name = "ID", unique = true)
    public long uid;
    public String url;

    public CoverUrl() {}

    public CoverUrl(long uid, String url) {
        this.uid = uid;
        this.url = url;
    }
}
