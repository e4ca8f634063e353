package com.valsaro.minebex.netlibrary;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP request: a URL, a method, headers and a body. It is sent by {@link RequestExecutor}
 * with OkHttp; the answer reaches the callbacks added with {@link #addCallback} on the main
 * thread. Subclasses (the API requests) build their own URL and body and parse the answer.
 *
 * @param <T> the model the answer is parsed into (subclasses)
 */
public class NetRequest<T> {

    public enum RequestType {
        GET, POST, PUT, DELETE, UPLOAD
    }

    /** Internal header carrying {@link #cacheTime}; the default interceptor takes it off. */
    public static final String HEADER_CACHE_TIME = "Net-Cache-Time";

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static final Gson GSON = new Gson();
    private static Handler sMainHandler;

    /** True once the answer was delivered, or the request was finished by its owner. */
    public volatile boolean isFinished;
    /** True once the owner finished the request: nothing more is delivered. */
    protected volatile boolean mCanceled;

    private String mUrl;
    private RequestType mRequestType = RequestType.GET;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private Object mBody;
    private int mCacheTime;
    private final List<NetCallback> mCallbacks = new ArrayList<>();
    private volatile Call mCall;

    public NetRequest url(String url) {
        mUrl = url;
        return this;
    }

    public String getUrl() {
        return mUrl;
    }

    public NetRequest addHeader(String name, String value) {
        mHeaders.put(name, value == null ? "" : value);
        return this;
    }

    public Map<String, String> headers() {
        return mHeaders;
    }

    public NetRequest type(RequestType type) {
        mRequestType = type == null ? RequestType.GET : type;
        return this;
    }

    public RequestType requestType() {
        return mRequestType;
    }

    /**
     * The body: a Map (sent as a form), a byte[] or a String (sent as is, with the Content-Type
     * header given, if any).
     */
    public NetRequest body(Object body) {
        mBody = body;
        return this;
    }

    /**
     * Seconds the answer may be served from the HTTP cache; -1 keeps it without limit, 0 (the
     * default) does not cache.
     */
    public NetRequest cacheTime(int seconds) {
        mCacheTime = seconds;
        return this;
    }

    public NetRequest addCallback(NetCallback callback) {
        if (callback != null) {
            mCallbacks.add(callback);
        }
        return this;
    }

    /** A request someone waits for is sent in the background; others may run on the caller's thread. */
    protected boolean isAsync() {
        return !mCallbacks.isEmpty();
    }

    public boolean isFinish() {
        return isFinished;
    }

    /** Ends the request: a running call is cancelled and no answer is delivered any more. */
    public void finish() {
        mCanceled = true;
        isFinished = true;
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    void attach(Call call) {
        mCall = call;
    }

    /** The OkHttp request for this one. */
    public Request build() {
        Request.Builder builder = new Request.Builder();
        String contentType = null;
        for (Map.Entry<String, String> header : mHeaders.entrySet()) {
            if ("Content-Type".equalsIgnoreCase(header.getKey())) {
                contentType = header.getValue();
            }
            builder.addHeader(header.getKey(), header.getValue());
        }
        if (mCacheTime != 0) {
            builder.header(HEADER_CACHE_TIME, String.valueOf(mCacheTime));
        }
        String url = mUrl;
        if (mRequestType == RequestType.GET) {
            if (mBody instanceof Map) {
                url = appendQuery(url, toStringMap((Map<?, ?>) mBody));
            }
            return builder.url(url).get().build();
        }
        RequestBody requestBody;
        if (mBody instanceof Map) {
            if (mRequestType == RequestType.UPLOAD) {
                requestBody = multipart((Map<?, ?>) mBody);
            } else {
                requestBody = form(toStringMap((Map<?, ?>) mBody));
            }
        } else if (mBody instanceof byte[]) {
            requestBody = RequestBody.create(contentType != null ? MediaType.parse(contentType) : OCTET, (byte[]) mBody);
        } else if (mBody != null) {
            requestBody = RequestBody.create(contentType != null ? MediaType.parse(contentType) : FORM, String.valueOf(mBody));
        } else {
            requestBody = RequestBody.create(FORM, "");
        }
        return builder.url(url).method(httpMethod(mRequestType), requestBody).build();
    }

    protected static String httpMethod(RequestType type) {
        switch (type) {
            case PUT:
                return "PUT";
            case DELETE:
                return "DELETE";
            case GET:
                return "GET";
            default:
                return "POST";
        }
    }

    protected static RequestBody form(Map<String, String> fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            form.add(field.getKey(), field.getValue());
        }
        return form.build();
    }

    /** Files become file parts, every other value a form field. */
    protected static RequestBody multipart(Map<?, ?> fields) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean empty = true;
        for (Map.Entry<?, ?> field : fields.entrySet()) {
            if (field.getKey() == null || field.getValue() == null) {
                continue;
            }
            String name = String.valueOf(field.getKey());
            if (field.getValue() instanceof File) {
                File file = (File) field.getValue();
                multipart.addFormDataPart(name, file.getName(), RequestBody.create(OCTET, file));
            } else {
                multipart.addFormDataPart(name, valueString(field.getValue()));
            }
            empty = false;
        }
        if (empty) {
            return RequestBody.create(FORM, "");
        }
        return multipart.build();
    }

    protected static String appendQuery(String url, Map<String, String> params) {
        if (params.isEmpty()) {
            return url;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed != null) {
            HttpUrl.Builder builder = parsed.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
            return builder.build().toString();
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(encode(param.getKey())).append('=').append(encode(param.getValue()));
        }
        return sb.toString();
    }

    protected static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    protected static Map<String, String> toStringMap(Map<?, ?> map) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            out.put(String.valueOf(entry.getKey()), valueString(entry.getValue()));
        }
        return out;
    }

    /** Text of a parameter value: collections, maps and arrays go as JSON. */
    protected static String valueString(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character) {
            return String.valueOf(value);
        }
        if (value instanceof java.util.Collection || value instanceof Map || value instanceof Object[]) {
            return GSON.toJson(value);
        }
        return String.valueOf(value);
    }

    // ---- delivery: called by RequestExecutor on an OkHttp thread ----

    /** Reads the answer and hands it to the callbacks on the main thread. */
    protected void onResponse(final Response response) throws IOException {
        ResponseBody body = response.body();
        final String data = body != null ? body.string() : null;
        if (!response.isSuccessful()) {
            onFailure(new ErrorTipException(response.code(), data));
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mCanceled) {
                    return;
                }
                isFinished = true;
                for (NetCallback callback : mCallbacks) {
                    callback.deliverResponse(response, data);
                }
            }
        });
    }

    protected void onFailure(final Exception e) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mCanceled) {
                    return;
                }
                isFinished = true;
                for (NetCallback callback : mCallbacks) {
                    callback.deliverError(e);
                }
            }
        });
    }

    protected static void runOnMain(Runnable runnable) {
        synchronized (NetRequest.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }
}
