/*
 * Runs in the background to report connectivity changes and send a heartbeat. onCreate registers a
 * receiver for connectivity changes and starts a repeating one-minute alarm; each alarm broadcast
 * makes a second receiver send a heartbeat request through IProtoMgr's login channel. onDestroy
 * cancels the alarm and unregisters both receivers. On each connectivity change, updateNetInfo
 * classifies the active network as mobile, Wi-Fi or none, sends a NetworkStatusReq to the login
 * channel and passes a state code to the media channel. The static helpers need only a Context:
 * they map TelephonyManager radio types to codes, read the SSID, check foreground state and choose
 * an ISP code from the SIM operator.
 */
package com.bratevik.base;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import java.util.List;

import com.duowan.mobile.utils.m;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.LoginRequest;

public class YYSdkService extends Service {

    private static final String TAG = YYSdkService.class.getName();

    /**
     * Holds the manager last fetched by updateNetInfo; being static, it is shared by every caller
     * of that method.
     */
    private static ConnectivityManager connectivityManager;

    /**
     * Holds the active network seen by the most recent updateNetInfo call, or null if no network
     * was active then.
     */
    private static NetworkInfo info;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no interface; the service does its work only through its two receivers
        // and the alarm.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetReceiver, filter);
        Intent intent = new Intent(HEART_BEAT);
        // The action plus request code 0 identify this PendingIntent, and cancelAlam rebuilds
        // exactly that pair to cancel the alarm; FLAG_IMMUTABLE is required for PendingIntents on
        // Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long firstime = System.currentTimeMillis();
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. The first firing is now, then
        // every 60 * 1000 = 60000 ms, though the platform treats repeating alarms as inexact, so
        // the spacing can drift.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstime, 60 * 1000, pendingIntent);
        IntentFilter alfilter = new IntentFilter();
        // The heartbeat Intent names no component, so it reaches only receivers registered for
        // this action, such as mAlarmReceiver.
        alfilter.addAction(HEART_BEAT);
        // An app-only broadcast's receiver must say it is not exported when targeting Android 14;
        // the flag is there from Android 13.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mAlarmReceiver, alfilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mAlarmReceiver, alfilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The alarm is cancelled before the receivers go, so no further heartbeat broadcast is
        // scheduled for a receiver that is being removed.
        cancelAlam();
        // Both receivers registered in onCreate must be removed here; unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        unregisterReceiver(mNetReceiver);
        unregisterReceiver(mAlarmReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        m.b(TAG, "YYSdkService onStartCommand");
        // START_STICKY makes the system recreate the service after it is killed. onCreate then
        // runs again and re-registers both receivers and the alarm.
        return Service.START_STICKY;
    }

    /**
     * Rebuilds a PendingIntent with the same action and request code as onCreate's so AlarmManager
     * matches it; changing either value here would leave the alarm running.
     */
    private void cancelAlam() {
        Intent intent = new Intent(HEART_BEAT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Splits the current radio type into fast and slow for updateNetInfo's media state. EHRPD,
     * EVDO, HSPA-family, UMTS and LTE count as fast. GPRS has no case, so it and any unlisted type
     * reach default and give false.
     */
    private static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return false;
        }
    }

