/*
 * Listener for protocol events, bare codes and codes with a message; callers register it through
 * AuthUiManager.addListener.
 */
package com.yy.udbauth.ui;

import com.yy.udbauth.AuthEvent;

public interface UiCallback {

	public void onEvent(AuthEvent.AuthBaseEvent event);

	public void onCode(int code);

	public void onCodeMessage(int code, String msg);

}
