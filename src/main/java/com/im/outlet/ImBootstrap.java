/*
 * Starts the SDK once per process and then follows network changes. init copies the buffers into
 * the facade, gives one shared auth helper to all three modules, and sends a client info message
 * through the core module. After that it registers a connectivity receiver. The receiver reports
 * online status only between setLogin and setLogout, and it sends a status only when the network
 * type changes.
 */
package com.im.outlet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.duowan.mobile.utils.FileUtil;
import com.duowan.mobile.utils.LogUtil;
import com.im.core.ImLog;
import com.im.outlet.login.ImLoginSender;
import com.im.protocol.message3.OutgoingMessages;
import com.yy.handler.MessageListener;
import com.bratevik.base.YYSdkService;

public class ImBootstrap {

	private static String logPath;

	private static boolean initialized = false;
	private static boolean testLogOn = false;

	private static boolean loggedIn = false;

	/**
	 * -100 is not a value any Android network type constant takes. Resetting to it makes the next
	 * connected broadcast of any type count as a change.
	 */
	private static int lastNetType = -100;

	private static BroadcastReceiver networkReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Broadcasts that arrive before setLogin or after setLogout are ignored and don't
			// update lastNetType.
			if (!loggedIn)
				return;

			boolean connected = false;
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo netInfo = connectivityManager
						.getActiveNetworkInfo();
				if (netInfo != null && netInfo.getState() != null) {
					connected = netInfo.getState() == NetworkInfo.State.CONNECTED;
					if (connected) {
						LogUtil.info("ImModule",
								"Network type is %d", netInfo.getType());
						// A repeat broadcast for the same network type sends nothing. For example,
						// two Wi-Fi broadcasts in a row cause one status update.
						if (lastNetType == netInfo.getType()) {
							LogUtil.info("ImModule", "Network type not changed",
									lastNetType);
							return;
						}
						lastNetType = netInfo.getType();
						if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
							LogUtil.info("ImModule", "Network is TYPE_WIFI");
							ImLoginSender.setOnlineStatus(0);
							return;
						} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
							LogUtil.info("ImModule", "Network is TYPE_MOBILE");
							ImLoginSender.setOnlineStatus(1);
							return;
						}
					}
				}
			}

			// Reached when the network is down or its state is unknown. It is also reached when
			// the network is connected but is neither Wi-Fi nor mobile, so such a network reports
			// status 2 too.
			lastNetType = -100;
			ImLoginSender.setOnlineStatus(2);
			LogUtil.warn("ImModule", "Network is invalidate");
		}
	};

	public static void setLogin() {
		LogUtil.info("ImModule", "setLogin");
		loggedIn = true;
	}

	public static void setLogout() {
		LogUtil.info("ImModule", "setLogout");
		loggedIn = false;
	}

	public static void setLogPath(String logPath) {
		ImBootstrap.logPath = logPath;
		ImLog.log("log path=%s, res=%b", logPath, FileUtil.prepareDir(logPath));
	}

	public synchronized static void init(Context context, byte[] sendBuffer,
			byte[] recvBuffer, int sessionState, int channel, String appVersion) {
		// Synchronized on the class, with the flag set only at the end, so a concurrent second
		// call waits and then skips. If a step throws before the flag is set, a later call runs
		// the whole sequence again.
		if (!initialized) {
			LogUtil.info("ImModule", "ImModule.init enter");

			turnOnTestLog();

			// Every step goes through getInstance, which returns null when the native library
			// cannot be loaded. That library must therefore be loadable before init runs.
			ImSdkFacade.getInstance().init(context);
			ImSdkFacade.getInstance().setSendBuffer(sendBuffer);
			ImSdkFacade.getInstance().setRecvBuffer(recvBuffer);
			ImSdkFacade.getInstance().setSessionState(sessionState);

			AuthHelper envIns = ImSdkFacade.getInstance().getAuthHelper();

			ImSdkFacade.getInstance().getCoreModule().setAuthHelper(envIns);
			ImSdkFacade.getInstance().getConnModule().setAuthHelper(envIns);
			// Creates the login module here, because ImManager.init builds only the core and
			// connection modules.
			ImSdkFacade.getInstance().getLoginModule().setAuthHelper(envIns);

			OutgoingMessages.ClientInfoMessage request = new OutgoingMessages.ClientInfoMessage(
					(byte) 0, YYSdkService.getNetType(ImSdkFacade
							.getInstance().getAppContext()));

			request.mcc = ImSdkFacade.getInstance().getAppContext()
					.getResources().getConfiguration().mcc;
			request.mnc = ImSdkFacade.getInstance().getAppContext()
					.getResources().getConfiguration().mnc;
			// The token and secret are the copies that the setters just stored. If the caller
			// passed null or an empty array, they are null.
			request.token = ImSdkFacade.getInstance().getSendBuffer();
			request.secret = ImSdkFacade.getInstance().getRecvBuffer();
			request.channel = channel;
			// At start-up there is no earlier network, so the current type stands in for the last
			// one.
			request.lastNetType = request.netType;
			request.appId = sessionState;
			request.sdkVersion = appVersion;

			request.imei = "null";

			String deviceModel = Build.MODEL;
			if (deviceModel != null) {
				request.deviceModel = deviceModel;
			}

			String osVersion = Build.VERSION.RELEASE;
			if (osVersion != null) {
				request.osVersion = osVersion;
			}
			// A path set earlier through setLogPath wins. Otherwise the path is built from the
			// external storage root plus the log directory and cached for later calls. If either
			// part is null, the request keeps a null log path.
			if (logPath == null) {
				String externalRoot = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				String logdir = FileUtil.getLogDir();
				if (externalRoot != null && logdir != null) {
					request.logPath = externalRoot + logdir;
					logPath = request.logPath;
				}
			} else {
				request.logPath = logPath;
			}

			Log.i("ImModule",
					"systemInit  DeviceId(IMEI)= " + request.imei
							+ " IMSI MCC (Mobile Country Code)= "
							+ request.mcc
							+ " IMSI MNC (Mobile Network Code)= "
							+ request.mnc + " phone model= "
							+ request.deviceModel + " phone system ver="
							+ request.osVersion + " sdk version=" + appVersion);
			// The message's main type is 0 and its subtype is 8, so ImManager.send passes it to
			// the native layer.
			ImSdkFacade.getInstance().getCoreModule().send(request);

			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// Registered after the client info message is sent, so network broadcasts are handled
			// only after start-up has reported.
			context.registerReceiver(networkReceiver, filter);

			initialized = true;
		}
	}

	public static void addHandler(MessageListener handler) {
		LogUtil.info("ImModule", "addHandler: %s", handler.getClass().getName());
		ImSdkFacade.getInstance().getAuthHelper().registerListener(handler);
	}

	public static void removeHandler(MessageListener handler) {
		LogUtil.info("ImModule", "removeHandler: %s", handler.getClass().getName());
		ImSdkFacade.getInstance().getAuthHelper().unregisterListener(handler);
	}

	public static void turnOnTestLog() {
		testLogOn = true;
	}

	public static boolean isTestLogOn() {
		return testLogOn;
	}
}
