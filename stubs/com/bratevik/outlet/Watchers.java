// Part of the session SDK (com.bratevik) stand-in: hands a module's events to its watchers.
package com.bratevik.outlet;

import android.os.Handler;
import android.os.Looper;

import com.bratevik.base.ISessWatcher;
import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The watchers of one module. Events reach them later on the main thread, never inside the
 * call that caused them, and reach the watchers there are when they are delivered; a watcher
 * added twice gets each event once.
 */
class Watchers {
    private final List<Object> watchers = new CopyOnWriteArrayList<>();

    void add(Object watcher) {
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
        }
    }

    void remove(Object watcher) {
        watchers.remove(watcher);
    }

    void post(final ProtoEvent event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Object watcher : watchers) {
                    deliver(watcher, event);
                }
            }
        });
    }

    static void post(final Object watcher, final ProtoEvent event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(watcher, event);
            }
        });
    }

    private static void deliver(Object watcher, ProtoEvent event) {
        if (watcher instanceof IWatcher) {
            ((IWatcher) watcher).onEvent(event);
        } else {
            ((ISessWatcher) watcher).onEvent(event);
        }
    }
}
