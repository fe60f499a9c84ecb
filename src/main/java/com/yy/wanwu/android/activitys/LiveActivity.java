/*
 * Runs one live-stream room screen in two modes picked by the "isAnchor" intent extra: the anchor
 * broadcasts from the camera, and a viewer watches the anchor's stream. onCreate reads the room
 * ids, wires the views and registers sessionHandler with the application. onResume joins the
 * channel, and the join result (message 20001) either starts the broadcast or reports a viewer
 * join. Server answers and pushes arrive as EventBus events, registered from onStart to onStop,
 * and update shared fields such as canChat, canFastBuy, fastShopActive, micUids, advicePermission
 * and audienceCache. One main-thread Handler runs the repeating and delayed work: a 15-second
 * anchor heartbeat, a 15-second anchor-status poll, a one-shot advice dialog and the quality-tip
 * timeout.
 */
package com.yy.wanwu.android.activitys;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.duowan.mobile.Constant;
import com.duowan.mobile.mediaproxy.CameraStatusListener;
import com.duowan.mobile.mediaproxy.VideoPreview;
import com.duowan.mobile.mediaproxy.VideoPreviewLayout;
import com.duowan.mobile.mediaproxy.YVideoViewLayout;
import com.google.gson.Gson;
import com.norletix.video.CameraEventListener;
import com.norletix.video.MediaSDKVo;
import com.yy.sdk.MessageListener;
import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.CmdsForShopping;
import com.yy.wanwu.android.cmd.FollowCmds;
import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.cmd.OrderCmd;
import com.yy.wanwu.android.dialog.ChatDialog;
import com.yy.wanwu.android.dialog.DialogLauncher;
import com.yy.wanwu.android.dialog.LiveAdviceDialog;
import com.yy.wanwu.android.dialog.LiveWebviewDialog;
import com.yy.wanwu.android.dialog.LoginDialog;
import com.yy.wanwu.android.dialog.UserInfoDialog;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.entity.PointNode;
import com.yy.wanwu.android.im.ImGroupModels;
import com.yy.wanwu.android.im.ImGroupService;
import com.yy.wanwu.android.live.AnchorToolDialog;
import com.yy.wanwu.android.live.AudienceBlacklistAdapter;
import com.yy.wanwu.android.live.AudienceListFragment;
import com.yy.wanwu.android.live.BlacklistFragment;
import com.yy.wanwu.android.live.BlacklistOptionDialog;
import com.yy.wanwu.android.live.ChatAdapter;
import com.yy.wanwu.android.live.ChatVo;
import com.yy.wanwu.android.live.LiveReporter;
import com.yy.wanwu.android.live.LiveRoomToolDialog;
import com.yy.wanwu.android.live.LiveShowMessage;
import com.yy.wanwu.android.live.LiveStatus;
import com.yy.wanwu.android.live.LiveUserCache;
import com.yy.wanwu.android.live.ViewerCount;
import com.yy.wanwu.android.reddot.PointEvents;
import com.yy.wanwu.android.reddot.RedDotImageView;
import com.yy.wanwu.android.reddot.RedDotManager;
import com.yy.wanwu.android.service.AccountStore;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.SessionService;
import com.yy.wanwu.android.service.StatisticsService;
import com.yy.wanwu.android.service.VideoViewController;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yy.wanwu.android.utils.AppConfig2;
import com.yy.wanwu.android.utils.EntXmlUtil;
import com.yy.wanwu.android.utils.GsonUtils;
import com.yy.wanwu.android.utils.ImageUtils;
import com.yy.wanwu.android.utils.ShareHelper;
import com.yy.wanwu.android.webview.ToastJsObject;
import com.yy.wanwu.android.widget.RoomAnchorInfoView;
import com.yy.wanwu.android.widget.UserGuideView;
import com.bratevik.jni.YYSdk;
import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SessMicEvent;
import com.bratevik.outlet.SessQuery;
import com.bratevik.outlet.SessRequest;
import com.bratevik.outlet.SvcRequest;
import com.yysec.shell.StartShell;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BlacklistFragment.OnAudienceSelectedListener so the blacklist fragment can pass a
 * chosen audience back. onAudienceSelected then opens the option card for that audience.
 */
public class LiveActivity extends BaseActivity implements BlacklistFragment.OnAudienceSelectedListener {
    private static String TAG = "live";
    /**
     * launch writes these keys and onCreate reads them back. Other extras, such as isAnchor,
     * liveId, title and cameraPosition, are read by literal key and are not set by launch. A
     * screen opened through launch therefore always runs in viewer mode.
     */
    private static String EXTRA_SID = "sid";
    private static String EXTRA_SUB_SID = "subSid";
    private static String EXTRA_ANCHOR_ID = "anchorId";
    private static String EXTRA_AUDIENCE_COUNT = "audienceCount";
    /**
     * Constructor order is width, height, frame rate, bitrate. startLive passes
     * MEDIUM_VIDEO_CONFIG's four values to videoLivePrepareCustom, so an anchor broadcasts 560x960
     * at 24 fps with bitrate value 1000.
     */
    private static final VideoConfig SMALL_VIDEO_CONFIG = new VideoConfig(376, 640, 24, 600);
    private static final VideoConfig MEDIUM_VIDEO_CONFIG = new VideoConfig(560, 960, 24, 1000);
    private static final VideoConfig LARGE_VIDEO_CONFIG = new VideoConfig(720, 1280, 24, 1400);

    /**
     * Created in initVideoService during onCreate and driven by the lifecycle:
     * resumeViews/pauseViews in onResume/onPause, resumeStreams in onRestart, stopAllStreams in
     * onStop, then clearStreams and destroy in onDestroy. In viewer mode it also supplies
     * screenshots.
     */
    private VideoViewController livePlayer;

    /**
     * In anchor mode initAnchorViews sets this to anchorId. In viewer mode onJoin sets it to the
     * logged-in uid. It stays 0 until then, and the IM button passes whatever value it holds.
     */
    private long viewerId;
    private long anchorId;
    private long subSid;
    private long sid;
    /**
     * Taken from the join result together with sid and subSid. In this class it is only logged.
     */
    private long asid;
    private boolean isAnchor;
    /**
     * Set true at the end of startLive. stopLive, a failed preview or camera open, and
     * onVideoRecordStopped set it false. heartbeatTask stops rescheduling itself once it reads
     * false.
     */
    private boolean isLiving;

    private String liveId;
    private String title;
    private String imageUrl;
    private ArrayList<String> liveTagsDefault;
    /**
     * Set only by a successful LiveRoomInfoResponse and null until then. showShareDialog falls
     * back to empty or false values while it is null.
     */
    private LiveCmd.LiveRoomInfo roomInfo;

    /**
     * onPause sets this and onResume clears it. heartbeatTask and adviceTask read it when they
     * fire.
     */
    private boolean isInBackground;
    /**
     * Assigned in onPreviewCreated and set to null in onPreviewStopped. In anchor mode every
     * screenshot goes through it, so a null here makes the screenshot fail.
     */
    private VideoPreview videoPreview;
    /**
     * Mic queue uid list from session message 20002. It is null until the first update, and
     * isAnchorOnMic treats null as "anchor not on mic".
     */
    private List<Long> micUids;

    private TextView noticeText;
    private boolean isNoticeShowing;
    /**
     * FIFO of banner notices consumed by showNextNotice. isNoticeShowing guarantees only one
     * notice is on screen at a time.
     */
    private Queue<LiveShowMessage> noticeQueue = new LinkedList<>();

    private LiveRoomToolDialog snapshotDialog;
    /**
     * Shared by several paths: chat messages record nicknames, user-info and follow responses fill
     * sign and subSid, and blacklist responses set members. The blacklist and audience-list
     * fragments read the same instance.
     */
    private LiveUserCache audienceCache;
    private UserInfoDialog audienceInfoDialog;
    private AnchorToolDialog moreToolsDialog;
    private BlacklistFragment blacklistDialog;
    private BlacklistOptionDialog audienceCardView;
    /**
     * These three flags start true, so the chat and fast-buy buttons work before any authority or
     * fast-shop status answer arrives. handleLogout puts canChat and canFastBuy back to true.
     */
    private boolean canChat = true;
    private boolean canFastBuy = true;
    private boolean fastShopActive = true;
    private AudienceListFragment audienceListDialog;

    /**
     * Created when the activity is constructed, so it posts to the main looper. Every timed task
     * in this class uses it, and onDestroy removes all of its pending callbacks at once.
     */
    private Handler handler = new Handler();
    /**
     * startLive maps 0 to the front camera and any other value to the back camera. In anchor mode
     * the default 1 is replaced by the "cameraPosition" extra.
     */
    private int cameraPosition = 1;
    /**
     * Last tap time in milliseconds for each throttle key ("chat", "fastShopping", "unPaid"). Only
     * checkClickThrottle uses it.
     */
    private Map<String, Long> lastClickTimes = new HashMap<>();

    /**
     * Latest advice-permission answer for the current anchor, or null before the first answer.
     * showAdviceDialog and adviceTask branch on it.
     */
    private FollowCmds.ResAdvicePermission advicePermission;
    private UserGuideView userGuideView;

