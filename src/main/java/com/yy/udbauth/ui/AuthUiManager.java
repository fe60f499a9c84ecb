/*
 * Lazily created singleton that starts the auth protocol client once and then launches the
 * find-password, SMS-register and next-verify pages through PageNavigator. Before each page
 * starts, it registers the caller's listener with AuthCallbackProxy so the page's result reaches
 * that listener. It also keeps shared UI settings (page style, layout resources, page info and
 * button styles) that callers change through the returned objects. An internal protocol listener
 * forwards credit-renew events and matches timeout and login events against a pending token. Until
 * init succeeds, protoClient is null and the listener and request methods do nothing or return
 * false.
 */
package com.yy.udbauth.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.proto.AuthProtocol;
import com.yy.udbauth.stat.StatLogger;
import com.yy.udbauth.ui.fragment.FindPasswordFragment;
import com.yy.udbauth.ui.fragment.NextVerifyActivity;
import com.yy.udbauth.ui.fragment.RegisterFragment;
import com.yy.udbauth.ui.info.ButtonStyleInfo;
import com.yy.udbauth.ui.info.LayoutRes;
import com.yy.udbauth.ui.info.PageInfo;
import com.yy.udbauth.ui.style.FindMyPasswordPageStyle;
import com.yy.udbauth.ui.style.NextVerifyPageStyle;
import com.yy.udbauth.ui.style.PageStyle;
import com.yy.udbauth.ui.style.RegisterPageStyle;
import com.yy.udbauth.ui.tools.CreditRefreshListener;
import com.yy.udbauth.ui.tools.LoginActionHandler;
import com.yy.udbauth.ui.tools.OpreateType;
import com.yy.udbauth.ui.tools.PageNavigator;
import com.yy.udbauth.ui.tools.UiResultListener;
import com.yysec.shell.StartShell;

import java.util.ArrayList;

import org.json.JSONObject;

public class AuthUiManager {

	protected Context context;

	// 初始化标志
	private static boolean initialized = false;

	/**
	 * volatile so the double-checked locking in getInstance publishes a fully constructed instance
	 * to other threads.
	 */
	private static volatile AuthUiManager instance;

	private AuthProtocol protoClient;

	/**
	 * Receives matched timeout and login events; onEvent skips those branches while it is null.
	 */
	private LoginActionHandler loginHandler;

	private CreditRefreshListener creditListener = null;

	private UiToolHolder toolHolder;

	private PageStyle pageStyle = null;

	private LayoutRes layoutRes = new LayoutRes();

	private PageInfo pageInfo = new PageInfo();

	private ButtonStyleInfo buttonStyles = new ButtonStyleInfo();

	private AuthUiManager() {}

