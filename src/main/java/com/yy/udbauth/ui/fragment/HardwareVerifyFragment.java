/*
 * Second-verification page where the user enters a hardware token. The NextVerify stored in the
 * arguments fills the title text and the input hint. On OK, a non-empty token is passed with
 * nextVerify.strategy to the parent fragment, but only when that parent implements VerifyCallback.
 * onVerifyError, from NextVerifyActivity.VerifyErrorListener, shows the tip for a failed hardware
 * code.
 */
package com.yy.udbauth.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.ui.AuthUiManager;
import com.yy.udbauth.ui.tools.VerifyCallback;
import com.yy.udbauth.ui.widget.UdbEditText;
import com.yysec.shell.StartShell;

public class HardwareVerifyFragment extends AuthBaseFragment implements NextVerifyActivity.VerifyErrorListener {
    View rootView;
    UdbEditText tokenEdit;
    Button okButton;
    TextView titleText;
    AuthEvent.NextVerify nextVerify;

    /**
     * Leaves the arguments unset, while onCreateView reads them, so a page built this way needs
     * its arguments supplied before its view is created.
     */
    public HardwareVerifyFragment() {
    }

    /** nextVerify is kept in the arguments, so the page made again by the system has it too. */
    public HardwareVerifyFragment(AuthEvent.NextVerify nextVerify) {
        Bundle args = new Bundle();
        args.putSerializable("extra_next_verify", nextVerify);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Read again on every view creation, so a page rebuilt by the system gets the same data.
        nextVerify = (AuthEvent.NextVerify) getArguments().getSerializable("extra_next_verify");
        rootView = inflater.inflate(AuthUiManager.getInstance().getLayoutRes().ua_fragment_hardware_verify,
                container, false);

        okButton = rootView.findViewById(R.id.ua_fragment_verify_btn_ok);
        tokenEdit = rootView.findViewById(R.id.ua_fragment_verify_et_token);
        titleText = rootView.findViewById(R.id.ua_fragment_verify_txt_title);

        // promptTitle and promptContent are joined with no separator between them.
        titleText.setText(nextVerify.promptTitle + nextVerify.promptContent);
        okButton.setOnClickListener(okClickListener);
        tokenEdit.bindClearButton(R.id.ua_fragment_verify_btn_clear_token);
        tokenEdit.setHint(nextVerify.selectTitle);

        setTitle(R.string.ua_title_second_verify);

        initButtons();

        return rootView;
    }

    private void initButtons() {
        applyTheme(okButton);
        applyTheme(titleText);
    }

    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The text passes through StartShell.B before the emptiness check.
            String token = StartShell.B(1293, tokenEdit.getText().toString());
            if (TextUtils.isEmpty(token)) {
                showTip(R.string.ua_empty_hardware_token);
            } else {
                // With no parent fragment, or one that is not a VerifyCallback, the token is
                // dropped and no tip is shown.
                if (getParentFragment() instanceof VerifyCallback) {
                    VerifyCallback verifyCallback = ((VerifyCallback)getParentFragment());
                    verifyCallback.onVerify(token, nextVerify.strategy);
                }
            }
        }
    };

    @Override
    public void onVerifyError() {
        showTip(R.string.ua_login_failed_with_err_hcode);
    }
}
