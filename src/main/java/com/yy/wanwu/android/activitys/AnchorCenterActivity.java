/*
 * Shows a seller's unpaid and unshipped order counts and red-dot badges, and opens web pages for
 * the seller order lists and label settings. Each resume sends a SellerOrderNumRequest for the
 * logged-in uid. The reply comes back over EventBus on the main thread and fills the two counts
 * only when it belongs to the current account. Red-dot updates also come as EventBus events and
 * are applied to every RedDotImageView whose id a point node lists. Events reach this screen only
 * while it is registered: it registers in onStart and BaseActivity.onResume, and it is
 * unregistered in BaseActivity.onPause and onStop.
 */
package com.yy.wanwu.android.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.yy.wanwu.android.cmd.OrderCmd;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.entity.PointNode;
import com.yy.wanwu.android.reddot.PointEvents;
import com.yy.wanwu.android.reddot.RedDotImageView;
import com.yy.wanwu.android.reddot.RedDotManager;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yysec.shell.StartShell;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnchorCenterActivity extends BaseActivity {
    private static String logTag = AnchorCenterActivity.class.getSimpleName();


    private TextView unPaidText;
    private TextView unShippedText;
    private RedDotImageView redDotView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StartShell.E(2010));
        getSupportActionBar().hide();

        unPaidText = (TextView) findViewById(StartShell.E(2011));
        unShippedText = (TextView) findViewById(StartShell.E(2012));
        redDotView = (RedDotImageView) findViewById(StartShell.E(2013));

        findViewById(StartShell.E(2014)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineWebViewActivity.start2(AnchorCenterActivity.this, "sellerOrdersAll");
            }
        });

        findViewById(StartShell.E(2015)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineWebViewActivity.start2(AnchorCenterActivity.this, "sellerOrdersUnpaid");

            }
        });

        findViewById(StartShell.E(2016)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineWebViewActivity.start2(AnchorCenterActivity.this, "sellerOrdersReady2Dispatch");
            }
        });

        findViewById(StartShell.E(2017)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineWebViewActivity.start2(AnchorCenterActivity.this, "labelSetting");
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered guard is needed because BaseActivity.onResume registers this same
        // object; EventBus throws if a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The counts are asked for again each time the screen returns to the front, for example
        // after coming back from one of the order pages opened below.
        requestSellerData();

        RedDotManager.getInstance().notifyChange();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void requestSellerData() {
        Log.e(logTag, "requestData: ");

        AccountInfo accountInfo = LoginService.getInstance().getAccountInfo();
        // No request is sent when nobody is logged in, so the count views keep whatever text the
        // layout gives them.
        if (accountInfo != null) {
            OrderCmd.SellerOrderNumRequest request = new OrderCmd.SellerOrderNumRequest();
            request.sellerId = accountInfo.uid;
            WanwuSvcService.getInstance().send(request);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void responseData(OrderCmd.SellerOrderNumResponse response) {
        Log.e(logTag, "responseData: sellerId=" + response.sellerId + ", numUnPaid=" + response.numUnPaid
                + ", numUnShipped=" + response.numUnShipped);

        AccountInfo accountInfo = LoginService.getInstance().getAccountInfo();
        // Replies for another seller, or replies that arrive after logout, are dropped; for
        // example a reply with sellerId 5 is ignored while uid 7 is logged in.
        if (accountInfo == null || accountInfo.uid != response.sellerId) {
            return;
        }
        // Adding an empty string turns the number into text; passing the int straight to setText
        // would make it look up a string resource id instead.
        unPaidText.setText(response.numUnPaid + "");
        unShippedText.setText(response.numUnShipped + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPointRefreshEvent(PointEvents.PointListEvent pointListEvent) {
        List<PointNode> list = pointListEvent.points;
        for (int i = 0; i < list.size(); i++) {
            PointNode pointNode = list.get(i);
            for (int j = 0; j < pointNode.resourceIds.size(); j++) {
                try {
                    // A node's ids may not be in this layout, and findViewById returns null for
                    // those; a view of another type fails the cast, and the catch below logs that
                    // instead of crashing.
                    RedDotImageView item = (RedDotImageView) findViewById(pointNode.resourceIds.get(j));
                    if (item != null) {
                        item.setNumber(pointNode.number);
                        // Example: status false gives NOTHING whatever the number; status true
                        // with number 3 gives POINT_NUMBER; status true with number 0 gives a
                        // plain POINT_DOT.
                        RedDotImageView.PointMode mode = pointNode.status ? pointNode.number > 0
                                ? RedDotImageView.PointMode.POINT_NUMBER : RedDotImageView.PointMode.POINT_DOT
                                : RedDotImageView.PointMode.NOTHING;
                        item.setPointMode(mode);
                        item.refresh();
                    }
                } catch (Exception pe) {
                    Log.e(logTag, "onPointMessageEvent: ", pe);
                }
            }
        }
    }
}
