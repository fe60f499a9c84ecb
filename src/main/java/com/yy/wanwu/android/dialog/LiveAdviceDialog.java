/*
 * Shows a dialog where the user writes a notice for a live room, identified by anchorId, sid and
 * subSid, and sends it to the service. show() puts the three ids into the arguments.
 * onCreateDialog reads them, prefills the box with the last notice kept in shared preferences, and
 * centers the dialog at full width. Close and cancel only dismiss. Submit checks the text, sends a
 * FollowCmds.ReqLiveAdvice through WanwuSvcService, hides the keyboard, saves the text and
 * dismisses, so the next opening starts from the latest sent notice.
 */
package com.yy.wanwu.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.FollowCmds;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yy.wanwu.android.utils.AppConfig2;
import com.yy.wanwu.android.utils.KeyboardUtils;
import com.yysec.shell.StartShell;

public class LiveAdviceDialog extends BaseDialogFragment implements View.OnClickListener {
    private String logTag = LiveAdviceDialog.class.getSimpleName();
    private EditText inputBox;
    private long anchorId, sid, subSid;

    private static String ARG_ANCHOR_ID = "anchorId";
    private static String ARG_SID = "sid";
    private static String ARG_SUBSID = "subsid";

    public static void show(Context context, long anchorId, long sid, long subSid) {
        Bundle data = new Bundle();
        data.putLong(ARG_ANCHOR_ID, anchorId);
        data.putLong(ARG_SID, sid);
        data.putLong(LiveAdviceDialog.ARG_SUBSID, subSid);
        DialogLauncher.show(context, LiveAdviceDialog.class, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_live_advice, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = inflateView(R.layout.dialog_live_advice);
        inputBox = (EditText) view.findViewById(R.id.edit_live_advice);
        readArguments(view);

        String savedAdvice = loadSavedAdvice();
        // The saved text is used only when present and when StartShell.A(1185, "", savedAdvice)
        // returns false; otherwise the box keeps the layout's content.
        if (savedAdvice != null && !StartShell.A(1185, "", savedAdvice)) {
            inputBox.setText(savedAdvice);
        }

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        // Forces fullScreen to false, replacing the true that DialogLauncher's three-argument show
        // stored before showing.
        fullScreen = false;

        builder.setView(view);
        Dialog dialog = builder.create();
        bindButtons(view, dialog);

        final Window window = dialog.getWindow();
        WindowManager.LayoutParams windowLayoutParam = window.getAttributes();
        windowLayoutParam.gravity = android.view.Gravity.CENTER;
        windowLayoutParam.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowLayoutParam);
        return dialog;
    }

    private void readArguments(View view) {
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys read as 0.
            anchorId = args.getLong(ARG_ANCHOR_ID);
            sid = args.getLong(ARG_SID);
            subSid = args.getLong(ARG_SUBSID);
        }
    }


    public void bindButtons(View view, final Dialog dialog) {
        view.findViewById(R.id.advice_close).setOnClickListener(this);
        view.findViewById(R.id.live_advice_cancel).setOnClickListener(this);
        view.findViewById(R.id.live_advice_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three bound buttons match no case and do nothing.
        switch (v.getId()) {
            case R.id.advice_close:
            case R.id.live_advice_cancel:
                dismiss();
                break;
            case R.id.live_advice_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String message = inputBox.getText().toString();
        // When StartShell.A(1184, "", message) returns true, the dialog stays open with a toast,
        // and nothing is sent or saved.
        if (StartShell.A(1184, "", message)) {
            Toast.makeText(getActivity(), "请输入通知内容", Toast.LENGTH_SHORT).show();
            return;
        } else {
            FollowCmds.ReqLiveAdvice req = new FollowCmds.ReqLiveAdvice();
            req.anchorId = anchorId;
            req.sid = sid;
            req.subSid = subSid;
            // The raw box text is sent as typed, without passing through StartShell.
            req.message = message;
            WanwuSvcService.getInstance().send(req);
            // The keyboard is hidden while inputBox is still attached, before dismiss() runs.
            KeyboardUtils.hideSoftInputFromView(getActivity(), inputBox);
            Toast.makeText(getActivity(), "已发出通知", Toast.LENGTH_SHORT).show();
            // Only text that was sent is saved, so a draft closed with cancel is not kept for the
            // next opening.
            saveAdvice(message);
            dismiss();
        }
    }

    private String loadSavedAdvice() {
        // Reads the "advice_message" key from the preferences file named by AppConfig2.appName;
        // the result is null when nothing has been saved yet.
        SharedPreferences prefs = getActivity().getSharedPreferences(AppConfig2.appName, Context.MODE_PRIVATE);
        return prefs.getString("advice_message", null);
    }

    private void saveAdvice(String msg) {
        SharedPreferences prefs = getActivity().getSharedPreferences(AppConfig2.appName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("advice_message", msg);
        // commit() writes synchronously on the calling thread and returns whether the write
        // succeeded; that result is not checked.
        editor.commit();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs only when the dialog is cancelled, such as by back press or an outside touch; the
        // close and cancel buttons go through dismiss() and do not reach this.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //隐藏输入法
        super.onCancel(dialog);
    }
}
