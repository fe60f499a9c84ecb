/*
 * Runs a three-step phone registration, with each step held as one child of a ViewFlipper: number
 * entry with country code and agreement, SMS code entry, then password entry. Each step sends an
 * asynchronous AuthRequest tagged with a millisecond-timestamp id kept in a field. The matching
 * event handler goes on only when that id passes the StartShell.A check against the event's
 * context, then calls showProgress with nulls and either moves the flow forward or shows the event
 * description. The order is submitMobile, then onCheckRegisterEvent, requestSmsCode,
 * onSendSmsEvent, onSmsCodeSubmitClick, onVerifySmsCodeEvent, onPasswordSubmitClick, and finally
 * onRegisterEvent or onLoginEvent. The static lastSmsSentTime is shared across instances so that
 * the resend countdown survives re-entry.
 */
package com.yy.udbauth.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.yy.udbauth.ui.tools.CountryHelper;
import com.yy.udbauth.ui.tools.MobileValidator;
import com.yy.udbauth.ui.tools.OpreateType;
import com.yy.udbauth.ui.tools.PageNavigator;
import com.yy.udbauth.ui.tools.SessionCleaner;
import com.yy.udbauth.ui.widget.UdbButton;
import com.yy.udbauth.ui.widget.UdbDialog;
import com.yy.udbauth.ui.widget.UdbEditText;
import com.yysec.shell.StartShell;

///用户注册逻辑类
public class RegisterFragment extends AuthBaseFragment {
    /// 为了在用户重新进入注册页面能自动继续验证的时间，跨实例使用
    public static long lastSmsSentTime = 0;
    /**
     * Resend lockout of 60,000 ms; a code sent at time t keeps the countdown window running until
     * t + 60000.
     */
    private static int smsCountdownMs = 60 * 1000;
    /**
     * Child 0 is the number step; onBackPressed treats any displayed child above 0 as being
     * partway through the flow.
     */
    ViewFlipper registerFlipper;
    UdbEditText mobileEdit;
    UdbEditText smsCodeEdit;
    UdbEditText passwordEdit;
    CheckBox showPasswordCheck;
    UdbButton getSmsButton;
    Button goToStep2Button;
    Button goToStep3Button;
    Button submitButton;
    TextView licenseText;
    TextView countryNameText;
    TextView countryNumberText;
    CheckBox agreeCheck;
    View countryLayout;
    View rootView;
    /// 服务条款的页面
    private final String licenseUrl = "http://zc.example/license.html";
    /**
     * The three inputs are captured one step at a time and reused by later requests, so the
     * register request sends the mobileNumber and smsCode accepted in earlier steps.
     */
    String mobileNumber;
    String smsCode;
    String password;
    /// 每次请求的上下文ID，用于匹配异步返回的事件
    String checkRegisterRequestId;
    /**
     * Each id is set to null when its progress dialog is cancelled, so a late reply fails the
     * handler's null check and is dropped.
     */
    String sendSmsRequestId;
    String verifySmsRequestId;
    /**
     * Both the RegisterReq and the SmsRegloginReq use this id, which is why onRegisterEvent and
     * onLoginEvent both match against it.
     */
    String registerRequestId = null;
    /**
     * Set to true before PageNavigator.finishAll, so that onDestroy does not report a cancel after
     * a successful registration.
     */
    boolean registrationDone = false;

    /**
     * Read from the page info in initButtons; it decides whether the final step sends
     * SmsRegloginReq or RegisterReq.
     */
    boolean isSmsLogin = false;

