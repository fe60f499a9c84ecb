/*
 * Checks that LiveRoomLoader's room list follows an anchor's live reports. A freshly logged-in
 * user reports a live start, and the loader's next refresh must list a room for that anchor
 * carrying the reported title and channel ids. After a stop report, the next refresh must no
 * longer list the anchor. The loader's callback appends each delivered list to a shared field,
 * which loadRoomOf clears and then waits on while the main looper runs.
 */
package com.yy.wanwu.android.live2;

import static com.yy.wanwu.android.service.LoginTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.live.LiveReporter;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.LoginTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomLoaderTest {
    /**
     * Lists delivered by the loader, in arrival order; loadRoomOf only ever reads the first one
     * after clearing.
     */
    private final List<List<LiveCmd.LiveRoomInfo>> results = new ArrayList<>();
    /**
     * The callback fails the test on any reported error and otherwise records the room list it was
     * given.
     */
    private final LiveRoomLoader loader = new LiveRoomLoader(RuntimeEnvironment.getApplication(),
            (error, refresh, rooms) -> {
                assertNull(error);
                results.add(rooms);
            });

    @After
    public void tearDown() {
        loader.stop();
        LoginService.getInstance().logout();
    }

    /**
     * Refreshes and scans the first delivered list for a room whose anchorUid matches, returning
     * null if there is none. Clearing first keeps an answer from an earlier refresh from ending
     * the wait.
     */
    private LiveCmd.LiveRoomInfo loadRoomOf(long anchorId) {
        results.clear();
        loader.refresh();
        idleUntil(() -> !results.isEmpty());
        for (LiveCmd.LiveRoomInfo room : results.get(0)) {
            if (room.anchorUid == anchorId) {
                return room;
            }
        }
        return null;
    }

    @Test
    public void listHoldsARoomWhileItsAnchorReportsItLive() throws Exception {
        long anchorId = LoginTestSupport.loginNewUser().uid;
        loader.start();
        LiveCmd.LiveStartSuccessRequest start = new LiveCmd.LiveStartSuccessRequest();
        start.anchorId = anchorId;
        start.sid = 5001;
        start.subSid = 5002;
        start.title = "spring tea";
        // The start report comes before the lookup; the room must then show title as
        // roomDescription, sid as topSid and subSid as subSid.
        LiveReporter.reportStartLive(start);

        LiveCmd.LiveRoomInfo room = loadRoomOf(anchorId);
        assertEquals("spring tea", room.roomDescription);
        assertEquals(5001, room.topSid);
        assertEquals(5002, room.subSid);

        LiveCmd.LiveStopRequest stop = new LiveCmd.LiveStopRequest();
        stop.anchorId = anchorId;
        LiveReporter.reportStopLive(stop);
        // With the stop reported, the same lookup over a fresh refresh finds no room for the
        // anchor.
        assertNull(loadRoomOf(anchorId));
    }
}
