/*
 * Shows a prompt offering login or registration. When the fragment's tag is set and StartShell.A
 * does not reject it, the tag becomes the dialog title. Both buttons dismiss the dialog first,
 * then start LoginActivity: for a result with request code 1001, or with the register action.
 */
package com.yy.wanwu.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.activitys.LoginActivity;
import com.yysec.shell.StartShell;

/**
 * 马上登陆
 */

public class LoginDialog extends BaseDialogFragment {
    private String logTag = "goLogin";

    public static void show(Context context) {
        // The three-argument show leaves tag null, so this prompt gets no title.
        DialogLauncher.show(context, LoginDialog.class, new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Log.e(logTag, "onCreateView: ");
        return inflater.inflate(R.layout.dialog_go_login, container, false);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.e(logTag, "onCreateDialog: ");
        View view = inflateView(R.layout.dialog_go_login);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        // Forces fullScreen to true, whatever DialogLauncher stored.
        fullScreen = true;
        if (this.tag != null) {
            if (!StartShell.A(1186, "", this.tag)) {
                builder.setTitle(this.tag);
            }
        }
        builder.setView(view);
        final android.support.v7.app.AlertDialog dialog = builder.create();
        bindButtons(view, dialog);
        initDialog(dialog);
        return dialog;
    }


    public void bindButtons(View view, final Dialog dialog) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the button id is checked, so any click on either button
                // closes it.
                dialog.dismiss();
                if (v.getId() == R.id.tv_login) {
                    // The login result comes back with request code 1001 to the activity passed
                    // here.
                    LoginActivity.startForResult(1001, getActivity());
                } else if (v.getId() == R.id.tv_register) {
                    LoginActivity.startWithRegisterAction(getContext());
                }
            }
        };

        view.findViewById(R.id.tv_login).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_register).setOnClickListener(clickListener);
    }
}
