/*
 * Classifies the active network as WIFI, 2G, 3G, 4G or UNKNOWN. It uses ConnectivityManager's
 * active NetworkInfo and, for mobile data, the radio subtype from TelephonyManager.
 * isNetworkAvailable is true for every class except UNKNOWN.
 */
package com.yy.wanwu.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络连接的工具类
 */
public class NetworkUtils {

    /**
     * 检查网络连接是否可用
     *
     * @param context 上下文引用，不能为空
     * @return true if network is available; otherwise false.
     */
    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != NetworkType.UNKNOWN;
    }

    /**
     * 获取当前网络连接类型
     *
     * @param context 上下文引用，不能为空
     * @return NetworkType
     */
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        NetworkType result = NetworkType.UNKNOWN;
        // No active network, or one that is not available, gives UNKNOWN; transports other than
        // Wi-Fi and mobile, such as Ethernet, also stay UNKNOWN.
        if (ni != null && ni.isAvailable()) {
            int transportType = ni.getType();
            if (ConnectivityManager.TYPE_WIFI == transportType) {
                result = NetworkType.WIFI;
            } else if (ConnectivityManager.TYPE_MOBILE == transportType) {
                int subType = ni.getSubtype();
                TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // LTE counts as 4G only when not roaming; roaming LTE fails the later subtype
                // checks and ends in the final else.
                if (subType == TelephonyManager.NETWORK_TYPE_LTE && !telManager.isNetworkRoaming()) {
                    result = NetworkType._4G;
                } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
                        || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || subType == TelephonyManager.NETWORK_TYPE_HSUPA
                        || subType == TelephonyManager.NETWORK_TYPE_HSPA
                        || subType == TelephonyManager.NETWORK_TYPE_HSPAP
                        || subType == TelephonyManager.NETWORK_TYPE_EVDO_A
                        || subType == TelephonyManager.NETWORK_TYPE_EVDO_B
                        || subType == TelephonyManager.NETWORK_TYPE_EHRPD
                        || subType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !telManager.isNetworkRoaming()) {
                    result = NetworkType._3G;
                } else if (subType == TelephonyManager.NETWORK_TYPE_GPRS
                        || subType == TelephonyManager.NETWORK_TYPE_EDGE
                        || subType == TelephonyManager.NETWORK_TYPE_CDMA && !telManager.isNetworkRoaming()) {
                    result = NetworkType._2G;
                } else {
                    // Every remaining mobile subtype, including roaming LTE and unrecognised
                    // subtypes, is reported as 2G.
                    result = NetworkType._2G;
                }
            }
        }
        return result;
    }

    /**
     * Constant names start with an underscore because Java identifiers cannot begin with a digit.
     */
    public static enum NetworkType {
        _2G,
        _3G,
        _4G,
        WIFI,
        UNKNOWN,
    }
}
