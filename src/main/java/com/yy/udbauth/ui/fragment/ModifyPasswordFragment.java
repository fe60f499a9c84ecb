/*
 * Runs a password change by SMS for one user in three server round trips: a check of the user, an
 * SMS code that is sent and then verified, and the new password, sent as the value from
 * AuthManager.getSha1. onCreateView starts the check. A uiAction 0 reply to the check reveals the
 * page and sends the first SMS, the verify reply flips the ViewFlipper to the password page, and
 * the change reply reports success and calls PageNavigator.finishAll. Each request keeps a
 * millisecond-time id in its own field. Each event handler acts only when that field is non-null
 * and StartShell.A accepts it with the event context, so cancelling a progress dialog nulls the id
 * and a late reply is ignored. The finished flag records that the page has closed itself or
 * reported an outcome, so onDestroy sends a cancel only when neither has happened.
 */
package com.yy.udbauth.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthManager;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.ui.AuthCallbackProxy;
import com.yy.udbauth.ui.AuthUiManager;
import com.yy.udbauth.ui.tools.OpreateType;
import com.yy.udbauth.ui.tools.PageNavigator;
import com.yy.udbauth.ui.tools.SessionCleaner;
import com.yy.udbauth.ui.widget.UdbButton;
import com.yy.udbauth.ui.widget.UdbDialog;
import com.yy.udbauth.ui.widget.UdbEditText;
import com.yysec.shell.StartShell;

public class ModifyPasswordFragment extends AuthBaseFragment {

    /**
     * Length of the resend countdown: 60000 ms, or 60 s. The button's end time is lastSmsSendTime
     * plus this value.
     */
    private static int smsIntervalMillis = 60000;// interval for get sms authcode
    /**
     * Static, so it outlives this fragment and a page created again restarts the countdown from
     * the same send time. Zero, the initial value and the value after a failed send, makes the end
     * time 60000 ms after the epoch, long past.
     */
    public static long lastSmsSendTime = 0L;

    View rootView;

    ViewFlipper viewFlipper;

    TextView tipsText;

    UdbEditText smsCodeInput;

    UdbEditText passwordInput;

    CheckBox showPasswordBox;

    UdbButton smsCodeButton;

    Button nextButton;

    Button submitButton;

    /**
     * Ids of the four kinds of request. A null id means replies of that kind are ignored, either
     * because none was sent or because its progress dialog was cancelled.
     */
    String checkModPwdRequestId = null;
    String smsRequestId = null;
    String verifyRequestId = null;
    String modPwdRequestId = null;
    /**
     * True once the user check returned uiAction 0. It is saved with the instance state, so a
     * recreated page does not run the check again and shows itself at once.
     */
    boolean hasCallCheckModPwd = false;
    /**
     * Set on each path that closes the page or reports an outcome, so onDestroy does not add a
     * second cancel.
     */
    boolean finished = false;


    String user;
    String mobileMask;
    String smsCode;
    String password;

