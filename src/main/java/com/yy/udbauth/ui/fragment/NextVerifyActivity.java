/*
 * Second-step login verification. The username and password hash come from the arguments. The
 * first strategy in the list decides which child page is shown, and that child returns a token
 * through onVerify. Each attempt sends a new LoginReq tagged with a time-based id, and only events
 * carrying the current id are handled. Success ends the page with a result intent, uiAction 2
 * shows a new strategy, and uiAction 4 tells the child its code was wrong.
 */
package com.yy.udbauth.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.ui.AuthCallbackProxy;
import com.yy.udbauth.ui.tools.OpreateType;
import com.yy.udbauth.ui.tools.VerifyCallback;

import java.util.ArrayList;

/**
 * 下一步验证：登录要求再验证时，放一个图片验证或硬件令牌页面，用它交来的验证码重新登录。
 * 成功时以结果码 345271 和 extra_account_info（LoginEvent）结束；由 AuthUiManager 打开时也通知其回调。
 */
public class NextVerifyActivity extends AuthBaseFragment implements VerifyCallback {

    /** 验证码不对时通知当前的验证页 */
    public interface VerifyErrorListener {
        void onVerifyError();
    }

    String username;
    String passwordSha1;
    /**
     * Context of the pending login. Null means none is pending or the progress dialog was
     * cancelled, so its reply is ignored.
     */
    String loginRequestId = null;
    /**
     * Set only on success, so that onDestroy does not report a cancel.
     */
    boolean verified = false;

    @Override
    public void onDestroy() {
        // 未完成验证就关闭入口页面时通知取消
        if (!verified && isRootPage()) {
            // Notifies only while the proxy's current operation is NEXT_VERIFY, so another flow is
            // not cancelled by mistake.
            if (AuthCallbackProxy.getCurrentType() == OpreateType.NEXT_VERIFY) {
                AuthCallbackProxy.notifyCancel(OpreateType.NEXT_VERIFY);
            }
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ua_fragment_verify, container, false);
        Bundle args = getArguments();
        username = args.getString("extra_username");
        passwordSha1 = args.getString("extra_password_sha1");
        setTitle(R.string.ua_title_second_verify);
        // After recreation the child fragment manager restores the verify page, so it is not
        // created again.
        if (savedInstanceState == null) {
            @SuppressWarnings("unchecked")
            ArrayList<AuthEvent.NextVerify> strategies = (ArrayList<AuthEvent.NextVerify>) args.getSerializable("extra_strategies");
            showVerify(strategies);
        }
        return rootView;
    }

    /** 显示第一种验证方式：带图片的是图片验证，否则是硬件令牌 */
    private void showVerify(ArrayList<AuthEvent.NextVerify> strategies) {
        if (strategies == null || strategies.isEmpty()) {
            showTip(R.string.ua_invalid_second_verify_content);
            return;
        }
        AuthEvent.NextVerify verify = strategies.get(0);
        // Non-null data selects the picture page, which also gets the username; otherwise the
        // hardware token page is used.
        Fragment page = verify.data != null ? new PictureVerifyFragment(verify, username) : new HardwareVerifyFragment(verify);
        // Uses replace so that a new strategy from uiAction 2 takes the place of the current
        // child.
        getChildFragmentManager().beginTransaction().replace(R.id.ua_verify_container, page).commit();
    }

    @Override
    public void onVerify(String token, int strategy) {
        // The millisecond time gives each attempt a fresh id, so a reply to an older attempt fails
        // the equals check.
        loginRequestId = Long.toString(System.currentTimeMillis());
        if (sendRequest(new AuthRequest.LoginReq(username, passwordSha1, strategy, token, loginRequestId))) {
            showProgress(R.string.ua_logining, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    loginRequestId = null;
                }
            });
        }
    }

    @Override
    protected void onLoginEvent(AuthEvent.LoginEvent event) {
        if (loginRequestId == null || !loginRequestId.equals(event.context)) {
            return;
        }
        showProgress((String) null, null);
        if (event.uiAction == 0) {
            // The event is stamped with the username before it goes into the result and to the
            // proxy.
            event.user = username;
            Intent data = new Intent();
            data.putExtra("extra_account_info", event);
            getActivity().setResult(345271, data);
            if (AuthCallbackProxy.getCurrentType() == OpreateType.NEXT_VERIFY) {
                AuthCallbackProxy.notifySuccess(event, OpreateType.NEXT_VERIFY);
            }
            verified = true;
            finish();
        } else if (event.uiAction == 2) {
            showVerify(event.nextVerifies);
        } else if (event.uiAction == 4) {
            Fragment page = getChildFragmentManager().findFragmentById(R.id.ua_verify_container);
            if (page instanceof VerifyErrorListener) {
                ((VerifyErrorListener) page).onVerifyError();
            }
        } else {
            showTip(event.description);
        }
    }

    @Override
    protected void onTimeoutEvent(AuthEvent.TimeoutEvent event) {
        // Only the current attempt's timeout counts. The id is kept, so a login reply that arrives
        // after the timeout is still handled.
        if (loginRequestId != null && loginRequestId.equals(event.context)) {
            showProgress((String) null, null);
            showToast(R.string.ua_timeout_login);
        }
    }
}