	/**
	 * 获取该单例
	 */
	public static AuthUiManager getInstance() {
		// The first check avoids locking on every call; the second check stops two threads that
		// both saw null from creating two instances.
		if (instance == null) {
			synchronized (AuthUiManager.class) {
				if (instance == null) {
					instance = new AuthUiManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化，执行一次即可
	 *
	 * @param context
	 *            上下文
	 * @param appId
	 *            服务申请的appid
	 * @param appKey
	 *            服务申请的appkey
	 * @param publicKey
	 *            主机公钥
	 * @param secure
	 *            使用安全主机
	 * @param listener
	 *            重新获取凭证的情况
	 * @return 错误码
	 */
	public int init(Context context, String appId, String appKey, String publicKey, boolean secure, CreditRefreshListener listener) {
		try {
			if (initialized) {
				return ResultCode.codeOk;
			}
			// The application context is kept instead of the passed one, so the singleton does not
			// hold on to an Activity.
			this.context = context.getApplicationContext();
			this.creditListener = listener;
			toolHolder = new UiToolHolder(context);
			protoClient = AuthProtocol.getInstance();
			// Only a codeOk result attaches the internal listener, stores appId and sets the flag.
			// Any other code is returned unchanged and leaves init open to be retried.
			int ret = protoClient.startAuth(context, appId, appKey, publicKey, secure);
			if (ret == ResultCode.codeOk) {
				protoClient.addListener(this.listener);
				this.appId = appId;
				initialized = true;
				// 日志
				JSONObject json = new JSONObject();
				json.put("uiver", SdkVersion.version);
				json.put("type", protoClient.getVersion() + "");
				// Logs the UI SDK version and the protocol version, with duration "0" and no user
				// data.
				StatLogger.getInstance().logEvent("ui_log", 1, appId, "", "", "", "0", json.toString());
				return ResultCode.codeOk;
			} else {
				return ret;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return ResultCode.codeException;
		} catch (Error e) {
			e.printStackTrace();
			return ResultCode.codeError;
		}
	}

	/**
	 * 启动找回密码
	 *
	 * @param activity
	 *            当前activity
	 * @param callback
	 *            回调处理
	 */
	public void startFindMyPassword(Activity activity, UiResultListener callback) {
		// Delegates without a style, so the page opens without the extra_page_style entry.
		startFindMyPasswordWithStyle(activity, (FindMyPasswordPageStyle) null, callback);
	}

	/**
	 * 自定义样式的找回密码
	 *
	 * @param activity
	 *            当前activity
	 * @param style
	 *            自定义页面展示的样式
	 * @param callback
	 *            回调处理
	 */
	public void startFindMyPasswordWithStyle(Activity activity, FindMyPasswordPageStyle style, UiResultListener callback) {
		// The listener is registered before navigation so results from the new page find it. appId
		// is still null if init has not succeeded, and the result log then records "null".
		AuthCallbackProxy.setCallback(callback, OpreateType.FIND_MY_PWD, appId);
		if (style != null) {
			Bundle data = new Bundle();
			data.putSerializable("extra_page_style", style);
			PageNavigator.start(activity, FindPasswordFragment.class, data);
		} else {
			PageNavigator.start(activity, FindPasswordFragment.class);
		}
	}

	/**
	 * 启动短信注册
	 *
	 * @param activity
	 *            当前activity
	 * @param callback
	 *            回调处理
	 */
	public void startRegister(Activity activity, UiResultListener callback) {
		startRegisterWithStyle(activity, (RegisterPageStyle) null, callback);
	}

	/**
	 * 自定义样式的短信注册
	 *
	 * @param activity
	 *            当前activity
	 * @param style
	 *            自定义页面展示的样式
	 * @param callback
	 *            回调处理
	 */
	public void startRegisterWithStyle(Activity activity, RegisterPageStyle style, UiResultListener callback) {
		AuthCallbackProxy.setCallback(callback, OpreateType.SMS_REGISTER, appId);
		if (style != null) {
			Bundle data = new Bundle();
			data.putSerializable("extra_page_style", style);
			PageNavigator.start(activity, RegisterFragment.class, data);
		} else {
			PageNavigator.start(activity, RegisterFragment.class);
		}
	}

	/**
	 * 启动下一步验证
	 *
	 * @param activity
	 *            当前activity
	 * @param user
	 *            登录用户名
	 * @param pwd
	 *            密码的sha1
	 * @param nextVerifys
	 *            登录返回的下一步验证需要的描述信息
	 * @param callback
	 *            回调处理
	 */
	public void startNextVerify(Activity activity, String user, String pwd, ArrayList<AuthEvent.NextVerify> nextVerifys, UiResultListener callback) {
		startNextVerifyWithStyle(activity, user, pwd, nextVerifys, null, callback);
	}

	/**
	 * 自定义样式的下一步验证
	 *
	 * @param activity
	 *            当前activity
	 * @param user
	 *            登录用户名
	 * @param pwd
	 *            密码的sha1
	 * @param nextVerifys
	 *            登录返回的下一步验证需要的描述信息
	 * @param style
	 *            自定义页面展示的样式
	 * @param callback
	 *            回调处理
	 */
	public void startNextVerifyWithStyle(Activity activity, String user, String pwd, ArrayList<AuthEvent.NextVerify> nextVerifys, NextVerifyPageStyle style,
			UiResultListener callback) {
		AuthCallbackProxy.setCallback(callback, OpreateType.NEXT_VERIFY, appId);
		Bundle data = new Bundle();
		// NextVerifyActivity receives login type 0, the user name, the password SHA-1 and the
		// strategy list as extras. The style is added only when one is given.
		data.putInt("extra_login_type", 0);
		data.putString("extra_username", user);
		data.putString("extra_password_sha1", pwd);
		data.putSerializable("extra_strategies", nextVerifys);
		if (style != null) {
			data.putSerializable("extra_page_style", style);
		}
		PageNavigator.start(activity, NextVerifyActivity.class, data);
	}

	/**
	 * 设置各界面样式
	 *
	 * @param pageStyle
	 *            界面风格外观设置信息
	 */
	public void setPageStyle(PageStyle pageStyle) {
		this.pageStyle = pageStyle;
	}

	/**
	 * 获取自定义的页面风格
	 */
	public PageStyle getPageStyle() {
		return pageStyle;
	}

	/**
	 * 获取布局资源id配置
	 */
	public LayoutRes getLayoutRes() {
		return layoutRes;
	}

	/**
	 * 重置布局资源id
	 */
	public void resetLayoutRes() {
		// Replaces the configuration object; callers still holding the old one from getLayoutRes
		// keep changing an object no page reads.
		layoutRes = new LayoutRes();
	}

	/**
	 * 获取可变的页面信息
	 */
	public PageInfo getPageInfo() {
		// Returns the live object, so changes made by a caller are seen wherever the manager's
		// PageInfo is read.
		return pageInfo;
	}

	/**
	 * 获取登录页按钮的显示方式
	 */
	public ButtonStyleInfo getButtonStyles() {
		return buttonStyles;
	}

	/**
	 * Token of a login whose outcome is awaited. It is cleared once matched, so the handler gets
	 * at most one timeout or login for it.
	 */
	private String pendingToken = null;

	private String appId = null;

	private UiCallback listener = new UiCallback() {

		@Override
		public void onEvent(AuthEvent.AuthBaseEvent event) {
			// Credit-renew events are forwarded whether or not a login is pending.
			if (event instanceof AuthEvent.CreditRenewEvent) {
				AuthEvent.CreditRenewEvent cre = (AuthEvent.CreditRenewEvent) event;
				if (AuthUiManager.this.creditListener != null) {
					AuthUiManager.this.creditListener.onCreditRefresh(cre);
				}
			} else if (pendingToken != null && loginHandler != null && (event instanceof AuthEvent.TimeoutEvent)) {
				AuthEvent.TimeoutEvent tev = (AuthEvent.TimeoutEvent) event;
				// A timeout is handled only when StartShell.A with 1307 returns true for the
				// pending token and the event context. The token is cleared before the handler
				// runs, so repeats are ignored.
				if (StartShell.A(1307, pendingToken, tev.context)) {
					pendingToken = null;
					loginHandler.onTimeout();
				}
			} else if (pendingToken != null && loginHandler != null && (event instanceof AuthEvent.LoginEvent)) {
				AuthEvent.LoginEvent lev = (AuthEvent.LoginEvent) event;
				// The same matching, using 1308, decides whether this login result belongs to the
				// pending login.
				if (StartShell.A(1308, pendingToken, lev.context)) {
					pendingToken = null;
					loginHandler.onLogin(lev);
				}
			}
		}

		// Bare codes and code messages are ignored by this internal listener.
		@Override
		public void onCode(int code) {

		}

		@Override
		public void onCodeMessage(int code, String message) {

		}
	};

	/**
	 * 添加一个回调函数
	 *
	 * @param listener
	 */
	public void addListener(UiCallback listener) {
		// Before init, the listener is silently not registered and is not kept for later.
		if (protoClient != null) {
			protoClient.addListener(listener);
		}
	}

	/**
	 * 删除一个回调
	 *
	 * @param listener
	 */
	public void removeListener(UiCallback listener) {
		if (protoClient != null) {
			protoClient.removeListener(listener);
		}
	}

	/**
	 * 发送请求
	 *
	 * @param request
	 * @return 请求已发送则返回true，未发送返回false
	 */
	public boolean sendRequest(AuthRequest.AuthBaseReq request) {
		// Also returns false when init has not succeeded yet.
		if (protoClient != null) {
			return protoClient.sendRequest(request);
		} else {
			return false;
		}
	}

	/**
	 * 取消挂起的请求
	 */
	public void cancelRequest() {
		if (protoClient != null) {
			protoClient.cancel();
		}
	}

}
