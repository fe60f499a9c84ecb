/*
 * Base for outbound requests. Its getType returns 100 unless a subclass overrides it.
 */
package com.im.protocol.message;

import com.im.protobase.ProtoRequest;

public class Notifications {
    public static class Notification extends ProtoRequest{
        @Override
        public int getType() {
            return 100;
        }
    }
}
