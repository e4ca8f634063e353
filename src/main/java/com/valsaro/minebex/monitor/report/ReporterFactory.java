/*
 * Supplies the reporter framework with its three parts. The first is a sender that gzips report
 * text and posts it over HTTP. The second is the JSON-and-DES encoder. The third is a collector
 * chain that fills a map with device, network, app and user fields. The inner classes are
 * non-static, so they can only be created through a ReporterFactory instance, and the collector
 * chain reads the factory's context when it is built.
 */
package com.valsaro.minebex.monitor.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.minebex.android.reporter.core.api.BaseCollectorChain;
import com.minebex.android.reporter.core.api.Collector;
import com.minebex.android.reporter.core.api.Encoder;
import com.minebex.android.reporter.core.api.Sender;
import com.minebex.android.reporter.core.factory.BaseReporterFactory;
import com.valsaro.minebex.AppConfig;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.account.MinebexUserInfo;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okhttp3.Response;

public final class ReporterFactory extends BaseReporterFactory {

    /**
     * Passed on to the DeviceInfoCollector built by CollectorChain, which uses it for system
     * services and display metrics.
     */
    Context context;

    public ReporterFactory(Context context) {
        this.context = context;
    }

    @Override
    public final Sender createSender() {
        return new NetReporterSender();
    }

    @Override
    public final Encoder createEncoder() {
        return new EncryptedJsonReporter();
    }

    @Override
    public final BaseCollectorChain createCollector() {
        return new CollectorChain();
    }

    /**
     * Compresses input into a GZIP byte array. The stream is closed before toByteArray because the
     * GZIP trailer is only written on close, so reading earlier would give a truncated stream.
     * Write and close errors are swallowed, and whatever bytes reached the buffer are returned. A
     * null input fails before the buffer exists and yields an empty array.
     */
    static byte[] gzip(byte[] input) {
        byte[] returnBuf = null;
        GZIPOutputStream gos = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream(input.length);
            gos = new GZIPOutputStream(baos);
            gos.write(input);
        } catch (Exception e) {
        } finally {
            try {
                if (gos != null) gos.close();
                if (baos != null) baos.close();
            } catch (IOException e) {
            }
        }
        if (baos != null) {
            returnBuf = baos.toByteArray();
        }
        return returnBuf != null ? returnBuf : new byte[0];

    }

    final class NetReporterSender implements Sender {

        @Override
        public final int send(String content) {
            int responseCode = 0;
            LogUtils.debug("LogReporterFactory", "resport content:" + content);
            Response response = null;
            try {
                NetRequest request = new NetRequest();
                request.url("http://n.shopapp.example/n3.gif");
                request.addHeader("Content-Type", "application/x-www-form-urlencoded");
                // The body is compressed below, so this header tells the server to gunzip it
                // before reading the form data.
                request.addHeader("Content-Encoding", "gzip");
                request.addHeader("User-Agent",
                        "shopapp-android/" + DeviceUtils.getVersionName(AppContext.getApplication()));
                request.type(NetRequest.RequestType.POST);
                request.body(gzip(content.getBytes("UTF-8")));
                response = RequestExecutor.execute(request);
                if (response != null && response.isSuccessful()) {
                    responseCode = response.code();
                }
            } catch (Exception e) {
                //ignore
            } finally {
                // The response is closed whether or not the request succeeded, releasing its
                // connection. The body check skips responses that have none.
                if (response != null && response.body() != null) {
                    response.close();
                }
            }
            return responseCode;
        }

        @Override
        public final int getBatchSize() {
            return 20;
        }

        @Override
        public final int getMaxSize() {
            return 25;
        }

        @Override
        public final boolean isEnabled() {
            return false;
        }

        @Override
        public final String getName() {
            return "marvin3";
        }

    }

    final class DeviceInfoCollector implements Collector {
        private Context context;

        public DeviceInfoCollector(Context context) {
            this.context = context;
        }

        @Override
        public final void collectDeviceInfo(Map<String, Object> reportedContent) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String carrier = tm.getNetworkOperatorName();
                if (!TextUtils.isEmpty(carrier))
                    reportedContent.put("carrier", carrier);
            }

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo net = cm.getActiveNetworkInfo();
                if (net != null && net.isConnected()) {
                    String accessType = net.getTypeName();
                    if (!TextUtils.isEmpty(accessType))
                        reportedContent.put("access", accessType);
                    String accessSubType = net.getSubtypeName();
                    if (!TextUtils.isEmpty(accessSubType))
                        reportedContent.put("access_subtype", accessSubType);
                } else {
                    reportedContent.put("access", "net_error");
                }
            }
            // Fields from here on are put on every call. Manufacturer, model, OS version and CPU
            // fall back to an empty string when blank.
            reportedContent.put("appnm", AppConfig.appName);
            String brand = Build.MANUFACTURER;
            reportedContent.put("brand", TextUtils.isEmpty(brand) ? "" : brand);
            reportedContent.put("channel", DeviceUtils.getChannel(AppContext.getApplication()));
            String model = Build.MODEL;
            reportedContent.put("device_model", TextUtils.isEmpty(model) ? "" : model);
            reportedContent.put("device_id", DeviceUtils.getDeviceId(AppContext.getApplication()));
            reportedContent.put("os", "android");
            String osv = Build.VERSION.RELEASE;
            reportedContent.put("os_version", TextUtils.isEmpty(osv) ? "" : osv);
            reportedContent.put("version", DeviceUtils.getVersionName(AppContext.getApplication()));
            reportedContent.put("build", "");
            reportedContent.put("sprint_version", AppConfig.versionName);
            reportedContent.put("sprint_version_code", Integer.toString(AppConfig.versionCode));
            reportedContent.put("patches", "");
            // The user id is written as a decimal string, or as an empty string when no user info
            // is available.
            MinebexUserInfo user = AccountHelper.getUserInfo();
            if (user != null) {
                reportedContent.put("userid", Integer.toString(user.mUId));
            } else {
                reportedContent.put("userid", "");
            }
            String cpu = Build.CPU_ABI;
            reportedContent.put("cpu", TextUtils.isEmpty(cpu) ? "" : cpu);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Height comes first, e.g. a 1080x1920 portrait screen gives "1920*1080".
            reportedContent.put("resolution", dm.heightPixels + "*" + dm.widthPixels);
        }
    }

    /**
     * Collector chain holding one DeviceInfoCollector bound to the outer factory's context.
     * collect runs every registered collector against the same map, so collectors that write the
     * same key leave only one value.
     */
    final class CollectorChain extends BaseCollectorChain {

        public CollectorChain() {
            super();
            addCollector(new DeviceInfoCollector(context));
        }

        @Override
        public final void collect(Map<String, Object> reportedContent) {
            for (Collector c : this.collectors) {
                c.collectDeviceInfo(reportedContent);
            }
        }
    }
}
