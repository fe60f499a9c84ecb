/*
 * Builds a module dispatcher whose channel is an ImMessageDispatcher bound back to this host.
 */
package com.im.module;

import com.im.core.ModuleDispatcher;
import com.im.core2.ImManager;

public class ImModuleHost extends ModuleDispatcher {
    public ImModuleHost(ImManager manager) {
        super(manager);
        this.channel = new ImMessageDispatcher(this);
    }
}
