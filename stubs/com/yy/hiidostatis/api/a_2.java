/*
 * Stand-in for the Hiido statistics SDK's user-id provider (com.yy.hiidostatis.api.a_2), which can't
 * be had: the app hands one in at start and the SDK asks it for the current uid.
 */
package com.yy.hiidostatis.api;

public interface a_2 {

    long a();
}
