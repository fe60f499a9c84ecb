// Stand-in for the session SDK's (com.bratevik) callback from its native part (com.bratevik.jni.YYSdk);
// the native SDK is not available.
package com.bratevik.base;

public interface IYYAPICallback {
    void onEvent(int msgType, int eventType, byte[] info);

    byte[] getAntiRes(byte[] msg, int sid);

    void cacheLbsIp(int type, byte[] rec);

    byte[] getLbsIp(int type);

    void cacheDynDefLbs(byte[] rec);

    byte[] getDynDefLbs();

    void cacheCliConfig(byte[] buf);

    byte[] getCliConfig();

    void updateNetInfo();

    int getISPType();
}
