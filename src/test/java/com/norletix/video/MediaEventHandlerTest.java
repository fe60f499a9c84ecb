/*
 * Checks that MediaEventHandler decodes a raw media event into a VideoStreamInfo and posts it to
 * the Handler added on a MediaEventSink. The payload is built in little-endian order, field by
 * field, as the handler is expected to read it. The posted message is only seen after the main
 * looper is idled.
 */
package com.norletix.video;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bratevik.outlet.IProtoMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaEventHandlerTest {

    @Test
    public void streamArrivedCallbackIsPostedAsStreamInfo() {
        final List<Integer> codes = new ArrayList<Integer>();
        final List<Object> events = new ArrayList<Object>();
        // The sink is given the IProtoMgr singleton, and the Handler added here on the main looper
        // records each message code and object.
        MediaEventSink sink = new MediaEventSink(IProtoMgr.instance());
        sink.addMsgHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
                events.add(msg.obj);
            }
        });
        // 36 bytes hold three longs (24), a meta data count (4) and one key and value pair (8).
        ByteBuffer payload = ByteBuffer.allocate(36).order(ByteOrder.LITTLE_ENDIAN);
        payload.putLong(9); // publishId
        payload.putLong(11); // userGroupId
        // This streamId has 5 in its high 32 bits and 7 in its low ones, so the assert below shows
        // that all 64 bits are kept.
        payload.putLong(0x500000007L); // streamId
        payload.putInt(1); // one meta data entry
        // The single meta data entry is key 4 with value 24.
        payload.putInt(4);
        payload.putInt(24);

        // Event 109 is expected to come out as message code 102 with state 1.
        new MediaEventHandler(sink).onMediaEvent(109, payload.array());
        ShadowLooper.idleMainLooper();

        assertEquals(1, codes.size());
        assertEquals(102, (int) codes.get(0));
        MediaEvents.VideoStreamInfo info = (MediaEvents.VideoStreamInfo) events.get(0);
        assertEquals(1, info.state);
        assertEquals(9, info.publishId);
        assertEquals(11, info.userGroupId);
        assertEquals(0x500000007L, info.streamId);
        assertEquals(24, (int) info.metaData.get(4));
    }
}
