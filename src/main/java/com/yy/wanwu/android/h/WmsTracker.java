/*
 * Looks up shipment tracking data by number from a remote HTTP service. queryWms uses the given
 * carrier code, or asks getCompanyCode for a guess when the code is empty or passes the
 * StartShell.A check. It then queries and maps the response into a WmsInfo. Both methods log
 * failures instead of throwing, falling back to "others" or an unfilled WmsInfo.
 */
package com.yy.wanwu.android.h;

import android.text.TextUtils;
import android.util.Log;

import com.yy.wanwu.android.utils.GsonUtils;
import com.yysec.shell.StartShell;

import java.lang.reflect.Type;
import java.util.List;

public class WmsTracker {
    /**
     * Returns up to two carrier codes joined by a comma: a response listing x, y and z gives
     * "x,y". An empty response, an empty list or any exception gives "others".
     */
    public static String getCompanyCode(String wms_id) {
        String other_code = "others";
        String result = other_code;
        try {
            String url = "http://m.kuaidi100.com/autonumber/auto?num=" + wms_id;
            result = HttpUtils.get(url);
            if (!TextUtils.isEmpty(result)) {
                Type type = new com.google.gson.reflect.TypeToken<List<WmsCompanyObject>>() {
                }.getType();
                List<WmsCompanyObject> wmsCompanyObjectList = GsonUtils.fromJson(result, type);
                StringBuffer sb = new StringBuffer();
                for (int j = 0; j < wmsCompanyObjectList.size(); j++) {
                    WmsCompanyObject wmsCompanyObject = wmsCompanyObjectList.get(j);
                    // Only the second entry gets a leading comma, and entries past the second are
                    // skipped.
                    if (j > 0 && j < 2)
                        sb.append(",");
                    if (j < 2)
                        sb.append(wmsCompanyObject.getComCode());
                }
                return sb.length() > 0 ? sb.toString() : other_code;
            } else {
                result = other_code;
            }
        } catch (Exception e) {
            Log.e("wms", "getCompanyCode failed, wmsId:" + wms_id, e);
            result = other_code;
        }

        return result;
    }

    public static WmsInfo queryWms(String wmsId, String code) {
        WmsInfo _wmsInfo = new WmsInfo();
        try {
            if (!TextUtils.isEmpty(wmsId)) {
                String company_code = code;
                if (StartShell.A(1203, "others", code) || TextUtils.isEmpty(code))
                    company_code = getCompanyCode(wmsId);
                // company_code may hold two comma-joined codes from getCompanyCode and goes into
                // the query unchanged.
                String url = "http://m.kuaidi100.com/query?type=" + company_code + "&postid=" + wmsId;
                String result = HttpUtils.get(url);
                WmsObject wmsObject = parseResponse(result);


                // A blank response leaves the WmsInfo unfilled; the code stored is the resolved
                // company_code, not the one passed in.
                if (wmsObject != null) {
                    _wmsInfo.setCode(company_code);
                    _wmsInfo.setWmsId(wmsId);
                    _wmsInfo.setData(wmsObject.getData());
                }
            }
        } catch (Exception e) {
            Log.e("wms", "getData failed, wmsId:" + wmsId + ", code:" + code, e);
        }


        return _wmsInfo;
    }

    private static WmsObject parseResponse(String result) {
        return !TextUtils.isEmpty(result) ? ((WmsObject) GsonUtils.fromJson(result, WmsObject.class)) : null;
    }
}
