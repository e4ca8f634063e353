/*
 * Concrete analytics factory that records itself in a static instance, uploads with its own
 * endpoint choice, maps bigData names to endpoints, and extends the base handler and appender
 * lists. The handler list starts with UidTypeInjector and ends with ImportantEventFilter, with the
 * three base handlers between them. Its CommonParamsAppender adds app, device and user fields, and
 * consumes AnalyseFactoryAdapter.pendingUid at most once.
 */
package com.valsaro.minebex.analyse;

import android.text.TextUtils;

import com.minebex.common.analyse.bean.Event;
import com.minebex.common.analyse.processor.EventHandler;
import com.minebex.common.analyse.processor.ParamsAppender;
import com.torvilia.xretail.sdk.account.XUserManager;
import com.google.gson.JsonObject;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.account.MinebexUserInfo;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.LogUtils;

import okhttp3.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class XRetailAnalyseFactory extends AnalyseFactoryAdapter {
    /** The factory AppBootstrap installed. */
    public static XRetailAnalyseFactory instance;
    /** Turned off by the splash (SplashActivity.showStep); no code reads it, uploads do not depend on it. */
    public boolean trackerEnabled = true;

    /**
     * Each construction overwrites instance, so it refers to the latest factory built.
     */
    public XRetailAnalyseFactory() {
        instance = this;
    }

    /**
     * Unlike the base upload, the endpoint depends only on LogUtils.isDebug and useApolloServer,
     * not on bigData, and no compressed-size limit is applied. Results are otherwise the same: the
     * HTTP code on success, 200 on failure with a non-empty bigData, and 0 otherwise.
     */
    @Override
    public final int upload(String paramsBody, String bigData) {
        try {
            NetRequest request = new NetRequest();
            // Debug builds post to a test endpoint, with useApolloServer choosing between two of
            // them; release builds use one fixed endpoint.
            if (LogUtils.isDebug) {
                if (LogUtils.useApolloServer) {
                    request.url("http://apollo.mall-cn.example/log/show/app_test.gif");
                } else {
                    request.url("http://c.mall.example/app_test.gif");
                }
            } else {
                request.url("http://c.mall.example/m16.gif");
            }

            request.addHeader("Content-Type", "application/x-www-form-urlencoded");
            request.addHeader("Content-Encoding", "gzip");
            request.addHeader("User-Agent", "shopapp-android/" + DeviceUtils.getVersionName(AppContext.getApplication()));
            request.type(NetRequest.RequestType.POST);

            byte[] paramByte = gzipCompress(paramsBody.getBytes("UTF-8"));
            request.body(paramByte);
            Response id = RequestExecutor.execute(request);
            if (null != id && id.isSuccessful()) {
                int responseCode = id.code();
                if (id.body() != null) {
                    id.close();
                }
                return responseCode;
            } else if (null != id && id.body() != null) {
                id.close();
            }
            // A non-empty bigData is reported as 200 even after a failed or null response.
            if (!TextUtils.isEmpty(bigData)) {
                return 200;
            }
        } catch (Exception ex) {
        }

        return 0;
    }

    /**
     * In debug builds useApolloServer wins over any bigData, and only marvin3 and big_data_2 get
     * their own endpoint; release builds also know marvin and marin2. Any other bigData, or null,
     * falls to a default, since TextUtils.equals is null-safe.
     */
    @Override
    protected final String buildUrl(String bigData) {
        if (LogUtils.isDebug) {
            if (LogUtils.useApolloServer) {
                return "http://apollo.mall-cn.example/log/show/app_test.gif";
            }
            if (TextUtils.equals(bigData, "marvin3")) {
                return "http://n.mall.example/n3.gif";
            }
            if (TextUtils.equals(bigData, "big_data_2")) {
                return "http://c.mall.example/m3_p.gif";
            }
            return "http://c.mall.example/app_test.gif";
        } else {
            if (TextUtils.equals(bigData, "marvin")) {
                return "http://n.mall.example/n1.gif";
            }
            if (TextUtils.equals(bigData, "marin2")) {
                return "http://n.mall.example/n2.gif";
            }
            if (TextUtils.equals(bigData, "marvin3")) {
                return "http://n.mall.example/n3.gif";
            }
            if (TextUtils.equals(bigData, "big_data_2")) {
                return "http://c.mall.example/m3_p.gif";
            }
            return "http://c.mall.example/m3.gif";
        }
    }

    /**
     * Same as the base version: write errors are swallowed, the gzip stream is closed before
     * reading so its trailer is included, and a null input gives an empty array.
     */
    @Override
    protected final byte[] gzipCompress(byte[] orgByte) {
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
    public final List<EventHandler> getEventHandlers() {
        // The resulting order is UidTypeInjector, CommonEventHandler, DefaultEventHandler,
        // SystemEventHandler, ImportantEventFilter; the null check covers a base list of null.
        List<EventHandler> paramList = super.getEventHandlers();
        if (paramList == null) {
            paramList = new ArrayList<>();
        }
        paramList.add(new ImportantEventFilter());
        paramList.add(0, new UidTypeInjector());
        return paramList;
    }

    @Override
    public final List<ParamsAppender> getParamsAppenders() {
        List<ParamsAppender> paramList = super.getParamsAppenders();
        if (paramList == null) {
            paramList = new ArrayList<>();
        }

        paramList.add(new CommonParamsAppender());
        return paramList;
    }

    /**
     * Returns true only for add_cart, share and event_share events, and for page_start events
     * whose kv names one of three routers. Every other event returns false, including page_start
     * with a null kv.
     */
    static final class ImportantEventFilter implements EventHandler {

        @Override
        public boolean handle(Event event) {
            if (TextUtils.equals(event.getEventType(), "page_start")) {
                String router = event.getKv();
                if (null != router) {
                    // The kv must start with { and contain the router key with one of the three
                    // values before any further {, since [^{]*? cannot cross a brace. E.g.
                    // {"router":"xr/product/detail","id":1} matches, but
                    // {"a":{},"router":"xr/product/detail"} does not. matches needs the whole
                    // string, and .* stops at line breaks.
                    return router.matches("^[{][^{]*?\"router\"\\s*?:\\s*?\"(xr/brand/home|xr/product/detail|xr/compat/img_preview)\".*");
                }
                return false;
            } else if (TextUtils.equals(event.getEventType(), "add_cart") || TextUtils.equals(event.getEventType(), "share") || TextUtils.equals(event.getEventType(), "event_share")) {
                return true;
            }

            return false;
        }
    }

    /**
     * Ensures kv is a JSON object with a uid_type field, turning an empty or null kv into {}
     * first; it always returns false.
     */
    static final class UidTypeInjector implements EventHandler {

        @Override
        public boolean handle(Event event) {
            if (TextUtils.isEmpty(event.getKv())) {
                event.setKv(JsonUtils.toJson(new JsonObject()));
            }
            JsonObject object = JsonUtils.fromJson(event.getKv(), JsonObject.class);
            // An existing uid_type is left as is, and kv is rewritten only when the field is
            // added.
            if (null != object && !object.has("uid_type")) {
                object.addProperty("uid_type", XUserManager.getUserInfo().getUidType());
                event.setKv(JsonUtils.toJson(object));
            }
            return false;
        }
    }

    /**
     * Fills the common params with app name, device id, channel and version, plus uid and uid_type
     * when they are known.
     */
    static final class CommonParamsAppender implements ParamsAppender {

        @Override
        public void append(Map<String, Object> commonParams) {
            commonParams.put("appnm", "xretail");
            commonParams.put("device_id", DeviceUtils.getDeviceId(AppContext.getApplication()));
            commonParams.put("channel", DeviceUtils.getChannel(AppContext.getApplication()));
            commonParams.put("version_name", DeviceUtils.getVersionName(AppContext.getApplication()));
            MinebexUserInfo userInfo = AccountHelper.getUserInfo();
            // A logged-in user's uid wins. Otherwise a non-zero pendingUid is sent once and reset;
            // e.g. pendingUid 42 with nobody logged in puts uid 42 in this call and none in the
            // next.
            if (null != userInfo) {
                commonParams.put("uid", userInfo.mUId);
            } else if (AnalyseFactoryAdapter.pendingUid != 0) {
                commonParams.put("uid", AnalyseFactoryAdapter.pendingUid);
                AnalyseFactoryAdapter.pendingUid = 0;
            }

            String uidType = XUserManager.getUserInfo().getUidType();
            // uid_type is left out when it is empty or null, unlike UidTypeInjector, which adds it
            // whatever its value.
            if (!TextUtils.isEmpty(uidType)) {
                commonParams.put("uid_type", uidType);
            }
        }
    }
}
