/*
 * SMS login page. The user requests a code for a mobile number and then logs in with it through
 * SmsRegloginReq. The Get code button counts down from the time of the last send, and that time is
 * kept in a static field so the countdown outlives the page. Both requests carry time-based ids
 * that replies and timeouts are matched against. Cancelling the progress dialog nulls the id, so a
 * late reply is ignored. On success the page saves the account, notifies the callback proxy and
 * closes every page through PageNavigator.
 */
package com.yy.udbauth.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.ui.AuthCallbackProxy;
import com.yy.udbauth.ui.tools.AccountStore;
import com.yy.udbauth.ui.tools.LoginSuccessNotifier;
import com.yy.udbauth.ui.tools.MobileValidator;
import com.yy.udbauth.ui.tools.OpreateType;
import com.yy.udbauth.ui.tools.PageNavigator;
import com.yy.udbauth.ui.widget.UdbButton;
import com.yy.udbauth.ui.widget.UdbEditText;

/**
 * 短信登录：给手机号发验证码，用验证码登录（新号码同时注册）
 */
public class SmsLoginFragment extends AuthBaseFragment {

    /** 跨实例保留，重新进入页面时接着倒计时 */
    public static long lastSmsSentTime = 0;
    /**
     * Countdown length: 60 × 1000 = 60000 ms.
     */
    private static int smsCountdownMs = 60 * 1000;

    UdbEditText mobileEdit;
    UdbEditText smsCodeEdit;
    UdbButton getSmsButton;
    Button loginButton;
    Button passwordLoginButton;

    /**
     * Number read on the last Get code press; login uses this value, not the current field text.
     * It is null until the first press.
     */
    String mobile;
    String sendSmsRequestId = null;
    String loginRequestId = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ua_fragment_sms_login, container, false);
        mobileEdit = (UdbEditText) rootView.findViewById(R.id.ua_sms_login_et_mobile);
        smsCodeEdit = (UdbEditText) rootView.findViewById(R.id.ua_sms_login_et_smscode);
        getSmsButton = (UdbButton) rootView.findViewById(R.id.ua_sms_login_btn_get_sms_code);
        loginButton = (Button) rootView.findViewById(R.id.ua_sms_login_btn_login);
        passwordLoginButton = (Button) rootView.findViewById(R.id.ua_sms_login_btn_password_login);
        setTitle(R.string.ua_title_sms_login);

        mobileEdit.bindClearButton(R.id.ua_sms_login_btn_clear_mobile);
        smsCodeEdit.bindClearButton(R.id.ua_sms_login_btn_clear_sms_code);
        // Start and end are absolute times taken from the static send time. A page reopened at T +
        // 20000 ms after a send at T therefore sees a window ending at T + 60000.
        getSmsButton.start(lastSmsSentTime, lastSmsSentTime + smsCountdownMs,
                getString(R.string.ua_sms_login_btn_get_sms_code),
                getString(R.string.ua_sms_login_btn_get_sms_code_disable));
        getSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmsCode();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        passwordLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 密码登录页已打开时回到它
                if (PageNavigator.findPage(LoginFragment.class) == null) {
                    open(LoginFragment.class);
                } else {
                    finish();
                }
            }
        });
        applyTheme(getSmsButton);
        applyTheme(loginButton);
        applyTheme(passwordLoginButton);
        return rootView;
    }

    private void requestSmsCode() {
        // Trimmed, so surrounding spaces are not part of the number.
        mobile = mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            mobileEdit.requestFocus();
            showTip(R.string.ua_empty_mobile);
        } else if (!MobileValidator.isValidMobile(mobile)) {
            mobileEdit.requestFocus();
            showTip(R.string.ua_invalid_mobile);
        } else {
            sendSmsRequestId = Long.toString(System.currentTimeMillis());
            // The countdown starts only once sendRequest accepts the request, before any reply
            // arrives; a failed reply resets it in onSendSmsEvent.
            if (sendRequest(new AuthRequest.SendSmsReq(mobile, 1, 0, null, sendSmsRequestId))) {
                lastSmsSentTime = System.currentTimeMillis();
                getSmsButton.start(lastSmsSentTime, lastSmsSentTime + smsCountdownMs,
                        getString(R.string.ua_sms_login_btn_get_sms_code),
                        getString(R.string.ua_sms_login_btn_get_sms_code_disable));
                showProgress(R.string.ua_requesting_sms_code, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        sendSmsRequestId = null;
                    }
                });
            }
        }
    }

    private void login() {
        String smsCode = smsCodeEdit.getText().toString().trim();
        // Null only until Get code has been pressed once.
        if (mobile == null) {
            mobileEdit.requestFocus();
            showTip(R.string.ua_empty_mobile);
        } else if (TextUtils.isEmpty(smsCode)) {
            smsCodeEdit.requestFocus();
            showTip(R.string.ua_empty_sms_code);
        } else {
            loginRequestId = Long.toString(System.currentTimeMillis());
            // The SMS code is sent together with the number stored at the last Get code press.
            if (sendRequest(new AuthRequest.SmsRegloginReq(mobile, smsCode, null, loginRequestId))) {
                showProgress(R.string.ua_sms_logining, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        loginRequestId = null;
                    }
                });
            }
        }
    }

    @Override
    protected void onSendSmsEvent(AuthEvent.SendSmsEvent event) {
        if (sendSmsRequestId == null || !sendSmsRequestId.equals(event.context)) {
            return;
        }
        showProgress((String) null, null);
        if (event.uiAction == 0) {
            showToast(R.string.ua_send_sms_success);
            smsCodeEdit.requestFocus();
        } else {
            // On failure the static time is cleared and the countdown stopped, so the user can ask
            // again at once and a reopened page does not resume the countdown.
            lastSmsSentTime = 0;
            getSmsButton.cancel();
            showToast(event.description);
        }
    }

    @Override
    protected void onLoginEvent(AuthEvent.LoginEvent event) {
        if (loginRequestId == null || !loginRequestId.equals(event.context)) {
            return;
        }
        showProgress((String) null, null);
        if (event.uiAction == 0) {
            showToast(R.string.ua_login_success);
            LoginSuccessNotifier.notifyLoginSuccess();
            // The account is saved under the mobile number.
            AccountStore.saveAccount(getContext(), mobile);
            event.user = mobile;
            AuthCallbackProxy.notifySuccess(event, OpreateType.PWD_LOGIN);
            // Closes all pages opened through PageNavigator, which ends the whole flow.
            PageNavigator.finishAll();
        } else if (event.uiAction == 4) {
            // uiAction 4 gets a dialog the user must confirm; every other failure gets a toast.
            showTip(event.description);
        } else {
            showToast(event.description);
        }
    }

    @Override
    protected void onTimeoutEvent(AuthEvent.TimeoutEvent event) {
        // Either pending request may time out, and both share one message. The ids are not
        // cleared, so a reply that arrives after the timeout is still handled.
        if ((sendSmsRequestId != null && sendSmsRequestId.equals(event.context))
                || (loginRequestId != null && loginRequestId.equals(event.context))) {
            showProgress((String) null, null);
            showToast(R.string.ua_timeout_smslogin);
        }
    }
}
