// Part of the session SDK (com.bratevik) stand-in: the report module, whose report server has no
// replacement, so its watchers get no events.
package com.bratevik.report;

import com.bratevik.base.IWatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportImpl implements IReport {
    private final List<IWatcher> watchers = new CopyOnWriteArrayList<>();

    @Override
    public void watch(IWatcher watcher) {
        watchers.add(watcher);
    }
}
