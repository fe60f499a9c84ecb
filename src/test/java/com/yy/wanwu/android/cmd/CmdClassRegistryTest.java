/*
 * Checks that CmdClassRegistry maps a command class to its command id, and an id plus a direction
 * back to a class, answering -1 or null when nothing matches.
 */
package com.yy.wanwu.android.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CmdClassRegistryTest {

    @Test
    public void requestAndReplyMapByCmdAndDirection() {
        CmdClassRegistry registry = new CmdClassRegistry();
        assertEquals(FollowCmds.req_follow, registry.findCmd(FollowCmds.ReqFollow.class));
        assertEquals(FollowCmds.ResFollow.class,
                registry.findClass(FollowCmds.res_follow, CmdMapping.CmdType.SERVER_2_CLIENT));
        // A request id asked for in the server-to-client direction finds no class, so a lookup
        // needs both the id and the direction to match.
        assertNull(registry.findClass(FollowCmds.req_follow, CmdMapping.CmdType.SERVER_2_CLIENT));
        assertEquals(-1, registry.findCmd(FollowCmds.FollowedAnchorVo.class));
    }
}
