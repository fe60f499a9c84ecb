/*
 * Keeps a started Android service alive: onStartCommand returns START_STICKY so that the system
 * restarts it after killing it, and onBind returns null so it cannot be bound. The static instance
 * reference holds the running service from onCreate until onDestroy.
 */
package com.duowan.mobile.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.duowan.mobile.utils.Logger;

import java.util.concurrent.atomic.AtomicReference;

public class ProxyService extends Service {

    private static AtomicReference<ProxyService> instance = new AtomicReference<ProxyService>(null);

    @Override
    public void onCreate() {
        instance.set(this);
        super.onCreate();
        Logger.info(this, "ProxyService.onCreate");
    }

    @Override
    public void onDestroy() {
        instance.set(null);
        super.onDestroy();
        Logger.info(this, "ProxyService.onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
