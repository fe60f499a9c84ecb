package com.yy.wanwu.android.activitys;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.duowan.mobile.YYApp;
import com.im.outlet.ImBootstrap;
import com.orm.SugarContext;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.udbauth.ui.AuthUiManager;
import com.yy.wanwu.android.push.PushService;
import com.yy.wanwu.android.service.GlobalService;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.SessionService;
import com.yy.wanwu.android.service.SoundPlayer;
import com.yy.wanwu.android.service.StatisticsService;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yy.wanwu.android.utils.AppConfig2;
import com.yy.wanwu.android.utils.DebugChecker;
import com.bratevik.db.DCHelper;
import com.bratevik.db.IDatabase;
import com.bratevik.outlet.ILogin;
import com.bratevik.outlet.IMediaVideo;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.ISession;
import com.bratevik.outlet.ISvc;
import com.bratevik.outlet.SDKParam;
import com.bratevik.report.IReport;
import com.yysec.shell.StartLoad;
import com.yysec.shell.StartShell;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The application object for the app. It initializes SDKs in onCreate unless the process is
 * LeakCanary's heap analyzer. The protocol manager, IM, auth, listener wiring and push are set up
 * only in the main process. Sugar ORM, the global and sound services, the WeChat API, statistics,
 * Hiido and auto-login are set up in every non-analyzer process. The login, session, svc, report,
 * media and database fields stay null outside the main process, so joinChannel, leaveChannel and
 * the getters depend on main-process setup. StartLoad.load runs in attachBaseContext, ahead of all
 * of this.
 */
public class YYApplication extends MultiDexApplication {
	private static String TAG = "";
	/**
	 * Holds this application object once onCreate runs outside the analyzer process.
	 */
	private static AtomicReference<YYApplication> instance = new AtomicReference<YYApplication>();
	//内部
	private ILogin login = null;
	private ISession session = null;
	private ISvc svc = null;
	private IReport report = null;
	/**
	 * One listener instance: login, report and svc watch it in onCreate, and the session watches
	 * it in joinChannel.
	 */
	private com.yy.a.b listener = null;
	private IMediaVideo mediaVideo = null;
	private IDatabase database;
	private boolean initialized = false;
	private Boolean enabled = true;

	@Override
	public void onCreate() {
		super.onCreate();

		// Skip app init in LeakCanary's heap analyzer process.
		if (!LeakCanary.isInAnalyzerProcess(this)) {
			LeakCanary.install(this);

			DebugChecker.getInstance().setContext(getApplicationContext());
			DebugChecker.getInstance().setContext(getApplicationContext());
			instance.set(this);
			YYApp.a = this;

			Locale currentLocale = Locale.getDefault();

			String countryCode = currentLocale.getISO3Country();
			Log.i(TAG, "getLanguagescode: " + countryCode);
			// Everything in this block runs only in the process that isMainProcess identifies.
			if (isMainProcess()) {
				Log.i(TAG, "YYApplication onCreate");
				String version = AppConfig2.getVersionName(YYApplication.this);
				SDKParam.AppInfo appInfo = new SDKParam.AppInfo();
				appInfo.appname = "".getBytes();
				appInfo.appVer = version.getBytes();
				// Log level 0 in the test environment, 3 otherwise.
				appInfo.logLevel = AppConfig2.isTestEnvironment() ? 0 : 3;
				appInfo.logPath = null;  // 使用默认值
				// Runs before the getLogin/getSess/getReport/getSvc/getMedia calls below, which
				// read their interfaces from this same manager.
				IProtoMgr.instance().init(this, appInfo);
				ImBootstrap.init(this, appInfo.appname, appInfo.appVer, 0, 255, ""); // init Imsdk

				WanwuSvcService.getInstance().resetState(); // resetState Wanwu svc.

				// If this init fails, a long toast is shown but startup continues, and
				// AuthUiManager is still initialized below.
				boolean success = com.yy.udbauth.AuthManager.init(this, "YOUR_UDB_APP_ID", "", "0", true);
				if (success) {
					com.yy.udbauth.AuthManager.setVerifyAppId("YOUR_UDB_VERIFY_APP_ID");
				} else {
					Toast.makeText(this, "SDK init failed!", Toast.LENGTH_LONG).show();
				}
				// 配置UI 相关参数
				AuthUiManager.getInstance().init(this, "YOUR_UDB_APP_ID", "",
						"0", true, LoginService.getInstance());

				login = IProtoMgr.instance().getLogin();
				session = IProtoMgr.instance().getSess();
				report = IProtoMgr.instance().getReport();
				svc = IProtoMgr.instance().getSvc();
				mediaVideo = IProtoMgr.instance().getMedia();
				database = DCHelper.createDatabase(0);
				listener = new com.yy.a.b();
				//注册回调函数
				login.watch(listener);
				report.watch(listener);
				svc.watch(listener);
				// 初始化推送服务
				PushService.init(this);
			}

			// Runs in every non-analyzer process, before anything reads SugarRecord data.
			SugarContext.init(this);

			// Failures here are logged and not rethrown, so the rest of startup still runs.
			try {
				// Init global service helper
				GlobalService.getInstance().init(getApplicationContext());
				SoundPlayer.getInstance().init(getApplicationContext());
			} catch (Exception e) {
				Log.e(TAG, "GlobalService init failed.", e);
			}

			try {
				// 通过WXAPIFactory工厂，获取IWXAPI的实例
				IWXAPI api = WXAPIFactory.createWXAPI(this, "", false);
				// 将该app注册到微信
				api.registerApp("");
				Log.i(TAG, "");
			} catch (Exception e) {
				Log.e(TAG, "IWXAPI: register app to Wechat failed.", e);
			}

			StatisticsService.getInstance().init(getApplicationContext());

			// The anonymous callback's a() reads the current uid from LoginService each time it is
			// called.
			HiidoSDK.getInstance().a(this, null,
					new com.yy.hiidostatis.api.a_2() {
						@Override
						public long a() {
							return LoginService.getInstance().getUid();
						}
					});

			// Runs last, after every service above is set up; any exception it throws is logged,
			// not propagated.
			autoLogin();
		}
	}

	private void autoLogin() {
		try {
			LoginService.getInstance().tryCreditLogin();
		} catch (Exception e) {
			Log.e(TAG, "tryLoginByCredit failed", e);
		}
	}

	public boolean isMainProcess() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();

		String myPkgName = getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			// Returns true only for an entry whose pid matches this process and whose process name
			// StartShell.A accepts against the package name. With no such entry, including an
			// empty list, the method returns false.
			if (info.pid == myPid && StartShell.A(1161, myPkgName, info.processName)) {
				return true;
			}
		}
		return false;
	}

	public IMediaVideo getMediaVideo() {
		return mediaVideo;
	}

	public ISession getSession() {
		return session;
	}


	public ISvc getSvc2() {
		return svc;
	}

	public com.yy.a.b getListener() {
		return listener;
	}

	public void joinChannel(long topSid, long subSid, SparseArray<byte[]> sessIdData) {
		// Joins first, then attaches the shared listener to the session and registers
		// SessionService. The session field is set only in the main process.
		session.join(topSid, subSid, sessIdData, "app_join".getBytes());
		session.watch(listener);
		SessionService.getInstance().register();
	}

	public void leaveChannel() {
		// Media leaves before the session does.
		mediaVideo.leave();
		session.leave();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		SugarContext.terminate();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// The framework calls attachBaseContext before onCreate, so StartLoad.load finishes before
		// any initialization above.
		StartLoad.load(this);
	}
}
