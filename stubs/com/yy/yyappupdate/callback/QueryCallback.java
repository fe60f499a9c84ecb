/*
 * Stand-in for the YY app-update SDK's query callback (com.yy.yyappupdate.callback.QueryCallback).
 * See com.yy.yyappupdate.AppUpdateService for the status codes.
 */
package com.yy.yyappupdate.callback;

import com.yy.yyappupdate.callback.response.QueryResponse;

public interface QueryCallback {

    void onQueryResult(int statusCode, QueryResponse response);
}
