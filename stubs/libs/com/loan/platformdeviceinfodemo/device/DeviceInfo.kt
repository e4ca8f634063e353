// Stand-in for the unserved device-information library (com.loan.platformdeviceinfodemo.device):
// written from the app's calls only. Reads each figure from the device when asked.
package com.loan.platformdeviceinfodemo.device

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections

class DeviceInfo private constructor(val context: Context) {

    /** Values worked out once and kept for later calls, by key. */
    val cache: MutableMap<String, String> = Collections.synchronizedMap(HashMap())

    val isRootLazy: Lazy<Boolean> = lazy {
        val paths = arrayOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su")
        paths.any { File(it).exists() } || (Build.TAGS?.contains("test-keys") == true)
    }

    val isEmulatorLazy: Lazy<Boolean> = lazy {
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") ||
                Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion") ||
                (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
                "google_sdk" == Build.PRODUCT || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
    }

    /** Bytes of the data partition. */
    val totalStorageLazy: Lazy<Long> = lazy {
        val stat = StatFs(Environment.getDataDirectory().path)
        stat.blockCountLong * stat.blockSizeLong
    }

    val usedStorageLazy: Lazy<Long> = lazy {
        val stat = StatFs(Environment.getDataDirectory().path)
        (stat.blockCountLong - stat.availableBlocksLong) * stat.blockSizeLong
    }

    /** Bytes of memory still free. */
    val availableMemoryLazy: Lazy<Long> = lazy {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        info.availMem
    }

    /** The IPv4 address of the first interface that is up and not a loopback or Wi-Fi one. */
    fun getIp(): String = cellIp() ?: ""

    fun isCellIpUnknown(): Boolean = cellIp() == null

    private fun cellIp(): String? {
        return try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                    .filter { it.isUp && !it.isLoopback && !it.name.startsWith("wlan") }
                    .flatMap { it.inetAddresses.toList() }
                    .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress
        } catch (e: Exception) {
            null
        }
    }

    @SuppressLint("WifiManagerLeak")
    fun getWifiIp(): String {
        return try {
            val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val ip = wifi.connectionInfo?.ipAddress ?: 0
            if (ip == 0) "" else "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
        } catch (e: Exception) {
            ""
        }
    }

    fun isVpnUsed(): Boolean {
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetwork
            val caps = if (network == null) null else cm.getNetworkCapabilities(network)
            caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true ||
                    NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                            .any { it.isUp && (it.name.startsWith("tun") || it.name.startsWith("ppp")) }
        } catch (e: Exception) {
            false
        }
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    companion object {
        @Volatile
        private var instance: DeviceInfo? = null

        @JvmStatic
        fun getInstance(context: Context): DeviceInfo =
                instance ?: synchronized(this) {
                    instance ?: DeviceInfo(context.applicationContext ?: context).also { instance = it }
                }

        /** The build time of the system, in milliseconds. */
        @JvmStatic
        fun getFactoryTime(): Long = Build.TIME

        /** The value as text; "" for null. */
        @JvmStatic
        fun formatValue(value: Any?): String = value?.toString() ?: ""

        /** The proxy the system uses, as host:port; "" when there is none. */
        @JvmStatic
        fun getProxy(context: Context): String {
            val host = System.getProperty("http.proxyHost")
            if (host.isNullOrEmpty()) {
                return ""
            }
            val port = System.getProperty("http.proxyPort")
            return if (port.isNullOrEmpty()) host else "$host:$port"
        }
    }
}
