/*
 * Password login screen. It builds the form, fills the username from stored accounts, and offers a
 * popup list of saved accounts that can be picked or deleted. It checks the input and sends a
 * login request with the password hashed by SHA-1. Login and timeout events are handled only for
 * the request tagged by requestId. A success stores the account, notifies AuthCallbackProxy and
 * closes every page. A demand for further verification opens NextVerifyActivity, whose answer
 * comes back through onActivityResult.
 */
package com.yy.udbauth.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthManager;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.ui.AuthCallbackProxy;
import com.yy.udbauth.ui.AuthUiManager;
import com.yy.udbauth.ui.adapter.AccountListAdapter;
import com.yy.udbauth.ui.info.ButtonStyleInfo;
import com.yy.udbauth.ui.tools.AccountStore;
import com.yy.udbauth.ui.tools.LoginSuccessNotifier;
import com.yy.udbauth.ui.tools.MobileValidator;
import com.yy.udbauth.ui.tools.OpreateType;
import com.yy.udbauth.ui.tools.PageNavigator;
import com.yy.udbauth.ui.widget.UdbEditText;
import com.yysec.shell.StartShell;

import java.util.List;

/**
 * 登陆页面
 */
public class LoginFragment extends AuthBaseFragment implements View.OnClickListener {

    private View rootView;
    private LinearLayout usernameLayout;
    private UdbEditText usernameEdit;
    private UdbEditText passwordEdit;

    private ListView accountListView;

    private CheckBox showPasswordCheck;
    private Button registerButton;
    private Button loginButton;
    private TextView smsLoginText;
    private TextView findPasswordText;
    private ImageButton clearUsernameButton;
    private ImageButton showAccountsButton;

    private PopupWindow accountsPopup;
    private AccountListAdapter accountAdapter;
    /**
     * List behind the popup. initUsername and onShowAccountsClick reload it, and
     * accountClickListener indexes into it by position, so it must be the same list the adapter
     * was built from.
     */
    private List<String> accounts;
    /**
     * Username of the last login attempt, kept across instance-state saves; after success it is
     * stored as an account and put into the event, and it is passed on to further verification.
     */
    private String username;
    private String password;

    /**
     * Set to the current time in milliseconds as a string when a request is sent, and cleared when
     * the progress dialog is cancelled, so that events arriving later are ignored.
     */
    String requestId = null;
    /**
     * Set only by the two success paths; onDestroy reads it to decide whether to report a cancel.
     */
    boolean loggedIn = false;

