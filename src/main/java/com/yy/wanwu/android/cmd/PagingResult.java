/*
 * Holds one page of a paged reply: the page number and size, the total item count and that page's
 * items. The live-room list and room-search replies use it, reading count and pageDatas into
 * totalCount and pageData.
 */
package com.yy.wanwu.android.cmd;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PagingResult<T> {
    public int currentPage;
    public int pageSize;

    @SerializedName("count")
    public long totalCount;

    @SerializedName("pageDatas")
    public List<T> pageData;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Paging{");
        sb.append("currentPage=").append(currentPage);
        sb.append(", pageSize=").append(pageSize);
        sb.append(", totalCount=").append(totalCount);
        sb.append(", pageData=").append(pageData);
        sb.append('}');
        return sb.toString();
    }
}
