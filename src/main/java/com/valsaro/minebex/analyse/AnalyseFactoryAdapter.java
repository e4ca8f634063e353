/*
 * Supplies the analytics library with its processing parts: a gzip form-POST uploader, a parameter
 * appender, a Gson-plus-DES encoder, three event handlers, a location filter, a logger, and the
 * error-report and log locations. Subclasses choose the upload endpoint through buildUrl. Each
 * getter builds a new list or object per call, and the non-final list getters return mutable lists
 * so a subclass can extend them. The static state, launchState, analyseEnabled and pendingUid
 * fields are process-wide and shared with other classes; SystemEventHandler clears state.started
 * and reads analyseEnabled. Constructing any adapter sets the global Analytics batch size.
 */
package com.valsaro.minebex.analyse;

import android.text.TextUtils;
import android.util.Base64;

import com.minebex.common.analyse.AnalyseExecutor;
import com.minebex.common.analyse.AnalyseFactory;
import com.minebex.common.analyse.Analytics;
import com.minebex.common.analyse.bean.Event;
import com.minebex.common.analyse.filter.EventFilter;
import com.minebex.common.analyse.processor.DataEncoder;
import com.minebex.common.analyse.processor.EventHandler;
import com.minebex.common.analyse.processor.EventLogger;
import com.minebex.common.analyse.processor.ParamsAppender;
import com.google.gson.Gson;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.analyse.handler.DefaultEventHandler;
import com.valsaro.minebex.config.ConfigManager;
import com.valsaro.minebex.event.SysStopEvent;
import com.valsaro.minebex.monitor.core.MonitorHelper;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.StorageUtils;
import com.valsaro.minebex.utils.TimeUtils;

