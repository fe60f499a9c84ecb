// Part of the session SDK (com.bratevik) stand-in: what the SDK's native part
// (com.bratevik.jni.YYSdk) asks of the Java side; it keeps the records it is given.
package com.bratevik.outlet;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.bratevik.base.IYYAPICallback;
import com.bratevik.base.YYSdkService;

class SdkCallback implements IYYAPICallback {
    private final Context context;
    private final SparseArray<byte[]> lbsIps = new SparseArray<>();
    private byte[] dynDefLbs = new byte[0];
    private byte[] cliConfig = new byte[0];

    SdkCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onEvent(int msgType, int eventType, byte[] info) {
        Log.i("bratevik", "native event " + msgType + "/" + eventType);
    }

    @Override
    public byte[] getAntiRes(byte[] msg, int sid) {
        return new byte[0];
    }

    @Override
    public synchronized void cacheLbsIp(int type, byte[] rec) {
        lbsIps.put(type, rec);
    }

    @Override
    public synchronized byte[] getLbsIp(int type) {
        return lbsIps.get(type, new byte[0]);
    }

    @Override
    public synchronized void cacheDynDefLbs(byte[] rec) {
        dynDefLbs = rec;
    }

    @Override
    public synchronized byte[] getDynDefLbs() {
        return dynDefLbs;
    }

    @Override
    public synchronized void cacheCliConfig(byte[] buf) {
        cliConfig = buf;
    }

    @Override
    public synchronized byte[] getCliConfig() {
        return cliConfig;
    }

    @Override
    public void updateNetInfo() {
        YYSdkService.updateNetInfo(context);
    }

    @Override
    public int getISPType() {
        return YYSdkService.getISPType(context);
    }
}
