package com.valsaro.minebex.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.net.verify.VerifyRegistry;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.LogUtils;

import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A request to the shop's API.
 * <p>
 * A subclass names the API method ({@link #setApiMethod}), the request type, and puts its
 * parameters in {@link #mUrlParams} (query) and {@link #mEntityParams} (body; query for GET). The
 * request goes to the API gateway ({@link #getHost}, by default the gateway URL of the
 * {@link ApiConfig}) with the method, a timestamp and a signature; a request of API type 1 goes to
 * its own {@link #getRestUrl}. The JSON answer is parsed with Gson into the model type T (the type
 * argument the subclass gives) and handed to the {@link RequestListener} on the main thread.
 * <p>
 * The scheme, host and port of every API URL can be replaced by one base URL, so the app can be
 * pointed at another server: {@link #setApiBaseUrl} or the system property
 * {@value #API_BASE_URL_PROPERTY} (for example {@code http://127.0.0.1:8080}).
 */
public class BaseApiRequest<T> extends NetRequest<T> {

    /** System property giving the base URL all API requests go to instead of their own host. */
    public static final String API_BASE_URL_PROPERTY = "minebex.api.baseUrl";
    /** Header naming the API method of a gateway request (read by the interceptors). */
    public static final String HEADER_API_METHOD = "X-API-Method";

    private static final Gson GSON = new Gson();
    private static volatile ApiConfig sApiConfig;
    private static volatile String sApiBaseUrl;

    /** Query parameters. */
    public final Map<String, Object> mUrlParams = new LinkedHashMap<>();
    /** Body parameters (query parameters of a GET request). */
    public final Map<String, Object> mEntityParams = new LinkedHashMap<>();

    private String mApiMethod;
    private int mApiType;
    private RequestListener<? super T> mRequestListener;

    public BaseApiRequest() {
    }

    // ---- configuration ----

    public static void setBaseApiConfig(ApiConfig config) {
        sApiConfig = config;
    }

    public static ApiConfig getBaseApiConfig() {
        return sApiConfig;
    }

    /** Sends every API request to this base URL (scheme://host[:port]); null restores the hosts. */
    public static void setApiBaseUrl(String baseUrl) {
        sApiBaseUrl = baseUrl;
    }

    public static String getApiBaseUrl() {
        String baseUrl = sApiBaseUrl;
        return !TextUtils.isEmpty(baseUrl) ? baseUrl : System.getProperty(API_BASE_URL_PROPERTY);
    }

    // ---- request description ----

    public BaseApiRequest<T> setApiMethod(String apiMethod) {
        mApiMethod = apiMethod;
        return this;
    }

    public String getApiMethod() {
        return mApiMethod;
    }

    public BaseApiRequest<T> setRequestType(RequestType requestType) {
        type(requestType);
        return this;
    }

    public RequestType getRequestType() {
        return requestType();
    }

    /** 0: a method of the API gateway; 1: a URL of its own ({@link #getRestUrl}). */
    public void setApiType(int apiType) {
        mApiType = apiType;
    }

    public int getApiType() {
        return mApiType;
    }

    /** Adds a query parameter; returns this request. */
    public BaseApiRequest<T> addParam(String key, Object value) {
        mUrlParams.put(key, value);
        return this;
    }

    public BaseApiRequest<T> addUrlParam(String key, Object value) {
        return addParam(key, value);
    }

    /** Adds a body parameter (a query parameter of a GET request); returns this request. */
    public BaseApiRequest<T> addBodyParam(String key, Object value) {
        mEntityParams.put(key, value);
        return this;
    }

    public BaseApiRequest<T> setRequestListener(RequestListener<? super T> listener) {
        mRequestListener = listener;
        return this;
    }

    public RequestListener<? super T> getRequestListener() {
        return mRequestListener;
    }

    /** The gateway URL this request goes to. */
    public String getHost() {
        ApiConfig config = sApiConfig;
        return config != null ? config.getGatewayUrl() : null;
    }

    /** The app route of the page the request belongs to; empty when it belongs to none. */
    public String getRouter() {
        return "";
    }

    /** URL of a request of API type 1. */
    public String getRestUrl() {
        return getHost();
    }

    @Override
    protected boolean isAsync() {
        return mRequestListener != null || super.isAsync();
    }

    // ---- building ----

    @Override
    public String getUrl() {
        // The request layer sends it to the configured base URL's host (RequestExecutor, redirect).
        return mApiType == 1 ? getRestUrl() : getHost();
    }

    /** Puts the configured base URL's scheme, host and port in place of the url's. */
    public static String redirect(String url) {
        String baseUrl = getApiBaseUrl();
        if (TextUtils.isEmpty(baseUrl) || url == null) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(url);
        HttpUrl base = HttpUrl.parse(baseUrl);
        if (target == null || base == null) {
            return url;
        }
        HttpUrl.Builder to = target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port());
        String query = target.encodedQuery();
        if (query != null) {
            // A query written unencoded ({"...":...} in XRAdsRequest's client_info) keeps characters a server refuses.
            StringBuilder encoded = new StringBuilder();
            for (char c : query.toCharArray()) {
                encoded.append("{}\"|\\^`<>".indexOf(c) >= 0 ? String.format("%%%02X", (int) c) : String.valueOf(c));
            }
            to.encodedQuery(encoded.toString());
        }
        return to.build().toString();
    }

    @Override
    public Request build() {
        String url = getUrl();
        if (url == null) {
            throw new IllegalStateException("no API host: BaseApiRequest.setBaseApiConfig was not called");
        }
        Map<String, String> query = new LinkedHashMap<>();
        if (mApiType == 0) {
            query.putAll(gatewayParams());
        } else {
            query.putAll(toStringMap(mUrlParams));
        }
        RequestType type = requestType();
        if (type == RequestType.GET) {
            query.putAll(toStringMap(mEntityParams));
        }
        if (mApiType == 0) {
            sign(query);
        }
        Request.Builder builder = new Request.Builder().url(appendQuery(url, query));
        for (Map.Entry<String, String> header : headers().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if (!TextUtils.isEmpty(mApiMethod)) {
            builder.header(HEADER_API_METHOD, mApiMethod);
        }
        if (type == RequestType.GET) {
            return builder.get().build();
        }
        RequestBody body = type == RequestType.UPLOAD ? multipart(mEntityParams) : form(toStringMap(mEntityParams));
        return builder.method(httpMethod(type), body).build();
    }

    private Map<String, String> gatewayParams() {
        Map<String, String> params = new LinkedHashMap<>();
        ApiConfig config = sApiConfig;
        if (!TextUtils.isEmpty(mApiMethod)) {
            params.put("method", mApiMethod);
        }
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
        if (config != null) {
            if (!TextUtils.isEmpty(config.getClientName())) {
                params.put("client", config.getClientName());
            }
            params.put("mode", String.valueOf(config.getMode()));
            ExtraConfig extra = config.getExtraConfig();
            if (extra != null && extra.getExtraParams() != null) {
                params.putAll(extra.getExtraParams());
            }
        }
        params.putAll(toStringMap(mUrlParams));
        return params;
    }

    /** Adds "sign": the config's signature of all parameters in key order, as k=v joined with &. */
    private void sign(Map<String, String> query) {
        ApiConfig config = sApiConfig;
        if (config == null) {
            return;
        }
        Map<String, String> all = new TreeMap<>(query);
        if (requestType() != RequestType.GET) {
            all.putAll(toStringMap(mEntityParams));
        }
        StringBuilder before = new StringBuilder();
        for (Map.Entry<String, String> entry : all.entrySet()) {
            if (before.length() > 0) {
                before.append('&');
            }
            before.append(entry.getKey()).append('=').append(entry.getValue());
        }
        String sign = config.sign(before.toString());
        if (!TextUtils.isEmpty(sign)) {
            query.put("sign", sign);
        }
    }

    // ---- answers ----

    /**
     * Sends the request on this thread and returns the parsed model; null when it fails.
     */
    public T execute() {
        Response response = RequestExecutor.executeSync(this);
        if (response == null) {
            return null;
        }
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            String json = body.string();
            if (VerifyRegistry.verify(json) != null) {
                return null;
            }
            return (T) jsonParse(json);
        } catch (Exception e) {
            LogUtils.error("BaseApiRequest " + mApiMethod, e);
            return null;
        } finally {
            response.close();
        }
    }

    /**
     * Parses an answer into the model type. Without a model type (a raw subclass) or for String the
     * text itself is returned; the base model type reads the plain answer, {@link CommonData}.
     */
    protected Object jsonParse(String json) {
        Type type = getModelType();
        if (type == null || type == String.class || type == Object.class) {
            return json;
        }
        return GSON.fromJson(json, type == MineBexBaseModel.class ? CommonData.class : type);
    }

    @Override
    protected void onResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        final String json = body != null ? body.string() : null;
        if (!response.isSuccessful()) {
            onFailure(new com.valsaro.minebex.netlibrary.ErrorTipException(response.code(), json));
            return;
        }
        Object model;
        try {
            model = jsonParse(json);
        } catch (Exception e) {
            onFailure(e);
            return;
        }
        final Object parsed = model;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mCanceled) {
                    return;
                }
                ApiError apiError = VerifyRegistry.verify(json);
                if (apiError != null) {
                    deliverError(apiError);
                    return;
                }
                isFinished = true;
                RequestListener<? super T> listener = mRequestListener;
                if (listener != null) {
                    listener.onSuccess((T) parsed);
                    listener.onComplete();
                }
            }
        });
    }

    @Override
    protected void onFailure(final Exception e) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!mCanceled) {
                    deliverError(e);
                }
            }
        });
    }

    private void deliverError(Exception e) {
        isFinished = true;
        LogUtils.error("BaseApiRequest " + mApiMethod, e);
        RequestListener<? super T> listener = mRequestListener;
        if (listener != null) {
            listener.onError(e);
            listener.onComplete();
        }
    }

    // ---- model type ----

    /** The type argument T as given by the subclass chain; null if none is given. */
    protected Type getModelType() {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> cls = getClass();
        while (cls != null && cls != BaseApiRequest.class) {
            Type sup = cls.getGenericSuperclass();
            Class<?> raw = sup instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) sup).getRawType() : (Class<?>) sup;
            if (sup instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    bound.put(vars[i], resolve(args[i], bound));
                }
            }
            cls = raw;
        }
        if (cls == null) {
            return null;
        }
        Type t = bound.get(BaseApiRequest.class.getTypeParameters()[0]);
        return t instanceof TypeVariable ? null : t;
    }

    private static Type resolve(Type type, Map<TypeVariable<?>, Type> bound) {
        if (type instanceof TypeVariable) {
            Type t = bound.get(type);
            return t != null ? t : type;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Type[] args = p.getActualTypeArguments().clone();
            boolean open = false;
            for (int i = 0; i < args.length; i++) {
                args[i] = resolve(args[i], bound);
                if (args[i] instanceof TypeVariable) {
                    open = true;
                }
            }
            if (open) {
                return p.getRawType();
            }
            return TypeToken.getParameterized((Class<?>) p.getRawType(), args).getType();
        }
        if (type instanceof GenericArrayType) {
            Type component = resolve(((GenericArrayType) type).getGenericComponentType(), bound);
            return component instanceof TypeVariable ? Object[].class : TypeToken.getArray(component).getType();
        }
        return type;
    }

    // ---- configuration types ----

    /** How API requests are addressed and signed; set once at start. */
    public interface ApiConfig {
        ExtraConfig getExtraConfig();

        String getSession();

        String sign(String beforeKey);

        String getGatewayUrl();

        int getMode();

        String getClientName();

        boolean isEncryptEnabled();
    }

    /** Parameters added to every gateway request. */
    public interface ExtraConfig {
        Map<String, String> getExtraParams();
    }
}
