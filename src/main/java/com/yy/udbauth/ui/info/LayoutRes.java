/*
 * Maps each page to a layout resource id. Every field starts at the library's own layout, and
 * assigning another id swaps in that page's layout.
 */
package com.yy.udbauth.ui.info;

import com.yy.android.udbauth_ui.R;

/**
 * 各页面使用的布局，可替换为自定义的布局（须含相同id的控件）
 */
public class LayoutRes {

	public int ua_fragment_login = R.layout.ua_fragment_login;

	public int ua_fragment_register = R.layout.ua_fragment_register;

	public int ua_fragment_find_my_password = R.layout.ua_fragment_find_my_password;

	public int ua_fragment_modify_password = R.layout.ua_fragment_modify_password;

	public int ua_fragment_picture_verify = R.layout.ua_fragment_picture_verify;

	public int ua_fragment_hardware_verify = R.layout.ua_fragment_hardware_verify;

	public int ua_fragment_country_select = R.layout.ua_fragment_country_select;
}
