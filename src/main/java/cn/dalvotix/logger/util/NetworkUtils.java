/*
 * Classifies the active connection as Wi-Fi, 2G, 3G, 4G, unknown or none, using
 * ConnectivityManager. getNetworkType checks the connection state first, then the transport type,
 * then the mobile subtype. LogFileManager uploads without force only when this returns
 * NETWORK_WIFI.
 */
package cn.dalvotix.logger.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.dalvotix.logger.YLog;

public class NetworkUtils {

    /**
     * Each type carries a short lowercase name for reporting.
     */
    public enum NetworkType {
        NETWORK_WIFI("wifi"),
        NETWORK_4G("4g"),
        NETWORK_3G("3g"),
        NETWORK_2G("2g"),
        NETWORK_UNKNOWN("unknown"),
        NETWORK_NO("none");

        private final String mTypeName;

        NetworkType(String typeName) {
            mTypeName = typeName;
        }

        public String getTypeName() {
            return mTypeName;
        }
    }

    public static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) YLog.sApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service gives null, and getNetworkType treats null as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 当前网络类型：未连接为 NETWORK_NO，移动网络按子类型分代。
     */
    public static NetworkType getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        // A network that is active but still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        // Connected transports other than Wi-Fi or mobile, such as Ethernet, fall into
        // NETWORK_UNKNOWN.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        // Mobile subtypes map to a generation through the listed cases, and any subtype not
        // listed, such as 5G NR, returns NETWORK_UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return NetworkType.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NETWORK_4G;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }
}
