/*
 * Callback for a UI operation's result: success with its event, cancel, or an error code, each
 * tagged with its OpreateType.
 */
package com.yy.udbauth.ui.tools;

import com.yy.udbauth.AuthEvent;

/**
 * 界面操作结果回调，在主线程执行
 */
public interface UiResultListener {

	public void onSuccess(AuthEvent.AuthBaseEvent event, OpreateType type);

	public void onCancel(OpreateType type);

	public void onError(int errorCode, OpreateType type);
}
