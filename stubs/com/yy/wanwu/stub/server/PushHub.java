// Stand-in for the push server (stubs/com/yy/wanwu/stub/server), which can't be had: it keeps the
// connected push clients and which user each push id is bound to, and hands the notifications
// that the business server publishes to the bound, connected clients.
package com.yy.wanwu.stub.server;

import java.util.HashMap;
import java.util.Map;

public class PushHub {
    private static final PushHub INSTANCE = new PushHub();

    /** A connected push client. */
    public interface Client {
        void onNotification(String id, String title, String message, String payload);
    }

    private final Map<String, Client> clients = new HashMap<>();
    private final Map<String, Long> bindings = new HashMap<>();
    private long nextId = 1;

    public static PushHub getInstance() {
        return INSTANCE;
    }

    /** Connects a client; returns the uid its push id is bound to, "" when none. */
    public synchronized String connect(String pushId, Client client) {
        clients.put(pushId, client);
        Long uid = bindings.get(pushId);
        return uid == null ? "" : String.valueOf(uid);
    }

    public synchronized void disconnect(String pushId) {
        clients.remove(pushId);
    }

    synchronized void bind(String pushId, long uid) {
        bindings.put(pushId, uid);
    }

    /** Returns the uid the push id was bound to, 0 when none. */
    synchronized long unbind(String pushId) {
        Long uid = bindings.remove(pushId);
        return uid == null ? 0 : uid;
    }

    /** Hands the notification to each connected client whose push id is bound to uid. */
    synchronized void notifyUser(long uid, String title, String message, String payload) {
        for (Map.Entry<String, Long> binding : bindings.entrySet()) {
            Client client = clients.get(binding.getKey());
            if (binding.getValue() == uid && client != null) {
                client.onNotification(String.valueOf(nextId++), title, message, payload);
            }
        }
    }
}
