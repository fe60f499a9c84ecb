/*
 * Shows a chat input dialog that sends one text message for the channel identified by topSid and
 * subSid. show() packs both ids into the fragment arguments and hands the class to DialogLauncher.
 * onCreateDialog reads the ids back, inflates the layout, wires the text watcher and send button,
 * and forces the soft keyboard open on the dialog window. Pressing send checks and sends the text,
 * hides the keyboard on the host activity's window, and dismisses. The same keyboard reset also
 * runs on cancel and when the view is destroyed, so the keyboard is hidden however the dialog
 * closes.
 */
package com.yy.wanwu.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.utils.StringUtils;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.SvcRequest;
import com.yysec.shell.StartShell;

public class ChatDialog extends BaseDialogFragment {
    private String logTag = "chatDialog";
    private EditText inputBox;
    private Button sendButton;
    private long topSid;
    private long subSid;

    /**
     * Passes a null tag, so the fragment's tag field ends up null.
     */
    public static void show(Context context, long topSid, long subSid) {
        Bundle data = new Bundle();
        data.putLong("topSid", topSid);
        data.putLong("subSid", subSid);
        DialogLauncher.show(context, ChatDialog.class, null, data);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle data = getArguments();
        if (data != null) {
            // A missing id reads as 0, and with no arguments at all both fields keep their default
            // of 0.
            topSid = data.getLong("topSid", 0);
            subSid = data.getLong("subSid", 0);
        }
        final View view = inflateView(R.layout.dialog_live_chat);
        inputBox = (EditText) view.findViewById(R.id.input_box);
        sendButton = (Button) view.findViewById(R.id.btn_send);

        bindListeners();

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setView(view);
        Dialog dialog = builder.create();
        initDialog(dialog);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); //显示输入法
        return dialog;
    }

    private void bindListeners() {
        inputBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button's selected state follows whether the string StartShell.B returns
                // for the current text is empty, so the button's look tracks the input as the user
                // types.
                String input = StartShell.B(1183, s.toString());
                if (!TextUtils.isEmpty(input)) {
                    sendButton.setSelected(true);
                } else {
                    sendButton.setSelected(false);
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the keyboard reset and dismiss(), so a rejected message still shows its
                // toast.
                sendMessage();
                restoreInputMode();
                dismiss();
            }
        });
    }

    private void sendMessage() {
        // Both the empty check and the sent message use the string StartShell.B returns for the
        // box text, not the raw text.
        String input = StartShell.B(1182, inputBox.getText().toString());
        if (TextUtils.isEmpty(input)) {
            Toast.makeText(getContext(), "发言内容不可为空", Toast.LENGTH_SHORT).show();
        } else {
            if (StringUtils.containsIgnoreCase(input, "http:") || StringUtils.containsIgnoreCase(input, "https:")) {
                Toast.makeText(getContext(), "发言内容不可包含链接", Toast.LENGTH_SHORT).show();
            } else {
                // The fourth argument is the character count of the checked string, e.g. 5 for
                // "hello"; the same string is then attached as the request context.
                SvcRequest.SvcTextChatReq req = new SvcRequest.SvcTextChatReq(31, topSid, subSid, input.length(), input);
                req.setCtx(input);
                IProtoMgr.instance().getSvc().sendRequest(req);
            }
        }
    }

    /**
     * Acts on the activity's window, not the dialog's, and does nothing when that window is null.
     */
    private void restoreInputMode() {
        Window win = getActivity().getWindow();
        if (win != null) {
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //隐藏输入法
        }
    }

    @Override
    public void onDestroyView() {
        restoreInputMode();
        super.onDestroyView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        restoreInputMode();
        super.onCancel(dialog);
    }
}
