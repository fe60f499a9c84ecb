/*
 * Shows a live-stream advice as a full-width dialog pinned to the top of the screen, with avatar,
 * nickname and message, and closes it on its own after five seconds. setAdvice has to be called
 * before the dialog is created, because onCreateDialog reads the advice and listener once; without
 * an advice the bare layout is shown with no click action. Tapping the banner stops the timer,
 * dismisses, and hands the channel and anchor details to the AdviceListener. The pending dismiss
 * is withdrawn on cancel and on destroy.
 */
package com.yy.wanwu.android.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.FollowCmds;
import com.yy.wanwu.android.widget.CircleCropTransformation;

public class AdviceDialogFragment extends DialogFragment {

    private AdviceListener listener;

    /**
     * Implemented by the host to join the advised channel; it receives the advice's sid as yyid,
     * its subSid, and its anchorId as ownerUid.
     */
    public interface AdviceListener {
        public void enterChannel(long yyid, long subSid, final long ownerUid, String nickname, String avatarUrl);
    }

    private RelativeLayout layout;
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView infoView;

    private FollowCmds.NotifyLiveAdvice advice;

    /**
     * Created in onCreateDialog and shared with onCancel and onDestroy so the pending auto-dismiss
     * can be removed.
     */
    private Handler handler;
    private Runnable dismissTask;

    private String tag = "AdviceShowFragment";

    public void setAdvice(FollowCmds.NotifyLiveAdvice advice, AdviceListener listener) {
        this.advice = advice;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.e(tag, "onCreateDialog: ");
        View rootView = getActivity().getLayoutInflater()
                .inflate(R.layout.view_all_live_advice, null);

        layout = rootView.findViewById(R.id.layout_advice);
        avatarView = rootView.findViewById(R.id.img_advice_avatar);
        nicknameView = rootView.findViewById(R.id.tv_advice_nickname);
        infoView = rootView.findViewById(R.id.tv_advice_info);


        handler = new Handler();
        dismissTask = new Runnable() {
            @Override
            public void run() {
                // Any exception from the delayed dismiss is caught and logged, so the posted task
                // cannot crash the app.
                try {
                    Log.e(tag, "run : dismiss");
                    dismiss();
                } catch (Exception e) {
                    Log.e(tag, "run: ", e);
                }
            }
        };
        handler.postDelayed(dismissTask, 5000);


        if (advice != null) {
            nicknameView.setText(advice.nickname);
            infoView.setText(advice.message);

            Glide.with(getContext()).load(advice.avatarUrl).
                    transform(new CircleCropTransformation(getContext())).
                    placeholder(R.mipmap.ic_head_001).into(avatarView);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the timer first so it cannot run a second dismiss after this one.
                    handler.removeCallbacks(dismissTask);
                    dismiss();
                    Log.e(tag, "onClick: 进入频道 sid=" + advice.sid + " subsid=" + advice.subSid);
                    listener.enterChannel(advice.sid, advice.subSid, advice.anchorId, advice.nickname,
                            advice.avatarUrl);
                }
            });
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(rootView);

        Dialog dialog = builder.create();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // A transparent window background leaves only the layout's own drawing visible around the
        // banner.
        window.setBackgroundDrawable(new ColorDrawable(0));

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.e(tag, "onCancel: ");
        // Stops the auto-dismiss when the dialog is cancelled, for example by back or an outside
        // touch.
        handler.removeCallbacks(dismissTask);
        super.onCancel(dialog);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
