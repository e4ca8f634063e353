/*
 * Reports facts about the installed package and the device, and builds the client-info JSON.
 * Version values come from the PackageManager, with AppConfig as the fallback. The channel is read
 * from manifest meta-data and cached in AppContext.appChannel. The device id prefers ANDROID_ID,
 * or else uses a random UDID made once and stored through PreferenceUtils. The debug and logging
 * switches read either AppConfig or the application's debuggable flag.
 */
package com.valsaro.minebex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.JsonObject;
import com.valsaro.minebex.AppConfig;
import com.valsaro.minebex.AppContext;

import java.util.UUID;

/**
 * Facts about the device and the installed build: version, channel, ids, build kind.
 */
public final class DeviceUtils {

    /** Manifest meta-data that names the distribution channel. */
    private static final String META_CHANNEL = "CHANNEL";
    /** Preference that keeps the generated device UDID. */
    private static final String PREF_UDID = "device_udid";

    /**
     * Cached UDID for this process; it is null until getUdid first runs, and only that
     * synchronized method writes it.
     */
    private static String udid;

    private DeviceUtils() {
    }

    // ---- build ----

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 are enough, since only the basic version fields are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A null here makes getVersionName and getVersionCode fall back to AppConfig.
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // A null versionName also falls back to AppConfig.versionName.
        return info != null && info.versionName != null ? info.versionName : AppConfig.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // versionCode is the deprecated int field; a value of 0 or less counts as missing, and
        // AppConfig.versionCode is used instead.
        return info != null && info.versionCode > 0 ? info.versionCode : AppConfig.versionCode;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    public static String getChannel(Context context) {
        // A non-empty cached channel is returned without touching the PackageManager.
        if (!TextUtils.isEmpty(AppContext.appChannel)) {
            return AppContext.appChannel;
        }
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            Object value = meta == null ? null : meta.get(META_CHANNEL);
            // Any meta-data type is turned into text; an integer channel 1001 becomes "1001". A
            // missing key stores the empty string, which fails the isEmpty check above, so a
            // missing channel is read again on every call.
            AppContext.appChannel = value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            AppContext.appChannel = "";
        }
        return AppContext.appChannel;
    }

    public static String getAppChannel(Context context) {
        return getChannel(context);
    }

    /** The package is built debuggable. */
    public static boolean isDebuggable() {
        Context app = AppContext.getApplication();
        // FLAG_DEBUGGABLE reflects the installed package's debuggable setting; the result is false
        // when the application is not available yet.
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return isDebuggable();
    }

    public static boolean isDebugBuild() {
        return isDebuggable();
    }

    /** The app runs in the debug mode set by its configuration. */
    public static boolean isDebugMode() {
        // Comes from AppConfig and is independent of the package's debuggable flag, so the two can
        // differ.
        return AppConfig.debugMode;
    }

    public static boolean isTestBuild() {
        return AppConfig.testMode;
    }

    /** Crash reports are not sent from debuggable builds. */
    public static boolean isCrashReportDisabled() {
        return isDebuggable();
    }

    public static boolean isMonitorEnabled() {
        // isMonitorEnabled, isRtLogEnabled and isReportAllowed all read the single
        // AppConfig.logEnabled switch.
        return AppConfig.logEnabled;
    }

    public static boolean isRtLogEnabled() {
        return AppConfig.logEnabled;
    }

    public static boolean isReportAllowed() {
        return AppConfig.logEnabled;
    }

    // ---- device ----

    public static boolean isEmulator() {
        // The Build fields are null-guarded, so the string checks below cannot throw.
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
        // Any one emulator or test-runner marker in the fingerprint, model or hardware gives true;
        // a device with none of them is reported as real.
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || fingerprint.contains("robolectric")
                || model.contains("google_sdk") || model.contains("Emulator")
                || model.contains("Android SDK built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu");
    }

    public static String getOs() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** WIFI, 2G, 3G, 4G, MOBILE, or "" without a connection. */
    public static String getNetworkType() {
        // Without the application context the network cannot be queried, so the result is empty.
        Context app = AppContext.getApplication();
        if (app == null) {
            return "";
        }
        // Maps the int codes of NetworkUtils.getNetworkType to labels; any code outside 1 to 5
        // gives the empty string.
        switch (NetworkUtils.getNetworkType(app)) {
            case 1:
                return "WIFI";
            case 2:
                return "2G";
            case 3:
                return "3G";
            case 4:
                return "4G";
            case 5:
                return "MOBILE";
            default:
                return "";
        }
    }

    // ---- ids ----

    /** The Android id of the device. */
    public static String getDeviceId(Context context) {
        // ANDROID_ID can be null, and then the stored random UDID is used instead.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? getUdid(context) : id;
    }

    /** A random id made on first use and kept in the preferences. */
    public static synchronized String getUdid(Context context) {
        // Lazy load: the preference is read only on the first call in a process, and the static
        // field serves every later call.
        if (udid == null) {
            udid = PreferenceUtils.getString(context, PREF_UDID);
            if (TextUtils.isEmpty(udid)) {
                // The result is 32 hex characters: a random UUID with its four dashes removed.
                udid = UUID.randomUUID().toString().replace("-", "");
                // Stored so that the same id survives restarts; a new one is made only when the
                // stored value is empty or missing.
                PreferenceUtils.putString(context, PREF_UDID, udid);
            }
        }
        return udid;
    }

    public static String getUuid(Context context) {
        return getUdid(context);
    }

    /** The id crash reports are filed under. */
    public static String getUserId(Context context) {
        return getUdid(context);
    }

    /**
     * The client description sent with requests, as JSON: os, version, channel, model, brand and
     * udid; full adds screen size and network type.
     */
    public static String getClientInfo(boolean full) {
        Context app = AppContext.getApplication();
        // Gson escapes the values when it serializes, and toString gives compact JSON.
        JsonObject info = new JsonObject();
        info.addProperty("os", getOs());
        info.addProperty("os_version", getOsVersion());
        info.addProperty("model", getModel());
        info.addProperty("brand", getBrand());
        // Without the application, only the os and device fields are present; version, channel,
        // udid and the full-mode fields are left out.
        if (app != null) {
            info.addProperty("version", getVersionName(app));
            info.addProperty("channel", getChannel(app));
            info.addProperty("udid", getUdid(app));
            if (full) {
                DisplayMetrics dm = app.getResources().getDisplayMetrics();
                // Screen sizes are added as strings rather than numbers, so readers see "1080"
                // instead of 1080.
                info.addProperty("screen_width", String.valueOf(dm.widthPixels));
                info.addProperty("screen_height", String.valueOf(dm.heightPixels));
                // This value is empty when there is no connection, as getNetworkType returns ""
                // then.
                info.addProperty("network", getNetworkType());
            }
        }
        return info.toString();
    }
}
