/*
 * Stand-in for the security module's response base (com.elmevik.security.mobile.module.http.model.BaseResponse),
 * which can't be had: whether the server answered with success.
 */
package com.elmevik.security.mobile.module.http.model;

public class BaseResponse {

    public boolean success;
}
