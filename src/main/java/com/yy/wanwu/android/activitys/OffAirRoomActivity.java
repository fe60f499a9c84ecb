/*
 * Shows a followed anchor's room while the anchor is off air: an anchor info header, a web page of
 * recent orders for the anchor, and a live-status line. start passes the room ids and anchor id as
 * Intent extras. While the screen is resumed, statusPoller sends a LiveAnchorStatusRequest every
 * 30 seconds, and onLiveAnchorStatusEvent switches the view between live and off-air and refreshes
 * topSid and subSid. The enter-room button then opens LiveActivity with those ids and closes this
 * screen. onPause stops polling and event delivery, and onDestroy clears the handler and destroys
 * the WebView.
 */
package com.yy.wanwu.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yy.wanwu.android.utils.AppConfig2;
import com.yy.wanwu.android.utils.GsonUtils;
import com.yy.wanwu.android.utils.ShareHelper;
import com.yy.wanwu.android.webview.WanwuWebChromeClient;
import com.yy.wanwu.android.webview.WanwuWebViewClient;
import com.yy.wanwu.android.widget.RoomAnchorInfoView;
import com.yysec.shell.StartShell;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OffAirRoomActivity extends BaseActivity {

    private static String logTag = "offAirRoom";

    /**
     * The three extra keys are shared by start, which writes them, and onCreate, which reads them.
     */
    private static String EXTRA_TOP_SID = "topSid";

    private static String EXTRA_SUB_SID = "subSid";

    private static String EXTRA_ANCHOR_ID = "anchorId";

    private RoomAnchorInfoView anchorInfoView;

    private ImageView shareButton;

    private ImageView closeButton;

    private TextView liveTab;

    private TextView comingSoonTab;

    private WebView webView;

    /**
     * anchorId stays fixed after onCreate, while topSid and subSid can be overwritten by status
     * responses.
     */
    private long anchorId;

    private long topSid;

    private long subSid;

    private TextView enterRoomButton;

    private ImageView offAirIcon;

    private TextView statusText;

    private Handler handler = new Handler();

    /**
     * Each run sends one request and schedules exactly one next run, so the chain continues until
     * onPause or onDestroy removes it.
     */
    private Runnable statusPoller = new Runnable() {

        @Override
        public void run() {
            // req status
            LiveCmd.LiveAnchorStatusRequest request = new LiveCmd.LiveAnchorStatusRequest();
            request.anchorId = anchorId;

            WanwuSvcService.getInstance().send(request);
            Log.d(logTag, "reqAnchorStatus req=" + GsonUtils.toJson(request));

            // 30000 ms means one status request every 30 seconds.
            handler.postDelayed(this, 30000);
        }
    };

    public static void start(Context context, long topSid, long subSid, long anchorId) {
        Intent intent = new Intent(context, OffAirRoomActivity.class);
        intent.putExtra(EXTRA_TOP_SID, topSid);
        intent.putExtra(EXTRA_SUB_SID, subSid);
        intent.putExtra(EXTRA_ANCHOR_ID, anchorId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(StartShell.E(1989));

        Intent intent = getIntent();
        // A missing extra yields 0 for that id.
        anchorId = intent.getLongExtra(EXTRA_ANCHOR_ID, 0);
        topSid = intent.getLongExtra(EXTRA_TOP_SID, 0);
        subSid = intent.getLongExtra(EXTRA_SUB_SID, 0);

        anchorInfoView = (RoomAnchorInfoView) findViewById(StartShell.E(1990));
        shareButton = (ImageView) findViewById(StartShell.E(1991));
        closeButton = (ImageView) findViewById(StartShell.E(1992));
        liveTab = (TextView) findViewById(StartShell.E(1993));
        comingSoonTab = (TextView) findViewById(StartShell.E(1994));
        webView = (WebView) findViewById(StartShell.E(1995));

        // The uid is set here, before onResume calls requestAnchorInfo.
        anchorInfoView.setAnchorUid(anchorId);
        anchorInfoView.setAudienceCountVisibility(View.GONE);

        enterRoomButton = (TextView) findViewById(StartShell.E(1996));
        offAirIcon = (ImageView) findViewById(StartShell.E(1997));
        statusText = (TextView) findViewById(StartShell.E(1998));

        setupWebView();
        bindClickListeners();
        refreshTabs();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback, including the poller, before the WebView is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The info view subscribes and unsubscribes in step with the activity.
        anchorInfoView.registerEventBus();
        anchorInfoView.requestAnchorInfo();
        // Polling starts immediately on each resume, and the matching removal in onPause keeps a
        // single chain running.
        startStatusPolling();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        anchorInfoView.unregisterEventBus();
        handler.removeCallbacks(statusPoller);
    }

    private void setupWebView() {
        WanwuWebViewClient webViewClient = new WanwuWebViewClient(this, null, this, null);
        webViewClient.setupWebView(webView);
        // Received page titles are ignored.
        webView.setWebChromeClient(new WanwuWebChromeClient(new WanwuWebChromeClient.TitleCallback() {
            @Override
            public void onTitleReceived(String title) {
            }
        }, this, webView.getSettings().getUserAgentString()));
    }

    private void bindClickListeners() {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Clicking the live tab restyles both tabs and reloads the page.
        liveTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshTabs();
            }
        });
        comingSoonTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showComingSoon();
            }
        });
        // 0 is passed as the audience count, and finish keeps Back from returning to this screen.
        enterRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveActivity.launch(OffAirRoomActivity.this, topSid, subSid, anchorId, 0L);
                finish();
            }
        });
    }

    private void refreshTabs() {
        liveTab.setBackgroundResource(StartShell.E(1985));
        liveTab.setTextColor(ContextCompat.getColor(this, StartShell.E(1986)));
        comingSoonTab.setBackgroundResource(StartShell.E(1987));
        comingSoonTab.setTextColor(ContextCompat.getColor(this, StartShell.E(1988)));
        // The anchor id is appended to recentOrderUrl, so anchorId 42 loads that base URL followed
        // by 42.
        webView.loadUrl(AppConfig2.WebPageUrls.recentOrderUrl + anchorId);
    }

    /**
     * Only a toast is shown; tab styles and the page stay as they are.
     */
    private void showComingSoon() {
        Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();
    }

    private void share() {
        // The title and image come from whatever the info view has loaded so far.
        String title = anchorInfoView.getAnchorNickname();
        String imageUrl = anchorInfoView.getAnchorAvatarUrl();

        ShareHelper.showShare(this, anchorId, false, title, null, imageUrl);
    }

    private void startStatusPolling() {
        Log.d(logTag, "reqAnchorStatus: start anchor status task");
        handler.post(statusPoller);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveAnchorStatusEvent(LiveCmd.LiveAnchorStatusResponse resp) {
        Log.d(logTag, "onLiveAnchorStatusEvent: " + GsonUtils.toJson(resp));
        // Every status response reaches each subscriber, so responses for other anchors are
        // dropped here.
        if (resp == null || resp.anchorId != anchorId) {
            return;
        }
        if (resp.living) {
            enterRoomButton.setVisibility(View.VISIBLE);
            offAirIcon.setVisibility(View.GONE);
            statusText.setText("主播正在直播");
            // refresh topSid and subSid
            this.topSid = resp.sid;
            this.subSid = resp.subSid;
        } else {
            // When off air, the last known topSid and subSid are kept.
            enterRoomButton.setVisibility(View.GONE);
            offAirIcon.setVisibility(View.VISIBLE);
            statusText.setText("主播还没开播");
        }
    }
}
