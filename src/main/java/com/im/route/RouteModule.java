/*
 * Dispatcher that installs an ImRouter as its channel, so incoming packets are decoded through the
 * router's table.
 */
package com.im.route;

import com.im.core.ModuleDispatcher;
import com.im.core2.ImManager;

public class RouteModule extends ModuleDispatcher {
    public RouteModule(ImManager imManager) {
        super(imManager);
        this.channel=new ImRouter(this);
    }

}
