/*
 * Base class for the auth pages. Each instance registers a UiCallback with AuthUiManager from
 * onCreate until onDestroy. Events may arrive on any thread; they are posted to the main looper
 * and, if the fragment is still added, routed by type to an empty on*Event hook that subclasses
 * override. Subclasses send requests through sendRequest, drive the shared title bar, progress
 * dialog, tips and toasts, and open pages through PageNavigator intents. Views are colored from a
 * PageStyle taken from the arguments or from AuthUiManager.
 */
package com.yy.udbauth.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.ui.AuthUiManager;
import com.yy.udbauth.ui.UdbAuthActivity;
import com.yy.udbauth.ui.UiCallback;
import com.yy.udbauth.ui.style.PageStyle;
import com.yy.udbauth.ui.tools.PageNavigator;
import com.yy.udbauth.ui.widget.UdbDialog;

/**
 * 页面的基类：收发请求（事件在主线程交给 on*Event），标题、进度、提示，打开和关闭页面，按页面样式着色
 */
public class AuthBaseFragment extends Fragment {

    /**
     * Bound to the main looper, so the event hooks always run on the UI thread whatever thread the
     * auth core calls back on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ProgressDialog progressDialog;

    private final UiCallback callback = new UiCallback() {
        @Override
        public void onEvent(final AuthEvent.AuthBaseEvent event) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked when the posted runnable runs, not when the event arrives. An event
                    // that lands after the fragment is removed is therefore dropped instead of
                    // reaching a detached page.
                    if (isAdded()) {
                        dispatchEvent(event);
                    }
                }
            });
        }

        // Codes and code messages are ignored; only events reach the pages.
        @Override
        public void onCode(int code) {
        }

        @Override
        public void onCodeMessage(int code, String msg) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthUiManager.getInstance().addListener(callback);
    }

    @Override
    public void onDestroy() {
        AuthUiManager.getInstance().removeListener(callback);
        // Null text only dismisses any open progress dialog, so no dialog is left showing after
        // the page is gone.
        showProgress((String) null, null);
        super.onDestroy();
    }

    /**
     * Each event goes to at most one hook, chosen by its runtime type in this order; event types
     * not listed are dropped.
     */
    private void dispatchEvent(AuthEvent.AuthBaseEvent event) {
        if (event instanceof AuthEvent.LoginEvent) {
            onLoginEvent((AuthEvent.LoginEvent) event);
        } else if (event instanceof AuthEvent.TimeoutEvent) {
            onTimeoutEvent((AuthEvent.TimeoutEvent) event);
        } else if (event instanceof AuthEvent.CheckRegisterEvent) {
            onCheckRegisterEvent((AuthEvent.CheckRegisterEvent) event);
        } else if (event instanceof AuthEvent.SendSmsEvent) {
            onSendSmsEvent((AuthEvent.SendSmsEvent) event);
        } else if (event instanceof AuthEvent.VerifySmsCodeEvent) {
            onVerifySmsCodeEvent((AuthEvent.VerifySmsCodeEvent) event);
        } else if (event instanceof AuthEvent.RegisterEvent) {
            onRegisterEvent((AuthEvent.RegisterEvent) event);
        } else if (event instanceof AuthEvent.CheckModPwdEvent) {
            onCheckModPwdEvent((AuthEvent.CheckModPwdEvent) event);
        } else if (event instanceof AuthEvent.SmsModPwdEvent) {
            onSmsModPwdEvent((AuthEvent.SmsModPwdEvent) event);
        } else if (event instanceof AuthEvent.RefreshPicEvent) {
            onRefreshPicEvent((AuthEvent.RefreshPicEvent) event);
        }
    }

    protected void onLoginEvent(AuthEvent.LoginEvent event) {
    }

    protected void onTimeoutEvent(AuthEvent.TimeoutEvent event) {
    }

    protected void onCheckRegisterEvent(AuthEvent.CheckRegisterEvent event) {
    }

    protected void onSendSmsEvent(AuthEvent.SendSmsEvent event) {
    }

    protected void onVerifySmsCodeEvent(AuthEvent.VerifySmsCodeEvent event) {
    }

    protected void onRegisterEvent(AuthEvent.RegisterEvent event) {
    }

    protected void onCheckModPwdEvent(AuthEvent.CheckModPwdEvent event) {
    }

    protected void onSmsModPwdEvent(AuthEvent.SmsModPwdEvent event) {
    }

    protected void onRefreshPicEvent(AuthEvent.RefreshPicEvent event) {
    }

