/*
 * Stand-in for the sign-in core's requests (com.yy.udbauth.AuthRequest of the sign-in SDK, which can't be had).
 * Each request carries what its callers hand it; AuthServer, the stand-in for the sign-in service, reads them.
 * marshall() gives the bytes that travel inside the session SDK's login request (Java serialization).
 */
package com.yy.udbauth;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class AuthRequest {

    public static abstract class AuthBaseReq implements Serializable {
        /** Comes back unchanged in the answering event's context. */
        public String context;

        AuthBaseReq(String context) {
            this.context = context;
        }

        public byte[] marshall() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(this);
                out.close();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A password login; strategy and token answer a next verify (0 and null when there is none). */
    public static class LoginReq extends AuthBaseReq {
        public String user;
        public String pwdSha1;
        public int strategy;
        public String token;

        public LoginReq(String user, String pwdSha1, int strategy, String token, String context) {
            super(context);
            this.user = user;
            this.pwdSha1 = pwdSha1;
            this.strategy = strategy;
            this.token = token;
        }
    }

    /** A login with the credit an earlier login gave. */
    public static class CreditLoginReq extends AuthBaseReq {
        public String uid;
        public String credit;

        public CreditLoginReq(String uid, String credit, int strategy, String token, String context) {
            super(context);
            this.uid = uid;
            this.credit = credit;
        }
    }

    /** A login with another platform's token; the stand-in service can't check one and refuses it. */
    public static class ThirdPartyLoginReq extends AuthBaseReq {
        public String partnerUid;
        public String thirdAppkey;

        public ThirdPartyLoginReq(String service, String channel, String tokenType, String accessToken, String context) {
            super(context);
        }
    }

    /** Whether a mobile number may still register. */
    public static class CheckRegisterReq extends AuthBaseReq {
        public String mobile;

        public CheckRegisterReq(String mobile, String context) {
            super(context);
            this.mobile = mobile;
        }
    }

    /**
     * An SMS code, either to a new mobile number (smsType 1, user null) or to the mobile bound to user (mobile null or
     * the number the user typed for it).
     */
    public static class SendSmsReq extends AuthBaseReq {
        public String user;
        public String mobile;

        public SendSmsReq(String mobile, int smsType, int strategy, String token, String context) {
            this(null, mobile, strategy, token, context);
        }

        public SendSmsReq(String user, String mobile, int strategy, String token, String context) {
            super(context);
            this.user = user;
            this.mobile = mobile;
        }
    }

    /** user is the name the code was asked for (the mobile number when registering). */
    public static class VerifySmsCodeReq extends AuthBaseReq {
        public String user;
        public String smsCode;

        public VerifySmsCodeReq(String user, String smsCode, String context) {
            super(context);
            this.user = user;
            this.smsCode = smsCode;
        }
    }

    public static class RegisterReq extends AuthBaseReq {
        public String mobile;
        public String smsCode;
        public String pwdSha1;

        public RegisterReq(String mobile, String smsCode, String pwdSha1, String context) {
            super(context);
            this.mobile = mobile;
            this.smsCode = smsCode;
            this.pwdSha1 = pwdSha1;
        }
    }

    /** Registers the mobile if it is new and logs it in; answered with a LoginEvent. */
    public static class SmsRegloginReq extends AuthBaseReq {
        public String mobile;
        public String smsCode;
        public String pwdSha1;

        public SmsRegloginReq(String mobile, String smsCode, String pwdSha1, String context) {
            super(context);
            this.mobile = mobile;
            this.smsCode = smsCode;
            this.pwdSha1 = pwdSha1;
        }
    }

    /** Whether user may set a new password, and where its SMS code goes. */
    public static class CheckModPwdReq extends AuthBaseReq {
        public String user;

        public CheckModPwdReq(String user, String context) {
            super(context);
            this.user = user;
        }
    }

    /** A new password, once the SMS code sent for user has been verified. */
    public static class QuickModPwdReq extends AuthBaseReq {
        public String user;
        public String pwdSha1;

        public QuickModPwdReq(String user, String pwdSha1, String context) {
            super(context);
            this.user = user;
            this.pwdSha1 = pwdSha1;
        }
    }

    /** A new picture for the picture verify pending under requestKey (the login's user name). */
    public static class RefreshPicReq extends AuthBaseReq {
        public String requestKey;

        public RefreshPicReq(String requestKey, String context) {
            super(context);
            this.requestKey = requestKey;
        }
    }
}
