// Stand-in for the push client's logger (com.yy.httpproxy); the push SDK is not available.
package com.yy.httpproxy.log;

public interface Logger {
    /** level as android.util.Log's levels. */
    void log(int level, String message, Throwable error);
}
