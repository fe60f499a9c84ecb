/*
 * Callback that receives the CreditRenewEvent when login credentials are renewed.
 */
package com.yy.udbauth.ui.tools;

import com.yy.udbauth.AuthEvent;

/**
 * 登录凭证更新时的回调
 */
public interface CreditRefreshListener {

	public void onCreditRefresh(AuthEvent.CreditRenewEvent event);
}
