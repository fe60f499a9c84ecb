/*
 * Lists the anchors the user follows, split into an on-air list and an off-air list. Each onResume
 * registers with EventBus and sends a ReqQueryFollowedAnchors through WanwuSvcService. The reply
 * arrives on the main thread in onFollowedAnchors, which partitions the anchors by isOnAir and
 * refills both adapters. onPause unregisters, so replies that arrive while the screen is paused
 * are not delivered here. Tapping a row opens LiveActivity for an on-air anchor or
 * OffAirRoomActivity for an off-air one.
 */
package com.yy.wanwu.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.wanwu.android.adapter.AnchorAdapter;
import com.yy.wanwu.android.cmd.FollowCmds;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yy.wanwu.android.widget.DropDownListView;
import com.yysec.shell.StartShell;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAnchorsActivity extends BaseActivity {

    /**
     * Tag shared by every log call in this class.
     */
    private static String logTag = "follow";

    private DropDownListView onAirList;

    private AnchorAdapter onAirAdapter;

    private DropDownListView offAirList;

    private AnchorAdapter offAirAdapter;

    private TextView emptyHint;

    private TextView onAirHeader;

    /**
     * A null context is ignored silently, so nothing starts.
     */
    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, MyAnchorsActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(StartShell.E(1860));
        emptyHint = (TextView) findViewById(StartShell.E(1861));
        onAirHeader = (TextView) findViewById(StartShell.E(1862));
        onAirList = (DropDownListView) findViewById(StartShell.E(1863));
        offAirList = (DropDownListView) findViewById(StartShell.E(1864));
        // Each list gets its own adapter, so a click position is always looked up in the adapter
        // of the list that was tapped.
        onAirAdapter = new AnchorAdapter();
        offAirAdapter = new AnchorAdapter();
        onAirList.setDropDownContentAdapter(onAirAdapter);
        offAirList.setDropDownContentAdapter(offAirAdapter);
        onAirList.setOnDropDownItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                enterOnAirRoom(position);
            }
        });
        offAirList.setOnDropDownItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                enterOffAirRoom(position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check avoids a second registration, which EventBus rejects with an exception when
        // the subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // request followed-anchors
        FollowCmds.ReqQueryFollowedAnchors request = new FollowCmds.ReqQueryFollowedAnchors();
        // The request goes out on every resume, so returning to this screen refreshes both lists.
        WanwuSvcService.getInstance().send(request);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowedAnchors(final FollowCmds.ResQueryFollowedAnchors resp) {
        // On failure the lists keep their previous contents and only the server's message is
        // shown.
        if (!resp.isSuccess) {
            Log.e(logTag, "query followed anchors failed, resp:" + resp);
            showToast(resp.message);
            return;
        }
        // With no followed anchors everything but the hint is hidden, and the method returns
        // before the adapters are cleared, so they still hold their old rows behind the hidden
        // lists.
        if (resp.followedAnchors.size() < 1) {
            // switch UI
            emptyHint.setVisibility(View.VISIBLE);
            onAirHeader.setVisibility(View.GONE);
            onAirList.setVisibility(View.GONE);
            offAirList.setVisibility(View.GONE);
            return;
        } else {
            emptyHint.setVisibility(View.GONE);
            onAirList.setVisibility(View.VISIBLE);
            offAirList.setVisibility(View.VISIBLE);
        }
        List<FollowCmds.FollowedAnchorVo> onAir = new ArrayList<FollowCmds.FollowedAnchorVo>();
        List<FollowCmds.FollowedAnchorVo> offAir = new ArrayList<FollowCmds.FollowedAnchorVo>();
        // For example, three anchors with isOnAir true, false, true give onAir two entries and
        // offAir one, and the header becomes visible.
        for (FollowCmds.FollowedAnchorVo anchor : resp.followedAnchors) {
            if (anchor.isOnAir) {
                onAir.add(anchor);
            } else {
                offAir.add(anchor);
            }
        }
        // The header is hidden when nobody is live, even though the on-air list itself stays
        // visible and empty.
        onAirHeader.setVisibility(onAir.isEmpty() ? View.GONE : View.VISIBLE);
        // Clearing before adding keeps repeated resumes from duplicating rows, and
        // notifyDataSetChanged makes each list redraw.
        onAirAdapter.clear();
        onAirAdapter.addAnchors(onAir);
        onAirAdapter.notifyDataSetChanged();
        offAirAdapter.clear();
        offAirAdapter.addAnchors(offAir);
        offAirAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the toast directly when already on the main thread and posts it to the UI thread
     * otherwise.
     */
    private void showToast(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyAnchorsActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void enterOnAirRoom(int position) {
        final AnchorAdapter adapter = onAirAdapter;
        // getAnchor yields null when no anchor matches the position, which leads to a log entry
        // and a generic error toast.
        FollowCmds.FollowedAnchorVo anchor = adapter.getAnchor(position);
        if (anchor == null) {
            Log.e(logTag, "MyAnchorsActivity.enterOnAirRoom failed, no anchor found at:" + position);
            showToast("未知错误");
        } else {
            // The audience count goes along with the room ids into LiveActivity.
            LiveActivity.launch(this, anchor.topSid, anchor.subSid, anchor.anchorUid, anchor.audienceCount);
        }
    }

    private void enterOffAirRoom(int position) {
        final AnchorAdapter adapter = offAirAdapter;
        FollowCmds.FollowedAnchorVo anchor = adapter.getAnchor(position);
        if (anchor == null) {
            Log.e(logTag, "MyAnchorsActivity.enterOffAirRoom failed, no anchor found at:" + position);
            showToast("未知错误");
        } else {
            // Unlike the on-air path, no audience count is passed here.
            OffAirRoomActivity.start(this, anchor.topSid, anchor.subSid, anchor.anchorUid);
        }
    }

}