    @Override
    public void onDestroy() {
        // A cancel is reported only when registration did not complete, this fragment is the root
        // page, and the current operation type is still SMS_REGISTER.
        if (!registrationDone && isRootPage()) {
            if (AuthCallbackProxy.getCurrentType() == OpreateType.SMS_REGISTER)
                AuthCallbackProxy.notifyCancel(OpreateType.SMS_REGISTER);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout resource comes from AuthUiManager, so whatever layout it supplies must
        // contain every view id looked up below.
        rootView = inflater.inflate(AuthUiManager.getInstance().getLayoutRes().ua_fragment_register, container, false);
        registerFlipper = (ViewFlipper) rootView.findViewById(R.id.ua_register_viewflipper);
        countryLayout = rootView.findViewById(R.id.ua_register_country_layout);
        mobileEdit = (UdbEditText) rootView.findViewById(R.id.ua_register_et_mobile);
        smsCodeEdit = (UdbEditText) rootView.findViewById(R.id.ua_register_et_smscode);
        passwordEdit = (UdbEditText) rootView.findViewById(R.id.ua_register_et_password);
        showPasswordCheck = (CheckBox) rootView.findViewById(R.id.ua_register_cb_show_password);
        submitButton = (Button) rootView.findViewById(R.id.ua_register_btn_submit);
        getSmsButton = (UdbButton) rootView.findViewById(R.id.ua_register_btn_get_sms_code);
        goToStep2Button = (Button) rootView.findViewById(R.id.ua_register_btn_goto_step2);
        goToStep3Button = (Button) rootView.findViewById(R.id.ua_register_btn_goto_step3);
        licenseText = (TextView) rootView.findViewById(R.id.ua_register_btn_see_license);
        countryNameText = (TextView) rootView.findViewById(R.id.ua_register_tv_country_name);
        countryNumberText = (TextView) rootView.findViewById(R.id.ua_register_tv_country_number);
        agreeCheck = (CheckBox) rootView.findViewById(R.id.ua_register_cb_agree);
        setTitle(R.string.ua_title_register1);
        // Passes the stored send window so a countdown started by an earlier instance carries on;
        // when nothing has been sent, lastSmsSentTime is 0 and the window is 0 to 60000.
        getSmsButton.start(lastSmsSentTime,
                lastSmsSentTime + smsCountdownMs,
                getString(R.string.ua_reg_btn_get_sms_code),
                getString(R.string.ua_reg_btn_get_sms_code_disable));
        mobileEdit.bindClearButton(R.id.ua_register_btn_clear_mobile);
        smsCodeEdit.bindClearButton(R.id.ua_register_btn_clear_sms_code);
        passwordEdit.bindClearButton(R.id.ua_register_btn_clear_password);
        showPasswordCheck.setOnCheckedChangeListener(showPasswordListener);
        // Forces the masked state; the listener runs only if this call actually changes the
        // checked state.
        showPasswordCheck.setChecked(false);
        getSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmsCode();
            }
        });
        goToStep2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMobileSubmitClick(v);
            }
        });
        goToStep3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSmsCodeSubmitClick(v);
            }
        });
        licenseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_url", licenseUrl);
                bundle.putString("extra_title", licenseText.getText().toString());
                open(LicenseWebFragment.class, bundle);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPasswordSubmitClick(v);
            }
        });

        countryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 3234 must match the check in onActivityResult, or the chosen
                // country is ignored.
                openForResult(CountrySelectFragment.class, 3234, null);
            }
        });
        agreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                goToStep2Button.setEnabled(isChecked);
            }
        });
        // Called after the listener is attached, so if the box was unchecked this also enables
        // goToStep2Button.
        agreeCheck.setChecked(true);
        initButtons();
        return rootView;
    }
    ///设置按钮样式并读取注册配置

    private void initButtons() {
        applyTheme(getSmsButton);
        applyTheme(goToStep2Button);
        applyTheme(goToStep3Button);
        applyTheme(submitButton);
        applyTheme(licenseText);
        // Stored here rather than read at submit time, so the choice is fixed when the view is
        // built.
        isSmsLogin = AuthUiManager.getInstance().getPageInfo().smsRegLogin;
    }

    @Override
    public boolean onBackPressed() {
        boolean handled = true;
        // On the first step, or when detached, the base class decides; on later steps a confirm
        // dialog is shown, OK finishes the fragment, and the back press counts as handled.
        if (getActivity() == null || registerFlipper.getDisplayedChild() <= 0) {
            handled = super.onBackPressed();
        } else {
            String text = getString(R.string.ua_abort_opreation);
            text = String.format(text, getString(R.string.ua_title_register1));
            UdbDialog.Builder builder = new UdbDialog.Builder(getActivity());
            builder.setTitle(R.string.ua_a_tip);
            builder.setMessage(text);
            builder.setCancelable(true);
            builder.setNegativeButton(R.string.ua_dialog_cancel, null);
            builder.setPositiveButton(R.string.ua_dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.create().show();
        }
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3234
                && resultCode == Activity.RESULT_OK) {
            // The result intent is expected to carry a CountryInfo under "country_info"; its name
            // and number fill the two country labels.
            CountryHelper.CountryInfo thisCountry = (CountryHelper.CountryInfo) data.getSerializableExtra("country_info");
            countryNameText.setText(thisCountry.name);
            countryNumberText.setText(thisCountry.number);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 检查手机号能否注册
    public boolean submitMobile() {
        boolean result = false;
        mobileNumber = StartShell.B(1263, mobileEdit.getText().toString());
        if (TextUtils.isEmpty(mobileNumber)) {
            mobileEdit.requestFocus();
            showTip(R.string.ua_empty_mobile);
        } else {
            String countryNumber = StartShell.B(1264, countryNumberText.getText().toString());
            // 不是国内号码时，要补充上国家代码
            if (!StartShell.A(1265, countryNumber, "+86")) {
                // For example, a country number of "+1" and input "5551234" give "001" +
                // "5551234", which is "0015551234".
                mobileNumber = countryNumber.replace("+", "00") + mobileNumber;
            }
            // Validation runs on the number after any prefix has been added, so the validator sees
            // the full international form.
            if (!MobileValidator.isValidMobile(mobileNumber)) {
                mobileEdit.requestFocus();
                showTip(R.string.ua_invalid_mobile);
            } else if (!agreeCheck.isChecked()) {
                showTip(R.string.ua_uncheck_user_agreement);
            } else {
                checkRegisterRequestId = Long.toString(System.currentTimeMillis());
                // The progress dialog appears only if sendRequest returns true, but result becomes
                // true whenever validation passes.
                boolean ret = sendRequest(new AuthRequest.CheckRegisterReq(mobileNumber, checkRegisterRequestId));
                if (ret) {
                    showProgress(R.string.ua_checking_user, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            checkRegisterRequestId = null;
                        }
                    });
                }
                result = true;
            }
        }
        return result;
    }

    //点击获取验证码
    private void requestSmsCode() {
        // A fresh id replaces the previous one, so a reply to an earlier send no longer matches
        // and is ignored.
        sendSmsRequestId = Long.toString(System.currentTimeMillis());
        if (sendRequest(new AuthRequest.SendSmsReq(mobileNumber, 1, 0, null, sendSmsRequestId))) {
            // 这里记录发送短信验证码的时间，在本次控件的生命周期中取得验证码按钮灰化的时间
            lastSmsSentTime = System.currentTimeMillis();
            goToStep2Button.setEnabled(true);
            // Disabled at once with the countdown restarted, so the user cannot send a second
            // request while the first is pending.
            getSmsButton.setEnabled(false);
            getSmsButton.start(lastSmsSentTime,
                    lastSmsSentTime + smsCountdownMs,
                    getString(R.string.ua_reg_btn_get_sms_code),
                    getString(R.string.ua_reg_btn_get_sms_code_disable));
            showProgress(R.string.ua_requesting_sms_code, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    sendSmsRequestId = null;
                }
            });
        }
    }

    // 提交手机号
    public void onMobileSubmitClick(View v) {
        // 发送验证码的流程为：检测手机号-> 发送验证码-> 提交验证码
        // 那么点下一步之后，先检测手机号能注册不？前提是手机号格式正确，然后再发送验证码
        submitMobile();
    }

    public void onSmsCodeSubmitClick(View v) {
        smsCode = StartShell.B(1262, smsCodeEdit.getText().toString());
        if (TextUtils.isEmpty(smsCode)) {
            smsCodeEdit.requestFocus();
            showTip(R.string.ua_empty_sms_code);
        } else {
            verifySmsRequestId = Long.toString(System.currentTimeMillis());
            // Verification uses the mobileNumber saved in step one, including any country prefix.
            if (sendRequest(new AuthRequest.VerifySmsCodeReq(mobileNumber, smsCode, verifySmsRequestId))) {
                showProgress(R.string.ua_requesting, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        verifySmsRequestId = null;
                    }
                });
            }
        }
    }
    private CompoundButton.OnCheckedChangeListener showPasswordListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // Switches between visible and masked text, then puts the cursor back at the end
                // of the current text.
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordEdit.setSelection(passwordEdit.getText().length());
            } else {
                passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        }
    };
    public void onPasswordSubmitClick(View v) {
        // Checks run in order: empty, digits only and under 9 characters, the StartShell.A check
        // with a space, then length 8 to 20. "12345678" fails the digits rule, "abcdefg" fails the
        // length rule, and "123456789" passes.
        password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            passwordEdit.requestFocus();
            showToast(R.string.ua_empty_password);
        } else if (TextUtils.isDigitsOnly(password) && password.length() < 9) {
            passwordEdit.requestFocus();
            showToast(R.string.ua_invalid_password_with_9_number);
        } else if (StartShell.A(1266, password, " ")) {
            passwordEdit.requestFocus();
            showToast(R.string.ua_invalid_password_within_blank);
        } else if (password.length() < 8 || password.length() > 20) {
            passwordEdit.requestFocus();
            showToast(R.string.ua_invalid_password_out_8_20);
        } else {
            // Only the SHA-1 of the password is put into the request.
            final String sha1Password = AuthManager.getSha1(password);
            registerRequestId = Long.toString(System.currentTimeMillis());
            final boolean ret;
            if (isSmsLogin)
                ret = sendRequest(new AuthRequest.SmsRegloginReq(mobileNumber, smsCode, sha1Password, registerRequestId));
            else
                ret = sendRequest(new AuthRequest.RegisterReq(mobileNumber, smsCode, sha1Password, registerRequestId));
            // The cancel listener nulls registerRequestId, which silences both onRegisterEvent and
            // onLoginEvent.
            if (ret) {
                showProgress(R.string.ua_requesting, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        registerRequestId = null;
                    }
                });
            }
        }
    }

    @Override
    protected void onCheckRegisterEvent(AuthEvent.CheckRegisterEvent event) {

        // Replies for another request, or for one whose dialog was cancelled, are dropped here.
        if (checkRegisterRequestId == null
                || !StartShell.A(1253, checkRegisterRequestId, event.context))
            return;
        showProgress((String) null, (DialogInterface.OnCancelListener) null);
        // A uiAction of 0 means the number can register, so the code request is sent right away
        // without another tap.
        if (event.uiAction == 0) {
            requestSmsCode();
        } else {
            showToast(event.description);
        }

    }

    @Override
    protected void onSendSmsEvent(AuthEvent.SendSmsEvent event) {
        if (sendSmsRequestId == null
                || !StartShell.A(1256, sendSmsRequestId, event.context))
            return;
        showProgress((String) null, (DialogInterface.OnCancelListener) null);
        if (event.uiAction == 0) {
            showToast(R.string.ua_send_sms_success);
            smsCodeEdit.requestFocus();
            // 发送短信成功了，切换视图，让用户输入验证码
            if (registerFlipper.getChildAt(0) == registerFlipper.getCurrentView()) {
                registerFlipper.setInAnimation(getContext(), R.anim.ua_right_in);
                registerFlipper.setOutAnimation(getContext(), R.anim.ua_left_out);
                registerFlipper.showNext();
            }
        } else {
            // Resetting to 0 and cancelling the countdown lets the user retry at once, and later
            // instances start with no countdown.
            lastSmsSentTime = 0;
            getSmsButton.cancel();
            showToast(event.description);
        }
    }

    @Override
    protected void onVerifySmsCodeEvent(AuthEvent.VerifySmsCodeEvent event) {
        if (verifySmsRequestId == null
                || !StartShell.A(1261, verifySmsRequestId, event.context))
            return;
        showProgress((String) null, (DialogInterface.OnCancelListener) null);
        if (event.uiAction == 0) {
            registerFlipper.setInAnimation(getContext(), R.anim.ua_right_in);
            registerFlipper.setOutAnimation(getContext(), R.anim.ua_left_out);
            registerFlipper.showNext();
        } else if (event.uiAction == 4) {
            showTip(event.description);
        } else {
            showToast(event.description);
        }
    }

    @Override
    protected void onRegisterEvent(AuthEvent.RegisterEvent event) {
        if (registerRequestId == null
                || !StartShell.A(1255, registerRequestId, event.context))
            return;
        showProgress((String) null, (DialogInterface.OnCancelListener) null);
        if (event.uiAction == 0) {
            showToast(R.string.ua_register_success);
            SessionCleaner.clean();
            // event.user is overwritten with the number in its prefixed form before success is
            // reported.
            event.user = mobileNumber;
            AuthCallbackProxy.notifySuccess(event, OpreateType.SMS_REGISTER);
            registrationDone = true;
            // Closes every auth page; registrationDone was already set, so onDestroy skips the
            // cancel notice.
            PageNavigator.finishAll();
        } else {
            showToast(event.description);
        }
    }

    @Override
    protected void onLoginEvent(AuthEvent.LoginEvent event) {
        // This is reached when isSmsLogin sent SmsRegloginReq; a success here is reported as
        // SMS_REGISTER, the same as onRegisterEvent.
        if (registerRequestId == null
                || !StartShell.A(1254, registerRequestId, event.context))
            return;
        showProgress((String) null, (DialogInterface.OnCancelListener) null);
        if (event.uiAction == 0) {
            showToast(R.string.ua_register_success);
            SessionCleaner.clean();
            event.user = mobileNumber;
            AuthCallbackProxy.notifySuccess(event, OpreateType.SMS_REGISTER);
            registrationDone = true;
            PageNavigator.finishAll();
        } else {
            showToast(event.description);
        }
    }

    @Override
    protected void onTimeoutEvent(AuthEvent.TimeoutEvent event) {
        // The ids are tested in flow order and only the first one that matches shows a timeout
        // message; a timeout that matches none of them is ignored.
        if (checkRegisterRequestId != null
                && StartShell.A(1257, checkRegisterRequestId, event.context)) {
            showProgress((String) null, (DialogInterface.OnCancelListener) null);
            showToast(R.string.ua_timeout_check_reg);
        } else if (sendSmsRequestId != null
                && StartShell.A(1258, sendSmsRequestId, event.context)) {
            showProgress((String) null, (DialogInterface.OnCancelListener) null);
            showToast(R.string.ua_timeout_send_sms_code);
        } else if (verifySmsRequestId != null
                && StartShell.A(1259, verifySmsRequestId, event.context)) {
            showProgress((String) null, (DialogInterface.OnCancelListener) null);
            showToast(R.string.ua_timeout_register);
        } else if (registerRequestId != null &&
                StartShell.A(1260, registerRequestId, event.context)) {
            showProgress((String) null, (DialogInterface.OnCancelListener) null);
            showToast(R.string.ua_timeout_set_password);
        }
    }
}
