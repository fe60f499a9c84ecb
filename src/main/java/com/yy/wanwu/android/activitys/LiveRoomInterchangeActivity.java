/*
 * Routes a notification tap or a shared deep link to the right live room. The anchor uid and the
 * two sids come from intent extras, and a URI in the intent can override them. onResume sends a
 * room-info request for a valid uid and arms a 5-second timeout. The reply opens either the on-air
 * or the off-air room in MainActivity, while the timeout always opens the on-air one. Every path
 * calls finish(), and an invalid uid goes straight to MainActivity.
 */
package com.yy.wanwu.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yysec.shell.StartShell;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 处理深度链接跳转 通知栏跳转
 */
public class LiveRoomInterchangeActivity extends BaseActivity {

    private static String TAG = "interchange";

    private static String KEY_ANCHOR_UID = "anchorUid";
    private static String KEY_TOP_SID = "topSid";
    private static String KEY_SUB_SID = "subSid";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity, such as
     * a notification handler.
     */
    public static void start(Context context, long anchorUid, long topSid, long subSid) {
        Intent intent = new Intent(context, LiveRoomInterchangeActivity.class);
        intent.putExtra(KEY_ANCHOR_UID, anchorUid);
        intent.putExtra(KEY_TOP_SID, topSid);
        intent.putExtra(KEY_SUB_SID, subSid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private long anchorUid;
    private long topSid;
    private long subSid;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(StartShell.E(2040));

        // Missing extras become -1, which onResume treats as an invalid uid.
        anchorUid = getIntent().getLongExtra(KEY_ANCHOR_UID, -1);
        topSid = getIntent().getLongExtra(KEY_TOP_SID, -1);
        subSid = getIntent().getLongExtra(KEY_SUB_SID, -1);
        // Used as the statistics event id. It switches to "startFromShare" only when the URI
        // values are accepted.
        source = "startFromNotification";

        Uri uri = getIntent().getData();
        // Called for its field updates. The result does not change what happens next.
        if (uri != null && tryInitFromUri(uri)) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check below 1 catches both the -1 default and a 0 uid.
        if (anchorUid < 1) {
            MainActivity.start(this);
            finish();
        } else {
            LiveCmd.LiveRoomInfoRequest request = new LiveCmd.LiveRoomInfoRequest();
            request.anchorUid = anchorUid;
            WanwuSvcService.getInstance().send(request);

            // The timeout is armed only after the request has been sent, and a reply cancels it.
            // onResume repeats both steps each time the activity resumes.
            handler.postDelayed(timeoutRunnable, TIMEOUT_MS);
            StatService.onEvent(this, source, String.valueOf(anchorUid));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling the timeout on pause stops it from opening a room after the user has left
        // this screen.
        handler.removeCallbacks(timeoutRunnable);
    }

    private Handler handler = new Handler();

    /**
     * When no reply arrives in time, the on-air room is opened anyway after the error is logged
     * and reported.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "queryRoomInfo timeout!!");
            StatService.onEvent(LiveRoomInterchangeActivity.this, "appError", "interchange.queryRoomInfoTimeout");
            openLiveRoom();
        }
    };

    /**
     * Accepts a URI only when StartShell.A(1177, "live", host) holds and the path has exactly
     * three segments. For example, the path /123/456/789 gives anchorUid 123, topSid 456 and
     * subSid 789. All three values are parsed before any field is assigned, so a non-numeric
     * segment leaves the values from the extras untouched.
     */
    private boolean tryInitFromUri(Uri uri) {
        boolean status = false;
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        List<String> params = uri.getPathSegments();
        Log.i(TAG, "tryInitFromUri scheme:" + scheme + ", host:" + host + ", path:" + path + ", params:" + params);
        if (StartShell.A(1177, "live", host) && params.size() == 3) {
            try {
                long parsedAnchorUid = Long.parseLong(params.get(0));
                long parsedTopSid = Long.parseLong(params.get(1));
                long parsedSubSid = Long.parseLong(params.get(2));
                anchorUid = parsedAnchorUid;
                topSid = parsedTopSid;
                subSid = parsedSubSid;
                source = "startFromShare";
                status = true;
            } catch (NumberFormatException e) {
                Log.e(TAG, "tryInitFromUri invalid params:" + params);
            }
        }
        return status;
    }

    @Subscribe
    public void onResQueryLiveRoomInfo(LiveCmd.LiveRoomInfoResponse response) {
        handler.removeCallbacks(timeoutRunnable);
        if (response.isSuccess && response.roomInfo.isOnAir) {
            openLiveRoom();
        } else {
            openFallbackRoom();
        }
    }

    /**
     * The application context is used for the jump, and finish() keeps this routing screen out of
     * the back stack.
     */
    private void openLiveRoom() {
        MainActivity.startAndJumpToOnAirRoom(getApplicationContext(), anchorUid, topSid, subSid);
        finish();
    }

    private void openFallbackRoom() {
        MainActivity.startAndJumpToOffAirRoom(getApplicationContext(), anchorUid, topSid, subSid);
        finish();
    }

    /**
     * Five seconds, measured from when the request is sent in onResume.
     */
    private static final long TIMEOUT_MS = 5 * 1000;
}
