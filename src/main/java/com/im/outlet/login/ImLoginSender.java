/*
 * Static entry points for login, logout and online status. Each builds an OutgoingMessages request
 * and sends it through the core module of ImSdkFacade. Login and logout then update ImBootstrap.
 * Before anything is sent, login hands the facade's AuthHelper to the core, connection and login
 * modules.
 */
package com.im.outlet.login;

import com.duowan.mobile.utils.Log;
import com.im.core.UnsignedUtils;
import com.im.outlet.AuthHelper;
import com.im.outlet.ImBootstrap;
import com.im.outlet.ImSdkFacade;
import com.im.protocol.message3.OutgoingMessages;
import com.yy.udbauth.AuthManager;

public final class ImLoginSender {

    private static boolean loggingIn = false;

    /**
     * IM登录
     */
    public static void login(long uid, String acc, byte[] pwd, byte type, byte[] cookie,
            byte[] ticket, int apt, boolean IsNeedLoc, int timeout, boolean finishTask) {
        AuthHelper authHelper = ImSdkFacade.getInstance().getAuthHelper();
        ImSdkFacade.getInstance().getCoreModule().setAuthHelper(authHelper);
        ImSdkFacade.getInstance().getConnModule().setAuthHelper(authHelper);
        ImSdkFacade.getInstance().getLoginModule().setAuthHelper(authHelper);

        // Only the first null, checking cookie before ticket, is logged; the two lengths are
        // logged only when both are present.
        if (cookie == null) {
            Log.w("ImModule", "cookie = null");
        } else if (ticket == null) {
            Log.w("ImModule", "ticket = null");
        } else {
            Log.i("ImModule", "cookie length=%d, ticket length=%d", cookie.length,
                    ticket.length);
        }
        
        String token = AuthManager.getToken("YOUR_APP_ID");
        byte[] tokenBytes = null;
        if (token != null) {
        	tokenBytes = token.getBytes();            
        } else { 
        	token = "";
        	tokenBytes = token.getBytes();
        	Log.w("ImModule", "token = null");
        }
        
        int signedUid = UnsignedUtils.toSignedInt(uid);
        OutgoingMessages.AuthMessage loginRequest = new OutgoingMessages.AuthMessage(signedUid, acc, pwd, type, cookie,	tokenBytes, apt, IsNeedLoc, timeout, finishTask);
        ImSdkFacade.getInstance().getCoreModule().send(loginRequest);
        // setLogin runs as soon as send returns; it does not wait for onIMLoginStatusChanged.
        ImBootstrap.setLogin();
    }

    /**
     * IM注销
     */
    public static void logout() {
        OutgoingMessages.PingMessage pingMsg = new OutgoingMessages.PingMessage();
        ImSdkFacade.getInstance().getCoreModule().send(pingMsg);
        ImBootstrap.setLogout();
    }
    
    /**
     * 在线状态
     */
    public static void setOnlineStatus(int status) {
    	OutgoingMessages.IntMessage intMessage = new OutgoingMessages.IntMessage(status);
    	ImSdkFacade.getInstance().getCoreModule().send(intMessage);
    }
}