    /**
     * Starts this screen with the room ids and an initial audience count. No isAnchor extra is
     * added, so the screen opens as a viewer.
     */
    public static void launch(Context context, long sid, long subSid, long anchorId, long audienceCount) {
        Intent starter = new Intent(context, LiveActivity.class);
        starter.putExtra(EXTRA_SID, sid);
        starter.putExtra(EXTRA_SUB_SID, subSid);
        starter.putExtra(EXTRA_ANCHOR_ID, anchorId);
        starter.putExtra(EXTRA_AUDIENCE_COUNT, audienceCount);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        setContentView(StartShell.E(1925));
        getSupportActionBar().hide();
        noticeQueue = new LinkedList<>();
        // initViews must run first: chatList, chatAdapter and anchorInfoView stay null until it
        // looks them up.
        initViews();
        chatList.setAdapter(chatAdapter);
        chatList.setSelection(chatList.getBottom());
        chatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ChatVo item = chatAdapter.getMessage(i);
                if (item != null) {
                    showAudienceInfoDialog(item.uid);
                }
            }
        });
        // Forwards touches on the chat list to the activity's onTouchEvent, so a horizontal swipe
        // over the chat still drags the drawer. A true result consumes the event and keeps it away
        // from the list.
        chatList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return onTouchEvent(motionEvent);
            }
        });

        audienceCache = new LiveUserCache(500);
        Intent intent = getIntent();
        // A missing extra gives false, so only a caller that sets "isAnchor" gets broadcaster
        // mode.
        isAnchor = intent.getBooleanExtra("isAnchor", false);
        anchorId = intent.getLongExtra(EXTRA_ANCHOR_ID, 0);
        sid = intent.getLongExtra(EXTRA_SID, 0);
        subSid = intent.getLongExtra(EXTRA_SUB_SID, 0);
        String anchorNickname = intent.getStringExtra("anchorNickname");
        // When no nickname extra is present, the anchor view shows a fixed default label until
        // requestAnchorInfo in onResume replaces it.
        if (anchorNickname == null) {
            anchorNickname = "主播昵称";
        }
        anchorInfoView.setAnchorUid(anchorId);
        anchorInfoView.setAnchorNickname(anchorNickname);

        // The order matters. initAnchorViews fills liveId, title and the tags that startLive sends
        // later. initVideoService registers sessionHandler before onResume joins the channel, so
        // the join result can be delivered. initListeners runs last, once every view field is set.
        initAnchorViews();

        initVideoService();
        requestRoomData();
        showNewbieGuide();
        initListeners();

        // Records a statistics event keyed by the anchor id and tells StatisticsService which
        // channel was entered. onDestroy calls onLeaveChannel to match.
        StatService.onEvent(this, "joinOnAirRoom", String.valueOf(anchorId));
        StatisticsService.getInstance().onEnterChannel(sid, subSid);
    }

    private void initViews() {
        playerContainer = (RelativeLayout) findViewById(StartShell.E(1901));
        previewContainer = (RelativeLayout) findViewById(StartShell.E(1902));
        videoView = (YVideoViewLayout) findViewById(StartShell.E(1903));
        tipText = (TextView) findViewById(StartShell.E(1904));
        closeButton = (ImageView) findViewById(StartShell.E(1905));
        previewLayout = (VideoPreviewLayout) findViewById(StartShell.E(1906));
        fastBuyButton = (ImageView) findViewById(StartShell.E(1907));
        snapshotButton = (RedDotImageView) findViewById(StartShell.E(1908));
        orderButton = (RedDotImageView) findViewById(StartShell.E(1909));
        orderListButton = (RedDotImageView) findViewById(StartShell.E(1910));
        toolsButton = (ImageView) findViewById(StartShell.E(1911));
        chatList = (ListView) findViewById(StartShell.E(1912));
        chatButton = (ImageView) findViewById(StartShell.E(1913));
        // The adapter is created here but attached to chatList in onCreate.
        chatAdapter = new ChatAdapter();
        anchorInfoView = (RoomAnchorInfoView) findViewById(StartShell.E(1914));
        noticeText = (TextView) findViewById(StartShell.E(1915));
        qualityTipText = (TextView) findViewById(StartShell.E(1916));
        loadingImage = (ImageView) findViewById(StartShell.E(1917));
        adviceButton = (ImageView) findViewById(StartShell.E(1918));
        drawerLayout = (RelativeLayout) findViewById(StartShell.E(1919));
        drawerOpenButton = (ImageView) findViewById(StartShell.E(1920));
        userGuideView = (UserGuideView) findViewById(StartShell.E(1921));

        // The loading image stays visible until a ViewerCount event with count 0 arrives or, in
        // anchor mode, until the first preview screenshot succeeds.
        loadingImage.setVisibility(View.VISIBLE);
        // Starting value from the launch extra. onETSessOnlineCount replaces it with live counts
        // from the session.
        anchorInfoView.setAudienceCount(getIntent().getLongExtra(EXTRA_AUDIENCE_COUNT, 0));
    }

    private void initListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An anchor must confirm before leaving. The confirm button opens
                // LiveFinishActivity with anchorId and liveId, then finishes; the broadcast itself
                // is ended by stopLive in onDestroy. A viewer finishes at once.
                if (isAnchor) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(LiveActivity.this);
                    builder.setMessage("确定要结束直播吗？");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setPositiveButton("结束直播", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            LiveFinishActivity.start(LiveActivity.this, anchorId, liveId);
                            LiveActivity.this.finish();
                        }
                    });
                    builder.show();
                } else {
                    finish();
                }
            }
        });
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: login, mute, then a 1000 ms throttle. The throttle time
                // is recorded only once the user is logged in and allowed to chat.
                if (!LoginService.getInstance().isLoggedIn()) {
                    LoginDialog.show(LiveActivity.this);
                } else if (!canChat) {
                    Toast.makeText(LiveActivity.this, "你被主播禁言了！！", Toast.LENGTH_SHORT).show();
                } else if (checkClickThrottle("chat", 1000)) {
                    Log.w(TAG, "too fast click on chat");
                } else {
                    ChatDialog.show(LiveActivity.this, sid, subSid);
                }
            }
        });
        fastBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatService.onEvent(LiveActivity.this, "fastBuy", "clicked");
                // The 2300 ms throttle is checked before login. Every tap updates the stored time,
                // even a tap that then ends at the login dialog.
                if (checkClickThrottle("fastShopping", 2300)) {
                    Log.w(TAG, "too fast click on fastShopping");
                } else if (!LoginService.getInstance().isLoggedIn()) {
                    LoginDialog.show(LiveActivity.this);
                } else if (!fastShopActive) {
                    Toast.makeText(LiveActivity.this, "主播未开启闪购", Toast.LENGTH_SHORT).show();
                } else if (!canFastBuy) {
                    Toast.makeText(LiveActivity.this, "你被主播禁买了！！", Toast.LENGTH_SHORT).show();
                } else {
                    // 1. 询问闪购权限
                    CmdsForShopping.ReqFastOrderAllow req = new CmdsForShopping.ReqFastOrderAllow();
                    req.anchorId = anchorId;
                    // Clears the queue before sending, so an answer left over from an earlier tap
                    // cannot be taken as the reply to this one. onResFastOrderAllow fills the
                    // queue from the EventBus side.
                    fastOrderQueue.clear();
                    final boolean sent = WanwuSvcService.getInstance().sendWithSids(sid, subSid, req);
                    // Waits off the UI thread: poll blocks for up to 3000 ms and returns null on
                    // timeout. When the send failed, no wait happens and res stays null.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CmdsForShopping.ResFastOrderAllow res = null;
                            if (sent) {
                                try {
                                    res = fastOrderQueue.poll(3000, TimeUnit.MILLISECONDS);
                                } catch (InterruptedException e) {
                                    Log.w(TAG, "查询用户是否允许发起闪购：超时");
                                }
                            }
                            final CmdsForShopping.ResFastOrderAllow answer = res;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null answer, from a timeout or a failed send, does not
                                    // block. Only an answer with allowApply false stops here and
                                    // shows the server's msg.
                                    if (answer != null && !answer.allowApply) {
                                        Log.w(TAG, "不允许发起闪购：" + GsonUtils.toJson(answer));
                                        Toast.makeText(LiveActivity.this, answer.msg, Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // 2. 对播主当前视频截图，弹出下单页面
                                    Toast.makeText(getApplicationContext(), "正在截图，请稍等", Toast.LENGTH_SHORT).show();
                                    Bitmap bitmap = null;
                                    // A viewer captures from the player and an anchor from the
                                    // camera preview. An anchor whose preview is null gets a null
                                    // bitmap and sees the retry toast.
                                    if (!isAnchor) {
                                        bitmap = livePlayer.getScreenshot();
                                    } else if (videoPreview != null) {
                                        bitmap = videoPreview.getPreviewScreenshot();
                                    }

                                    if (bitmap != null) {
                                        // Saves a copy as "<current millis>.jpg" in the camera
                                        // folder. The same bitmap is then JPEG-encoded at quality
                                        // 80 and handed to the order page in the extras.
                                        ImageUtils.saveBitmap(bitmap, AppConfig2.StoragePaths.cameraDirPath, System.currentTimeMillis() + ".jpg");
                                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);

                                        byte[] firstScreenshotBytes = bos.toByteArray();
                                        Bundle extras = new Bundle();
                                        extras.putLong("anchorId", anchorId);
                                        extras.putLong("sid", sid);
                                        extras.putLong("subsid", subSid);
                                        extras.putByteArray("firstScreenshotBytes", firstScreenshotBytes);
                                        // 只在第一次闪购时弹出指引
                                        if (checkGuideOnce("firstOrder", null, 0, 0)) {
                                            extras.putInt("guideResId", R.mipmap.ww_guide_commit_order);
                                        }
                                        DialogLauncher.showWebDialog(LiveActivity.this, AppConfig2.WebPageUrls.fastorderAddUrl, new ToastJsObject(LiveActivity.this),
                                                "闪购", false, extras);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "获取当前截图失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }
        });
        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throttled at 800 ms. A null account means nobody is logged in. After opening the
                // order list, the summary request refreshes the unpaid badge through
                // onResBuyerOrderSummaryEvent.
                if (checkClickThrottle("unPaid", 800)) {
                    Log.w(TAG, "too fast click on unPaid");
                } else {
                    AccountInfo account = LoginService.getInstance().getAccountInfo();
                    if (account == null) {
                        LoginDialog.show(LiveActivity.this);
                    } else {
                        RedDotManager.getInstance().hideRedDot("orderUnpay");
                        Bundle extras = new Bundle();
                        extras.putLong("anchorId", anchorId);
                        extras.putLong("sid", sid);
                        extras.putLong("subsid", subSid);
                        DialogLauncher.showWebDialog(LiveActivity.this, AppConfig2.WebPageUrls.buyerOrderListUrl,
                                new ToastJsObject(LiveActivity.this), "我的订单",
                                false, extras);
                        requestOrderSummary(account.uid);
                    }
                }
            }
        });
        snapshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tool dialog and its listener are built on the first tap and reused
                // afterwards.
                if (snapshotDialog == null) {
                    snapshotDialog = new LiveRoomToolDialog(LiveActivity.this);
                    snapshotDialog.setListener(new LiveRoomToolDialog.ToolListener() {
                        @Override
                        public void onSnapshot() {
                            StatService.onEvent(LiveActivity.this, "captureSnapshot", "clicked");
                            // The success toast is shown before the capture, so it also appears
                            // when no bitmap is obtained and nothing is saved.
                            Toast.makeText(getApplicationContext(), "截图成功，已保存至手机相册", Toast.LENGTH_SHORT).show();
                            // 截图
                            Bitmap bitmap = null;
                            if (!isAnchor) {
                                bitmap = livePlayer.getScreenshot();
                            } else if (videoPreview != null) {
                                bitmap = videoPreview.getPreviewScreenshot();
                            }

                            if (bitmap != null) {
                                ImageUtils.saveBitmap(bitmap, AppConfig2.StoragePaths.cameraDirPath, System.currentTimeMillis() + ".jpg");
                            }
                        }

                        @Override
                        public void onShare() {
                            showShareDialog();
                        }

                        @Override
                        public void onNewbie() {
                            DialogLauncher.showWebDialog(LiveActivity.this,
                                    AppConfig2.WebPageUrls.guidelinesUrl,
                                    null,
                                    "新手指引",
                                    false);
                        }
                    });
                }
                snapshotDialog.show();
            }
        });
        toolsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap asks again for the advice permission, so advicePermission is likely
                // fresh by the time onLiveNotify reaches showAdviceDialog. The dialog gets
                // cameraPosition only when it is first built.
                FollowCmds.ReqAdvicePermission req = new FollowCmds.ReqAdvicePermission();
                req.anchorId = anchorId;
                WanwuSvcService.getInstance().send(req);
                if (moreToolsDialog == null) {
                    moreToolsDialog = new AnchorToolDialog(LiveActivity.this);
                    moreToolsDialog.setCameraFacing(cameraPosition);
                    moreToolsDialog.setListener(new AnchorToolDialog.AnchorToolListener() {
                        @Override
                        public void onLiveNotify() {
                            showAdviceDialog();
                        }

                        @Override
                        public void onBlacklist() {
                            showBlacklistDialog();
                        }
                    });
                    moreToolsDialog.initDialog();
                }
                moreToolsDialog.show();
            }
        });
        orderListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the "liveOrderList" red dot, then opens the pending fast-order list page
                // with its title hidden.
                RedDotManager.getInstance().hideRedDot("liveOrderList");
                Bundle extra = new Bundle();
                extra.putBoolean("showTitle", false);
                DialogLauncher.showWebDialog(LiveActivity.this,
                        AppConfig2.WebPageUrls.fastorderListUrl,
                        new ToastJsObject(LiveActivity.this),
                        "确认闪购订单",
                        false,
                        extra);
            }
        });
        // An anchor opens the IM conversation list, and a viewer opens a chat with the anchor.
        // Both pass viewerId, which is 0 for a viewer until the channel join succeeds.
        findViewById(StartShell.E(1922)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAnchor) {
                    ImChatListActivity.startActivity(LiveActivity.this, viewerId, anchorId);
                } else {
                    ImChatActivity.startActivityByViewer(LiveActivity.this, viewerId, anchorId);
                }
            }
        });
        findViewById(StartShell.E(1923)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImGroupService.open();
            }
        });
        adviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAudienceListDialog();
            }
        });
        // Slides the drawer from its current x back to translation 0 in 300 ms and hides this
        // button. A rightward swipe in onTouchEvent moves the drawer the other way and shows the
        // button again.
        drawerOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerOpenButton.setVisibility(View.GONE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(drawerLayout, "translationX", drawerLayout.getX(), 0);
                animator.setDuration(300);
                animator.start();
            }
        });
        // This button only shows a fixed notice and does nothing else.
        findViewById(StartShell.E(1924)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(LiveActivity.this, "敬请期待", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * View fields filled by initViews. Each is null until onCreate has called it.
     */
    private RelativeLayout playerContainer;
    private RelativeLayout previewContainer;
    private YVideoViewLayout videoView;
    private TextView tipText;
    private ImageView closeButton;
    private VideoPreviewLayout previewLayout;
    private ImageView fastBuyButton;
    private RedDotImageView snapshotButton;
    private RedDotImageView orderButton;
    private RedDotImageView orderListButton;
    private ImageView toolsButton;
    private ListView chatList;
    private ImageView chatButton;
    private ChatAdapter chatAdapter;
    private RoomAnchorInfoView anchorInfoView;
    private TextView qualityTipText;
    private ImageView loadingImage;
    private ImageView adviceButton;
    private RelativeLayout drawerLayout;
    private ImageView drawerOpenButton;
    /**
     * Set in initVideoService. Every channel, session and media call goes through it, so those
     * calls need onCreate to have reached initVideoService.
     */
    private YYApplication app = null;

    /**
     * Logs the status only. onResFastshopStatus subscribes to the same event type and updates
     * fastShopActive, so both methods receive each event.
     */
    @Subscribe
    public void resFastshopStatus(CmdsForShopping.ResFastShopStatus notify) {
        Log.d(TAG, "resFastshopStatus: " + GsonUtils.toJson(notify));
    }

    private void initAnchorViews() {
        // A viewer never sees the order-list, tools and audience-list buttons.
        if (!isAnchor) {
            orderListButton.setVisibility(View.GONE);
            toolsButton.setVisibility(View.GONE);
            adviceButton.setVisibility(View.GONE);
        } else {
            orderListButton.setVisibility(View.VISIBLE);
            toolsButton.setVisibility(View.VISIBLE);
            adviceButton.setVisibility(View.VISIBLE);
            Intent intent = getIntent();
            liveId = intent.getStringExtra("liveId");
            title = intent.getStringExtra("title");
            imageUrl = intent.getStringExtra("imageUrl");
            viewerId = anchorId;
            cameraPosition = intent.getIntExtra("cameraPosition", 1);
            // A missing tag list becomes empty, so the start and heartbeat requests always carry a
            // list.
            liveTagsDefault = intent.getStringArrayListExtra("liveTags");
            if (liveTagsDefault == null) {
                liveTagsDefault = new ArrayList<>();
            }
            // Only the anchor loads the blacklist. The answer goes to onResQueryAudienceBlacklist,
            // which fills audienceCache.
            LiveCmd.AudienceBlacklistRequest req = new LiveCmd.AudienceBlacklistRequest();
            req.anchorUid = anchorId;
            WanwuSvcService.getInstance().send(req);
        }
    }

    /**
     * Sent from onCreate and again from switchChannel with the new anchorId. Order summary and
     * audience authority are requested only when an account is logged in, the advice permission
     * only for an anchor, and room info and fast-shop status always.
     */
    private void requestRoomData() {
        LiveCmd.LiveRoomInfoRequest req = new LiveCmd.LiveRoomInfoRequest();
        req.anchorUid = anchorId;
        WanwuSvcService.getInstance().send(req);

        AccountInfo account = LoginService.getInstance().getAccountInfo();
        if (account != null) {
            requestOrderSummary(account.uid);
            requestAudienceAuthority();
        }

        if (isAnchor) {
            FollowCmds.ReqAdvicePermission req2 = new FollowCmds.ReqAdvicePermission();
            req2.anchorId = anchorId;
            WanwuSvcService.getInstance().send(req2);
        }

        CmdsForShopping.ReqFastShopStatus req3 = new CmdsForShopping.ReqFastShopStatus();
        req3.anchorId = anchorId;
        WanwuSvcService.getInstance().send(req3);
    }

    private void requestOrderSummary(long buyerId) {
        OrderCmd.BuyerOrderSummaryRequest req = new OrderCmd.BuyerOrderSummaryRequest();
        req.buyerId = buyerId;
        WanwuSvcService.getInstance().send(req);
    }

    /**
     * Registering sessionHandler here routes the join, mic and kick session messages to this
     * activity until onDestroy removes it. The player is bound to the current anchorId and to the
     * container, video view and tip text views.
     */
    private void initVideoService() {
        app = (YYApplication) getApplication();
        app.getListener().addHandler(sessionHandler);
        app.getMediaVideo().switchVoice(true);
        livePlayer = new VideoViewController(this, anchorId, app.getMediaVideo(), playerContainer, videoView, tipText);
    }

    /**
     * Nickname and avatar come from the anchor view first and fall back to roomInfo only when
     * empty. Title and on-air state come only from roomInfo, so without it the share uses an empty
     * title and isOnAir false.
     */
    private void showShareDialog() {
        String nickName = anchorInfoView.getAnchorNickname();
        String title = "";
        String imageUrl = anchorInfoView.getAnchorAvatarUrl();
        boolean isOnAir = false;
        if (roomInfo != null) {
            nickName = TextUtils.isEmpty(nickName) ? roomInfo.anchorName : nickName;
            imageUrl = TextUtils.isEmpty(imageUrl) ? roomInfo.avatarUrl : imageUrl;
            title = roomInfo.roomDescription;
            isOnAir = roomInfo.isOnAir;
        }
        ShareHelper.showShare(this, anchorId, isOnAir, nickName, title, imageUrl);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again after every onRestart. The check stops a second register call for a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


    @Override
    protected void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();
        // Refreshes the anchor info, online count and own permissions on every return to the
        // foreground.
        livePlayer.resumeViews();
        anchorInfoView.registerEventBus();
        anchorInfoView.requestAnchorInfo();
        sendOnlineRequest();
        requestAudienceAuthority();

        // Joins on every resume. The result arrives as message 20001 in sessionHandler.onJoin,
        // which sends the follow-up requests for anchor or viewer.
        app.joinChannel(sid, subSid, null);
        Log.d(TAG, "onResume: join channel sid=" + sid + ", subsid=" + subSid);

        RedDotManager.getInstance().notifyChange();
        // adviceTask is non-null only while its run is still pending. Here it is reposted with a
        // fresh 5-second delay after onPause removed it. Once it has run it sets itself to null
        // and is never reposted.
        if (adviceTask != null) {
            handler.postDelayed(adviceTask, 5000L);
        }
        isInBackground = false;
        // The anchor-status poll restarts here and stops in onPause, so it only runs while the
        // screen is in the foreground.
        startStatusCheck();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause: ");
        super.onPause();
        // heartbeatTask is not removed here. It keeps rescheduling every 15 s while isInBackground
        // is true, skipping reports until the next onResume.
        livePlayer.pauseViews();
        anchorInfoView.unregisterEventBus();
        if (adviceTask != null) {
            handler.removeCallbacks(adviceTask);
        }
        isInBackground = true;
        stopStatusCheck();
    }

    @Override
    protected void onRestart() {
        Log.d(TAG, "onRestart: ");
        super.onRestart();
        // Restores the streams that onStop stopped.
        livePlayer.resumeStreams();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop: ");
        super.onStop();
        // Events posted while the activity is stopped are not delivered here, so state such as the
        // permission flags can be stale until onResume asks again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        livePlayer.stopAllStreams();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        super.onDestroy();
        // Leaves the channel before the anchor's stopLive, then detaches sessionHandler. Removing
        // all callbacks on handler with a null token also drops any pending heartbeat, status
        // poll, advice and quality-tip tasks.
        SessionService.getInstance().unregister();
        livePlayer.clearStreams();
        app.leaveChannel();
        if (isAnchor) {
            Log.i(TAG, "stopLive: anchor stop live");
            stopLive();
        }
        app.getListener().removeHandler(sessionHandler);

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (sessionHandler != null) {
            sessionHandler.removeCallbacksAndMessages(null);
        }

        livePlayer.destroy();
        // Clears the camera callback that startLive installed, so the media object no longer holds
        // or calls this activity's anonymous listener.
        app.getMediaVideo().setVideoLiveCallback(null);
        StatisticsService.getInstance().onLeaveChannel();
    }

    @Override
    public void onBackPressed() {
        // An anchor's back press goes through the same confirmation dialog as the close button.
        if (isAnchor) {
            closeButton.callOnClick();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Plain holder for encoder settings: width, height, frame rate and bitrate.
     */
    private static class VideoConfig {
        public int width;
        public int height;
        public int frameRate;
        public int bitrate;

        public VideoConfig(int width, int height, int frameRate, int bitrate) {
            this.width = width;
            this.height = height;
            this.frameRate = frameRate;
            this.bitrate = bitrate;
        }
    }

    /**
     * Runs from onJoin in anchor mode only. It opens the mic, requests a mic slot and installs the
     * camera callback before videoLivePrepareCustom, so preview events from the prepare step reach
     * the listener.
     */
    private void startLive() {
        Log.d(TAG, "startLive.");
        app.getMediaVideo().openMic();

        SessRequest.SessMicJoinReq joinReq = new SessRequest.SessMicJoinReq(sid);
        app.getSession().sendRequest(joinReq);

        VideoConfig config = MEDIUM_VIDEO_CONFIG;
        // The callbacks may arrive off the UI thread. Each one moves its view work to the UI
        // thread through previewLayout.post or runOnUiThread.
        app.getMediaVideo().setVideoLiveCallback(new CameraEventListener() {
            @Override
            public void onPreviewCreated(final VideoPreview preview) {
                Log.d(TAG, "onPreviewCreated: ");
                videoPreview = preview;
                previewLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        previewLayout.setVisibility(View.VISIBLE);
                        // The preview view is attached to the layout only inside the posted
                        // runnable, so it joins the view tree on the UI thread.
                        previewLayout.addView((View) preview);
                    }
                });
            }

            @Override
            public void onPreviewStartSuccess() {
                Log.d(TAG, "onPreviewStartSuccess: ");
                previewLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (videoPreview != null) {
                            Bitmap bitmap = videoPreview.getPreviewScreenshot();
                            if (bitmap != null) {
                                Log.d(TAG, "onPreviewStartSuccess: bitmap is not null");
                                int bitmapHeight = bitmap.getHeight();
                                int bitmapWidth = bitmap.getWidth();
                                Log.i(TAG, "onPreviewStartSuccess: bitmapHeight=" + bitmapHeight + " bitmapWidth=" + bitmapWidth);
                                // Zero sizes are skipped, which keeps the division below from
                                // dividing by zero.
                                if (bitmapHeight > 0 && bitmapWidth > 0) {
                                    int parentHeight = previewContainer.getHeight();
                                    int parentWidth = previewContainer.getWidth();
                                    Log.i(TAG, "onPreviewStartSuccess: parentHeight=" + parentHeight + " parentWidth=" + parentWidth);
                                    ViewGroup.LayoutParams layoutParams = previewContainer.getLayoutParams();

                                    // Resizes the container so its width follows the frame's
                                    // aspect ratio at the container's current height. Example:
                                    // height 1920 with a 560x960 frame gives 1920*560/960 = 1120.
                                    // Multiplying before dividing keeps integer precision.
                                    layoutParams.width = parentHeight * bitmapWidth / bitmapHeight;
                                    Log.i(TAG, "onPreviewStartSuccess: new parentWidth=" + parentWidth);

                                    previewContainer.setLayoutParams(layoutParams);
                                }
                                // The first successful preview frame hides the tip text and the
                                // loading image.
                                tipText.setText(" ");
                                tipText.setVisibility(View.GONE);
                                loadingImage.setVisibility(View.GONE);
                            } else {
                                Log.d(TAG, "onPreviewStartSuccess: bitmap is null");
                            }
                        }
                    }
                });
            }

            @Override
            public void onPreviewStartFailed() {
                Log.e(TAG, "onPreviewStartFailed: ");
                isLiving = false;
                // Only the toast is posted to the UI thread. isLiving is written directly on the
                // callback's thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "摄像头预览失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onPreviewStopped() {
                Log.d(TAG, "onPreviewStopped: ");
                // Cleared before the posted view removal runs, so screenshots taken in between
                // already see null and show the failure path.
                videoPreview = null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        previewLayout.removeAllViews();
                        previewLayout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onOpenCameraFailed(CameraStatusListener.FailReason failReason, String errDesc) {
                Log.e(TAG, "onOpenCameraFailed: ");
                isLiving = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "摄像头打开失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onVideoRecordStarted() {
                Log.d(TAG, "onVideoRecordStarted: ");
            }

            @Override
            public void onVideoRecordStopped() {
                Log.d(TAG, "onVideoRecordStopped: ");
                isLiving = false;
            }
        });
        // cameraPosition 0 selects the front camera, and any other value, including the default 1,
        // selects the back camera.
        Constant.CameraType frontOrRear = (cameraPosition == 0 ? Constant.CameraType.FACING_FRONT : Constant.CameraType.FACING_BACK);
        Log.d(TAG, "onJoin: 开播");
        app.getMediaVideo().videoLivePrepareCustom(config.width, config.height, config.frameRate, config.bitrate, 0, frontOrRear, Constant.RotationAngle.ROTATION_0);

        // stopLive passes this same stream id literal to stopVideoServerRecord and videoLiveStop,
        // so the two places must stay equal.
        int streamId = 33554499;
        app.getMediaVideo().videoLiveStart(streamId);
        int transcodingStreamRatio = MediaSDKVo.TranCodingStreamRatio.SUBSCRIBE;
        LinkedHashSet<Long> streamUids = new LinkedHashSet<>();
        String streamName = "33554499x01_946387417_14029887965561";

        // A failure to start the server record is only logged. The broadcast goes on without it.
        try {
            app.getMediaVideo().startVideoServerRecord(streamId, transcodingStreamRatio, streamName, streamUids);
        } catch (Exception e) {
            Log.e(TAG, "startVideoServerRecord failed " + e, e);
        }

        // Sends several channel properties as numeric keys with byte-string values. The last one
        // carries the title read from the intent in initAnchorViews.
        SessRequest.SessUpdateChInfoReq updateChInfoReq = new SessRequest.SessUpdateChInfoReq(sid, subSid);
        updateChInfoReq.setProps((short) 275, "2".getBytes());
        updateChInfoReq.setProps((short) 297, "0".getBytes());
        updateChInfoReq.setProps((short) 308, "1".getBytes());
        updateChInfoReq.setProps((short) 318, "1".getBytes());
        updateChInfoReq.setProps((short) 8196, "33554514".getBytes());
        updateChInfoReq.setProps((short) 256, title.getBytes());

        app.getSession().sendRequest(updateChInfoReq);

        // The mic disable and mute requests go out at once. The request naming anchorId is posted
        // 300 ms later, so it reaches the session after them.
        SessRequest.SessMicDisableReq disableMicReq = new SessRequest.SessMicDisableReq(sid, true);
        app.getSession().sendRequest(disableMicReq);

        SessRequest.SessMicMuteReq muteMicReq = new SessRequest.SessMicMuteReq(sid, true);
        app.getSession().sendRequest(muteMicReq);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SessRequest.SessMicTuorenReq req = new SessRequest.SessMicTuorenReq(sid, anchorId);
                app.getSession().sendRequest(req);
            }
        }, 300L);

        LiveCmd.LiveStartSuccessRequest req = new LiveCmd.LiveStartSuccessRequest();
        req.anchorId = anchorId;
        req.sid = sid;
        req.subSid = subSid;
        req.liveId = liveId;
        req.title = title;
        req.imageUrl = imageUrl;
        req.liveTagsDefault = liveTagsDefault;
        // The start report goes out before isLiving is set. startHeartbeat's first report comes 15
        // s later, the online request 3 s later and the advice dialog about 5 s later.
        LiveReporter.reportStartLive(req);
        isLiving = true;
        startHeartbeat();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendOnlineRequest();
            }
        }, 3000L);
        scheduleAdviceTask();
    }

    /**
     * Each run either stops (viewer mode, or no longer live) or reposts itself in 15 s. In the
     * background it skips the report but keeps the cadence. Example: paused at t=20 s, the ticks
     * at 30 s and 45 s send nothing, and the first tick after onResume reports again.
     */
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            if (!isAnchor) {
                Log.d(TAG, "heartbeatTask run: is not anchor, remove callback.");
                handler.removeCallbacks(heartbeatTask);
            } else if (!isLiving) {
                Log.d(TAG, "heartbeatTask run: is anchor but off live.");
                handler.removeCallbacks(heartbeatTask);
            } else if (isInBackground) {
                Log.d(TAG, "heartbeatTask run: is anchor but app in background.");
                handler.postDelayed(this, 15000L);
            } else {
                Log.d(TAG, "heartbeatTask run: is anchor and still on live.");
                LiveCmd.LiveHeartbeatRequest req = new LiveCmd.LiveHeartbeatRequest();
                req.anchorId = anchorId;
                req.sid = sid;
                req.subSid = subSid;
                req.title = title;
                req.imageUrl = imageUrl;
                req.liveTagsDefault = liveTagsDefault;
                req.liveId = liveId;
                LiveReporter.reportHeartbeat(req);
                handler.postDelayed(this, 15000L);
            }
        }
    };

    // 主播不在麦上时定时查询主播开播状态
    private Runnable checkAnchorStatusTask = new Runnable() {
        @Override
        public void run() {
            if (!isAnchorOnMic()) {
                LiveCmd.LiveAnchorStatusRequest req = new LiveCmd.LiveAnchorStatusRequest();
                req.anchorId = anchorId;
                WanwuSvcService.getInstance().send(req);
                Log.d(TAG, "checkAnchorStatusTask run: req=" + GsonUtils.toJson(req));
            }
            handler.postDelayed(checkAnchorStatusTask, 15000L);
        }
    };

    /**
     * Only delays the first run. From then on heartbeatTask reschedules itself.
     */
    private void startHeartbeat() {
        Log.e(TAG, "heartbeat: heartbeatTask first heartbeat");
        handler.postDelayed(heartbeatTask, 15000L);
    }

    /**
     * A null mic list counts as "not on mic", so the status poll queries from the first run until
     * a mic update lists the anchor.
     */
    private boolean isAnchorOnMic() {
        return micUids != null && micUids.contains(anchorId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveAnchorStatusEvent(LiveCmd.LiveAnchorStatusResponse status) {
        Log.d(TAG, "onLiveAnchorStatusEvent: " + GsonUtils.toJson(status));
        // Answers for another anchor, such as ones still in flight after switchChannel, are
        // ignored. A living anchor hides the tip. An offline anchor shows the tip and records the
        // offline statistic in viewer mode only.
        if (status != null && status.anchorId == anchorId) {
            if (status.living) {
                tipText.setVisibility(View.GONE);
                tipText.setText(" ");
            } else if (!isAnchor) {
                tipText.setVisibility(View.VISIBLE);
                tipText.setText("主播还没开播或进入后台");
                StatisticsService.getInstance().onAnchorOffline();
            }
        }
    }

    private void startStatusCheck() {
        // The anchor's first check waits 5000 ms and a viewer's runs at once. Both then repeat
        // every 15 s.
        long delay = isAnchor ? 5000L : 0L;
        handler.postDelayed(checkAnchorStatusTask, delay);
    }

    private void stopStatusCheck() {
        handler.removeCallbacks(checkAnchorStatusTask);
    }

    /**
     * Bound to the main looper, so every handler method below runs on the UI thread. Each incoming
     * session message is routed to the method whose annotation carries its msgId.
     */
    private MessageListener sessionHandler = new MessageListener(Looper.getMainLooper()) {
        @MessageListener.MessageHandler(msgId = 20001)
        public void onJoin(SessEvent.ETSessJoinRes et) {
            Log.d(TAG, "onJoin: 进入频道");
            // Success needs both mSuccess and error id 200. The ids in the join result then
            // replace sid, subSid and asid from the intent, and every later request uses them.
            if (et.mSuccess && et.mErrId == 200) {
                int[] arr = {15003, 31, 60088, 10602, 60001, 22, 30079, 10519};
                SvcRequest.SvcSubscribeReq req = new SvcRequest.SvcSubscribeReq(arr);
                req.setCtx("SvcSubscribeReq");
                app.getSvc2().sendRequest(req);
                sid = et.mRootSid;
                asid = et.mAsid;
                subSid = et.mSubSid;

                Log.d(TAG, "onJoin: mSid=" + sid + ", mAsid=" + asid + ", mSubsid=" + subSid);

                SessRequest.SessSubBroadcastReq subReq = new SessRequest.SessSubBroadcastReq(sid, true, 3);
                app.getSession().sendRequest(subReq);

                // The anchor starts broadcasting and gets the tools-button guide once. A viewer
                // reports its join with the logged-in uid, which also becomes viewerId.
                if (isAnchor) {
                    Log.i(TAG, "onStart: anchor start live");
                    startLive();
                    checkGuideOnce("fastBuySettingForFirstLive", toolsButton, R.mipmap.ww_guide_enable_fast_buy, R.mipmap.ww_ga_anchor_tools);
                } else {
                    LiveCmd.ViewerJoinRequest req2 = new LiveCmd.ViewerJoinRequest();
                    req2.anchorId = anchorId;
                    req2.sid = sid;
                    req2.subsid = subSid;
                    viewerId = LoginService.getInstance().getUid();
                    req2.viewerId = viewerId;
                    WanwuSvcService.getInstance().send(req2);
                }
                // Both modes ask for the anchor status once right after joining, without waiting
                // for the periodic poll.
                LiveCmd.LiveAnchorStatusRequest req3 = new LiveCmd.LiveAnchorStatusRequest();
                req3.anchorId = anchorId;
                Log.d(TAG, "live room request anchor status");
                WanwuSvcService.getInstance().send(req3);
            } else {
                // A failed join leaves the channel at once. Nothing retries until the next
                // onResume calls joinChannel again.
                app.leaveChannel();
                Toast.makeText(getApplicationContext(), "进频道失败", Toast.LENGTH_LONG).show();
            }
        }

        @MessageListener.MessageHandler(msgId = 20002)
        public void onUpdateMaixu(SessMicEvent.ETSessMic et) {
            Log.d(TAG, "get onUpdateMaixu et.micEvtType=" + et.micEvtType());
            // Event types 11, 12 and 5 leave micUids unchanged. Every other type replaces it.
            if (et.micEvtType() != 11 && et.micEvtType() != 12 && et.micEvtType() != 5) {
                if (et.micEvtType() == 4) {
                    // 这个协议不发麦序
                    byte[] body = YYSdk.queryInfo(1, 1, sid);
                    // A body shorter than 10 bytes, or none, is not parsed, and the previous mic
                    // list is kept.
                    if (body != null && body.length >= 10) {
                        SessQuery.SessMicInfo micInfo = new SessQuery.SessMicInfo();
                        micInfo.unmarshall(body);
                        micUids = micInfo.uids;
                    }
                } else {
                    micUids = et.micList;
                }
                Log.d(TAG, "onUpdateMaixu: m_micList=" + new Gson().toJson(micUids));
            }
        }

        @MessageListener.MessageHandler(msgId = 20017)
        public void onMultiKick(SessEvent.ETSessMultiKick et) {
            // Rejoins the same channel with a context map: the kick context under key 1 and the
            // bytes of "1" under key 2.
            SparseArray map = new SparseArray<>();
            map.put(1, et.mKickContext);
            map.put(2, ((Integer) 1).toString().getBytes());
            app.joinChannel(sid, subSid, map);
        }
    };

    @Subscribe
    public void onResAdvicePermissionEvent(FollowCmds.ResAdvicePermission notify) {
        Log.d("Advice", "onResAdvicePermissionEvent: " + GsonUtils.toJson(notify));
        // Answers for another anchor are dropped, so advicePermission always belongs to the
        // current anchorId.
        if (anchorId == notify.anchorId) {
            advicePermission = notify;
        }
    }

    // 发出通知弹窗
    private void showAdviceDialog() {
        // With no answer yet, the user is told to retry and a fresh request is sent, which the
        // next tap can use. A refusal shows the server's message.
        if (advicePermission == null) {
            Toast.makeText(this, "连接失败，请重试", Toast.LENGTH_SHORT).show();
            FollowCmds.ReqAdvicePermission req = new FollowCmds.ReqAdvicePermission();
            req.anchorId = anchorId;
            WanwuSvcService.getInstance().send(req);
        } else if (!advicePermission.canAdvice) {
            Toast.makeText(this, advicePermission.message, Toast.LENGTH_SHORT).show();
        } else {
            LiveAdviceDialog.show(this, anchorId, sid, subSid);
        }
    }

    /**
     * Non-null only between scheduleAdviceTask and the task's run. onResume and onPause use that
     * to repost or remove it.
     */
    private Runnable adviceTask = null;

    // 主播开播5秒后弹出通知弹窗
    private void scheduleAdviceTask() {
        // Shows the dialog at most once per schedule. The task clears its own field even when it
        // decides not to show anything, so onResume never reposts it. Only an anchor with
        // canAdvice true sees the dialog.
        adviceTask = new Runnable() {
            @Override
            public void run() {
                if (!isInBackground) {
                    Log.e(TAG, "adviceTask run: ");
                    if (isAnchor) {
                        if (advicePermission == null) {
                            Log.w(TAG, "run: adviceTask, but mAdvicePermission is null.");
                        } else if (!advicePermission.canAdvice) {
                            Log.i(TAG, "run: adviceTask, can not advice: " + GsonUtils.toJson(advicePermission));
                        } else {
                            Log.i(TAG, "run: adviceTask, show advice dialog: " + GsonUtils.toJson(advicePermission));
                            LiveAdviceDialog.show(LiveActivity.this, anchorId, sid, subSid);
                        }
                    }
                }
                adviceTask = null;
            }
        };
        handler.postDelayed(adviceTask, 5000L);
    }

    @Override
    public void enterChannel(long sid, long subSid, long anchorId, String title, String content) {
        Log.e(TAG, "goLiveActivityByAdvice: sid=" + sid + " subsid=" + subSid + " anchorId=" + anchorId
                + " this.sid=" + this.sid + " this.subsid=" + this.subSid + " this.anchorId=" + this.anchorId);
        // Ignored in anchor mode, and ignored when either the sid or the subSid matches the
        // current channel. Otherwise the viewer moves to the new room.
        if (isAnchor || (this.sid == sid || this.subSid == subSid)) {
            return;
        }
        Log.e(TAG, "goLiveActivityByAdvice: run switchChannel");
        switchChannel(sid, subSid, anchorId);
    }

    private void switchChannel(long newSid, long newSubSid, long newAnchorId) {
        Log.e(TAG, "switchChannel: (" + sid + ", " + subSid + ", " + anchorId + ") -> (" + newSid + ", " + newSubSid + ", " + newAnchorId + ")");
        // The fields change first, so the join result and requestRoomData work with the new room.
        // Streams and chat history of the old room are cleared before joining the new one.
        anchorId = newAnchorId;
        sid = newSid;
        subSid = newSubSid;
        livePlayer.clearStreams();
        app.leaveChannel();
        chatAdapter.clear();
        app.joinChannel(newSid, newSubSid, null);
        StatisticsService.getInstance().onEnterChannel(newSid, newSubSid);
        anchorInfoView.setAnchorUid(anchorId);
        anchorInfoView.requestAnchorInfo();
        requestRoomData();
    }

    private void stopLive() {
        Log.d(TAG, "stopLive.");
        // Reports the stop with the current ids, then shuts down the server record, the stream and
        // the camera session. A failed record stop is only logged, so the later shutdown steps
        // still run.
        LiveCmd.LiveStopRequest req = new LiveCmd.LiveStopRequest();
        req.anchorId = anchorId;
        req.sid = sid;
        req.subSid = subSid;
        req.liveId = liveId;
        LiveReporter.reportStopLive(req);
        isLiving = false;
        try {
            app.getMediaVideo().stopVideoServerRecord(33554499);
        } catch (Exception e) {
            Log.e(TAG, "stopVideoServerRecord failed " + e, e);
        }
        app.getMediaVideo().videoLiveStop(33554499);
        app.getMediaVideo().videoLiveClose();
        SessRequest.SessMicLeaveReq leaveReq = new SessRequest.SessMicLeaveReq(sid);
        // The same mic-leave request is sent on both the session and the svc2 channel.
        app.getSession().sendRequest(leaveReq);
        app.getSvc2().sendRequest(leaveReq);
        app.getMediaVideo().closeMic();
    }

    private void sendOnlineRequest() {
        // Passes sid in both parameters.
        SessRequest.SessOnlineReq req = new SessRequest.SessOnlineReq(sid, sid);
        SessionService.getInstance().sendRequest(req);
    }

    @Subscribe
    public void onChannelTextEvent(SessEvent.ETSessOnText et) {
        // The text is normalized before display. Because this subscriber uses the default thread
        // mode, appendChatMessage moves the adapter work to the UI thread itself.
        et.text = EntXmlUtil.normalizeXml(et.text);
        appendChatMessage(et.uid, et.nickname, et.text, ChatVo.MsgType.CHAT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickOff(SessEvent.ETSessMultiKickNtf et) {
        // Only a kick notice for the logged-in uid closes the screen.
        if (et.mUid == LoginService.getInstance().getUid()) {
            Toast.makeText(getApplicationContext(), "您从其他端进入，手机端自动退出", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * The adapter update and the scroll to the last row run on the UI thread. The cache
     * bookkeeping runs on the caller's thread.
     */
    private void appendChatMessage(final long uid, final String nickname, final String text, final ChatVo.MsgType type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatAdapter.addMessage(uid, nickname, text, type);
                chatList.setSelection(chatAdapter.getCount() - 1);
            }
        });
        LiveUserCache.UserInfo userCache = audienceCache.getUser(uid);
        boolean unknownUser;
        boolean fetchFollow;
        // A new uid gets its nickname cached and both its user info and follow data fetched. For a
        // cached uid the nickname is refreshed, user info is fetched only while sign is null, and
        // follow data only while subSid is null. onResQueryFollowInfo fills subSid. Example: a
        // second message from the same uid, after both answers came in, sends no requests.
        if (userCache == null) {
            unknownUser = true;
            fetchFollow = true;
            audienceCache.setNickname(uid, nickname);
        } else {
            userCache.nickname = nickname;
            unknownUser = userCache.sign == null;
            fetchFollow = userCache.subSid == null;
        }
        if (unknownUser) {
            AccountStore.getInstance().requestUserInfo(uid);     // 补拉用户信息
        }
        if (fetchFollow) {              // 补拉用户关注状态
            FollowCmds.ReqQueryFollowInfo req = new FollowCmds.ReqQueryFollowInfo();
            req.anchorUid = uid;
            WanwuSvcService.getInstance().send(req);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveShowMessageEvent(LiveShowMessage msg) {
        // Queues the notice and tries to show it. If a notice is already on screen it waits its
        // turn.
        noticeQueue.add(msg);
        showNextNotice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onETSessOnlineCount(SessEvent.ETSessOnlineCount et) {
        // Looks up the count for the current subSid and falls back to the channel's total count
        // when there is none.
        Integer count = et.mSidAndOnLineCntArray.get(subSid);
        if (count == null) {
            Log.e(TAG, "onETSessOnlineCount no audiences found for subSid:" + subSid + ", counts:" + et.mSidAndOnLineCntArray);
            count = et.mTotalCnt;
        }
        anchorInfoView.setAudienceCount(count.intValue());
    }

    @Subscribe
    public void onResQueryLiveRoomInfo(LiveCmd.LiveRoomInfoResponse response) {
        // A failed answer keeps the previous roomInfo.
        if (!response.isSuccess) {
            Log.e(TAG, "onResQueryLiveRoomInfo failed, resp:" + GsonUtils.toJson(response));
        } else {
            roomInfo = response.roomInfo;
        }
    }

    private void showNextNotice() {
        if (!isNoticeShowing) {
            LiveShowMessage msg = noticeQueue.poll();
            if (msg != null) {
                isNoticeShowing = true;
                noticeText.setVisibility(View.VISIBLE);
                noticeText.setText(msg.owner + " " + msg.message);
                long delay;
                // A notice stays 6 s when nothing is waiting and 3 s when more are queued.
                // Example: three notices arriving together are shown for 3 s, 3 s and 6 s. The
                // posted runnable clears the flag and chains to the next notice.
                if (noticeQueue.isEmpty()) {
                    delay = 6000L;
                } else {
                    delay = 3000L;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isNoticeShowing = false;
                        noticeText.setVisibility(View.GONE);
                        showNextNotice();
                    }
                }, delay);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderNotifyEvent(OrderCmd.BuyerOrderCreateNotify notify) {
        Log.d(TAG, "onOrderNotifyEvent: " + GsonUtils.toJson(notify));
        // Updates the unpaid badge from the notice, then opens the pay page. The pay URL is
        // relative and joined to the base URL.
        RedDotImageView.updateRedDot(orderButton, notify.unpaidAmount);
        Bundle extras = new Bundle();
        extras.putLong("anchorId", anchorId);
        extras.putLong("sid", sid);
        extras.putLong("subsid", subSid);
        // The "payOrder" name goes with the page, and onH5ViewCloseEvent checks for it when a web
        // dialog closes.
        extras.putString("urlName", "payOrder");
        DialogLauncher.showWebDialog(LiveActivity.this, AppConfig2.getBaseUrl() + notify.payUrl, new ToastJsObject(LiveActivity.this),
                "支付闪购", false, extras);
    }

    @Subscribe
    public void onH5ViewCloseEvent(LiveWebviewDialog.UrlEvent event) {
        // When StartShell.A returns true for this closed page, the order-query guide is shown
        // once, pointing at orderButton.
        if (StartShell.A(1172, "payOrder", event.url)) {
            checkGuideOnce("queryOrder", orderButton, StartShell.E(1926), StartShell.E(1927));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResBuyerOrderSummaryEvent(OrderCmd.BuyerOrderSummaryResponse response) {
        Log.e(TAG, "BuyerOrderSummary response: " + GsonUtils.toJson(response));
        // Sets the unpaid-orders badge on orderButton from numUnPaid.
        RedDotImageView.updateRedDot(orderButton, response.numUnPaid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPointMessageEvent(PointEvents.PointListEvent event) {
        List<PointNode> pointNodes = event.points;
        // Each node can light several views. Each resource id is looked up as a view, and a view
        // of another type throws in the cast, which the per-id catch logs before moving to the
        // next id.
        for (int i = 0; i < pointNodes.size();i++) {
            PointNode node = pointNodes.get(i);
            Log.d(TAG, "onPointMessageEvent: node=" + node);
            for (int j = 0; j < node.resourceIds.size(); j++) {
                try {
                    Integer resourceId = node.resourceIds.get(j);
                    RedDotImageView redDotImageView = (RedDotImageView) findViewById(resourceId);
                    if (redDotImageView != null) {
                        redDotImageView.setNumber(node.number);
                        // status false shows nothing. status true with number above 0 shows the
                        // number, and with number 0 shows a plain dot. Example: status true and
                        // number 3 gives a "3" badge.
                        redDotImageView.setPointMode(node.status ? (node.number > 0 ? RedDotImageView.PointMode.POINT_NUMBER : RedDotImageView.PointMode.POINT_DOT) : RedDotImageView.PointMode.NOTHING);
                        redDotImageView.refresh();
                    }
                    // When this resource's red dot turns on, the pending-order guide is shown
                    // once, pointing at orderListButton.
                    if (resourceId.intValue() == StartShell.E(1930) && node.status) {   // 待确认闪购订单红点出现时，提示用户确认
                        checkGuideOnce("handleBuyOrderRequest", orderListButton, StartShell.E(1931), StartShell.E(1932));
                    }
                }catch (Exception e){
                    Log.e(TAG, "onPointMessageEvent: ", e);
                }
            }
        }
    }

    /**
     * Returns true when the previous tap on the same key came less than timeThreshold ms ago. The
     * current time is stored either way, so steady fast tapping stays blocked. Example with 1000
     * ms: taps at 0, 700 and 1500 give false, true, true, because each gap is under 1000 ms.
     */
    private synchronized boolean checkClickThrottle(String clickTarget, long timeThreshold) {     // 点击防抖
        long current = System.currentTimeMillis();
        Long prev = lastClickTimes.get(clickTarget);
        boolean fast = prev != null && prev > 0L && current - prev < timeThreshold;
        lastClickTimes.put(clickTarget, current);
        return fast;
    }

    /**
     * Sends nothing when nobody is logged in, so canChat and canFastBuy keep their current values.
     */
    private void requestAudienceAuthority() {
        AccountInfo account = LoginService.getInstance().getAccountInfo();
        if (account != null) {
            LiveCmd.AudienceAuthorityInfoRequest req = new LiveCmd.AudienceAuthorityInfoRequest();
            req.anchorUid = anchorId;
            req.audienceUid = account.uid;
            WanwuSvcService.getInstance().send(req);
        }
    }

    @Override
    protected void handleLogout(AccountInfo info) {
        super.handleLogout(info);
        // After logout the mute and buy ban no longer apply, so both flags go back to their
        // starting value true.
        canChat = true;
        canFastBuy = true;
    }

    @Subscribe
    public void onResQueryAudienceAuthorityInfo(final LiveCmd.AudienceAuthorityInfoResponse response) {
        // An empty failReason means success. The failure toast is posted to the UI thread because
        // this subscriber uses the default thread mode.
        if (TextUtils.isEmpty(response.failReason)) {
            updateAudiencePermission(response.anchorUid, response.audienceUid, response.canChat, response.canFastBuy);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(LiveActivity.this, "查询权限失败:" + response.failReason, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResQueryAudienceBlacklist(LiveCmd.AudienceBlacklistResponse response) {
        if (!TextUtils.isEmpty(response.failReason)) {
            Toast.makeText(this, "初始化黑名单失败:" + response.failReason, Toast.LENGTH_SHORT).show();
        } else {
            // Replaces the cached member list and redraws the blacklist fragment if it was
            // created.
            audienceCache.setMembers(response.audiences);
            if (blacklistDialog != null) {
                blacklistDialog.refreshList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResChangeAudienceAuthority(LiveCmd.ChangeAudienceAuthorityResponse response) {
        if (!TextUtils.isEmpty(response.failReason)) {
            Toast.makeText(this, "操作失败:" + response.failReason, Toast.LENGTH_SHORT).show();
        } else if (response.changedAudience != null) {
            // Updates the single changed member, then refreshes whichever of the two fragments
            // already exists.
            audienceCache.updateMember(response.changedAudience);
            if (blacklistDialog != null) {
                blacklistDialog.refreshList();
            }
            if (audienceListDialog != null) {
                audienceListDialog.notifyAudiencesChanged();
            }
        }
    }

    @Subscribe
    public void onNotifyChangeAudienceAuthority(LiveCmd.AudienceAuthorityChangedNotify notify) {
        // A pushed change goes through the same filter as a queried one, so only changes aimed at
        // the logged-in user in this room touch the flags.
        updateAudiencePermission(notify.changedAudience.anchorUid, notify.changedAudience.uid, notify.changedAudience.canChat, notify.changedAudience.canFastBuy);
    }

    @Subscribe
    public void onEventOnUserInfo(AccountStore.UserInfoEvent event) {
        // Fills cached fields from the user-info answer, including the sign that appendChatMessage
        // checks.
        audienceCache.updateFromLogin(event);
    }

    @Subscribe
    public void onResQueryFollowInfo(FollowCmds.ResQueryFollowInfo response) {
        // Stores followerCount through setSubSid. This is the value whose absence makes
        // appendChatMessage request follow info again.
        audienceCache.setSubSid(response.anchorUid, response.followerCount);
    }

    private void updateAudiencePermission(long anchorUid, long audienceUid, boolean canChat, boolean canFastBuy) {
        AccountInfo account = LoginService.getInstance().getAccountInfo();
        // Applies only when the change is for this room's anchor and for the logged-in user.
        // Changes about other audiences leave the flags alone.
        if (account != null && anchorId == anchorUid && account.uid == audienceUid) {
            this.canChat = canChat;
            this.canFastBuy = canFastBuy;
        }
    }

    public void showBlacklistDialog() {
        // Created once and reused. It shares audienceCache, so later blacklist responses show up
        // when refreshList is called.
        if (blacklistDialog == null) {
            blacklistDialog = new BlacklistFragment();
            blacklistDialog.setListener(this);
            blacklistDialog.setAudienceCache(audienceCache);
        }
        blacklistDialog.show(getSupportFragmentManager(), "blacklist");
    }

    public void showAudienceListDialog() {
        if (audienceListDialog == null) {
            // Created on first use with sid and subSid as they are at that moment. Later calls
            // reuse it without passing new arguments.
            audienceListDialog = new AudienceListFragment();
            audienceListDialog.setArgs(sid, subSid, audienceCache, new AudienceBlacklistAdapter.OnAudienceClickListener() {
                @Override
                public void onAudienceClicked(long uid, String nickName) {
                    showAudienceInfoDialog(uid);
                }
            });
        }
        audienceListDialog.show(getSupportFragmentManager(), "audiences");
    }

    @Override
    public void onAudienceSelected(LiveCmd.AudienceInfo audience) {
        showAudienceCard(audience);
    }

    private void showAudienceCardByUid(long audienceUid, String nickName) {
        // An uncached uid gets a fresh record with chat and buying allowed. A missing nickname is
        // filled from the caller.
        LiveCmd.AudienceInfo audience = audienceCache.findMember(audienceUid);
        if (audience == null) {
            audience = new LiveCmd.AudienceInfo();
            audience.uid = audienceUid;
            audience.canChat = true;
            audience.canFastBuy = true;
        }
        if (audience.nickname == null) {
            audience.nickname = nickName;
        }
        showAudienceCard(audience);
    }

    private void showAudienceCard(LiveCmd.AudienceInfo audience) {
        // A uid in AppConfig2's test range gets a "not logged in" toast instead of a card.
        if (AppConfig2.isInTestRange(audience.uid)) {
            showToast("观众未登录");
        } else {
            if (audienceCardView == null) {
                audienceCardView = new BlacklistOptionDialog(LiveActivity.this);
                audienceCardView.setupViews(LiveActivity.this.getLayoutInflater());
            }
            audienceCardView.showAudience(audience);
        }
    }

    private void showAudienceInfoDialog(long audienceId) {
        if (AppConfig2.isInTestRange(audienceId)) {
            showToast("观众未登录");
        } else {
            // Built once, and the manage option is wired only in anchor mode. The isAdded check
            // keeps a second tap from showing the fragment twice.
            if (audienceInfoDialog == null) {
                audienceInfoDialog = new UserInfoDialog();
                if (isAnchor) {
                    audienceInfoDialog.setShowManage(isAnchor);
                    audienceInfoDialog.setListener(new UserInfoDialog.OnManageClickListener() {
                        @Override
                        public void onManageClick(long uid, String nickName) {
                            showAudienceCardByUid(uid, nickName);
                        }
                    });
                }
            }
            if (!audienceInfoDialog.isAdded()) {
                String avatarUrl = null;
                // Fixed default labels and subSid 0 are shown for anything the cache lacks.
                // Example: an uncached uid gets both labels, no avatar and 0.
                String nickName = "昵称";
                String userSign = "签名";
                long subSid = 0L;
                LiveUserCache.UserInfo audienceInfo = audienceCache.getUser(audienceId);
                if (audienceInfo != null) {
                    if (audienceInfo.nickname != null) {
                        nickName = audienceInfo.nickname;
                    }
                    if (audienceInfo.avatarUrl != null) {
                        avatarUrl = audienceInfo.avatarUrl;
                    }
                    if (audienceInfo.sign != null) {
                        userSign = audienceInfo.sign;
                    }
                    if (audienceInfo.subSid != null) {
                        subSid = audienceInfo.subSid;
                    }
                }
                audienceInfoDialog.setUserInfo(audienceId, avatarUrl, nickName, userSign, subSid);
                audienceInfoDialog.show(getSupportFragmentManager(), "audienceInfo");
            } else {
                Log.w(TAG, "showAudienceInfoDialog failed, dialog already added.");
                StatService.onEvent(this, "appError", "audienceInfoDialogAlreadyAdded.");
            }
        }
    }

    private void showNewbieGuide() {
        // Runs once per install: the first entry lights the tools red dot, and the flag is then
        // written false.
        if (isNewbie()) {
            RedDotManager.getInstance().showRedDot("liveRoomToolsNewbie");
            markNewbieDone();
        }
    }

    private boolean isNewbie() {
        // The preferences are private (mode 0) and named after the app. A missing key counts as a
        // newbie.
        return getSharedPreferences(AppConfig2.appName, 0).getBoolean("is_newbie", true);
    }

    private void markNewbieDone() {
        SharedPreferences.Editor editor = getSharedPreferences(AppConfig2.appName, 0).edit();
        editor.putBoolean("is_newbie", false);
        // commit writes synchronously, so the flag is on disk before onCreate continues.
        editor.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveStreamEvent(ViewerCount count) {
        // Only a count of 0 acts. It hides the loading image and, for a viewer, shows the fast-buy
        // guide once.
        if (count.count == 0) {
            loadingImage.setVisibility(View.GONE);
            if (!isAnchor) {
                checkGuideOnce("fastBuyForFirstWatch", fastBuyButton, StartShell.E(1928), StartShell.E(1929));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveQualityEvent(LiveStatus status) {
        String text = "";
        if (status.online) {
            // In the online state, counts 1 and 2 return without a tip and count 3 shows the
            // network warning. Any other count, online or offline, shows an empty tip for the same
            // 3 s.
            switch (status.count) {
                case 1:
                case 2:
                    return;
                case 3:
                    text = "网络不给力，开播建议用更好的网络";
                    break;
                default:
                    break;
            }
        } else {
            switch (status.count) {
                case 1:
                    text = "主播的网络不给力或暂时离开";
                    break;
                case 2:
                    text = "你的网络不给力，视频卡住了";
                    break;
                case 3:
                    text = "你的手机解码较慢，视频卡住了";
                    break;
                case 4:
                    text = "你的网络不给力，视频卡住了";
                    break;
                default:
                    break;
            }
        }
        qualityTipText.setText(text);
        qualityTipText.setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the timer. Example: tips 2 s apart keep the
        // text visible until 3 s after the last one.
        if (handler != null) {
            handler.removeCallbacks(hideQualityTipTask);
            handler.postDelayed(hideQualityTipTask, 3000L);
        }
    }

    Runnable hideQualityTipTask = new Runnable() {
        @Override
        public void run() {
            if (qualityTipText != null) {
                qualityTipText.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Remembers when a leave was last reported for each uid. Once a put makes the map exceed 100
     * entries, removeEldestEntry drops the oldest inserted one, so the map never holds more than
     * 100 entries.
     */
    private LinkedHashMap<Long, Long> recentRemovedUids = new LinkedHashMap<Long, Long>() {
        private static final long serialVersionUID = 3269868656038087803L;

        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, Long> eldest) {
            return this.size() > 100;
        }
    };

    @Subscribe
    public void onNotifyAnchorFollowed(FollowCmds.NotifyAnchorFollowed notity) {
        // Follow and unfollow notices are shown only to the anchor they concern.
        if (isAnchor && anchorId == notity.anchorId) {
            appendChatMessage(notity.viewerId, notity.viewerName, "关注了你", ChatVo.MsgType.FOLLOW_DO);
        }
    }

    @Subscribe
    public void onNotifyAnchorUnfollowed(FollowCmds.NotifyAnchorUnfollowed notity) {
        if (isAnchor && anchorId == notity.anchorId) {
            appendChatMessage(notity.viewerId, notity.viewerName, "取消关注你", ChatVo.MsgType.FOLLOW_CANCEL);
        }
    }


    @Subscribe
    public void onNotifyChannelViewerJoin(LiveCmd.ChannelViewerJoinNotify notity) {
        // Join notices for this anchor are shown in both modes. Leave notices are shown only to
        // the anchor.
        if (anchorId == notity.anchorId) {
            appendChatMessage(notity.viewerId, notity.viewerName, "进入直播间", ChatVo.MsgType.CHANNEL_JOIN);
        }
    }

    @Subscribe
    public void onNotifyAnchorViewerLeave(LiveCmd.AnchorViewerLeaveNotify notity) {
        if (anchorId == notity.anchorId && isAnchor) {
            appendChatMessage(notity.viewerId, notity.viewerName, "离开了直播间", ChatVo.MsgType.CHANNEL_LEAVE);
        }
    }

    @Subscribe
    public void onETPushOnlineUser(SessEvent.ETPushOnlineUser etTmp) {
        SessEvent.SessUInfoKeyVal[] updates = etTmp.updates;
        Log.e(TAG, "onETPushOnlineUser: " + GsonUtils.toJson(updates));
        for (SessEvent.SessUInfoKeyVal update : updates) {
            long uid = update.getUid();
            // The && binds before ||: a uid is skipped when it is the anchor's own uid in anchor
            // mode, or when it falls in the test range in either mode.
            if (isAnchor && uid == anchorId || AppConfig2.isInTestRange(uid)) {
                continue;
            }
            String nickName = new String(update.getStrVal(100));
            // An entry whose nickname bytes turn into an empty string gets no join line in the
            // chat.
            if ("".equals(nickName)) {
                Log.d(TAG, "onETPushOnlineUser: viewerName is null");
            } else {
                Log.d(TAG, "onETPushOnlineUser: welcome nickname=" + nickName + ", uid=" + uid);
                appendChatMessage(uid, nickName, "进入直播间", ChatVo.MsgType.CHANNEL_JOIN);
            }
        }
        if (isAnchor) {
            long[] removes = etTmp.removes;
            if (removes != null && removes.length > 0) {
                for (long removeUid : removes) {
                    if (removeUid > 0) {
                        long now = System.currentTimeMillis();
                        Long leaveUid = recentRemovedUids.get(removeUid);
                        // Example: a leave for the same uid at t=0 sends a request, a repeat at
                        // t=1500 ms is ignored, and one at t=2600 ms sends again and stores the
                        // new time.
                        if (leaveUid == null || leaveUid <= 0L || now - leaveUid > 2000L) { // 有时候会收到重复的离开通知，不再离开2秒内重复发送
                            LiveCmd.ViewerLeaveRequest req = new LiveCmd.ViewerLeaveRequest();
                            req.anchorId = anchorId;
                            req.sid = sid;
                            req.subsid = subSid;
                            req.viewerId = removeUid;
                            WanwuSvcService.getInstance().send(req);
                            recentRemovedUids.put(removeUid, now);
                            Log.d(TAG, "onETPushOnlineUser: leave uid=" + removeUid);
                        } else {
                            Log.d(TAG, "onETPushOnlineUser: 二次推送，忽略 removeUid=" + removeUid);
                        }
                    }
                }
            }
        }
    }

    /**
     * Lets any thread show a short toast by moving the call to the UI thread.
     */
    private void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LiveActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Subscribe
    public void onResFastshopStatus(CmdsForShopping.ResFastShopStatus status) {
        // Both the queried status and the pushed status feed the same flag that the fast-buy
        // button checks.
        setFastShopActive(status.active);
    }

    @Subscribe
    public void onNotifyFastshopStatus(CmdsForShopping.NotifyFastshopStatus status) {
        setFastShopActive(status.active);
    }

    private void setFastShopActive(boolean active) {
        if (fastShopActive != active) {
            fastShopActive = active;
        }
    }

    @Override
    protected void onKickedOut() {
        finish();
    }

    /**
     * Raw screen coordinates of the last touch point. swipeToOpen is null while no horizontal drag
     * is in progress, true after a rightward move and false after a leftward one.
     */
    float touchDownX;
    float touchDownY;
    Boolean swipeToOpen = null;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean intercept = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A release after a horizontal drag settles the drawer. Rightward slides it to
                // screen width and shows drawerOpenButton, leftward slides it to 0 and hides the
                // button. The state is then reset to null.
                if (swipeToOpen != null) {
                    intercept = true;
                    int endX = 0;
                    if (swipeToOpen) {
                        endX = Resources.getSystem().getDisplayMetrics().widthPixels;
                    }
                    ObjectAnimator animator = ObjectAnimator.ofFloat(drawerLayout, "translationX", drawerLayout.getX(), endX);
                    animator.setDuration(300);
                    animator.start();
                    drawerOpenButton.setVisibility(swipeToOpen ? View.VISIBLE : View.GONE);
                    swipeToOpen = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX() - touchDownX;
                float y = event.getRawY() - touchDownY;
                // Moves under 5 px horizontally, or more vertical than horizontal, are ignored.
                // Example: a drag of dx=3 does nothing, and dx=40 with dy=10 moves the drawer 40
                // px right.
                if (Math.abs(x) < 5 || Math.abs(x) < Math.abs(y)) {
                    break;
                }
                swipeToOpen = (x > 0);
                // Stops the drawer at 0 on the left and at screen width on the right, though the
                // final step can still overshoot by one move.
                if (!swipeToOpen && drawerLayout.getX() <= 0) {
                    break;
                } else if (swipeToOpen && drawerLayout.getX() >= Resources.getSystem().getDisplayMetrics().widthPixels) {
                    break;
                }

                drawerLayout.setX(drawerLayout.getX() + x);
                // The origin is reset after every applied move, so each move shifts the drawer by
                // the change since the previous event.
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                intercept = true;

                break;
            default:
                break;
        }
        return intercept;
    }

    /**
     * Each key counts only once, stored in the app's preferences. The overlay is shown only with a
     * positive tipResId and a non-null target, and the arrow is optional. The key is still marked
     * and true returned when nothing is drawn, which is how the fast-order path uses it.
     */
    private boolean checkGuideOnce(String key, View targetArea, int tipResId, int arrowResId) {
        boolean guided = false;
        SharedPreferences preferences = getSharedPreferences(AppConfig2.appName, 0);
        if (!preferences.getBoolean(key, false)) {
            if (tipResId > 0 && targetArea != null) {
                userGuideView.setTipView(BitmapFactory.decodeResource(getResources(), tipResId));
                userGuideView.setArrowBitmap(arrowResId < 1 ? null : BitmapFactory.decodeResource(getResources(), arrowResId));
                // The guide is drawn over the root layout, which is looked up by id, with
                // targetArea as the area it points at.
                userGuideView.showGuide(findViewById(StartShell.E(1900)), targetArea);
            }
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean(key, true);
            edit.commit();
            guided = true;
        }
        return guided;
    }

    @Subscribe
    public void onNewMsgAppEvent(ImGroupModels.GroupChatMsg msg) {
        // Group chat messages are only logged here.
        Log.e(TAG, "onRecvGChatMsg: " + msg.text);
    }

    /**
     * Holds at most 3 answers. Each fast-buy tap clears it before sending, and the waiting thread
     * takes at most one answer.
     */
    private BlockingQueue<CmdsForShopping.ResFastOrderAllow> fastOrderQueue = new ArrayBlockingQueue<>(3);
    @Subscribe
    public void onResFastOrderAllow(CmdsForShopping.ResFastOrderAllow res) {
        // offer never blocks. When the queue is already full, the answer is dropped.
        fastOrderQueue.offer(res);
    }
}
