/*
 * Shows the summary screen after a live broadcast ends. onCreate reads the anchor id and live id
 * from the intent and sends a finish-data request through the service. The reply arrives as an
 * EventBus event on the main thread and fills in the duration and the two order counts. The
 * activity listens only between onStart and onStop, and the close button simply finishes it.
 */
package com.yy.wanwu.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yy.wanwu.android.utils.GsonUtils;
import com.yysec.shell.StartShell;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播下播界面
 */

public class LiveFinishActivity extends BaseActivity {

    private static String TAG = LiveFinishActivity.class.getSimpleName();

    /**
     * Intent extra keys shared by start() and onCreate. Both sides must use the same constants.
     */
    private static String KEY_ANCHOR_ID = "anchorId";
    private static String KEY_LIVE_ID = "liveId";



    private TextView totalDurationView; // 直播总时长
    private TextView unpaidView; // 未支付订单数量
    private TextView unshippedView; // 待发货订单数量

    private Button closeButton; // 关闭按钮

    private long anchorId; // 主播id
    private String liveId; // 直播场次id


    public static void start(Context context, final long anchorId, final String liveId) {
        Intent intent = new Intent(context, LiveFinishActivity.class);
        intent.putExtra(KEY_ANCHOR_ID, anchorId);
        intent.putExtra(KEY_LIVE_ID, liveId);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StartShell.E(2024));
        getSupportActionBar().hide();

        totalDurationView = (TextView) findViewById(StartShell.E(2025));
        unpaidView = (TextView) findViewById(StartShell.E(2026));
        unshippedView = (TextView) findViewById(StartShell.E(2027));
        closeButton = (Button) findViewById(StartShell.E(2028));

        Intent intent = getIntent();
        // An intent without an anchor id yields 0.
        anchorId = intent.getLongExtra(KEY_ANCHOR_ID, 0);
        liveId = intent.getStringExtra(KEY_LIVE_ID);

        // The reply is handled by onPointMessageEvent only while the activity is registered with
        // EventBus, which happens in onStart.
        requestLiveInfo();

        //点击关闭
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // do back
                finish();
            }
        });
    }



    //请求下播信息
    private void requestLiveInfo() {
        LiveCmd.LiveFinishDataRequest request = new LiveCmd.LiveFinishDataRequest();
        request.anchorId = anchorId;
        request.liveId = liveId;
        WanwuSvcService.getInstance().send(request);
    }

    //收到下播数据 填充到页面中
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPointMessageEvent(LiveCmd.LiveFinishDataResponse response) {
        Log.i(TAG, "onPointMessageEvent: "+ GsonUtils.toJson(response));
        // Replies for other anchors are ignored. liveId is not compared, so any reply carrying
        // this anchor id fills the page.
        if(response.anchorId != anchorId){
            return;
        }
        // liveLength is taken as seconds and split into parts. For example, 3725 gives h=1, m=2,
        // s=5, which displays as "01:02:05". Hours above 99 are printed at full width.
        int h = (int) (response.liveLength / 3600L); // 时长数 -- 小时
        int m = (int) ((response.liveLength / 60L) % 60); // 时长数  -- 分钟
        int s = (int) (response.liveLength % 60); // 时长数  -- 秒

        // Each part below 10 gets a leading zero, so every field has at least two digits.
        String timeString = (h < 10 ? "0" + h : h)+":"+(m < 10 ? "0" + m : m)+":"+((s < 10 ? "0" + s : s));
        totalDurationView.setText(timeString);
        unpaidView.setText(response.numUnPaid+"");
        unshippedView.setText(response.numUnShipped+"");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check matters because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering in onStop means replies that arrive while the screen is not visible are
        // not delivered to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
