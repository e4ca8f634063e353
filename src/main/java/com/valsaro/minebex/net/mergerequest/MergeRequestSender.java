/*
 * Sends every request of a MergeRequest through the shared OkHttp client at once and sorts each
 * outcome into one of two maps keyed by request: errors or answer text. A counter starts at the
 * number of requests and drops by one per outcome. The outcome that brings it to zero posts one
 * listener call to the main thread.
 */
package com.valsaro.minebex.net.mergerequest;

import android.os.Handler;
import android.os.Looper;

import com.valsaro.minebex.netlibrary.ErrorTipException;
import com.valsaro.minebex.netlibrary.RequestExecutor;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends all requests of a {@link MergeRequest} at the same time and tells its listener once the
 * last answer is in.
 */
public final class MergeRequestSender {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MergeRequestSender() {
    }

    public static void send(final MergeRequest mergeRequest) {
        if (mergeRequest == null) {
            return;
        }
        final List<MergeBaseApiRequest> requests = mergeRequest.requests;
        final Map<MergeBaseApiRequest, Exception> exceptions = new HashMap<>();
        final Map<MergeBaseApiRequest, String> results = new HashMap<>();
        final AtomicInteger pending = new AtomicInteger(requests.size());
        // An empty list still reaches the listener, with both maps empty, because no callback
        // would ever bring the counter down.
        if (requests.isEmpty()) {
            finish(mergeRequest, exceptions, results);
            return;
        }
        for (final MergeBaseApiRequest request : requests) {
            Call call;
            try {
                // Building the request or creating the call can throw, for example on a bad URL.
                // That request counts as failed at once and the others are still sent.
                call = RequestExecutor.getClient().newCall(request.build());
            } catch (Exception e) {
                done(mergeRequest, request, e, null, exceptions, results, pending);
                continue;
            }
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    done(mergeRequest, request, e, null, exceptions, results, pending);
                }

                @Override
                public void onResponse(Call c, Response response) {
                    try {
                        ResponseBody body = response.body();
                        // The body is read before the status check so a non-2xx answer keeps its
                        // text. A 500 with body text becomes ErrorTipException(500, text).
                        String text = body != null ? body.string() : null;
                        if (response.isSuccessful()) {
                            done(mergeRequest, request, null, text, exceptions, results, pending);
                        } else {
                            done(mergeRequest, request, new ErrorTipException(response.code(), text), null,
                                    exceptions, results, pending);
                        }
                    } catch (IOException e) {
                        done(mergeRequest, request, e, null, exceptions, results, pending);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }

    private static void done(MergeRequest mergeRequest, MergeBaseApiRequest request, Exception e, String text,
                             Map<MergeBaseApiRequest, Exception> exceptions, Map<MergeBaseApiRequest, String> results,
                             AtomicInteger pending) {
        // Callbacks arrive on different OkHttp threads, and locking on results guards both maps.
        synchronized (results) {
            if (e != null) {
                exceptions.put(request, e);
            } else {
                results.put(request, text);
            }
        }
        request.isFinished = true;
        // Only the outcome that takes the count from 1 to 0 calls finish. Every put happens before
        // its own decrement, so the maps are full by then.
        if (pending.decrementAndGet() == 0) {
            finish(mergeRequest, exceptions, results);
        }
    }

    private static void finish(final MergeRequest mergeRequest, final Map<MergeBaseApiRequest, Exception> exceptions,
                               final Map<MergeBaseApiRequest, String> results) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted task runs, so one set after send but before
                // the last answer is still called.
                if (mergeRequest.listener != null) {
                    mergeRequest.listener.onMergeFinished(exceptions, results);
                }
            }
        });
    }
}