import de.greenrobot.event.EventBus;
import okhttp3.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public abstract class AnalyseFactoryAdapter implements AnalyseFactory {

    /**
     * Process-wide mutable state with public fields and no locking; SystemEventHandler clears its
     * started flag on every sys_start event.
     */
    public static AnalyseState state = new AnalyseState();
    /** Start-up timing (startTime .. endTime) and whether sys_start_tc went out. */
    public static AnalyseState launchState = new AnalyseState();
    /**
     * When false, SystemEventHandler returns false for every event type except login and logout.
     */
    public static boolean analyseEnabled = true;
    /**
     * A uid held for one use: XRetailAnalyseFactory's CommonParamsAppender sends it when no user
     * is logged in and then resets it to 0, so 0 means none.
     */
    public static int pendingUid = 0;

    public AnalyseFactoryAdapter() {
        // This is a global static, so each new adapter resets the batch size to 20 for the whole
        // Analytics library.
        Analytics.batchSize = 20;
    }

    /**
     * Gzips the UTF-8 body and POSTs it to buildUrl(bigData). The result is the HTTP code on a
     * successful response, Integer.MAX_VALUE when the compressed body is too large, 200 on a
     * failed or null response when bigData is non-empty, and 0 in every other case, including any
     * exception.
     */
    @Override
    public int upload(String paramsBody, String bigData) {
        try {
            NetRequest request = new NetRequest();
            request.url(buildUrl(bigData));
            request.addHeader("Content-Type", "application/x-www-form-urlencoded");
            request.addHeader("Content-Encoding", "gzip");
            request.addHeader("User-Agent", "shopapp-android/" + DeviceUtils.getVersionName(AppContext.getApplication()));
            request.type(NetRequest.RequestType.POST);

            byte[] paramByte = gzipCompress(paramsBody.getBytes("UTF-8"));
            // 压缩后过大则不上传
            if (paramByte.length >= 60 * 1024) {
                // The limit is 60 * 1024 = 61,440 compressed bytes: a body of 61,440 returns here
                // without any network call, while one of 61,439 is sent.
                return Integer.MAX_VALUE;
            }
            // Integer division logs whole kilobytes, e.g. 30,000 bytes logs 29.
            LogUtils.debug("AnalyseFactoryAdapter", "bodyContent size:" + (paramByte.length / 1024));
            request.body(paramByte);
            Response id = RequestExecutor.execute(request);
            // Both branches close a response that has a body, so its connection is released before
            // returning.
            if (null != id && id.isSuccessful()) {
                int responseCode = id.code();
                if (id.body() != null) {
                    id.close();
                }
                return responseCode;
            } else if (null != id && id.body() != null) {
                id.close();
            }
            // Reached only after a failed or null response, so a non-empty bigData reports 200
            // even though the request did not succeed.
            if (!TextUtils.isEmpty(bigData)) {
                return 200;
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * Gzip压缩
     */
    protected byte[] gzipCompress(byte[] orgByte) {
        // Write errors are swallowed and the bytes written so far are returned. The gzip stream
        // must be closed before toByteArray so its trailer is written; closing the
        // ByteArrayOutputStream has no effect, so its bytes stay readable. An empty array comes
        // back only when the byte stream was never created, e.g. a null orgByte fails at
        // orgByte.length.
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gzipOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream(orgByte.length);
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(orgByte);
        } catch (Exception e) {

        } finally {
            try {
                if (gzipOutputStream != null) gzipOutputStream.close();
                if (byteArrayOutputStream != null) byteArrayOutputStream.close();
            } catch (IOException e) {
            }
        }
        return byteArrayOutputStream == null ? new byte[0] : byteArrayOutputStream.toByteArray();
    }

    @Override
    public List<ParamsAppender> getParamsAppenders() {
        // Returned mutable so XRetailAnalyseFactory can append its own appender after this one.
        List<ParamsAppender> paramList = new ArrayList<>();
        paramList.add(new AppParamsAppender(AppContext.getApplication()));
        return paramList;
    }

    @Override
    public final DataEncoder getDataEncoder() {
        return new EventEncoder();
    }

    @Override
    public List<EventHandler> getEventHandlers() {
        // The order is CommonEventHandler, DefaultEventHandler, SystemEventHandler;
        // XRetailAnalyseFactory inserts one handler before them and appends one after.
        List<EventHandler> paramList = new ArrayList<>();
        paramList.add(new CommonEventHandler());
        paramList.add(new DefaultEventHandler());
        paramList.add(new SystemEventHandler());
        return paramList;
    }

    /**
     * Maps the bigData name passed to upload to the endpoint the body is posted to.
     */
    protected abstract String buildUrl(String paramString1);

    @Override
    public final List<EventFilter> getEventFilters() {
        List<EventFilter> paramList = new ArrayList<>();
        paramList.add(new DiscardLocationFilter());
        return paramList;
    }

    @Override
    public final String getErrorReportUrl() {
        // Falls back to a fixed address while ConfigManager has not loaded its config.
        ConfigManager config = ConfigManager.getInstance();
        if (null != config.config) {
            return config.config.mErrorReportUrl;
        } else {
            return "http://trace.mall.example/trace/e1";
        }
    }

    @Override
    public final EventLogger getEventLogger() {
        return new AnalyseLogger();
    }

    @Override
    public final String getLogDir() {
        return StorageUtils.getDir(AppContext.getApplication(), "bbmarsxlog/log").getAbsolutePath();
    }

    /**
     * Acts on login, logout, sys_start and sys_stop events. Login and logout return true at once;
     * every other type, including sys_start and sys_stop after their work, returns the combined
     * report check at the end.
     */
    static final class SystemEventHandler implements EventHandler {

        @Override
        public boolean handle(Event event) {
            String eventType = event.getEventType();
            if (TextUtils.equals(eventType, "login")) {
                DensityUtils.log("login " + event.getKv());
                return true;
            } else if (TextUtils.equals(eventType, "logout")) {
                DensityUtils.log("logout");
                return true;
            } else if (TextUtils.equals(eventType, "sys_start")) {
                TimeUtils.onAppStart();
                state.started = false;
                PageTracker.getInstance().lastTimestamp = -1L;
            } else if (TextUtils.equals(eventType, "sys_stop")) {
                EventBus.getDefault().post(new SysStopEvent());
                try {
                    PageTracker pageTracker = PageTracker.getInstance();
                    // Pending pages are queued on AnalyseExecutor only when the tracker is active
                    // or a report is pending; pendingReport is cleared first, so a later sys_stop
                    // on an inactive tracker does not queue the same pages again.
                    if (pageTracker.active || pageTracker.pendingReport) {
                        pageTracker.pendingReport = false;
                        List<PageInfo> list = pageTracker.getPages();
                        PendingPagesTask task = new PendingPagesTask(pageTracker, list);
                        AnalyseExecutor.getInstance().execute(task);
                    }
                    MonitorHelper.onSysStop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // True only when the device allows reporting and analyseEnabled is set.
            return DeviceUtils.isReportAllowed() && analyseEnabled;
        }
    }

    static final class DiscardLocationFilter implements EventFilter {

        @Override
        public boolean accept(Event event) {
            // Rejects only the exact location loc_discard; TextUtils.equals is null-safe, so an
            // event with a null location is accepted.
            return !TextUtils.equals(event.getLocation(), "loc_discard");
        }
    }

    static final class EventEncoder implements DataEncoder {

        /**
         * Each encoder has its own Gson, and getDataEncoder builds a new encoder on each call.
         */
        private Gson gson = new Gson();

        /**
         * Encrypts the string's default-charset bytes with a DES key built from the key string's
         * bytes. DESKeySpec uses the first 8 bytes and throws for fewer, and any such failure
         * returns an empty string. Mode 1 is Cipher.ENCRYPT_MODE, and Base64 flag 0 is DEFAULT,
         * which inserts line breaks into long output.
         */
        private static String desEncrypt(String encryptString, String encryptStringKey) {
            try {
                SecureRandom secureRandom = new SecureRandom();
                DESKeySpec desKeySpec = new DESKeySpec(encryptStringKey.getBytes());
                SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(1, secretKey, secureRandom);
                byte[] bArr = cipher.doFinal(encryptString.getBytes());
                return new String(Base64.encode(bArr, 0));
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        public String toJson(Object obj) {
            return this.gson.toJson(obj);
        }

        @Override
        public String encrypt(String json) {
            // Callers get an empty string rather than an exception when encryption fails.
            return desEncrypt(json, Consts.DES_KEY);
        }
    }

    /**
     * Plain holder of flags and times with public, unsynchronized fields, shared through the
     * static state and launchState instances.
     */
    public static final class AnalyseState {
        public long sessionDuration = 0;
        public long sessionStart = 0;
        public boolean dirty = false;
        public boolean ready = false;
        public boolean started = false;
        public long startTime = 0;
        public long endTime = 0;
        public boolean reported = false;
        public boolean reportDisabled = false;
        public boolean startTcReported = false;
    }
}
