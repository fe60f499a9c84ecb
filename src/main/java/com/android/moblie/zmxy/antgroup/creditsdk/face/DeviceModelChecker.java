/*
 * Lazy singleton that sorts the device into one of two model groups. Each group passes Build.MODEL
 * with fixed model strings to StartShell.A, and one model in the second group also passes
 * Build.ID. A device may belong to neither group.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face;

import android.os.Build;

import com.yysec.shell.StartShell;

/**
 *
 * 手机型号检测器
 */
public class DeviceModelChecker {

	public static DeviceModelChecker instance = null;

	private DeviceModelChecker() {
	}

	/**
	 * Synchronized so that two threads making the first call at the same time cannot each create
	 * an instance.
	 */
	public synchronized static DeviceModelChecker getInstance() {
		if (instance == null) {
			instance = new DeviceModelChecker();
		}
		return instance;
	}

	/**
	 * 是否属于第一类
	 */
	public boolean isFirstModel() {
		return StartShell.A(1362, Build.MODEL, "N5207") ||
				StartShell.A(1363, Build.MODEL, "7i") ||
				StartShell.A(1364, Build.MODEL, "ATH-AL00") ||
				StartShell.A(1365, Build.MODEL, "N5117") ||
				StartShell.A(1366, Build.MODEL, "N5209") ||
				StartShell.A(1367, Build.MODEL, "N1T");
	}

	/**
	 * 是否属于第二类
	 */
	public boolean isSecondModel() {
		return StartShell.A(1368, Build.MODEL, "Nexus 6") ||
				StartShell.A(1369, Build.MODEL, "ZTE U9180") ||
				(StartShell.A(1370, Build.MODEL, "MI NOTE Pro") &&
						!StartShell.A(1371, Build.ID, "LRX22G")) ||
						StartShell.A(1372, Build.MODEL, "Moto X Pro");
	}
}
