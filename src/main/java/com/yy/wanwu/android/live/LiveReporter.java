/*
 * Sends live-session start, stop and heartbeat requests to the service layer, routing each by the
 * sid and subSid it carries and then logging the request as JSON. All three methods take the same
 * steps and return nothing. The log line is written after the send call regardless of its outcome.
 */
package com.yy.wanwu.android.live;

import android.util.Log;

import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yy.wanwu.android.utils.GsonUtils;

public class LiveReporter {
    private static String TAG = LiveReporter.class.getSimpleName();

    public static void reportStartLive(LiveCmd.LiveStartSuccessRequest liveStartReq) {
        long sid = liveStartReq.sid;
        long subSid = liveStartReq.subSid;

        WanwuSvcService.getInstance().sendWithSids(sid, subSid, liveStartReq);

        Log.d(TAG, "startLive report done: req=" + GsonUtils.toJson(liveStartReq));
    }

    public static void reportStopLive(LiveCmd.LiveStopRequest req) {
        long sid = req.sid;
        long subSid = req.subSid;

        WanwuSvcService.getInstance().sendWithSids(sid, subSid, req);

        Log.d(TAG, "stopLive report done: req=" + GsonUtils.toJson(req));
    }

    public static void reportHeartbeat(LiveCmd.LiveHeartbeatRequest liveHeartbeatReq) {
        long sid = liveHeartbeatReq.sid;
        long subSid = liveHeartbeatReq.subSid;

        WanwuSvcService.getInstance().sendWithSids(sid, subSid, liveHeartbeatReq);

        Log.d(TAG, "heartbeat report done: req=" + GsonUtils.toJson(liveHeartbeatReq));
    }
}