    @Override
    public void onDestroy() {
        // A cancel is reported only when no login succeeded, this page is the root, and the
        // current operation is PWD_LOGIN, so another flow's callback is left alone.
        if (!loggedIn && isRootPage()) {
            if (AuthCallbackProxy.getCurrentType() == OpreateType.PWD_LOGIN) {
                AuthCallbackProxy.notifyCancel(OpreateType.PWD_LOGIN);
            }
        }

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(AuthUiManager.getInstance().getLayoutRes().ua_fragment_login, container, false);
        
        usernameLayout = (LinearLayout) rootView.findViewById(R.id.ua_login_ll_username);
        usernameEdit = (UdbEditText) rootView.findViewById(R.id.ua_login_et_username);
        passwordEdit = (UdbEditText) rootView.findViewById(R.id.ua_login_et_password);
        showPasswordCheck = (CheckBox) rootView.findViewById(R.id.ua_login_cb_show_password);
        showAccountsButton = (ImageButton) rootView.findViewById(R.id.ua_login_btn_show_accounts_list);
        clearUsernameButton = (ImageButton) rootView.findViewById(R.id.ua_login_btn_clear_username);
        smsLoginText = (TextView) rootView.findViewById(R.id.ua_login_btn_sms_login);

        findPasswordText = (TextView) rootView.findViewById(R.id.ua_login_btn_find_my_password);

        registerButton = (Button) rootView.findViewById(R.id.ua_login_btn_register);
        loginButton = (Button) rootView.findViewById(R.id.ua_login_btn_login);
        // The popup's list is inflated on its own with attachToRoot false, so it has no parent and
        // PopupWindow can host it.
        accountListView = (ListView) inflater.inflate(R.layout.ua_popun_window_account,
                container, false);
        showAccountsButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        smsLoginText.setOnClickListener(this);
        findPasswordText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        showPasswordCheck.setOnCheckedChangeListener(showPasswordListener);
        showPasswordCheck.setChecked(false);

        accountsPopup = new PopupWindow(accountListView);
        accountsPopup.setFocusable(true);
        accountsPopup.setOutsideTouchable(false);
        accountsPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        usernameEdit.bindClearButton(R.id.ua_login_btn_clear_username);
        passwordEdit.bindClearButton(R.id.ua_login_btn_clear_password);
        // Clearing the username also clears the password, since a password only makes sense for
        // the account it was typed for.
        clearUsernameButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                usernameEdit.setText("");
                passwordEdit.setText("");
            }
        });
        setTitle(R.string.ua_title_login);

        // The key matches the one written in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("username")) {
            username = savedInstanceState.getString("username");
        }

        initUsername();
        initButtonStyles();

        return rootView;
    }

    /**
     * All four controls get the theme, but only three get a per-button style from ButtonStyleInfo;
     * the login button keeps just the theme.
     */
    private void initButtonStyles() {
        applyTheme(loginButton);
        applyTheme(findPasswordText);
        applyTheme(smsLoginText);
        applyTheme(registerButton);

        ButtonStyleInfo cfg = AuthUiManager.getInstance().getButtonStyles();
        applyButtonStyle(rootView, R.id.ua_login_btn_find_my_password, cfg.findPasswordStyle);
        applyButtonStyle(rootView, R.id.ua_login_btn_register, cfg.registerStyle);
        applyButtonStyle(rootView, R.id.ua_login_btn_sms_login, cfg.smsLoginStyle);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("username", username);
        super.onSaveInstanceState(outState);
    }

    /**
     * Switches between the visible-password and the hidden-password variation; after each change
     * the cursor is put back at the end of the text.
     */
    CompoundButton.OnCheckedChangeListener showPasswordListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordEdit.setSelection(passwordEdit.getText().length());
            } else {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        }
    };

    /**
     * With no stored accounts the dropdown button is hidden and both fields are emptied; otherwise
     * the first stored account is shown, e.g. ["a","b"] gives "a". The password is cleared either
     * way.
     */
    private void initUsername() {
        accounts = AccountStore.getAccounts(getContext());
        if (accounts.size() <= 0) {
            showAccountsButton.setVisibility(View.GONE);
            usernameEdit.setText("");
            passwordEdit.setText("");
        } else {
            showAccountsButton.setVisibility(View.VISIBLE);
            usernameEdit.setText(accounts.get(0));
            passwordEdit.setText("");
            showAccountsButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the account from the store, closes the popup and reloads the form; deleting the last
     * account therefore hides the dropdown button.
     */
    AccountListAdapter.OnAccountDeleteListener accountDeleteListener = new AccountListAdapter.OnAccountDeleteListener() {

        @Override
        public void onDelete(String username) {
            AccountStore.removeAccount(getContext(), username);
            accountsPopup.dismiss();
            initUsername();
        }
    };
    AdapterView.OnItemClickListener accountClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Selecting an account clears the password, as it belonged to the previous username.
            usernameEdit.setText(accounts.get(position));
            passwordEdit.setText("");
            accountsPopup.dismiss();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ua_login_btn_show_accounts_list) {
            onShowAccountsClick(v);
        } else if (id == R.id.ua_login_btn_register) {
            open(RegisterFragment.class);
        } else if (id == R.id.ua_login_btn_sms_login) {
            // go back to the SMS login page if it is already open
            if (PageNavigator.findPage(SmsLoginFragment.class) == null) {
                open(SmsLoginFragment.class);
            } else {
                finish();
            }
        } else if (id == R.id.ua_login_btn_find_my_password) {
            open(FindPasswordFragment.class);
        } else if (id == R.id.ua_login_btn_login) {
            onLoginClick(v);
        }
    }

    /**
     * this is the click event handler for username ralative accounts
     *
     * @param v
     */
    public void onShowAccountsClick(View v) {
        // The button toggles the popup: a second click closes it.
        if (accountsPopup.isShowing()) {
            accountsPopup.dismiss();
        } else {
            // Accounts are reloaded on every opening so that deletions are reflected.
            accounts = AccountStore.getAccounts(getContext());
            accountAdapter = new AccountListAdapter(getContext(), accounts, accountDeleteListener);
            accountListView.setAdapter(accountAdapter);
            accountListView.setOnItemClickListener(accountClickListener);
            // The popup is as wide as the username row it drops down from.
            accountsPopup.setWidth(usernameLayout.getWidth());
            accountsPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // An empty list would collapse the popup, so it gets a fixed 40dp; on a screen of
            // density 2.0 that is 80 px.
            if (accountAdapter.getCount() <= 0) {
                accountsPopup.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
            }
            accountsPopup.showAsDropDown(usernameLayout);
            showAccountsButton.setImageResource(R.drawable.ua_ic_shrink);
            // The dismiss listener restores the stretch icon whichever way the popup closes:
            // toggle, item click or delete.
            accountsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    showAccountsButton.setImageResource(R.drawable.ua_ic_stretch);
                }
            });
        }
    }

    public void onLoginClick(View v) {
        // The username is the raw text passed through StartShell.B with 1243; the password is used
        // as typed.
        username = StartShell.B(1243, usernameEdit.getText().toString());
        password = passwordEdit.getText().toString();
        // The checks run in order (empty username, then the mobile check when StartShell.A with
        // 1244 and "00" holds, then empty password); only the first failure is shown, and focus
        // moves to that field.
        if (TextUtils.isEmpty(username)) {
            usernameEdit.requestFocus();
            showToast(R.string.ua_empty_username);
        } else if (StartShell.A(1244, username, "00") && !MobileValidator.isValidMobile(username)) {
            usernameEdit.requestFocus();
            showToast(R.string.ua_invalid_mobile);
        } else if (TextUtils.isEmpty(password)) {
            passwordEdit.requestFocus();
            showToast(R.string.ua_empty_password);
        } else {
            // Only the SHA-1 of the password is sent. The progress dialog appears only when
            // sendRequest returns true, and cancelling it drops requestId.
            String pwdSha1 = AuthManager.getSha1(password);
            requestId = Long.toString(System.currentTimeMillis());
            if (sendRequest(new AuthRequest.LoginReq(username, pwdSha1, 0, null,
                    requestId))) {
                showProgress(R.string.ua_logining,
                        new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                requestId = null;
                            }
                        });

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both 1110 and 345271 must match, and the extra must hold a LoginEvent, before success is
        // taken; with a null event nothing happens. Any other result for 1110 cancels the pending
        // request through AuthUiManager.
        if ((requestCode == 1110) && (resultCode == 345271)) {
            AuthEvent.LoginEvent event = (AuthEvent.LoginEvent)data.getSerializableExtra("extra_account_info");
            if (event != null) {
                // Same success steps as onLoginEvent, without LoginSuccessNotifier or the success
                // toast.
                AccountStore.saveAccount(getContext(), username);

                event.user = username;
                AuthCallbackProxy.notifySuccess(event, OpreateType.PWD_LOGIN);
                // loggedIn is set before finishAll, so the onDestroy that follows skips the cancel
                // notification.
                loggedIn = true;
                PageNavigator.finishAll();
            }
        } else if (requestCode == 1110) {
            AuthUiManager.getInstance().cancelRequest();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Event notification
    @Override
    protected void onLoginEvent(AuthEvent.LoginEvent event) {

        // Events without an active request, or that StartShell.A with 1241 rejects against
        // event.context, are ignored.
        if ((requestId != null) && (StartShell.A(1241, requestId, event.context))) {
            showProgress((String) null, null);
            // uiAction 0 is success, 2 asks for further verification, 3 shows the credit message
            // and clears the password, and any other value shows the event's own description.
            if (event.uiAction == 0) {
                LoginSuccessNotifier.notifyLoginSuccess();
                showToast(R.string.ua_login_success);
                AccountStore.saveAccount(getContext(), username);
                // The event's user is replaced with the username that was entered before the event
                // is handed to the callback.
                event.user = username;
                AuthCallbackProxy.notifySuccess(event, OpreateType.PWD_LOGIN);
                loggedIn = true;
                PageNavigator.finishAll();
            } else if (event.uiAction == 2) {
                handleNextVerify(event);
            } else if (event.uiAction == 3) {
                showToast(R.string.ua_credit_is_unavailable);
                passwordEdit.setText("");
                passwordEdit.requestFocus();
            } else {
                showTip(event.description);
            }
        }
    }

    private void handleNextVerify(AuthEvent.LoginEvent event) {
        // A null or empty strategy list cannot be verified, so a tip is shown and nothing is
        // opened.
        if ((event.nextVerifies == null) || (event.nextVerifies.size() <= 0)) {
            showTip(R.string.ua_login_failed_with_empty_verify);
            return;
        }
        
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_strategies", event.nextVerifies);
        bundle.putString("extra_username", username);
        // The hash is recomputed from the password kept at login time; request code 1110 is the
        // one onActivityResult checks.
        bundle.putString("extra_password_sha1", AuthManager.getSha1(password));
        openForResult(NextVerifyActivity.class, 1110, bundle);
    }

    @Override
    protected void onTimeoutEvent(AuthEvent.TimeoutEvent event) {
        // A timeout is reported only for the current request, checked through StartShell.A with
        // 1242; requestId stays set.
        if ((requestId != null) && (StartShell.A(1242, requestId, event.context))) {
            showProgress((String) null, null);
            showToast(R.string.ua_timeout_login);
        }
    }
}
