/*
 * Builds the dispatcher module whose channel decodes protocol packets by index.
 */
package com.im.dispatch;

import com.im.core.ModuleDispatcher;
import com.im.core2.ImManager;

public class ProtoModule extends ModuleDispatcher {
	public ProtoModule(ImManager manager) {
		super(manager);
		channel = new ProtocolDispatcher(this);
	}
}
