/*
 * Shows a full-width, untitled panel of anchor tools and routes each tapped row to its action.
 * Fast-buy settings open a web dialog, blacklist and live-notify go to the listener, and the
 * camera and torch rows drive the media layer obtained from IProtoMgr. The owner must set a
 * listener and call initDialog before show, because initDialog inflates the layout and binds
 * torchIcon, which the camera and torch handlers use. Every tap dismisses the dialog first.
 * torchOn and cameraFacing keep their values between showings of the same instance.
 */
package com.yy.wanwu.android.live;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.dialog.DialogLauncher;
import com.yy.wanwu.android.utils.AppConfig2;
import com.bratevik.outlet.IProtoMgr;

public class AnchorToolDialog extends Dialog {
    private static String TAG = "anchorTool";

    public static interface AnchorToolListener {
        void onLiveNotify();
        void onBlacklist();
    }
    /**
     * Must be set before the blacklist or live-notify rows are tapped, because both handlers call
     * it directly.
     */
    private AnchorToolListener listener;
    public void setListener(AnchorToolListener l) {
        this.listener = l;
    }

    /**
     * Facing value passed to switchCamera. switchCamera2 toggles it between 1 and 0, so the owner
     * seeds it with the facing in use through setCameraFacing.
     */
    private int cameraFacing = 1;
    public void setCameraFacing(int camera) {
        cameraFacing = camera;
    }

    private ImageView torchIcon;
    /**
     * Local record of the torch state. It changes only after the media layer accepts a request, so
     * the icon follows confirmed state.
     */
    private boolean torchOn = false;
    private Activity activity;

    public AnchorToolDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    public void initDialog() {
        View v = activity.getLayoutInflater().inflate(R.layout.dialog_anchor_tool, null);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(v);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The transparent background lets the layout's own shape show, and the width spans the
        // screen while the height wraps the rows.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        bindClickListeners(v);
    }

    private void notifyLiveNotify() {
        listener.onLiveNotify();
    }

    private void openFastBuySetting() {
        DialogLauncher.showWebDialog(activity, ((AppConfig2.WebPageUrls) null).fastorderSettingUrl, null, "闪购配置", false);
    }

    private void openBlacklist() {
        listener.onBlacklist();
    }

    private void switchCamera2() {
        // Flips 1 to 0 or 0 to 1 and passes the new value to the media layer.
        cameraFacing = (cameraFacing == 1) ? 0 : 1;
        IProtoMgr.instance().getMedia().switchCamera(cameraFacing);

        // camera 0 has no torch, so the torch state is reset
        if (cameraFacing == 0) {
            torchOn = false;
            torchIcon.setImageResource(R.mipmap.ww_torch_off);
        }
    }

    private void toggleTorch() {
        // Asks for 1 to light the torch when it is off and 0 to turn it off when it is on. On
        // failure a toast shows, and torchOn and the icon stay as they were.
        int target = torchOn ? 0 : 1;

        boolean ok = IProtoMgr.instance().getMedia().setCameraTorchMode(target);
        if (!ok) {
            Toast.makeText(getContext(), "操作失败", Toast.LENGTH_SHORT).show();
            return;
        }

        torchOn = !torchOn;
        torchIcon.setImageResource(torchOn ? R.mipmap.ww_torch_on:R.mipmap.ww_torch_off);
    }

    private void bindClickListeners(View v) {
        torchIcon = (ImageView)v.findViewById(R.id.img_torch);

        // One listener serves every row. It dismisses first and then dispatches by view id, so an
        // id with no branch only closes the dialog.
        View.OnClickListener servBtnListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

                int id = view.getId();
               if (id == R.id.layout_fast_buy_setting) {
                   openFastBuySetting();
               } else if (id == R.id.layout_blacklist) {
                   openBlacklist();
               } else if (id == R.id.layout_camera_switch) {
                    switchCamera2();
                } else if (id == R.id.layout_torch_switch) {
                    toggleTorch();
                } else if (id == R.id.layout_live_notify) {
                    notifyLiveNotify();
                }
            }
        };

        // The root view shares the listener but matches no branch, so tapping outside the rows
        // just dismisses.
        v.setOnClickListener(servBtnListener);
        v.findViewById(R.id.layout_fast_buy_setting).setOnClickListener(servBtnListener);

        v.findViewById(R.id.layout_blacklist).setOnClickListener(servBtnListener);
        v.findViewById(R.id.layout_camera_switch).setOnClickListener(servBtnListener);
        v.findViewById(R.id.layout_torch_switch).setOnClickListener(servBtnListener);
        v.findViewById(R.id.layout_live_notify).setOnClickListener(servBtnListener);
    }
}
