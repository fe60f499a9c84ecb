// Stand-in for the push client's connect callback (com.yy.httpproxy); the push SDK is not available.
package com.yy.httpproxy.callback;

import java.util.Set;

public interface ConnectCallback {
    /** uid: the user this client's push id is bound to, "" when none; topics: those subscribed. */
    void onConnect(String uid, Set<String> topics);

    void onDisconnect();
}
