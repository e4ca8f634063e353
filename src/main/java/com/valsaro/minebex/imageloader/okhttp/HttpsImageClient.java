package com.valsaro.minebex.imageloader.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The HTTP client images are downloaded with. After the https settings change, callers
 * {@link #reset()} it and set {@link #client} to a new one from the factory.
 */
public final class HttpsImageClient {
    public static volatile OkHttpClient client;

    private HttpsImageClient() {
    }

    /** Drops the current client, closing its idle connections. */
    public static synchronized void reset() {
        OkHttpClient old = client;
        client = null;
        if (old != null) {
            old.connectionPool().evictAll();
        }
    }

    public static synchronized OkHttpClient get() {
        if (client == null) {
            client = Factory.create();
        }
        return client;
    }

    public static final class Factory {
        private Factory() {
        }

        public static OkHttpClient create() {
            return new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
    }

    /** Same as {@link Factory}. */
    public static final class ClientFactory {
        private ClientFactory() {
        }

        public static OkHttpClient build() {
            return Factory.create();
        }
    }
}
