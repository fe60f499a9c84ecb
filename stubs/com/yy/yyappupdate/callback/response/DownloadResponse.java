/*
 * Stand-in for the YY app-update SDK's download answer (com.yy.yyappupdate.callback.response.DownloadResponse):
 * where the package was put.
 */
package com.yy.yyappupdate.callback.response;

public class DownloadResponse {

    private final String apkPath;

    public DownloadResponse(String apkPath) {
        this.apkPath = apkPath;
    }
}
