// Stand-in for the session SDK's (com.bratevik) report module; the native SDK is not available.
package com.bratevik.report;

import com.bratevik.base.IWatcher;

public interface IReport {
    void watch(IWatcher watcher);
}