    @Override
    public void onDestroy() {
        // Leaving without an outcome counts as a cancel, but only for the root page and only while
        // the proxy's current type is still MODIFY_PWD.
        if (!finished && isRootPage()) {
            if (AuthCallbackProxy.getCurrentType() == OpreateType.MODIFY_PWD) {
                AuthCallbackProxy.notifyCancel(OpreateType.MODIFY_PWD);
            }
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(AuthUiManager.getInstance().getLayoutRes().ua_fragment_modify_password, container, false);
        viewFlipper = (ViewFlipper) rootView.findViewById(R.id.ua_modify_password_viewflipper);
        tipsText = (TextView) rootView.findViewById(R.id.ua_modify_password_tv_tips);
        smsCodeInput = (UdbEditText) rootView.findViewById(R.id.ua_modify_password_et_smscode);
        passwordInput = (UdbEditText) rootView.findViewById(R.id.ua_modify_password_et_password);
        showPasswordBox = (CheckBox) rootView.findViewById(R.id.ua_modify_password_cb_show_password);
        smsCodeButton = (UdbButton) rootView.findViewById(R.id.ua_modify_password_btn_get_sms_code);
        nextButton = (Button) rootView.findViewById(R.id.ua_modify_password_btn_next);
        submitButton = (Button) rootView.findViewById(R.id.ua_modify_password_btn_submit);

        setTitle(R.string.ua_title_modify_password);

        // Restores the countdown from the shared lastSmsSendTime, so a recent send still holds the
        // button after the view is rebuilt.
        smsCodeButton.start(lastSmsSendTime,
                lastSmsSendTime + smsIntervalMillis,
                getString(R.string.ua_modify_password_btn_get_sms_code),
                getString(R.string.ua_modify_password_btn_get_sms_code_disable));

        smsCodeInput.bindClearButton(R.id.ua_modify_password_btn_clear_sms_code);
        passwordInput.bindClearButton(R.id.ua_modify_password_btn_clear_password);

        showPasswordBox.setOnCheckedChangeListener(showPasswordListener);
        // Starts unchecked. The listener switches the input type only when the state changes.
        showPasswordBox.setChecked(false);

        smsCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode(v);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifySmsCode(v);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNewPassword(v);
            }
        });

        initButtons();

        // The user comes from the arguments, but a saved state replaces it with the value stored
        // under hasUser.
        user = getArguments().getString("extra_user");
        if (savedInstanceState != null) {
            hasCallCheckModPwd = savedInstanceState.getBoolean("hasCallCheckModPwd");
            user = savedInstanceState.getString("hasUser");
        }

        // With no user there is nothing to check: error 305 is reported and the page closes,
        // marked finished so onDestroy adds no cancel.
        if (TextUtils.isEmpty(user)) {
            AuthCallbackProxy.notifyError(305, OpreateType.MODIFY_PWD);
            finished = true;
            finish();
        } else {
            if (!hasCallCheckModPwd) {
                // Hidden until the check reply arrives, so the SMS form cannot be used before the
                // user passes the check.
                rootView.setVisibility(View.INVISIBLE);
                checkUserModPwd(user);
            } else {
                rootView.setVisibility(View.VISIBLE);
            }
        }
        return rootView;
    }

    private void initButtons() {
        applyTheme(smsCodeButton);
        applyTheme(nextButton);
        applyTheme(submitButton);
    }

    /**
     * Both branches put the cursor back at the end of the text after the input type is changed.
     */
    CompoundButton.OnCheckedChangeListener showPasswordListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordInput.setSelection(passwordInput.getText().length());
            } else {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordInput.setSelection(passwordInput.getText().length());
            }
        }
    };

    @Override
    public boolean onBackPressed() {
        // When attached, Back always shows a confirm dialog and returns true to consume the event.
        // OK closes the page without setting finished, so on the root page onDestroy reports the
        // cancel.
        boolean ret = true;
        if (getActivity() != null) {
            String title = String.format(getString(R.string.ua_abort_opreation), getString(R.string.ua_title_modify_password));
            UdbDialog.Builder builder = new UdbDialog.Builder(getActivity());
            builder.setTitle(R.string.ua_a_tip);
            builder.setMessage(title);
            builder.setCancelable(true);
            builder.setNegativeButton(R.string.ua_dialog_cancel, null);
            builder.setPositiveButton(R.string.ua_dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ModifyPasswordFragment.this.finish();
                }
            });
            builder.create().show();
        } else {
            ret = super.onBackPressed();
        }
        return ret;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // hasUser is the key that onCreateView reads the user back from.
        outState.putBoolean("hasCallCheckModPwd", hasCallCheckModPwd);
        outState.putString("hasUser", user);
        super.onSaveInstanceState(outState);
    }

    private void checkUserModPwd(String user) {
        // The current time in milliseconds serves as the request id, and onCheckModPwdEvent tests
        // replies against it.
        checkModPwdRequestId = Long.toString(System.currentTimeMillis());
        AuthRequest.CheckModPwdReq authReq = new AuthRequest.CheckModPwdReq(user, checkModPwdRequestId);

        // If sendRequest returns false, the page closes as finished without showing progress.
        if (sendRequest(authReq)) {
            // show progress dialog
            showProgress(R.string.ua_checking_user, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the check aborts the whole flow. The id is cleared so a late
                    // reply is ignored, and the cancel is reported here rather than in onDestroy.
                    checkModPwdRequestId = null;
                    AuthCallbackProxy.notifyCancel(OpreateType.MODIFY_PWD);
                    finished = true;
                    ModifyPasswordFragment.this.finish();
                }
            });
        } else {
            finished = true;
            finish();
        }
    }

    // send short message authcode request here
    public void sendSmsCode(View view) {
        // Called both by the button and by onCheckModPwdEvent after a passing check.
        if (TextUtils.isEmpty(user)) {
            showTip(R.string.ua_empty_username2);
            return;
        }
        smsRequestId = Long.toString(System.currentTimeMillis());
        // Only the user and the request id are given; the other arguments are null and zero.
        AuthRequest.SendSmsReq authReq = new AuthRequest.SendSmsReq(user, null, 0, null, smsRequestId);

        if (sendRequest(authReq)) {
            // The countdown starts as soon as the request is sent, before any reply.
            // onSendSmsEvent resets it if the send fails.
            lastSmsSendTime = System.currentTimeMillis();
            smsCodeButton.setEnabled(false);
            smsCodeButton.start(lastSmsSendTime,
                    lastSmsSendTime + smsIntervalMillis,
                    getString(R.string.ua_modify_password_btn_get_sms_code),
                    getString(R.string.ua_modify_password_btn_get_sms_code_disable));
            // show progress dialog, dissmiss on sms request returned
            showProgress(R.string.ua_requesting_sms_code, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling only drops the reply. The countdown keeps running.
                    smsRequestId = null;
                }
            });
        }
    }

    public void verifySmsCode(View view) {
        int eventId = 1291;
        smsCode = smsCodeInput.getText().toString();
        // The typed code is passed through StartShell.B before the empty check, so both the check
        // and the request use its result.
        smsCode = StartShell.B(eventId, smsCode);

        if (TextUtils.isEmpty(smsCode)) {
            smsCodeInput.requestFocus();
            showToast(R.string.ua_empty_sms_code);
        } else {
            verifyRequestId = Long.toString(System.currentTimeMillis());
            AuthRequest.VerifySmsCodeReq authReq = new AuthRequest.VerifySmsCodeReq(user, smsCode, verifyRequestId);
            if (sendRequest(authReq)) {
                showProgress(R.string.ua_requesting_sms_verify, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        verifyRequestId = null;
                    }
                });
            }
        }
    }

    public void submitNewPassword(View view) {
        password = passwordInput.getText().toString();
        // Rules are tested in order and the first failure wins. For example, 12345678 is all
        // digits with length 8 < 9 and fails the digit rule. 123456789 passes that rule and the 8
        // to 20 length rule. abc1234, with 7 characters, cannot pass the length rule.
        if (TextUtils.isEmpty(password)) {
            passwordInput.requestFocus();
            showToast(R.string.ua_empty_password);
        } else if (TextUtils.isDigitsOnly(password) && password.length() < 9) {
            passwordInput.requestFocus();
            showToast(R.string.ua_invalid_password_with_9_number);
        } else if (StartShell.A(1292, password, " ")) {
            passwordInput.requestFocus();
            showToast(R.string.ua_invalid_password_within_blank);
        } else if (password.length() < 8 || password.length() > 20) {
            passwordInput.requestFocus();
            showToast(R.string.ua_invalid_password_out_8_20);
        } else {
            // Only the value from AuthManager.getSha1 goes into the request, not the typed text.
            String sha1Pwd = AuthManager.getSha1(password);
            modPwdRequestId = Long.toString(System.currentTimeMillis());
            AuthRequest.QuickModPwdReq authReq = new AuthRequest.QuickModPwdReq(user, sha1Pwd, modPwdRequestId);

            if (sendRequest(authReq)) {
                showProgress(R.string.ua_requesting, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        modPwdRequestId = null;
                    }
                });
            }
        }
    }

    @Override
    protected void onCheckModPwdEvent(AuthEvent.CheckModPwdEvent event) {
        int eventId = 1283;
        if (checkModPwdRequestId != null && StartShell.A(eventId, checkModPwdRequestId, event.context)) {
            // Null text and a null listener are passed before each reply is handled, here and in
            // the other handlers, to end the progress shown when the request was sent.
            showProgress((String) null, (DialogInterface.OnCancelListener) null);
            // uiAction 0 keeps the flow going. The masked mobile is stored for both hints, and the
            // first SMS goes out at once without a tap.
            if (event.uiAction == 0) {
                hasCallCheckModPwd = true;
                mobileMask = event.mobileMask;
                sendSmsCode(smsCodeButton);
                rootView.setVisibility(View.VISIBLE);
                String tipsTextFormat = getString(R.string.ua_modify_password_sms_code_tv_phone_ok_hint);
                String tipsTextHint = String.format(tipsTextFormat, mobileMask);
                tipsText.setText(tipsTextHint);
            } else if (event.uiAction == 6) {
                Bundle params = new Bundle();
                params.putString("extra_title", getString(R.string.ua_title_modify_password));
                params.putString("extra_url", event.url);
                open(LicenseWebFragment.class, params);
                AuthCallbackProxy.notifyError(306, OpreateType.MODIFY_PWD);
                finished = true;
                finish();
            } else {
                showToast(event.description);
                finished = true;
                finish();
            }
        }
    }

    @Override
    protected void onSendSmsEvent(AuthEvent.SendSmsEvent event) {
        int eventId = 1284;
        if (smsRequestId != null && StartShell.A(eventId, smsRequestId, event.context)) {
            showProgress((String) null, (DialogInterface.OnCancelListener) null);
            if (event.uiAction == 0) {
                showToast(R.string.ua_send_sms_success);
                smsCodeInput.requestFocus();
                // Next is enabled here, once a send has come back with uiAction 0.
                nextButton.setEnabled(true);
                String tipsTextFormat = getString(R.string.ua_modify_password_sms_code_tv_sms_ok_hint);
                String tipsTextHint = String.format(tipsTextFormat, mobileMask);
                tipsText.setText(tipsTextHint);
            } else {
                // A failed send clears the shared send time and cancels the button's countdown.
                lastSmsSendTime = 0;
                smsCodeButton.cancel();
                showToast(event.description);
            }
        }
    }

    @Override
    protected void onVerifySmsCodeEvent(AuthEvent.VerifySmsCodeEvent event) {
        int eventId = 1290;
        if (verifyRequestId != null && StartShell.A(eventId, verifyRequestId, event.context)) {
            showProgress((String) null, (DialogInterface.OnCancelListener) null);
            if (event.uiAction == 0) {
                viewFlipper.setInAnimation(getContext(), R.anim.ua_right_in);
                viewFlipper.setOutAnimation(getContext(), R.anim.ua_left_out);
                // Moves from the SMS page to the password page, with the new page sliding in from
                // the right and the old one out to the left.
                viewFlipper.showNext();
            } else if (event.uiAction == 4) {
                showTip(event.description);
            } else {
                showToast(event.description);
            }
        }
    }

    @Override
    protected void onSmsModPwdEvent(AuthEvent.SmsModPwdEvent event) {
        int eventId = 1285;
        if (modPwdRequestId != null && StartShell.A(eventId, modPwdRequestId, event.context)) {
            showProgress((String) null, (DialogInterface.OnCancelListener) null);
            if (event.uiAction == 0) {
                showToast(R.string.ua_set_passwrod_success);

                // Session data is cleared before success is reported, and event.user is set to
                // this page's user so the callback carries it.
                SessionCleaner.clean();

                event.user = user;
                AuthCallbackProxy.notifySuccess(event, OpreateType.MODIFY_PWD);
                finished = true;
                // Closes all pages through PageNavigator rather than only this one.
                PageNavigator.finishAll();
            } else {
                showToast(event.description);
            }
        }
    }

    @Override
    protected void onTimeoutEvent(AuthEvent.TimeoutEvent event) {
        // A timeout is tested against each pending id in turn, and only the first accepted branch
        // runs. Only a check timeout closes the page; the others leave the form open to try again.
        if (checkModPwdRequestId != null && StartShell.A(1286, checkModPwdRequestId, event.context)) {
            showProgress((String) null, (DialogInterface.OnCancelListener) null);
            showToast(R.string.ua_timeout_send_sms_code);
            finished = true;
            finish();
        } else if (smsRequestId != null && StartShell.A(1287, smsRequestId, event.context)) {
            showProgress((String) null, (DialogInterface.OnCancelListener) null);
            showToast(R.string.ua_timeout_send_sms_code);
        } else if (modPwdRequestId != null && StartShell.A(1288, modPwdRequestId, event.context)) {
            showProgress((String) null, (DialogInterface.OnCancelListener) null);
            showToast(R.string.ua_timeout_set_password);
        } else if (verifyRequestId != null && StartShell.A(1289, verifyRequestId, event.context)) {
            showProgress((String) null, (DialogInterface.OnCancelListener) null);
            showToast(R.string.ua_timeout_verify_sms);
        }
    }
}
