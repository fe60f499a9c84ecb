/*
 * Response model that adds string fields to BaseResponse, with a success check gated on name and a
 * mode test through StartShell.A.
 */
package com.elmevik.security.mobile.module.http.model;

import com.elmevik.security.mobile.module.commonutils.StringUtils;
import com.yysec.shell.StartShell;

/**
 * 服务器返回的信息
 *
 */
public class ResponseInfo extends BaseResponse {
    public String name;
    public String label;
    public String extra;
    public String url;
    public String mode;
    public String flag;

    public String token;

    /**
     * name 非空时返回响应是否成功
     * @return name 是否有效
     */
    public boolean isNameValid() {
    	// Returns the inherited success flag only when name is non-empty. An empty name gives
    	// false whatever success holds.
    	return !StringUtils.isEmpty(name) ? success : false;
    }

    /**
     * mode 是否为 "1"
     * @return boolean
     */
    public boolean isModeOne(){
    	// mode is passed to StartShell.A together with the literal "1".
    	return StartShell.A(212, "1", mode);
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public String getExtra() {
		return extra;
	}

	public String getFlag() {
		return flag;
	}
}
