/*
 * Reads the active network from ConnectivityManager to report whether it is connected, whether it
 * is Wi-Fi, and a coarse generation code. Every query goes through activeInfo, so a missing
 * service and no active network both count as offline. Separately, it keeps at most one
 * connectivity broadcast receiver, which syncs the app clock again on each change. That receiver
 * lives in a static field that only the synchronized register method touches, and it is attached
 * to the application context.
 */
package com.valsaro.minebex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Connection state. Network types: {@link #TYPE_NONE}, {@link #TYPE_WIFI}, {@link #TYPE_2G},
 * {@link #TYPE_3G}, {@link #TYPE_4G}, {@link #TYPE_MOBILE} (another or unknown mobile type).
 */
public final class NetworkUtils {

    /**
     * getNetworkType returns these codes, and callers compare against the numbers, so changing a
     * value changes what callers see.
     */
    private static final int TYPE_NONE = 0;
    private static final int TYPE_WIFI = 1;
    private static final int TYPE_2G = 2;
    private static final int TYPE_3G = 3;
    private static final int TYPE_4G = 4;
    private static final int TYPE_MOBILE = 5;

    /** The connectivity receiver registered by {@link #register}, if any. */
    private static BroadcastReceiver receiver;

    private NetworkUtils() {
    }

    /**
     * Null when the connectivity service is unavailable or no network is active; every caller
     * treats both cases as not connected.
     */
    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Example: a connected mobile network with subtype LTE gives 4, HSPA gives 3, and GPRS gives
     * 2; any subtype not listed gives 5.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // Checked first, so a network that exists but is not connected reports 0 rather than its
        // type.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        // Only connected non-Wi-Fi networks reach this point; the subtype names the mobile radio
        // technology.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TYPE_4G;
            default:
                return TYPE_MOBILE;
        }
    }

    /**
     * Starts (register true) or stops watching connectivity changes; on each change the app clock
     * is synced again, since a reconnect may follow a clock change.
     */
    public static synchronized void register(Context context, boolean register) {
        Context app = context.getApplicationContext();
        // Repeated register(true) calls keep the one existing receiver, so a change never triggers
        // two clock syncs; register(false) with no receiver does nothing.
        if (register && receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    TimeUtils.syncTime();
                }
            };
            // Registered on the application context and unregistered on the same one below;
            // unregistering a receiver that was never registered would throw.
            app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (!register && receiver != null) {
            app.unregisterReceiver(receiver);
            // Cleared so that a later register(true) installs a fresh receiver.
            receiver = null;
        }
    }
}
