/*
 * Result of WmsTracker.queryWms, filled through the setters after a successful query. When wmsId
 * is empty or the lookup fails, it comes back with its fields unset. data holds untyped entries as
 * Gson parsed them.
 */
package com.yy.wanwu.android.h;

import com.yy.wanwu.android.ProguardKeep;

import java.util.List;

@ProguardKeep
public class WmsInfo {
    private String company;
    private List<Object> data;
    private String code;
    private String wmsId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setWmsId(String wmsId) {
        this.wmsId = wmsId;
    }

    public void setData(List<Object> datas) {
        this.data = datas;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WmsInfo{");
        sb.append("company='").append(company).append('\'');
        sb.append(", code='").append(code).append('\'');
        sb.append(", wmsId='").append(wmsId).append('\'');
        sb.append(", data=").append(data);
        sb.append('}');
        return sb.toString();
    }
}
