/*
 * Gson model of a tracking query response. Only data, the list of tracking entries, has a getter.
 * Its elements are declared as Object, so Gson fills them with generic structures instead of typed
 * objects. The other fields appear only in toString for logging.
 */
package com.yy.wanwu.android.h;

import com.yy.wanwu.android.ProguardKeep;

import java.util.List;

@ProguardKeep
public class WmsObject {
    private List<Object> data;
    private String message;
    private String nu;
    private String ischeck;
    private String com;
    private String status;
    private String condition;
    private String state;

    public List<Object> getData() {
        return data;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("HttpWmsObject{");
        sb.append("message='").append(message).append('\'');
        sb.append(", nu='").append(nu).append('\'');
        sb.append(", ischeck='").append(ischeck).append('\'');
        sb.append(", com='").append(com).append('\'');
        sb.append(", status='").append(status).append('\'');
        sb.append(", condition='").append(condition).append('\'');
        sb.append(", state='").append(state).append('\'');
        sb.append(", data=").append(data);
        sb.append('}');
        return sb.toString();
    }
}