    /**
     * Buckets the radio type into 3, 4 or 5, with 1 for unknown or unlisted types; for example,
     * HSPAP gives 4 and LTE gives 5.
     */
    private static byte getSubNetType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return 3;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return 3;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return 3;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return 3;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return 4;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return 4;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return 4;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return 4;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return 4;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return 4;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 4;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return 4;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 5;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return 4;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return 1;
        }
    }

    /**
     * Sends exactly one NetworkStatusReq when the network is mobile, Wi-Fi or absent. An available
     * network of any other type only logs its type name and sends nothing. A null context returns
     * before anything is read or sent.
     */
    public static void updateNetInfo(Context context) {
        if (context == null) {
            return;
        }
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        info = connectivityManager.getActiveNetworkInfo();
        // A network that is active but not available takes the else branch, the same as having no
        // active network.
        if (info != null && info.isAvailable()) {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                // 1: mobile network
                LoginRequest.NetworkStatusReq req = new LoginRequest.NetworkStatusReq(1);
                // Set before sendRequest so that the request carries the radio code; on LTE, for
                // example, this is 13.
                req.mTelNetType = getTelephoneNetType(context);
                IProtoMgr.instance().getLogin().sendRequest(req);
                // 4: fast mobile network, 3: slow mobile network
                int netState = isFastMobileNetwork(context) ? 4 : 3;
                m.b(TAG, "current network TYPE_MOBILE, netState: " + netState);
                // The media code is 4 or 3 here, 0 for Wi-Fi and 2 for no network. Only in the
                // mobile case does it differ from the NetworkStatusReq status code, which is 1.
                IProtoMgr.instance().getMedia().onNetworkStateChange(netState);
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                // 0: wifi
                LoginRequest.NetworkStatusReq req = new LoginRequest.NetworkStatusReq(0);
                String ssid = getWiFiSsid(context);
                // The SSID is encoded with the platform default charset, and any double quotes
                // that getSSID wraps around the name are kept. The field stays null when Wi-Fi
                // info cannot be read.
                req.mWiFiSsid = ssid == null ? null : ssid.getBytes();
                IProtoMgr.instance().getLogin().sendRequest(req);
                IProtoMgr.instance().getMedia().onNetworkStateChange(0);
                m.b("YYSDK", "current network wifi ssid=" + (req.mWiFiSsid == null ? "null" : new String(req.mWiFiSsid)));
            }
            m.b(TAG, "current network: " + info.getTypeName());
        } else {
            m.b(TAG, "current network No usable network!!");
            // 2: no network
            LoginRequest.NetworkStatusReq req = new LoginRequest.NetworkStatusReq(2);
            IProtoMgr.instance().getLogin().sendRequest(req);
            IProtoMgr.instance().getMedia().onNetworkStateChange(2);
        }
    }

    /**
     * Uses the same classification as updateNetInfo but has no side effects, since its local
     * manager and info shadow the static fields. An available network of another type, such as
     * Ethernet, keeps 127; a null or unavailable network gives 2.
     */
    public static byte getNetType(Context context) {
        // 0: wifi, 1: mobile, 2: no network, 127: other
        int net = 127;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            int t = info.getType();
            if (t == ConnectivityManager.TYPE_MOBILE) {
                net = 1;
            } else if (t == ConnectivityManager.TYPE_WIFI) {
                net = 0;
            }
        } else {
            net = 2;
        }
        return (byte) net;
    }

    // the reported type keeps TelephonyManager's network type value, 0 for anything unknown
    public static int getTelephoneNetType(Context context) {
        int tel_net_type = 0;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Each listed radio type sets its own code; for example, HSPAP gives 15 and UMTS gives 3.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                tel_net_type = 7;
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                tel_net_type = 4;
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                tel_net_type = 2;
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                tel_net_type = 14;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                tel_net_type = 5;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                tel_net_type = 6;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                tel_net_type = 12;
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                tel_net_type = 1;
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                tel_net_type = 8;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                tel_net_type = 10;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                tel_net_type = 15;
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                tel_net_type = 9;
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                tel_net_type = 11;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                tel_net_type = 13;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                tel_net_type = 3;
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                tel_net_type = 0;
                break;
        }
        return tel_net_type;
    }

    public static String getWiFiSsid(Context context) {
        // A missing WifiManager, missing connection info or any exception all end in the same null
        // return; exceptions are only logged.
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wm != null && wm.getConnectionInfo() != null) {
                return wm.getConnectionInfo().getSSID();
            }
        } catch (Exception e) {
            m.b("YYSDK", "getWiFiSsid exception, message=" + e.toString());
        }
        return null;
    }

    private BroadcastReceiver mNetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive is the receiver's only entry point, so any other action that reaches it is
            // ignored.
            if (android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                m.b(TAG, "current network connectivity action");
                updateNetInfo(context);
            }
        }
    };

    /**
     * onCreate, cancelAlam and mAlarmReceiver all use this one value, so the alarm, its
     * cancellation and the receiver filter stay matched only while they share it.
     */
    final static String HEART_BEAT = "HEART_BEAT";

    private BroadcastReceiver mAlarmReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (HEART_BEAT.equals(intent.getAction())) {
                // Each firing builds a new heartbeat request, so nothing is carried over from one
                // beat to the next.
                LoginRequest.HBReq hbReq = new LoginRequest.HBReq();
                IProtoMgr.instance().getLogin().sendRequest(hbReq);
            }
        }

    };

    /**
     * Finds the process named after the package and returns true only at IMPORTANCE_FOREGROUND, so
     * visible or service importance gives false. The result is also false when no process matches.
     */
    public static Boolean isForeGround(Context context) {
        Boolean isForeground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo app : apps) {
            if (app.processName.equals(context.getPackageName())) {
                isForeground = (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
                break;
            }
        }
        return isForeground;
    }

    public static int getISPType(Context ctx) {
        // Stays AUTO_DETECT when the Wi-Fi state is 3, when the SIM is not ready, when the
        // operator code matches no listed group, or when any exception occurs.
        int isp = ISPType.AUTO_DETECT;
        try {
            int wifiState = 0;
            WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                wifiState = wifiManager.getWifiState();
                // Returns before the SIM is read, so this Wi-Fi state overrides any carrier match.
                if (wifiState == 3) {
                    m.b("YYSDK", "YYSdkService::getISPType: wifiState:" + wifiState);
                    return isp;
                }
            }
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String op = telephonyManager.getSimOperator();
            int simState = telephonyManager.getSimState();
            if (simState == TelephonyManager.SIM_STATE_READY) {
                // Operator codes are compared as exact strings; for example, "46002" yields MOB,
                // which is 32.
                if ("46000".equals(op) || "46002".equals(op) || "46007".equals(op) || "46020".equals(op)) { // China Mobile
                    isp = ISPType.MOB;
                } else if ("46001".equals(op) || "46006".equals(op)) { // China Unicom
                    isp = ISPType.CNC;
                } else if ("46003".equals(op) || "46005".equals(op)) {// China
                    // Telecom
                    isp = ISPType.CTL;
                }
            }
            m.b("YYSDK", "YYSdkService::getISPType: state:" + simState + ", op:" + op + ", isp:" + isp);
        } catch (Exception e) {
            m.b("YYSDK", "YYSdkService::getISPType: Exception:" + e.getMessage());
        }
        
        return isp;
    }

    /**
     * Byte codes that getISPType returns widened to int. MOB is 32, not the next value in
     * sequence, so compare results against these constants rather than treating them as a range.
     */
    class ISPType {
        public static final byte AUTO_DETECT = 0;
        public static final byte CTL = 1;
        public static final byte CNC = 2;
        public static final byte MOB = 32;
    }
}
