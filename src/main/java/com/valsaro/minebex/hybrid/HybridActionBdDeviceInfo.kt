/*
 * Gathers device details into one flat JSONObject and hands it to the hybrid callback in a single
 * synchronous call. Most values come from the DeviceInfo singleton (lazy values, helpers and a
 * string cache) and from DeviceUtils. Device name and screen resolution are written into
 * deviceInfo.cache the first time they are missing or blank, so later calls reuse the stored text.
 * Hardware identifier keys are always present but sent as empty strings.
 */
package com.valsaro.minebex.hybrid

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import android.webkit.WebView
import com.valsaro.android.hbhybrid.HybridAction
import com.valsaro.android.hbhybrid.HybridCallback
import com.valsaro.minebex.MineBexApplication
import com.valsaro.minebex.utils.DeviceUtils
import com.loan.platformdeviceinfodemo.device.DeviceInfo
import org.json.JSONObject

/**
 * 获取设备指纹信息
 */
open class HybridActionBdDeviceInfo : HybridAction {
    override fun doAction(param: JSONObject?, webView: WebView?, context: Context?, hybridCallback: HybridCallback?) {
        val app = MineBexApplication.application
        val deviceInfo = DeviceInfo.Companion.getInstance(app)
        val data = JSONObject()
        data.put("device_os", "ANDROID")//ANDROID
        data.put("device_os_version", DeviceUtils.getOsVersion())//系统版本
        data.put("device_ip", deviceInfo.getIp()); //手机网络 IP
        // The lazy value is cast to Boolean and mapped to "Y" for true and "N" for false;
        // is_emulator below follows the same rule.
        data.put("is_root", if ((deviceInfo.isRootLazy.value as Boolean?)!!) "Y" else "N");//是否越狱
        data.put("is_emulator", if ((deviceInfo.isEmulatorLazy.value as Boolean?)!!) "Y" else "N"); //是否使用模拟器
        data.put("network_type", DeviceUtils.getNetworkType()); //网络类型
        data.put("brand", DeviceUtils.getBrand());//品牌
        data.put("model", DeviceUtils.getModel()); //机型信息
        // The storage and memory figures are sent as decimal strings built by string templates,
        // not as JSON numbers.
        data.put("total_storage", "${(deviceInfo.totalStorageLazy.value as Long)}")     //存储空间: 总量
        data.put("used_storage", "${(deviceInfo.usedStorageLazy.value as Long)}")//存储空间: 已用量
        data.put("available_memery", "${(deviceInfo.availableMemoryLazy.value as Long)}") //剩余内存
        data.put("factory_time", "${DeviceInfo.getFactoryTime()}")//厂商时间

        val deviceName = StringBuilder()
        // The cache entry is filled from Build.MODEL only when it is missing or blank, so the
        // first non-blank value stays in place for every later call.
        val key_device_name = deviceInfo.cache["key_device_name"];
        if (key_device_name == null || key_device_name.isBlank()) {
            deviceInfo.cache["key_device_name"] = if (Build.MODEL == null) "" else Build.MODEL;
        }
        data.put("device_name", deviceName.append(DeviceInfo.formatValue(deviceInfo.cache["key_device_name"])).toString())//设备名
        data.put("uuid", DeviceUtils.getUuid(app))//UUID

        val key_screen_res = deviceInfo.cache["key_screen_res"];
        if (key_screen_res == null || key_screen_res.isBlank()) {
            // Reads the size of the default display into a Point; the text is height first, so a
            // 1080-wide, 2400-high screen gives "2400*1080".
            val point = Point();
            (deviceInfo.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(point);//屏幕分辨
            deviceInfo.cache["key_screen_res"] = "${point.y}*${point.x}";
        }
        data.put("screen_res", DeviceInfo.formatValue(deviceInfo.cache["key_screen_res"]))//屏幕分辨率: 高*宽
        data.put("wifiIp", deviceInfo.getWifiIp())//wifiIP地址
        // When the cellular IP is reported unknown, the literal "未知" is sent; otherwise the
        // general getIp() value is reused.
        data.put("cellIp", if (deviceInfo.isCellIpUnknown()) "未知" else deviceInfo.getIp())//流量IP地址
        // The boolean becomes the text "true" or "false".
        data.put("is_vpn_used", deviceInfo.isVpnUsed().toString() + "")//是否使用了Vpn
        data.put("current_time", System.currentTimeMillis().toString() + "")//当前时间
        data.put("proxy", DeviceInfo.getProxy(MineBexApplication.application))//代理设置
        data.put("android_id", deviceInfo.getAndroidId())//android_id 值
        // These keys are always sent with empty values, so the payload keeps the same set of keys.
        data.put("imei", "")//IMEI码
        data.put("imsi", "")//IMSI码
        data.put("device_sn", "")//设备sn码
        data.put("wifi_mac", "")//MAC地址
        data.put("build_serial", "")//设备序列号
        data.put("wifi_name", "")// WIFI名称
        data.put("bssid", "")// bssid
        data.put("simSerialNumber", "")// sim卡序列号
        data.put("iccid", "")//iccid
        data.put("installedapps_new", "") //已安装应用
        // The callback must be non-null; the data is returned with a null error.
        hybridCallback!!.actionDidFinish(null, data)
    }

}
