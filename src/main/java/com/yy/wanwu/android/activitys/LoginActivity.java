/*
 * Login screen that signs in with a passport and password, or through WeChat or Sina Weibo via
 * ShareSDK, and also opens the AuthUiManager pages for registering, finding a password and extra
 * verification. Accounts from AccountStore fill a drop-down popup whose rows either fill the input
 * fields or remove that account. A password login sends the passport and a SHA-1 value to
 * LoginService. A third-party login first authorizes with the platform, then passes its user id
 * and token to LoginService. Each result comes back as a LoginService.LoginResult on EventBus,
 * which the activity listens to only between onResume and onPause; a success saves the account and
 * finishes with RESULT_OK.
 */
package com.yy.wanwu.android.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.orm.SugarRecord;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.ui.AuthUiManager;
import com.yy.udbauth.ui.style.PageStyle;
import com.yy.udbauth.ui.tools.OpreateType;
import com.yy.udbauth.ui.tools.UiResultListener;
import com.yy.udbauth.ui.widget.HtmlTipDialog;
import com.yy.wanwu.android.R;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.service.AccountStore;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.widget.CircleCropTransformation;
import com.bratevik.base.YYSdkService;
import com.yysec.shell.StartShell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    /**
     * Passport text, either typed or filled from a stored account; any edit to it clears the
     * password field.
     */
    private EditText mPassportInput;

    private EditText mPasswordInput;

    private ImageView mArrowView;

    private LinearLayout mAccountLayout;

    private PopupWindow mAccountPopup;

    /**
     * Time in milliseconds of the last popup dismissal, checked by togglePopup's 100 ms window.
     */
    private long mLastPopupDismissTime;

    /**
     * Rows shown by mAccountAdapter; loadAccounts replaces the list on every resume.
     */
    private List<AccountInfo> mAccounts = new ArrayList<>(0);

    /**
     * At most one dialog is kept here, because showProgressDialog dismisses the previous one
     * before creating another.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Passport from the last password login, passed again to the next-verify page in
     * onLoginResEvent.
     */
    private String mPassport;

    /**
     * Value sent to LoginService as the password hash and saved with the account on success; it
     * comes either from a stored account or from hashing the typed password.
     */
    private String mPasswordSha1;

    /**
     * Main-looper handler carrying the 15 s dialog timers; onDestroy clears it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The caller receives RESULT_OK after a successful login, or RESULT_CANCELED when back is
     * pressed.
     */
    public static void startForResult(int requestCode, Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    private static String LOGIN_ACTION = "login";

    private static String REGISTER_ACTION = "register";

    private static String ACTION_EXTRA = "action";

    /**
     * Puts REGISTER_ACTION in the extra so handleIntentAction opens the register page straight
     * after onCreate.
     */
    public static void startWithRegisterAction(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(ACTION_EXTRA, REGISTER_ACTION);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with ShareSDK.stopSDK in onDestroy.
        ShareSDK.initSDK(this);
        setContentView(StartShell.E(1895));

        getSupportActionBar().hide();

        // The views must be looked up before setupAccountPopup and bindListeners run, because both
        // use these fields.
        mPassportInput = (EditText) findViewById(StartShell.E(1896));
        mPasswordInput = (EditText) findViewById(StartShell.E(1897));
        mArrowView = (ImageView) findViewById(StartShell.E(1898));
        mAccountLayout = (LinearLayout) findViewById(StartShell.E(1899));
        setupAccountPopup();
        bindListeners();
        // The page style is set before handleIntentAction, so a register page opened from the
        // intent already uses it.
        setupUdbStyle();

        handleIntentAction();
    }

    private void handleIntentAction() {
        String action = getIntent().getStringExtra(ACTION_EXTRA);
        // register() runs only when StartShell.A(1165, ...) returns true for the extra read above;
        // otherwise the login form stays.
        if (StartShell.A(1165, REGISTER_ACTION, action)) {
            register();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus rejects a second registration of the same subscriber, so the isRegistered check
        // guards against resuming twice without a pause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Accounts are reloaded on every resume, so changes made on other pages show up, and any
        // dialog left from before the activity paused is closed.
        loadAccounts();
        dismissProgressDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Results posted while the activity is paused are not delivered to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(this);
        // Removes pending 15 s timers so none of them touches a destroyed activity; the dialog and
        // popup are closed for the same reason.
        mHandler.removeCallbacksAndMessages(null);
        dismissProgressDialog();
        mAccountPopup.dismiss();
        super.onDestroy();
    }

    /**
     * Builds the drop-down once; its width is set in togglePopup at show time, from
     * mAccountLayout's laid-out width.
     */
    private void setupAccountPopup() {
        ListView lv = new ListView(this);
        lv.setAdapter(mAccountAdapter);
        lv.setBackgroundResource(StartShell.E(1884));

        mAccountPopup = new PopupWindow(lv);
        mAccountPopup.setTouchable(true);
        // An outside touch dismisses the popup, which triggers the listener below.
        mAccountPopup.setOutsideTouchable(true);
        mAccountPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mAccountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // do not pop up immediately after popup dismiss
                mLastPopupDismissTime = System.currentTimeMillis();
                mArrowView.setImageResource(R.mipmap.ic_arrow_down);
            }
        });
    }

    /**
     * Keeps the stored accounts for which StartShell.A(1166, "yy", platform) returns true; when
     * any remain, the first one is filled into the form.
     */
    private void loadAccounts() {
        mAccounts = new ArrayList<>();
        List<AccountInfo> accounts = AccountStore.getInstance().getAccounts();

        for (AccountInfo account : accounts) {
            if (StartShell.A(1166, "yy", account.platform)) {
                mAccounts.add(account);
            }
        }
        if (!mAccounts.isEmpty()) {
            fillAccountFields(0);
        }
    }

    private void fillAccountFields(int position) {
        hideAccountPopup();
        // Positions at or beyond the list size are ignored.
        if (position < mAccounts.size()) {
            AccountInfo account = mAccounts.get(position);
            // Shows loginInputAccount, or the passport when it is empty, which is the same rule
            // the popup rows use. This line must run before the password line, because the
            // passport TextWatcher clears the password field.
            mPassportInput.setText(TextUtils.isEmpty(account.loginInputAccount)
                    ? account.passport : account.loginInputAccount);
            // The field text and mPasswordSha1 become the same string, and loginWithPassword
            // passes both to the StartShell.A(1169) check.
            mPasswordInput.setText(account.passwordSha1);
            mPasswordSha1 = account.passwordSha1;
        }
    }

    /**
     * Removes the account from both the list and AccountStore; later rows shift up one place, and
     * getView rebinds their listeners with the new positions. The popup closes once the list is
     * empty.
     */
    private void removeAccount(int position) {
        if (position < mAccounts.size()) {
            AccountInfo info = mAccounts.remove(position);
            if (info != null) {
                AccountStore.getInstance().removeAccount(info);
                mAccountAdapter.notifyDataSetChanged();
                if (mAccounts.size() < 1) {
                    mAccountPopup.dismiss();
                }
            }
        }
    }

    private void bindListeners() {
        View loginButton = findViewById(StartShell.E(1885));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithPassword();
            }
        });

        View findPasswordButton = findViewById(StartShell.E(1886));
        findPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findPassword();
            }
        });

        View registerButton = findViewById(StartShell.E(1887));
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });

        View loginByWechatButton = findViewById(StartShell.E(1888));
        loginByWechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Throwable from ShareSDK is only logged; a dialog already shown is then left to
                // the 15 s timer.
                try {
                    loginThroughWechat();
                } catch (Throwable e) {
                    Log.e(LOGIN_ACTION, "loginThroughWechat failed!!", e);
                }
            }
        });

        View loginBySinaButton = findViewById(StartShell.E(1889));
        loginBySinaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    loginThroughSinaWeibo();
                } catch (Throwable e) {
                    Log.e(LOGIN_ACTION, "loginThroughSinaWeibo failed!!", e);
                }
            }
        });

        mArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePopup();
            }
        });

        mPassportInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the password on every passport change means a filled hash never stays
                // paired with a different passport.
                mPasswordInput.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mPasswordInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The delete key wipes the whole password field and consumes the event, so no
                // single character is removed.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    mPasswordInput.setText("");
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void setupUdbStyle() {
        // One color serves both the title bar and the buttons; resetLayoutRes runs before
        // setPageStyle applies the new style.
        int colorId = StartShell.E(1890);
        PageStyle pageStyle = new PageStyle(this);
        pageStyle.titlebarColor = ContextCompat.getColor(this, colorId);
        pageStyle.titlebarTextColor = Color.WHITE;
        pageStyle.textStrikingColor = ContextCompat.getColor(this, StartShell.E(1891));
        pageStyle.buttonColor = ContextCompat.getColor(this, colorId);
        pageStyle.buttonPressedColor = ContextCompat.getColor(this, StartShell.E(1892));

        AuthUiManager.getInstance().resetLayoutRes();
        AuthUiManager.getInstance().setPageStyle(pageStyle);
    }

    /**
     * When either field is empty after StartShell.B, a toast is shown and nothing is sent. For
     * example, after fillAccountFields the call is A(1169, h, h) with the stored hash h. After the
     * user types "secret", it becomes A(1169, "secret", h), and a false result hashes "secret"
     * into mPasswordSha1.
     */
    private void loginWithPassword() {
        mPassport = StartShell.B(1167, mPassportInput.getText().toString());
        String password = StartShell.B(1168, mPasswordInput.getText().toString());

        if (!TextUtils.isEmpty(mPassport) && !TextUtils.isEmpty(password)) {
            if (!StartShell.A(1169, password, mPasswordSha1)) {
                mPasswordSha1 = LoginService.getInstance().hashPasswordSha1(password);
            }
            byte netType = YYSdkService.getNetType(this);
            // Net types 2 and 127 show a toast and skip the login; every other value goes on.
            if (netType == 2
                    || netType == 127) {
                Toast.makeText(this, "\u7f51\u7edc\u4e0d\u7ed9\u529b", Toast.LENGTH_SHORT).show();
            } else {
                showProgressDialog();
                // The outcome arrives later through onLoginResEvent, which closes the dialog.
                LoginService.getInstance().loginByAccount(mPassport, mPasswordSha1);
            }
        } else {
            Toast.makeText(this, "\u8bf7\u8f93\u5165\u5e10\u53f7/\u5bc6\u7801", Toast.LENGTH_SHORT).show();
        }
    }

    private void findPassword() {
        AuthUiManager.getInstance().startFindMyPassword(this, findPasswordListener);
    }

    private void register() {
        AuthUiManager.getInstance().startRegister(this, registerListener);
    }

    /**
     * Only logs; none of the three outcomes changes this screen.
     */
    UiResultListener findPasswordListener = new UiResultListener() {
        @Override
        public void onSuccess(AuthEvent.AuthBaseEvent baseEvent, OpreateType type) {
            Log.i(LOGIN_ACTION, "findPasswordListener onSuccess called.");
        }

        @Override
        public void onError(int errorCode, OpreateType type) {
            Log.i(LOGIN_ACTION, "findPasswordListener onError called.");
        }

        @Override
        public void onCancel(OpreateType type) {
            Log.i(LOGIN_ACTION, "findPasswordListener onCancel called.");
        }
    };

    UiResultListener registerListener = new UiResultListener() {
        @Override
        public void onSuccess(AuthEvent.AuthBaseEvent baseEvent, OpreateType type) {
            Toast.makeText(LoginActivity.this, "\u6ce8\u518c\u6210\u529f", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(int errorCode, OpreateType type) {
            Toast.makeText(LoginActivity.this, "\u6ce8\u518c\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(OpreateType type) {
            Toast.makeText(LoginActivity.this, "\u6ce8\u518c\u53d6\u6d88", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Used for the next-verify page started by onLoginResEvent; every outcome only shows a toast.
     */
    UiResultListener verifyListener = new UiResultListener() {
        @Override
        public void onSuccess(AuthEvent.AuthBaseEvent baseEvent, OpreateType type) {
            Toast.makeText(LoginActivity.this, "\u9a8c\u8bc1\u6210\u529f", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(int errorCode, OpreateType type) {
            Toast.makeText(LoginActivity.this, "\u9a8c\u8bc1\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(OpreateType type) {
            Toast.makeText(LoginActivity.this, "\u9a8c\u8bc1\u53d6\u6d88", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The dialog is shown before asking for the platform, so the null case must dismiss it again.
     * Otherwise authorization reports through platformListener.
     */
    private void loginThroughWechat() {
        showProgressDialog();

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (wechat == null) {
            dismissProgressDialog();
            Log.e(LOGIN_ACTION, "login through wechat failed, platform is null.");
            Toast.makeText(this, "\u672a\u77e5\u9519\u8bef", Toast.LENGTH_LONG).show();
            return;
        }

        wechat.setPlatformActionListener(platformListener);
        wechat.authorize();
    }

    private void loginThroughSinaWeibo() {
        showProgressDialog();

        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (sinaWeibo == null) {
            dismissProgressDialog();
            Log.e(LOGIN_ACTION, "login through SinaWeibo failed, platform is null.");
            Toast.makeText(this, "\u672a\u77e5\u9519\u8bef", Toast.LENGTH_LONG).show();
            return;
        }

        // Drops an existing Weibo authorization and sets removeCookieOnAuthorize(true) before
        // authorizing again.
        if (sinaWeibo.isValid()) {
            sinaWeibo.removeAccount();
        }
        ShareSDK.removeCookieOnAuthorize(true);

        sinaWeibo.setPlatformActionListener(platformListener);
        sinaWeibo.authorize();
    }

    /**
     * UI calls go through runOnUiThread, so they run on the main thread whichever thread ShareSDK
     * calls back on.
     */
    PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is shown again because onResume, after returning from
                    // authorization, has dismissed the earlier one.
                    showProgressDialog();
                }
            });

            String userId = platform.getDb().getUserId();
            String token = platform.getDb().getToken();
            Log.i(LOGIN_ACTION, "third party authorize success, platform:" + platform.getName() + ", userId:" + userId);

            // Only WeChat and Sina Weibo names lead to a LoginService call; any other platform is
            // only logged.
            if (StartShell.A(1174, Wechat.NAME, platform.getName())) {
                LoginService.getInstance().loginWechat(userId, token);
            } else if (StartShell.A(1175, SinaWeibo.NAME, platform.getName())) {
                LoginService.getInstance().loginWeibo(userId, token);
            }
            // progressDialog is dismissed when the login result arrives through EventBus
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.e(LOGIN_ACTION, "third login failed, platform:" + platform, throwable);
            // Only a missing WeChat client on the WeChat platform gives a toast; other errors are
            // just logged, and the dialog is left to onResume or the timer.
            if (throwable instanceof WechatClientNotExistException) {
                final StringBuilder builder = new StringBuilder();
                if (StartShell.A(1176, Wechat.NAME, platform.getName())) {
                    builder.append("\u5148\u5b89\u88c5\u5fae\u4fe1\u54c8");
                }
                if (builder.length() >= 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LoginActivity.this, builder, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.i(LOGIN_ACTION, "third login cancel, platform:" + platform);
        }
    };

    /**
     * For example, if the popup is dismissed at t=1000 ms, a click at 1060 is ignored (60 < 100),
     * while a click at 1150 toggles.
     */
    private void togglePopup() {
        // ignore the click if the popup was dismissed just now
        if (System.currentTimeMillis() - mLastPopupDismissTime < 100L) {
            return;
        }
        if (mAccountPopup.isShowing()) {
            hideAccountPopup();
        } else {
            mArrowView.setImageResource(StartShell.E(1893));
            // Matches the account row's width so the list lines up beneath it.
            mAccountPopup.setWidth(mAccountLayout.getWidth());
            mAccountPopup.showAsDropDown(mAccountLayout);
        }
    }

    private void hideAccountPopup() {
        mArrowView.setImageResource(StartShell.E(1894));
        mAccountPopup.dismiss();
    }

    private void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    /**
     * When the activity is not resumed, it logs and reports a StatService event and shows no
     * dialog. Each shown dialog posts its own 15 s timer.
     */
    private void showProgressDialog() {
        dismissProgressDialog();
        if (!isResumed()) {
            Log.w(LOGIN_ACTION, "showProgressDialog activity is not running!!");
            StatService.onEvent(this, "appError", "LoginActivityNotRunning");
        } else {
            // The four-argument show creates a dialog that is not cancelable.
            mProgressDialog = ProgressDialog.show(this, "", "\u767b\u5f55\u4e2d...", true);

            // dismiss progressDialog after 15s
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            }, 15 * 1000);
        }
    }

    private void dismissProgressDialog() {
        // Does nothing when no dialog exists or it is hidden; the reference is kept.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void enterChannel(long topSid, long subSid, long thirdId, String type, String backUrl) {
        // The BaseActivity channel entry is only logged on this screen.
        Log.w("LoginActivity", "goLiveActivityByAdvice: do nothing.");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) finishes the activity with RESULT_CANCELED;
        // key repeats go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithResult(Activity.RESULT_CANCELED);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    BaseAdapter mAccountAdapter = new BaseAdapter() {

        @Override
        public Object getItem(int position) {
            return getAccount(position);
        }

        @Override
        public int getCount() {
            return mAccounts.size();
        }

        public AccountInfo getAccount(int i) {
            // Returns null for positions at or beyond the count.
            return getCount() <= i ? null : mAccounts.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Item ids are always 0.
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewgroup) {
            AccountInfo account = getAccount(position);
            if (account == null) {
                Log.e(LOGIN_ACTION, "getView no item in position:" + position);
                view = null;
            } else {
                // Rows are inflated only when no recycled view is supplied; the holder stored in
                // the tag saves repeated lookups.
                if (view == null) {
                    view = LayoutInflater.from(viewgroup.getContext())
                            .inflate(R.layout.item_login_account, viewgroup, false);
                    AccountViewHolder holder = new AccountViewHolder();
                    holder.passportText = (TextView) view.findViewById(R.id.tv_passport);
                    holder.avatarView = (ImageView) view.findViewById(R.id.img_avatar);
                    holder.removeView = (ImageView) view.findViewById(R.id.img_remove_account);
                    view.setTag(holder);
                }

                AccountViewHolder holder = (AccountViewHolder) view.getTag();
                holder.passportText.setText(TextUtils.isEmpty(account.loginInputAccount)
                        ? account.passport : account.loginInputAccount);

                // Loads the avatar cropped to a circle, with a placeholder shown until it loads.
                Glide.with(LoginActivity.this)
                    .load(account.avatar60Url)
                    .bitmapTransform(new Transformation[] {new CircleCropTransformation(LoginActivity.this)})
                    .placeholder(R.mipmap.ic_head_001)
                    .into(holder.avatarView);

                // Listeners are set on every bind because a recycled row would otherwise keep an
                // earlier position.
                holder.passportText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fillAccountFields(position);
                    }
                });

                holder.removeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeAccount(position);
                    }
                });
            }
            return view;
        }
    };

    class AccountViewHolder {
        TextView passportText;
        ImageView avatarView;
        ImageView removeView;
    }

    /**
     * Runs on the main thread. Each branch that ends in a toast, dialog or verify page leaves the
     * activity open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResEvent(LoginService.LoginResult event) {
        dismissProgressDialog();
        if (event.result == LoginService.LoginRes.SUCCESS) {
            Toast.makeText(this, "\u767b\u5f55\u6210\u529f", Toast.LENGTH_LONG).show();
            // Records the login time and the hash in use before SugarRecord saves the account.
            event.account.lastLoginTime = System.currentTimeMillis();
            event.account.passwordSha1 = mPasswordSha1;
            SugarRecord.save(event.account);
            finishWithResult(Activity.RESULT_OK);
        } else if (event.result == LoginService.LoginRes.NEED_NEXT_VERIFY) {
            AuthUiManager.getInstance()
                    .startNextVerify(this, mPassport, mPasswordSha1, event.nextVerifies, verifyListener);
        } else if (event.result == LoginService.LoginRes.VERIFY_FAILED) {
            Toast.makeText(this, "\u9a8c\u8bc1\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", Toast.LENGTH_LONG).show();
        } else if (HtmlTipDialog.hasHtmlTag(event.message)) {
            new HtmlTipDialog(this).setHtml(event.message).show();
        } else {
            Toast.makeText(this, event.message, Toast.LENGTH_LONG).show();
        }
    }
}
