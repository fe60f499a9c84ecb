/*
 * Stand-in for the YY app-update SDK's download callback (com.yy.yyappupdate.callback.DownloadCallback).
 * See com.yy.yyappupdate.AppUpdateService for the status codes.
 */
package com.yy.yyappupdate.callback;

import com.yy.yyappupdate.callback.response.DownloadResponse;

public interface DownloadCallback {

    void onDownloadConfig(int statusCode, String apkUrl);

    void onDownloadFinished(boolean isSuccess, int statusCode, DownloadResponse response);

    void onDownloadProgress(long totalSize, long finishedSize);
}
