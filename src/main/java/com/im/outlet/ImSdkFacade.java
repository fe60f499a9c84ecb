/*
 * Process-wide entry point that loads the native library and wraps one ImManager. getInstance
 * creates the single facade only after the library loads, because constructing it builds the
 * ImManager, whose ImSdk calls native code. All other methods delegate to that manager, apart from
 * the auth helper, which is kept in a static field.
 */
package com.im.outlet;

import android.content.Context;

import com.duowan.mobile.utils.LogUtil;
import com.im.core.ModuleDispatcher;
import com.im.core2.ImManager;
import com.im.module.ImModuleHost;

public class ImSdkFacade {
	/**
	 * Initialized inside the private constructor, which getInstance runs only after loadLibrary
	 * has succeeded.
	 */
	private ImManager imCore = new ImManager();
	private static ImSdkFacade instance = null;
	private static AuthHelper authHelper = null;
	private static int loadRetries = 3;

	public static ImSdkFacade getInstance() {
		synchronized (ImSdkFacade.class) {
			if (instance == null) {
				// Tries up to loadRetries times, logging each failure by type. An error thrown by
				// the constructor is also caught and retried. If all three tries fail, null is
				// returned, and because instance stays null, the next call tries again.
				for (int i = 0; i < loadRetries; i++) {
					try {
						System.loadLibrary("imSDK");
						LogUtil.info("ImModule", "ImSdk LoadLibrary success!");
						instance = new ImSdkFacade();
					} catch (UnsatisfiedLinkError err) {
						LogUtil.info("ImModule", "ImSdk LoadLibrary failed:UnsatisfiedLinkError "
								+ (err.getMessage() == null ? "null"
										: err.getMessage()));
						continue;
					} catch (SecurityException err) {
						LogUtil.info("ImModule",
								"ImSdk LoadLibrary failed:SecurityException "
										+ (err.getMessage() == null ? "null"
												: err.getMessage()));
						continue;
					} catch (NullPointerException err) {
						LogUtil.info("ImModule",
								"ImSdk LoadLibrary failed:NullPointerException "
										+ (err.getMessage() == null ? "null"
												: err.getMessage()));
						continue;
					} catch (Throwable err) {
						LogUtil.info("ImModule", "ImSdk LoadLibrary failed:UnknownError "
								+ err);
						continue;
					}

					return instance;
				}

				return instance;
			}

			return instance;
		}
	}

	private ImSdkFacade() {
		// Set once, on the first construction, and shared through the static field.
		authHelper = AuthHelper.getInstance();
	}
	
	public AuthHelper getAuthHelper() {
		return authHelper;
	}

	public ImModuleHost getCoreModule() {
		return imCore.getCoreModule();
	}

	public ModuleDispatcher getConnModule() {
		return imCore.getConnModule();
	}

	public ModuleDispatcher getLoginModule() {
		return imCore.getLoginModule();
	}

	public void init(Context context) {
		imCore.init(context);
	}

	public Context getAppContext() {
		return imCore.getAppContext();
	}

	public byte[] getSendBuffer() {
		return imCore.getSendBuffer();
	}

	public void setSendBuffer(byte[] sendBuffer) {
		imCore.setSendBuffer(sendBuffer);
	}

	public byte[] getRecvBuffer() {
		return imCore.getRecvBuffer();
	}

	public void setRecvBuffer(byte[] recvBuffer) {
		imCore.setRecvBuffer(recvBuffer);
	}

	public void setSessionState(int sessionState) {
		imCore.setSessionState(sessionState);
	}
}
