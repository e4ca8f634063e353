/*
 * Glide model loader that turns a GlideUrl into an InputStream through an OkHttp call. Glide gets
 * a loader from the Factory, and buildLoadData pairs a cache key with a Fetcher. The Fetcher's
 * loadData enqueues the request on the shared client in HttpsImageClient.client. OkHttp then calls
 * onResponse or onFailure, which hand Glide's callback a stream or an error. Glide later calls
 * cleanup to close the response, or cancel to stop a call in flight.
 */
package com.valsaro.minebex.imageloader.okhttp;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Lets Glide download image URLs with {@link HttpsImageClient#client}.
 */
public final class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
        // The GlideUrl itself is the cache key; width, height and options do not change the
        // request.
        return new LoadData<>(new ObjectKey(url), new Fetcher(url));
    }

    @Override
    public boolean handles(@NonNull GlideUrl url) {
        // Every GlideUrl is accepted, so this loader serves all URL loads it is registered for.
        return true;
    }

    public static final class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader();
        }

        /**
         * The loaders hold no resources, so teardown has nothing to release.
         */
        @Override
        public void teardown() {
        }
    }

    private static final class Fetcher implements DataFetcher<InputStream>, Callback {
        private final GlideUrl url;
        /**
         * Volatile so that cancel, which may run on another thread, sees the call that loadData
         * set.
         */
        private volatile Call call;
        /**
         * Kept only so cleanup can close it, which also closes the body stream handed to Glide.
         */
        private Response response;
        private DataCallback<? super InputStream> callback;

        Fetcher(GlideUrl url) {
            this.url = url;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            Request.Builder builder = new Request.Builder().url(url.toStringUrl());
            // Each header of the GlideUrl is added to the request; added headers do not replace
            // earlier ones of the same name.
            for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            this.callback = callback;
            // Uses the shared client; when none is set yet, one is built from the factory and
            // stored for later loads.
            okhttp3.OkHttpClient client = HttpsImageClient.client;
            if (client == null) {
                client = HttpsImageClient.Factory.create();
                HttpsImageClient.client = client;
            }
            call = client.newCall(builder.build());
            // enqueue runs the call on OkHttp's dispatcher, so the callbacks below arrive on its
            // threads, not the caller's.
            call.enqueue(this);
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            callback.onLoadFailed(e);
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            this.response = response;
            ResponseBody body = response.body();
            // Only a 2xx response with a body yields data. A 404, for example, reports an
            // HttpException with the status message and 404, and the response is still kept so
            // cleanup closes it.
            if (response.isSuccessful() && body != null) {
                callback.onDataReady(body.byteStream());
            } else {
                callback.onLoadFailed(new HttpException(response.message(), response.code()));
            }
        }

        @Override
        public void cleanup() {
            if (response != null) {
                response.close();
            }
        }

        @Override
        public void cancel() {
            // Read once into a local; before loadData has run there is no call, and cancel does
            // nothing.
            Call local = call;
            if (local != null) {
                local.cancel();
            }
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
