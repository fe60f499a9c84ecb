/*
 * Stand-in for the YY app-update SDK's install callback (com.yy.yyappupdate.callback.InstallCallback).
 * See com.yy.yyappupdate.AppUpdateService for the status codes.
 */
package com.yy.yyappupdate.callback;

import com.yy.yyappupdate.callback.response.InstallResponse;

public interface InstallCallback {

    void onInstallResult(int statusCode, InstallResponse response);
}
