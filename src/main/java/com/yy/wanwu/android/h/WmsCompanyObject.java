/*
 * Gson model of one entry in the carrier-guess response, filled by reflection; only comCode has a
 * getter, read by WmsTracker.getCompanyCode, and toString serves logging.
 */
package com.yy.wanwu.android.h;

import com.yy.wanwu.android.ProguardKeep;

@ProguardKeep
public class WmsCompanyObject {
    private String comCode;
    private String id;
    private String noCount;
    private String noPre;
    private String startTime;

    public String getComCode() {
        return comCode;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("HttpWmsCompanyObject{");
        sb.append("comCode='").append(comCode).append('\'');
        sb.append(", id='").append(id).append('\'');
        sb.append(", noCount='").append(noCount).append('\'');
        sb.append(", noPre='").append(noPre).append('\'');
        sb.append(", startTime='").append(startTime).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
