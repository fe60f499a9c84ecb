// Stand-in for the push client's data callback (com.yy.httpproxy); the push SDK is not available.
package com.yy.httpproxy.callback;

public interface PushCallback {
    void onPush(String data);
}
