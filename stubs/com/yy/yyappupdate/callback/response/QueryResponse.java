/*
 * Stand-in for the YY app-update SDK's query answer (com.yy.yyappupdate.callback.response.QueryResponse):
 * the newest version and its note.
 */
package com.yy.yyappupdate.callback.response;

public class QueryResponse {

    private final String version;
    private final String updateNote;

    public QueryResponse(String version, String updateNote) {
        this.version = version;
        this.updateNote = updateNote;
    }

    public String getUpdateNote() {
        return updateNote;
    }
}
