/*
 * Stand-in for the YY app-update SDK's install answer (com.yy.yyappupdate.callback.response.InstallResponse):
 * where the package was installed.
 */
package com.yy.yyappupdate.callback.response;

public class InstallResponse {

    private final String installedPath;

    public InstallResponse(String installedPath) {
        this.installedPath = installedPath;
    }
}
