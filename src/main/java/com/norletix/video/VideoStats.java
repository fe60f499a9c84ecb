/*
 * Builds two diagnostic reports, device info and an error, and sends each over the login signal
 * tunnel. StatsReporter tracks setup progress in flags: markStarted creates the device report and
 * reportError the error report. Each report is sent only while reporting is enabled, and only
 * until one send returns 0. Enabling reporting retries any report that is still pending.
 */
package com.norletix.video;

import android.os.Build;

import com.bratevik.base.Marshallable;
import com.bratevik.login.LoginData;
import com.bratevik.outlet.LoginRequest;

public class VideoStats {
	
	public static class DeviceInfoReport extends Marshallable {
		public boolean sent = false;

		public long uid = 0;
		public int sdkVersion = 0;
		public int state = 0;
		public byte[] model = null;

		/**
		 * The push order here is the wire layout; sent is local bookkeeping and is never
		 * marshalled.
		 */
		public byte[] marshall() {
			pushInt(uid);
			pushInt(sdkVersion);
			pushInt(state);
    		pushBytes(model);
    		return super.marshall();
		}
	}

	public static class ErrorReport extends Marshallable {
		public boolean sent = false;

		public long uid = 0;
		public int status = 3001;
		public byte[] model = null;
		public byte[] message = null;

		public byte[] marshall() {
			pushInt(uid);
			pushInt(status);
			pushBytes(model);
    		pushBytes(message);
    		return super.marshall();
		}
	}

	public static class StatsReporter {
		private boolean configured = false;

		private boolean started = false;
		private boolean enabled = false;
		private boolean prepared = false;

		private DeviceInfoReport deviceInfo = null;
		private ErrorReport errorReport = null;

		private MediaEventSink sink = null;

		public StatsReporter(MediaEventSink MediaEventSink) {
			sink = MediaEventSink;
		}

		public void setConfigured(boolean yes) {
			this.configured = yes;
		}

		public void setPrepared(boolean yes) {
			this.prepared = yes;
		}

		/**
		 * Checks run in order and the first unmet one wins: configured but not started gives 3002.
		 * If every check passes, the result is 3006 when a prepared camera exists, otherwise 3005.
		 */
		private int computeErrorCode() {
			int err = 3005;

			if (!configured) {
				err = 3001;
			} else if (!started) {
				err = 3002;
			} else if (!MediaEventSink.isReady()) {
				err = 3003;
			} else if (!prepared) {
				err = 3004;
			} else if (sink.getCamera() != null
					&& sink.getCamera().isPrepared()) {
				err = 3006;
			}

			return err;
		}

		private int sendTunnel(int type, byte[] buff) {
			LoginRequest.TransmitDataViaSignalTunel stats = new LoginRequest.TransmitDataViaSignalTunel(
					"stats", true, type, buff);

			int ret = sink.getProxy().getLogin()
					.sendRequest(stats);

			return ret;
		}

		private void sendDeviceInfo() {
			if (deviceInfo == null || !enabled || deviceInfo.sent)
				return;
			
			deviceInfo.uid = LoginData.getInstance().getUid();
			deviceInfo.sdkVersion = Build.VERSION.SDK_INT;
			deviceInfo.model = Build.MODEL.getBytes();
			
			int ret = sendTunnel(3485197, deviceInfo.marshall());
			// Only a 0 return marks the report sent; any other result leaves it pending for the
			// next setReportEnabled(true) or markStarted.
			deviceInfo.sent = (ret == 0);
		}

		private void sendErrorReport() {
			if (errorReport == null || !enabled || errorReport.sent)
				return;

			errorReport.uid = LoginData.getInstance().getUid();
			errorReport.model = Build.MODEL.getBytes();
			int ret = sendTunnel(3485453, errorReport.marshall());
			errorReport.sent = (ret == 0);
		}
		
		public void setReportEnabled(boolean yes) {
			if (yes) {
				enabled = true;
				sendDeviceInfo();
				sendErrorReport();
			} else {
				enabled = false;
			}
		}
		
		public void markStarted(int code) {
			if (null == deviceInfo) {
				deviceInfo =  new DeviceInfoReport();
			}
			
			started = true;
			sendDeviceInfo();
		}
		
		public void reportError(String msg) {
			// The error report is created, coded and sent at most once here, and later calls are
			// ignored even if that send failed. Messages longer than 40 characters are cut, so a
			// 55-character message keeps its first 40.
			if (errorReport == null) {
				errorReport = new ErrorReport();
				errorReport.status = computeErrorCode();

				if (msg.length() > 40) {
					errorReport.message = msg.substring(0, 40).getBytes();
				} else {
					errorReport.message = msg.getBytes();
				}

				sendErrorReport();
			}
		}
	}
}
