package com.yy.udbauth.ui.info;

/**
 * 可变的页面信息
 */
public class PageInfo {

	/** 注册页设置密码后用短信注册并登录，否则只注册 */
	public boolean smsRegLogin = false;
}
