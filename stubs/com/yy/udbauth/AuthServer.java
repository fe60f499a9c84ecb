/*
 * Stand-in for the sign-in (UDB) service, which can't be had and is not rebuilt: a plain in-process service that
 * lets the project's code run. It keeps the accounts registered through it in memory (one process run), checks a
 * login's password hash, makes SMS codes that it logs (it sends none), asks for a picture verify after three wrong
 * passwords in a row, and gives the credits and tokens that its own credit login, the session SDK's login stand-in
 * (handle) and the IM server stand-in (checkToken) accept.
 */
package com.yy.udbauth;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * process, synchronized on the class like the signedIn checks, is where every static map is
 * changed; handle wraps it for serialized requests and reports a uid and passport only for a
 * successful LoginEvent. A third wrong password in a row stores an empty picture code, so the next
 * login without a token gets uiAction 2 and a freshly drawn code, and a wrong code gets uiAction
 * 4. signIn resets that state, adds a random credit and marks the uid signed in; tokens are then
 * an HMAC-SHA1 of "uid:appId" under a key drawn at class load.
 */
public final class AuthServer {

    /** What the service answers to a login's auth data: the event for the client, and the uid it signed in (0 if none). */
    public static final class Answer {
        public final byte[] authData;
        public final long uid;
        public final String passport;

        Answer(byte[] authData, long uid, String passport) {
            this.authData = authData;
            this.uid = uid;
            this.passport = passport;
        }
    }

    private static final String TAG = "AuthServer";

    private static final int ERR_UNKNOWN_USER = 1001;
    private static final int ERR_WRONG_PASSWORD = 1002;
    private static final int ERR_REGISTERED = 1003;
    private static final int ERR_NOT_SUPPORTED = 1004;
    private static final int ERR_WRONG_CODE = 1005;
    private static final int ERR_WRONG_MOBILE = 1006;
    private static final int ERR_CREDIT = 1007;

    private static final int STRATEGY_PICTURE = 1;

    private static final int MAX_WRONG_PASSWORDS = 3;

    private static final String PICTURE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final SecureRandom random = new SecureRandom();

    private static final byte[] tokenKey = new byte[20];

    static {
        random.nextBytes(tokenKey);
    }

    private static final class Account {
        long uid;
        long yyid;
        String passport;
        String mobile;
        String pwdSha1;
        /** The credits its logins gave; a password change ends them. */
        final Set<String> credits = new HashSet<String>();
        int wrongPasswords;
    }

    /** By passport and by mobile number. */
    private static final Map<String, Account> accounts = new HashMap<String, Account>();

    private static final Map<Long, Account> accountsByUid = new HashMap<Long, Account>();

    /** SMS codes by the name they were asked for, and the names whose code was verified. */
    private static final Map<String, String> smsCodes = new HashMap<String, String>();

    private static final Set<String> verifiedSms = new HashSet<String>();

    /** Pending picture codes by passport. */
    private static final Map<String, String> pictureCodes = new HashMap<String, String>();

    private static final Set<Long> signedIn = new HashSet<Long>();

    private static long lastUid = 100000000L;

    private AuthServer() {
    }

