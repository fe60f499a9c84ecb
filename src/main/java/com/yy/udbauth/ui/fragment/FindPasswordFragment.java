/*
 * Runs password recovery as a four-page ViewFlipper: user name, phone number, SMS code and new
 * password. Each step's click handler checks its input, stamps a fresh token from the current time
 * and sends an AuthRequest. The matching AuthEvent handler acts only when the event context
 * matches that token, and then either moves the flipper forward or shows the error. Cancelling a
 * progress dialog sets its token to null, so a late reply is dropped. Every later request carries
 * the username from the first step; on success the session is cleared, AuthCallbackProxy is
 * notified and all pages are closed.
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
import com.yy.udbauth.ui.tools.MobileValidator;
import com.yy.udbauth.ui.tools.OpreateType;
import com.yy.udbauth.ui.tools.PageNavigator;
import com.yy.udbauth.ui.tools.SessionCleaner;
import com.yy.udbauth.ui.widget.UdbButton;
import com.yy.udbauth.ui.widget.UdbDialog;
import com.yy.udbauth.ui.widget.UdbEditText;
import com.yysec.shell.StartShell;

// 找回密码
public class FindPasswordFragment extends AuthBaseFragment {

    /**
     * Values captured at each step. username, set in step one, is sent with the SMS, verify and
     * set-password requests; mobile may be copied from username.
     */
    String username;
    String mobile;
    String smsCode;
    String newPassword;

    // 用户名验证的请求和回调关联
    String checkModPwdToken;

    // 发送短信的请求和回调关联
    String sendSmsToken;

    // 验证验证码的请求和回调关联
    String verifySmsToken;

    // 修改密码的请求和回调关联
    String setPasswordToken = null;

    View rootView;

    ViewFlipper flipper;

    UdbEditText userEdit;

    UdbEditText mobileEdit;

    UdbEditText smsCodeEdit;

    UdbEditText passwordEdit;

    CheckBox showPasswordBox;

    UdbButton getSmsCodeButton;

    Button step2Button;

    Button step3Button;

    Button step4Button;

    Button submitButton;

    /**
     * Static, so the SMS cooldown outlives this page. onCreateView restarts the button from it,
     * and a failed send resets it to 0.
     */
    public static long lastSmsSentTime = 0;

    /**
     * SMS cooldown of 60000 ms: for a code sent at t=0, the window passed to the button runs to
     * t=60000.
     */
    private static int smsCountdownMillis = 60 * 1000;

    /**
     * Set only after a successful password change, so that onDestroy skips the cancel notice.
     */
    boolean finished = false;

    @Override
    public void onDestroy() {
        // Cancellation is reported only if the flow did not finish, this is the root page, and the
        // current operation type is FIND_MY_PWD.
        if (!finished && isRootPage()) {
            if (AuthCallbackProxy.getCurrentType() == OpreateType.FIND_MY_PWD) {
                AuthCallbackProxy.notifyCancel(OpreateType.FIND_MY_PWD);
            }
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AuthUiManager.getInstance().getLayoutRes().ua_fragment_find_my_password, container, false);

        flipper = rootView.findViewById(R.id.ua_find_my_password_viewflipper);
        userEdit = rootView.findViewById(R.id.ua_find_my_password_et_user);
        mobileEdit = rootView.findViewById(R.id.ua_find_my_password_et_mobile);
        smsCodeEdit = rootView.findViewById(R.id.ua_find_my_password_et_smscode);
        passwordEdit = rootView.findViewById(R.id.ua_find_my_password_et_password);
        showPasswordBox = rootView.findViewById(R.id.ua_find_my_password_cb_show_password);
        getSmsCodeButton = rootView.findViewById(R.id.ua_find_my_password_btn_get_sms_code);
        step2Button = rootView.findViewById(R.id.ua_find_my_password_btn_goto_step2);
        step3Button = rootView.findViewById(R.id.ua_find_my_password_btn_goto_step3);
        step4Button = rootView.findViewById(R.id.ua_find_my_password_btn_goto_step4);
        submitButton = rootView.findViewById(R.id.ua_find_my_password_btn_submit);

        setTitle(R.string.ua_title_find_my_password);

        // Passes the button the window from the static lastSmsSentTime to 60 s later, along with
        // its enabled and disabled labels. A page reopened 20 s after a send therefore gets a
        // window that ends 40 s later.
        getSmsCodeButton.start(lastSmsSentTime, lastSmsSentTime + smsCountdownMillis, getString(R.string.ua_find_my_password_btn_get_sms_code), getString(R.string.ua_find_my_password_btn_get_sms_code_disable));

        // ui初始化
        userEdit.bindClearButton(R.id.ua_find_my_password_btn_clear_user);
        mobileEdit.bindClearButton(R.id.ua_find_my_password_btn_clear_mobile);
        smsCodeEdit.bindClearButton(R.id.ua_find_my_password_btn_clear_sms_code);
        passwordEdit.bindClearButton(R.id.ua_find_my_password_btn_clear_password);
        showPasswordBox.setOnCheckedChangeListener(showPasswordListener);
        showPasswordBox.setChecked(false);

        step2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserNextClick(v);
            }
        });

        step3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMobileNextClick(v);
            }
        });

        step4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSmsCodeNextClick(v);
            }
        });

        getSmsCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendSmsClick(v);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSetPasswordClick(v);
            }
        });

        initButtonStyles();

        return rootView;
    }

    private void initButtonStyles() {
        applyTheme(getSmsCodeButton);
        applyTheme(step2Button);
        applyTheme(step3Button);
        applyTheme(step4Button);
        applyTheme(submitButton);
    }

    CompoundButton.OnCheckedChangeListener showPasswordListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Switches between visible and masked password input, then puts the cursor back at the
            // end of the text after each switch.
            if (b) {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordEdit.setSelection(passwordEdit.getText().length());
            } else {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        }
    };

    @Override
    public boolean onBackPressed() {
        boolean r = true;
        // Past the first page, Back asks for confirmation, and OK closes the whole page instead of
        // stepping back one page; the method then returns true. On the first page the base class
        // decides.
        if (getActivity() != null && flipper.getDisplayedChild() > 0) {
            String message = String.format(getString(R.string.ua_abort_opreation), getString(R.string.ua_title_find_my_password));

            UdbDialog.Builder builder = new UdbDialog.Builder(getActivity());
            builder.setTitle(R.string.ua_a_tip);
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setNegativeButton(R.string.ua_dialog_cancel, null);
            builder.setPositiveButton(R.string.ua_dialog_ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            finish();
                        }
                    });
            builder.create().show();
        } else {
            r = super.onBackPressed();
        }

        return r;
    }

    public void onUserNextClick(View view) {
        // The text passes through StartShell.B before the emptiness check, so the check applies to
        // that result.
        username = StartShell.B(1271, userEdit.getText().toString());
        if (TextUtils.isEmpty(username)) {
            userEdit.requestFocus();
            showTip(R.string.ua_empty_username);
        } else {
            // The token is the current time in milliseconds. onCheckModPwdEvent and onTimeoutEvent
            // compare it with event.context.
            checkModPwdToken = Long.toString(System.currentTimeMillis());
            // The progress dialog appears only when sendRequest returns true. Cancelling it sets
            // the token to null so the reply is ignored.
            if (sendRequest(new AuthRequest.CheckModPwdReq(username, checkModPwdToken))) {
                showProgress(R.string.ua_checking_user, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        checkModPwdToken = null;
                    }
                });
            }
        }
    }

    /**
     * Step two validates the number with MobileValidator and then sends the code through
     * onSendSmsClick. The flipper moves to the code page only when onSendSmsEvent reports success.
     */
    public void onMobileNextClick(View view) {
        mobile = StartShell.B(1280, mobileEdit.getText().toString());
        if (TextUtils.isEmpty(mobile)) {
            mobileEdit.requestFocus();
            showTip(R.string.ua_empty_mobile);
        } else if (!MobileValidator.isValidMobile(mobile)) {
            mobileEdit.requestFocus();
            showTip(R.string.ua_invalid_mobile);
        } else {
            onSendSmsClick(getSmsCodeButton);
        }
    }

    public void onSmsCodeNextClick(View view) {
        smsCode = StartShell.B(1281, smsCodeEdit.getText().toString());
        if (TextUtils.isEmpty(smsCode)) {
            smsCodeEdit.requestFocus();
            showTip(R.string.ua_empty_sms_code);
        } else {
            verifySmsToken = Long.toString(System.currentTimeMillis());
            // Verification sends username with the code, not the phone number.
            if (sendRequest(new AuthRequest.VerifySmsCodeReq(username, smsCode,
                    verifySmsToken))) {
                showProgress(R.string.ua_requesting,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                verifySmsToken = null;
                            }
                        });
            }
        }
    }

    /**
     * Sends a code for username to mobile. The cooldown starts as soon as the request is accepted,
     * before any reply arrives, and onSendSmsEvent rolls it back on failure. Returns true on every
     * path.
     */
    public boolean onSendSmsClick(View view) {
        sendSmsToken = Long.toString(System.currentTimeMillis());
        if (sendRequest(new AuthRequest.SendSmsReq(username, mobile, 0, null, sendSmsToken))) {
            lastSmsSentTime = System.currentTimeMillis();
            step2Button.setEnabled(true);
            getSmsCodeButton.setEnabled(false);
            getSmsCodeButton.start(lastSmsSentTime, lastSmsSentTime + smsCountdownMillis, getString(R.string.ua_find_my_password_btn_get_sms_code), getString(R.string.ua_find_my_password_btn_get_sms_code_disable));
            showProgress(R.string.ua_requesting_sms_code,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            sendSmsToken = null;
                        }
                    });
        }
        return true;
    }

    /**
     * Checks run in this order: empty, digits only and shorter than 9, StartShell.A with a single
     * space, then a length outside 8 to 20. For example, 12345678 is rejected by the digits rule
     * before the later checks run. Only the hash from AuthManager.getSha1 is sent, not the typed
     * password.
     */
    public void onSetPasswordClick(View view) {
        newPassword = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            passwordEdit.requestFocus();
            showToast(R.string.ua_empty_password);
        } else if (TextUtils.isDigitsOnly(newPassword) && newPassword.length() < 9) {
            passwordEdit.requestFocus();
            showToast(R.string.ua_invalid_password_with_9_number);
        } else if (StartShell.A(1282, newPassword, " ")) {
            passwordEdit.requestFocus();
            showToast(R.string.ua_invalid_password_within_blank);
        } else if (newPassword.length() < 8 || newPassword.length() > 20) {
            passwordEdit.requestFocus();
            showToast(R.string.ua_invalid_password_out_8_20);
        } else {
            String sha1 = AuthManager.getSha1(newPassword);
            setPasswordToken = Long.toString(System.currentTimeMillis());
            if (sendRequest(new AuthRequest.QuickModPwdReq(username, sha1,
                    setPasswordToken))) {
                showProgress(R.string.ua_requesting,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                setPasswordToken = null;
                            }
                        });
            }
        }
    }

    @Override
    protected void onCheckModPwdEvent(AuthEvent.CheckModPwdEvent event) {
        if (checkModPwdToken != null && StartShell.A(1272, checkModPwdToken, event.context)) {
            showProgress((String) null, (DialogInterface.OnCancelListener) null);
            if (event.uiAction == 0 && !event.isLoginMobile) {
                TextView txt = rootView.findViewById(R.id.ua_find_my_password_tv_secmobile);
                txt.setText(String.format(getString(R.string.ua_find_my_password_mobile_hint), event.mobileMask));
                flipper.setInAnimation(getContext(), R.anim.ua_right_in);
                flipper.setOutAnimation(getContext(),R.anim.ua_left_out);
                flipper.showNext();
            } else if (event.uiAction == 0 && event.isLoginMobile){
                mobile = username;
                onSendSmsClick(getSmsCodeButton);
            } else if (event.uiAction == 6) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_title",
                        getString(R.string.ua_title_find_my_password));
                bundle.putString("extra_url", event.url);
                open(LicenseWebFragment.class, bundle);
            } else {
                showToast(event.description);
            }
        }
    }

    @Override
    protected void onSendSmsEvent(AuthEvent.SendSmsEvent event) {
        if (sendSmsToken != null && StartShell.A(1273, sendSmsToken, event.context)) {
            showProgress((String) null, (DialogInterface.OnCancelListener) null);
            if (event.uiAction == 0) {
                showToast(R.string.ua_send_sms_success);
                smsCodeEdit.requestFocus();

                // Child 2 is the SMS code page. A resend from that page leaves the flipper where
                // it is; from earlier pages it slides there.
                if (flipper.getChildAt(2) != flipper.getCurrentView()) {
                    flipper.setInAnimation(getContext(), R.anim.ua_right_in);
                    flipper.setOutAnimation(getContext(),R.anim.ua_left_out);
                    flipper.setDisplayedChild(2);
                }
            } else {
                // A failed send clears the static send time and cancels the button's countdown.
                lastSmsSentTime = 0;
                getSmsCodeButton.cancel();
                showToast(event.description);
            }
        }
    }

    @Override
    protected void onVerifySmsCodeEvent(AuthEvent.VerifySmsCodeEvent event) {
        if (verifySmsToken != null && StartShell.A(1279, verifySmsToken, event.context)) {
            showProgress((String) null, (DialogInterface.OnCancelListener) null);
            if (event.uiAction == 0) {
                flipper.setInAnimation(getContext(), R.anim.ua_right_in);
                flipper.setOutAnimation(getContext(),R.anim.ua_left_out);
                flipper.setDisplayedChild(3);
            } else if (event.uiAction == 4) {
                showTip(event.description);
            } else {
                showToast(event.description);
            }
        }
    }

    @Override
    protected void onSmsModPwdEvent(AuthEvent.SmsModPwdEvent event) {
        if (setPasswordToken != null && StartShell.A(1274, setPasswordToken, event.context)) {
            showProgress((String) null, (DialogInterface.OnCancelListener) null);
            // event.user is set to username before notifySuccess. finished is set so that
            // onDestroy sends no cancel, and then all pages close.
            if (event.uiAction == 0) {
                showToast(R.string.ua_set_passwrod_success);
                SessionCleaner.clean();
                event.user = username;
                AuthCallbackProxy.notifySuccess(event, OpreateType.FIND_MY_PWD);
                finished = true;
                PageNavigator.finishAll();
            } else {
                showToast(event.description);
            }
        }
    }

    @Override
    protected void onTimeoutEvent(AuthEvent.TimeoutEvent event) {
        if (checkModPwdToken != null && StartShell.A(1275, checkModPwdToken, event.context)) {
            showProgress((String) null, (DialogInterface.OnCancelListener) null);
            showToast(R.string.ua_timeout_check_modpwd);
        } else if (sendSmsToken != null && StartShell.A(1276, sendSmsToken, event.context)) {
            showProgress((String) null, (DialogInterface.OnCancelListener) null);
            showToast(R.string.ua_timeout_send_sms_code);
        } else if (verifySmsToken != null && StartShell.A(1277, verifySmsToken, event.context)) {
            showProgress((String) null, (DialogInterface.OnCancelListener) null);
            showToast(R.string.ua_timeout_verify_sms);
        } else if (setPasswordToken != null && StartShell.A(1278, setPasswordToken, event.context)) {
            showProgress((String) null, (DialogInterface.OnCancelListener) null);
            showToast(R.string.ua_timeout_set_password);
        }
    }
}
