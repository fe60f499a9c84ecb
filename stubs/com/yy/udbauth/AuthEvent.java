/*
 * Stand-in for the sign-in core's events (com.yy.udbauth.AuthEvent of the sign-in SDK, which can't be had): the
 * answers AuthServer gives to AuthRequest's requests. They are Serializable: they travel as Intent extras and as
 * the session SDK's auth data.
 *
 * uiAction: 0 done; 1 failed (description, errCode); 2 a next verify is needed (LoginEvent.nextVerifies);
 * 3 the credit was not accepted; 4 a wrong SMS or verify code.
 */
package com.yy.udbauth;

import java.io.Serializable;
import java.util.ArrayList;

public class AuthEvent {

    public static class AuthBaseEvent implements Serializable {
        public int uiAction;
        public String description;
        public String context;
        public String user;
        public String uid;
        public int errCode;

        public String getUser() {
            return user;
        }

        public String getUid() {
            return uid;
        }

        public String getContext() {
            return context;
        }
    }

    public static class LoginEvent extends AuthBaseEvent {
        public ArrayList<NextVerify> nextVerifies;
        public String yyid;
        public String passport;
        public String credit;
        public ThirdPartyInfo thirdPartyInfo;
    }

    public static class ThirdPartyInfo implements Serializable {
        public String nickname;
        public String imageUrl;
    }

    /** A request that got no answer in time; only context is set. */
    public static class TimeoutEvent extends AuthBaseEvent {
    }

    /** A new credit for uid. */
    public static class CreditRenewEvent extends AuthBaseEvent {
        public String credit;
    }

    /** The uid a client has while nobody is logged in. */
    public static class AnonymousEvent extends AuthBaseEvent {
    }

    public static class CheckRegisterEvent extends AuthBaseEvent {
    }

    public static class SendSmsEvent extends AuthBaseEvent {
    }

    public static class VerifySmsCodeEvent extends AuthBaseEvent {
    }

    public static class RegisterEvent extends AuthBaseEvent {
    }

    public static class CheckModPwdEvent extends AuthBaseEvent {
        public boolean isLoginMobile;
        public String mobileMask;
        /** The page to go on at when uiAction is 6. */
        public String url;
    }

    public static class SmsModPwdEvent extends AuthBaseEvent {
    }

    public static class RefreshPicEvent extends AuthBaseEvent {
        /** The new picture, base64. */
        public String pic;
    }

    /** One way to pass a next verify: a picture (data holds it, base64) or a hardware token (data null). */
    public static class NextVerify implements Serializable {
        public int strategy;
        public String data;
        public String promptTitle;
        public String promptContent;
        public String selectTitle;
    }
}
