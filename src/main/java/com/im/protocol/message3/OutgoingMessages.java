/*
 * Outgoing messages with main type 0, which ImManager.send forwards to the native layer, each
 * identified by its own subtype. marshall writes the fields in declaration-independent, fixed
 * order and then adds the base encoding, so the push order is the wire format.
 */
package com.im.protocol.message3;

import com.im.protobase.ProtoRequest;

public class OutgoingMessages {

	public static class OutgoingBase extends ProtoRequest {
		@Override
		public int getType() {
			return 0;
		}
	}

	public static class ClientInfoMessage extends OutgoingBase {
		/**
		 * The constructor sets only clientType and netType, and callers fill the rest before
		 * marshalling.
		 */
		public byte clientType;
		public byte netType;
		public int mnc;
		public int mcc;
		public String imei;
		public String deviceModel;
		public String osVersion;
		public byte [] token;
		public byte [] secret;
		public int appId;
		public String logPath;
		public int channel;
		public int lastNetType;
		public String sdkVersion;
		
		@Override
		public int getSubType() {
			return 8;
		}

		public ClientInfoMessage(byte clientType, byte netType) {
			this.clientType = clientType;
			this.netType = netType;
		}

		@Override
		public byte[] marshall() {
			// Fields that were never set go out as defaults: 0 for the ints and null for the
			// strings and arrays.
			pushByte(clientType);
			pushByte(netType);
			pushInt(mnc);
			pushInt(mcc);
			pushString(imei);
			pushString(deviceModel);
			pushString(osVersion);
			pushBytes(token);
			pushBytes(secret);
			pushInt(appId);
			pushString(logPath);
			pushInt(channel);
			pushInt(lastNetType);
			pushString(sdkVersion);
			return super.marshall();
		}
	}

	public static class AuthMessage extends OutgoingBase {
		/**
		 * These fields are package-private, so code outside this package fills them only through
		 * the constructor.
		 */
		int sequence;
		String account;
		byte[] password;
		byte passwordType;
		byte[] salt;
		byte[] challenge;
		int sdkVersion;
		boolean autoLogin;
		int timeout;
		boolean keepAlive;

		public AuthMessage(int sequence, String account, byte[] password,
				byte passwordType, byte[] salt, byte[] challenge,
				int sdkVersion, boolean autoLogin, int timeout, boolean keepAlive) {
			this.sequence = sequence;
			this.account = account;
			this.password = password;
			this.passwordType = passwordType;
			this.salt = salt;
			this.challenge = challenge;
			this.sdkVersion = sdkVersion;
			this.autoLogin = autoLogin;
			this.timeout = timeout;
			this.keepAlive = keepAlive;
		}

		@Override
		public int getSubType() {
			return 1;
		}

		@Override
		public byte[] marshall() {
			pushInt(sequence);
			pushString(account);
			pushBytes(password);
			pushByte(passwordType);
			pushBytes(salt);
			pushBytes(challenge);
			// Only the low byte of sdkVersion is sent; for example, 300 is written as 44.
			pushByte((byte) sdkVersion);
			pushBool(autoLogin);
			pushInt(timeout);
			pushBool(keepAlive);
			
			return super.marshall();
		}
	}

	/**
	 * No fields, so marshall adds nothing before the base encoding.
	 */
	public static class PingMessage extends OutgoingBase {
		@Override
		public int getSubType() {
			return 2;
		}

	}

	public static class IntMessage extends OutgoingBase {
		private int value = 0;
		
		public IntMessage(int value) {
			this.value = value;
		}

		@Override
		public int getSubType() {
			return 3;
		}
		
		@Override
		public byte[] marshall() {
			// The payload is the one int given to the constructor.
			pushInt(value);
			return super.marshall();
		}
	}
}