    /** The answer to the auth data of a session login (AuthRequest.*.marshall()). */
    public static Answer handle(byte[] authData) {
        AuthEvent.AuthBaseEvent event;
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(authData));
            event = process((AuthRequest.AuthBaseReq) in.readObject());
            in.close();
        } catch (Exception e) {
            event = new AuthEvent.LoginEvent();
            fail(event, ERR_NOT_SUPPORTED, "unreadable auth data");
        }
        long uid = 0;
        String passport = null;
        if (event instanceof AuthEvent.LoginEvent && event.uiAction == 0) {
            uid = Long.parseLong(event.uid);
            passport = ((AuthEvent.LoginEvent) event).passport;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(event);
            out.close();
            return new Answer(bytes.toByteArray(), uid, passport);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when token is what getToken(appId) gave while uid was signed in. */
    public static boolean checkToken(String appId, long uid, String token) {
        synchronized (AuthServer.class) {
            if (!signedIn.contains(uid)) {
                return false;
            }
        }
        return token != null && token.equals(sign(appId, uid));
    }

    static String issueToken(String appId, long uid) {
        synchronized (AuthServer.class) {
            if (!signedIn.contains(uid)) {
                return null;
            }
        }
        return sign(appId, uid);
    }

    private static String sign(String appId, long uid) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(tokenKey, "HmacSHA1"));
            byte[] sum = mac.doFinal((uid + ":" + appId).getBytes(UTF8));
            return uid + ":" + Base64.encodeToString(sum, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized AuthEvent.AuthBaseEvent process(AuthRequest.AuthBaseReq request) {
        AuthEvent.AuthBaseEvent event;
        if (request instanceof AuthRequest.LoginReq) {
            event = login((AuthRequest.LoginReq) request);
        } else if (request instanceof AuthRequest.CreditLoginReq) {
            event = creditLogin((AuthRequest.CreditLoginReq) request);
        } else if (request instanceof AuthRequest.ThirdPartyLoginReq) {
            event = new AuthEvent.LoginEvent();
            fail(event, ERR_NOT_SUPPORTED, "a third-party sign-in can't be checked here");
        } else if (request instanceof AuthRequest.CheckRegisterReq) {
            event = new AuthEvent.CheckRegisterEvent();
            if (accounts.containsKey(((AuthRequest.CheckRegisterReq) request).mobile)) {
                fail(event, ERR_REGISTERED, "this mobile number is already registered");
            }
        } else if (request instanceof AuthRequest.SendSmsReq) {
            event = sendSms((AuthRequest.SendSmsReq) request);
        } else if (request instanceof AuthRequest.VerifySmsCodeReq) {
            AuthRequest.VerifySmsCodeReq req = (AuthRequest.VerifySmsCodeReq) request;
            event = new AuthEvent.VerifySmsCodeEvent();
            if (checkSmsCode(event, req.user, req.smsCode)) {
                verifiedSms.add(req.user);
            }
        } else if (request instanceof AuthRequest.RegisterReq) {
            AuthRequest.RegisterReq req = (AuthRequest.RegisterReq) request;
            event = new AuthEvent.RegisterEvent();
            if (accounts.containsKey(req.mobile)) {
                fail(event, ERR_REGISTERED, "this mobile number is already registered");
            } else if (checkSmsCode(event, req.mobile, req.smsCode)) {
                Account account = register(req.mobile, req.pwdSha1);
                event.uid = String.valueOf(account.uid);
                event.user = account.passport;
            }
        } else if (request instanceof AuthRequest.SmsRegloginReq) {
            AuthRequest.SmsRegloginReq req = (AuthRequest.SmsRegloginReq) request;
            event = new AuthEvent.LoginEvent();
            if (checkSmsCode(event, req.mobile, req.smsCode)) {
                Account account = accounts.get(req.mobile);
                signIn(account != null ? account : register(req.mobile, req.pwdSha1), (AuthEvent.LoginEvent) event);
            }
        } else if (request instanceof AuthRequest.CheckModPwdReq) {
            AuthRequest.CheckModPwdReq req = (AuthRequest.CheckModPwdReq) request;
            AuthEvent.CheckModPwdEvent check = new AuthEvent.CheckModPwdEvent();
            Account account = accounts.get(req.user);
            if (account == null) {
                fail(check, ERR_UNKNOWN_USER, "unknown user");
            } else {
                check.isLoginMobile = req.user.equals(account.mobile);
                check.mobileMask = account.mobile.substring(0, 3) + "****"
                        + account.mobile.substring(account.mobile.length() - 4);
            }
            event = check;
        } else if (request instanceof AuthRequest.QuickModPwdReq) {
            AuthRequest.QuickModPwdReq req = (AuthRequest.QuickModPwdReq) request;
            event = new AuthEvent.SmsModPwdEvent();
            Account account = accounts.get(req.user);
            if (account == null) {
                fail(event, ERR_UNKNOWN_USER, "unknown user");
            } else if (!verifiedSms.remove(req.user)) {
                fail(event, 4, ERR_WRONG_CODE, "verify the SMS code first");
            } else {
                smsCodes.remove(req.user);
                account.pwdSha1 = req.pwdSha1;
                account.credits.clear();
                account.wrongPasswords = 0;
                pictureCodes.remove(account.passport);
            }
        } else if (request instanceof AuthRequest.RefreshPicReq) {
            AuthRequest.RefreshPicReq req = (AuthRequest.RefreshPicReq) request;
            AuthEvent.RefreshPicEvent refresh = new AuthEvent.RefreshPicEvent();
            if (pictureCodes.containsKey(req.requestKey)) {
                refresh.pic = newPicture(req.requestKey);
            } else {
                fail(refresh, ERR_NOT_SUPPORTED, "no picture verify is pending");
            }
            event = refresh;
        } else {
            event = new AuthEvent.AuthBaseEvent();
            fail(event, ERR_NOT_SUPPORTED, "unknown request");
        }
        event.context = request.context;
        return event;
    }

    private static AuthEvent.LoginEvent login(AuthRequest.LoginReq req) {
        AuthEvent.LoginEvent event = new AuthEvent.LoginEvent();
        Account account = accounts.get(req.user);
        String pictureCode = account == null ? null : pictureCodes.get(account.passport);
        if (account == null) {
            fail(event, ERR_UNKNOWN_USER, "unknown user");
        } else if (pictureCode != null && req.token == null) {
            event.uiAction = 2;
            event.description = "type the characters in the picture";
            event.nextVerifies = new ArrayList<AuthEvent.NextVerify>();
            AuthEvent.NextVerify verify = new AuthEvent.NextVerify();
            verify.strategy = STRATEGY_PICTURE;
            verify.data = newPicture(account.passport);
            verify.promptTitle = "Picture verify:";
            verify.promptContent = "type the characters in the picture";
            verify.selectTitle = "Characters";
            event.nextVerifies.add(verify);
        } else if (pictureCode != null
                && (req.strategy != STRATEGY_PICTURE || !pictureCode.equalsIgnoreCase(req.token))) {
            fail(event, 4, ERR_WRONG_CODE, "wrong verify code");
        } else if (!account.pwdSha1.equals(req.pwdSha1)) {
            pictureCodes.remove(account.passport);
            if (++account.wrongPasswords >= MAX_WRONG_PASSWORDS) {
                pictureCodes.put(account.passport, "");
            }
            fail(event, ERR_WRONG_PASSWORD, "wrong password");
        } else {
            signIn(account, event);
        }
        return event;
    }

    private static AuthEvent.LoginEvent creditLogin(AuthRequest.CreditLoginReq req) {
        AuthEvent.LoginEvent event = new AuthEvent.LoginEvent();
        Account account = null;
        try {
            account = accountsByUid.get(Long.parseLong(req.uid));
        } catch (NumberFormatException e) {
            // not a uid: unknown user
        }
        if (account == null) {
            fail(event, ERR_UNKNOWN_USER, "unknown user");
        } else if (!account.credits.contains(req.credit)) {
            fail(event, 3, ERR_CREDIT, "the credit is not accepted, log in with the password");
        } else {
            signIn(account, event);
        }
        return event;
    }

    private static AuthEvent.SendSmsEvent sendSms(AuthRequest.SendSmsReq req) {
        AuthEvent.SendSmsEvent event = new AuthEvent.SendSmsEvent();
        String key = req.user != null ? req.user : req.mobile;
        String mobile = req.mobile;
        if (req.user != null) {
            Account account = accounts.get(req.user);
            if (account == null) {
                fail(event, ERR_UNKNOWN_USER, "unknown user");
                return event;
            }
            if (mobile != null && !mobile.equals(account.mobile)) {
                fail(event, ERR_WRONG_MOBILE, "this is not the account's mobile number");
                return event;
            }
            mobile = account.mobile;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(key, code);
        verifiedSms.remove(key);
        Log.i(TAG, "sms code " + code + " to " + mobile);
        return event;
    }

    private static boolean checkSmsCode(AuthEvent.AuthBaseEvent event, String key, String code) {
        String sent = smsCodes.get(key);
        if (sent == null || !sent.equals(code)) {
            fail(event, 4, ERR_WRONG_CODE, "wrong SMS code");
            return false;
        }
        return true;
    }

    private static Account register(String mobile, String pwdSha1) {
        Account account = new Account();
        account.uid = ++lastUid;
        account.yyid = account.uid + 900000000L;
        account.passport = mobile;
        account.mobile = mobile;
        account.pwdSha1 = pwdSha1 == null ? "" : pwdSha1;
        accounts.put(mobile, account);
        accountsByUid.put(account.uid, account);
        smsCodes.remove(mobile);
        verifiedSms.remove(mobile);
        return account;
    }

    private static void signIn(Account account, AuthEvent.LoginEvent event) {
        account.wrongPasswords = 0;
        pictureCodes.remove(account.passport);
        byte[] credit = new byte[16];
        random.nextBytes(credit);
        event.credit = Base64.encodeToString(credit, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        account.credits.add(event.credit);
        signedIn.add(account.uid);
        event.uid = String.valueOf(account.uid);
        event.user = account.passport;
        event.passport = account.passport;
        event.yyid = String.valueOf(account.yyid);
    }

    private static void fail(AuthEvent.AuthBaseEvent event, int errCode, String description) {
        fail(event, 1, errCode, description);
    }

    private static void fail(AuthEvent.AuthBaseEvent event, int uiAction, int errCode, String description) {
        event.uiAction = uiAction;
        event.errCode = errCode;
        event.description = description;
    }

    /** A new picture code for passport, logged, drawn as a PNG in base64. */
    private static String newPicture(String passport) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(PICTURE_CHARS.charAt(random.nextInt(PICTURE_CHARS.length())));
        }
        pictureCodes.put(passport, code.toString());
        Log.i(TAG, "picture code " + code + " for " + passport);
        Bitmap bitmap = Bitmap.createBitmap(120, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(32);
        canvas.drawText(code.toString(), 12, 36, paint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        bitmap.recycle();
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }
}
