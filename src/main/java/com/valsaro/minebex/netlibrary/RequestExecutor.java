package com.valsaro.minebex.netlibrary;

import android.content.Context;
import android.os.Looper;

import com.valsaro.dns.dnscache.DnsCache;
import com.valsaro.minebex.netlibrary.interceptor.DefaultInterceptor;
import com.valsaro.minebex.netlibrary.netinfo.NetInfoManager;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Sends {@link NetRequest}s with one shared OkHttp client.
 * <p>
 * The client is built from {@link #sBuilder}: the app's interceptors are added once at start
 * ({@link #addInterceptor}, then {@link #applyInterceptors}); the developer tools replace the
 * builder ({@link #reset}), add a Dns or interceptor ({@link #add}) and rebuild ({@link #apply}).
 * A request with a listener or callback, or one sent from the main thread, is queued and answered
 * on the main thread; any other is sent on the caller's thread and its Response returned.
 */
public class RequestExecutor {
    private static final long CACHE_SIZE = 10L * 1024 * 1024;

    /** The builder the client is made from (read by the developer kit). */
    static OkHttpClient.Builder sBuilder;
    private static volatile OkHttpClient sClient;
    /** Interceptors registered by the app; kept over {@link #reset}. */
    private static final List<Interceptor> sInterceptors = new ArrayList<>();
    private static Cache sCache;
    private static EventListener sMonitorListener;
    private static boolean sCharlesHttpsEnabled;

    public RequestExecutor() {
    }

    /** Sets up the HTTP cache in the app's cache folder and builds the client. */
    public static synchronized void init(Context context) {
        if (context != null && sCache == null) {
            sCache = new Cache(new File(context.getCacheDir(), "net_cache"), CACHE_SIZE);
        }
        reset();
        apply();
    }

    /**
     * Whether the system proxy may be used (a debugging proxy such as Charles); when off, requests
     * go direct.
     */
    public static synchronized void setCharlesHttpsEnabled(boolean enabled) {
        sCharlesHttpsEnabled = enabled;
    }

    public static void setCharlesHttps(boolean enabled) {
        setCharlesHttpsEnabled(enabled);
    }

    /** Adds an app interceptor to the builder; chain further calls on the returned builder. */
    public static synchronized OkHttpClient.Builder addInterceptor(Interceptor interceptor) {
        sInterceptors.add(interceptor);
        return builder().addInterceptor(interceptor);
    }

    public static void applyInterceptors() {
        apply();
    }

    /** Sets the listener that gets every call's network events (timings, failures). */
    public static synchronized void setMonitorListener(EventListener listener) {
        sMonitorListener = listener;
        builder().eventListener(listener != null ? listener : EventListener.NONE);
        apply();
    }

    /** Starts a fresh builder with the base settings and the app's interceptors. */
    public static synchronized void reset() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        if (sCache != null) {
            builder.cache(sCache);
        }
        if (!sCharlesHttpsEnabled) {
            builder.proxy(Proxy.NO_PROXY);
        }
        if (DnsCache.isInitialized()) {
            builder.dns(DnsCache.getInstance());
        }
        if (sMonitorListener != null) {
            builder.eventListener(sMonitorListener);
        }
        // With the API server setting on (BaseApiRequest.getApiBaseUrl), every request goes to that
        // server, whatever host the code names (analytics, status, uploads).
        builder.addInterceptor(chain -> {
            okhttp3.Request request = chain.request();
            String url = request.url().toString();
            String to = com.valsaro.minebex.net.BaseApiRequest.redirect(url);
            return chain.proceed(url.equals(to) ? request : request.newBuilder().url(to).build());
        });
        for (Interceptor interceptor : sInterceptors) {
            builder.addInterceptor(interceptor);
        }
        builder.addNetworkInterceptor(DefaultInterceptor.INSTANCE);
        sBuilder = builder;
    }

    public static synchronized void add(Dns dns) {
        builder().dns(dns);
    }

    public static synchronized void add(Interceptor interceptor) {
        builder().addInterceptor(interceptor);
    }

    /** Builds the client from the builder; later requests use it. */
    public static synchronized void apply() {
        sClient = builder().build();
    }

    /** Drops the pooled connections, so the next requests open new ones. */
    public static void refreshConnection() {
        OkHttpClient client = sClient;
        if (client != null) {
            client.connectionPool().evictAll();
        }
    }

    /** Rebuilds the client from the base settings (after a setting changed). */
    public static synchronized void resetClient() {
        reset();
        apply();
    }

    private static OkHttpClient.Builder builder() {
        if (sBuilder == null) {
            reset();
        }
        return sBuilder;
    }

    public static OkHttpClient getClient() {
        OkHttpClient client = sClient;
        if (client == null) {
            synchronized (RequestExecutor.class) {
                if (sClient == null) {
                    apply();
                }
                client = sClient;
            }
        }
        return client;
    }

    /**
     * Sends the request. Queued (answer on the main thread, null returned) when it has a listener
     * or callback or when called on the main thread; otherwise sent here and the Response returned
     * (null on failure). The caller closes the Response.
     */
    public static Response execute(NetRequest request) {
        if (request == null) {
            return null;
        }
        if (request.isAsync() || Looper.myLooper() == Looper.getMainLooper()) {
            addRequest(request);
            return null;
        }
        return executeSync(request);
    }

    /** Sends the request on the caller's thread; null when it could not be sent. */
    public static Response executeSync(NetRequest request) {
        if (request == null || request.isCanceled()) {
            return null;
        }
        try {
            Call call = getClient().newCall(request.build());
            request.attach(call);
            return call.execute();
        } catch (Exception e) {
            report(request, e);
            return null;
        }
    }

    /** Queues the request; its answer or error reaches it on the main thread. */
    public static void addRequest(final NetRequest request) {
        if (request == null || request.isCanceled()) {
            return;
        }
        request.isFinished = false;
        final Call call;
        try {
            call = getClient().newCall(request.build());
        } catch (Exception e) {
            request.onFailure(e);
            return;
        }
        request.attach(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                report(request, e);
                request.onFailure(e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    request.onResponse(response);
                } catch (Exception e) {
                    request.onFailure(e);
                } finally {
                    response.close();
                }
            }
        });
    }

    public static void cancel(NetRequest request) {
        if (request != null) {
            request.finish();
        }
    }

    private static void report(NetRequest request, Exception e) {
        if (request.isCanceled()) {
            return;
        }
        NetInfoManager.getInstance().log("NetInfo", "request failed: " + request.getUrl() + " " + e, 6);
    }
}