    /**
     * @return true 表示已处理，页面不关闭
     */
    public boolean onBackPressed() {
        return false;
    }

    protected boolean sendRequest(AuthRequest.AuthBaseReq request) {
        return AuthUiManager.getInstance().sendRequest(request);
    }

    protected void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    protected void setTitle(CharSequence text) {
        Activity activity = getActivity();
        // The title bar views belong to the hosting activity's layout, so this needs the fragment
        // to be attached.
        TextView title = (TextView) activity.findViewById(R.id.ua_titlebar_title);
        title.setText(text);
        // Without a style the title bar keeps the colors from its layout.
        PageStyle style = getPageStyle();
        if (style != null) {
            activity.findViewById(R.id.ua_titlebar_layout).setBackgroundColor(style.titlebarColor);
            title.setTextColor(style.titlebarTextColor);
        }
    }

    /** 页面参数里的样式，没有则用 AuthUiManager 设置的样式 */
    protected PageStyle getPageStyle() {
        // Arguments are optional. A missing bundle, or a value under extra_page_style that is not
        // a PageStyle, both fall back to the manager-wide style, which may itself be null.
        Object style = getArguments() == null ? null : getArguments().getSerializable("extra_page_style");
        return style instanceof PageStyle ? (PageStyle) style : AuthUiManager.getInstance().getPageStyle();
    }

    /** 按钮用样式的按钮颜色，其他文字用醒目颜色；没有样式时保持布局的外观 */
    protected void applyTheme(View view) {
        PageStyle style = getPageStyle();
        if (style == null) {
            return;
        }
        if (view instanceof Button) {
            StateListDrawable background = new StateListDrawable();
            // A StateListDrawable uses the first state set that matches. Disabled therefore wins
            // over pressed, and the empty set added last acts as the default.
            background.addState(new int[]{-android.R.attr.state_enabled},
                    new ColorDrawable(ContextCompat.getColor(getContext(), R.color.UA_Button_Flat_Theme_Disabled)));
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(style.buttonPressedColor));
            background.addState(new int[0], new ColorDrawable(style.buttonColor));
            view.setBackground(background);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(style.textStrikingColor);
        }
    }

    /** 按 ButtonStyleInfo 的设置显示或隐藏按钮 */
    protected void applyButtonStyle(View root, int viewId, int visibility) {
        // The view is looked up under root, so viewId must belong to that view tree.
        root.findViewById(viewId).setVisibility(visibility);
    }

    /** 显示进度，文字为 null 时关闭 */
    protected void showProgress(int textId, DialogInterface.OnCancelListener cancelListener) {
        showProgress(getString(textId), cancelListener);
    }

    protected void showProgress(String text, DialogInterface.OnCancelListener cancelListener) {
        // Any previous dialog is dismissed first, so at most one progress dialog is held at a
        // time.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // The activity check matters because this also runs from onDestroy and from event hooks.
        if (text != null && getActivity() != null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(text);
            // Touching outside does not close the dialog. The back key cancels it and calls
            // cancelListener, which the pages use to clear their pending request id.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(cancelListener);
            progressDialog.show();
        }
    }

    protected void showToast(int textId) {
        showToast(getString(textId));
    }

    protected void showToast(String text) {
        // Does nothing when the fragment is detached.
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /** 需要用户确认的提示，如输入有误 */
    protected void showTip(int textId) {
        showTip(getString(textId));
    }

    protected void showTip(String text) {
        if (getActivity() != null) {
            UdbDialog.Builder builder = new UdbDialog.Builder(getActivity());
            builder.setTitle(R.string.ua_a_tip);
            builder.setMessage(text);
            // A null listener means OK only dismisses the dialog.
            builder.setPositiveButton(R.string.ua_dialog_ok, null);
            builder.create().show();
        }
    }

    protected void open(Class<?> page) {
        open(page, null);
    }

    protected void open(Class<?> page, Bundle args) {
        // PageNavigator builds the intent for the page class and its args.
        startActivity(PageNavigator.pageIntent(getActivity(), page, args));
    }

    protected void openForResult(Class<?> page, int requestCode, Bundle args) {
        startActivityForResult(PageNavigator.pageIntent(getActivity(), page, args), requestCode);
    }

    /** 关闭本页面 */
    protected void finish() {
        // Each page has its own hosting activity, so finishing the activity closes this page.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** 是否是操作入口的页面（AuthUiManager 打开的第一个页面） */
    protected boolean isRootPage() {
        // False when the fragment is hosted by any other activity.
        return getActivity() instanceof UdbAuthActivity && ((UdbAuthActivity) getActivity()).isRootPage();
    }
}
