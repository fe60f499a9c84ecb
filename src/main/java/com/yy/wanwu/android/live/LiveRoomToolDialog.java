/*
 * Shows a full-width, white, bottom-anchored dialog with snapshot, share and newbie entries and
 * passes each tap to a ToolListener after closing itself. While started it subscribes to EventBus
 * and updates its red-dot image views from point-list events. onStart subscribes before asking
 * RedDotManager to notify, so an event posted in response can reach the dialog, and onStop
 * unsubscribes. The dialog field is set in onCreate, which runs before onStart, so the event
 * handler can look up views in the inflated layout.
 */
package com.yy.wanwu.android.live;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.entity.PointNode;
import com.yy.wanwu.android.reddot.PointEvents;
import com.yy.wanwu.android.reddot.RedDotImageView;
import com.yy.wanwu.android.reddot.RedDotManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomToolDialog extends Dialog implements View.OnClickListener {
    private static String TAG = "liveRoomTool";

    private ToolListener listener;

    private Dialog dialog;

    public interface ToolListener {
        void onSnapshot();

        void onShare();

        void onNewbie();
    }

    public LiveRoomToolDialog(Context context) {
        super(context);
    }

    /**
     * Must be set before the dialog is shown, since onClick calls the listener without checking
     * it.
     */
    public void setListener(ToolListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_live_room_tool);

        findViewById(R.id.layout_snapshot).setOnClickListener(this);
        findViewById(R.id.layout_share).setOnClickListener(this);
        findViewById(R.id.layout_newbie).setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        dialog = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check keeps a repeated onStart from registering twice, which EventBus
        // would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        RedDotManager.getInstance().notifyChange();
    }

    @Override
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first on every tap, including taps on unknown views.
        dismiss();
        switch (v.getId()) {
            case R.id.layout_snapshot:
                listener.onSnapshot();
                break;
            case R.id.layout_share:
                listener.onShare();
                break;
            case R.id.layout_newbie:
                // The newbie entry also clears its red dot through RedDotManager before notifying
                // the listener.
                RedDotManager.getInstance().hideRedDot("liveRoomToolsNewbie");
                listener.onNewbie();
                break;
            default:
                Log.w(TAG, "LiveRoomToolDialog unknown view clicked, viewId:" + v.getId());
                break;
        }
    }

    /**
     * Delivered on the main thread, which the view updates below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPointMessageEvent(PointEvents.PointListEvent event) {
        Log.e("liveRoomTools", "onPointMessageEvent: ");
        List<PointNode> list = event.points;

        int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            PointNode pointNode = list.get(i);
            int resourceIdSize = pointNode.resourceIds.size();
            for (int j = 0; j < resourceIdSize; j++) {
                try {
                    Integer resourceId = pointNode.resourceIds.get(j);
                    // Each point node lists view ids; ids not found in this dialog's layout give
                    // null and are skipped, and a failed cast or other error is logged per id so
                    // the rest still update.
                    RedDotImageView view = (RedDotImageView) dialog.findViewById(resourceId);
                    if (view != null) {
                        view.setNumber(pointNode.number);
                        // status false hides the dot; status true shows a number when number is
                        // above 0 and a plain dot otherwise, e.g. status true with number 3 gives
                        // POINT_NUMBER, with 0 gives POINT_DOT.
                        view.setPointMode(pointNode.status ? (pointNode.number > 0 ? RedDotImageView.PointMode.POINT_NUMBER
                                : RedDotImageView.PointMode.POINT_DOT) : RedDotImageView.PointMode.NOTHING);
                        view.refresh();
                    }
                } catch (Exception ex) {
                    Log.e("liveRoomTools", "onPointMessageEvent: ", ex);
                }
            }
        }
    }

}
