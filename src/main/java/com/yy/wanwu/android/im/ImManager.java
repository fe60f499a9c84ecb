package com.yy.wanwu.android.im;

import android.util.Base64;
import android.util.Log;

import com.im.outlet.login.ImLoginSender;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.service.LoginService;

/**
 * Logs the signed-in account in to IM (the IM login carries its sign-in token) and opens the group
 * service, whose group list then brings each group's name and unread messages.
 */
public class ImManager {
    private static String logTag = "ImManager";
    private static ImManager instance = new ImManager();

    private long uid;

    public static ImManager getInstance() {
        return instance;
    }

    /**
     * The uid of the IM user, 0 before the IM login.
     */
    public long getUid() {
        return uid;
    }

    public void login() {
        AccountInfo account = LoginService.getInstance().getAccountInfo();
        if (account == null) {
            Log.e(logTag, "login: not signed in");
            return;
        }
        uid = account.uid;
        ImGroupService.open();
        byte[] cookie = Base64.decode(LoginService.getInstance().getSessionKey(), Base64.NO_WRAP);
        ImLoginSender.login(uid, account.passport, new byte[0], (byte) 0, cookie, null, 0, false, 30, false);
        ImGroupService.fetchGroupList();
    }
}
