package com.valsaro.minebex.net.mergerequest;

import java.util.Map;

/**
 * Told once, on the main thread, when every request of a {@link MergeRequest} has an answer:
 * results holds the answer text of each request that succeeded, exceptions the error of each that
 * failed.
 */
public interface MergeListener {
    void onMergeFinished(Map<MergeBaseApiRequest, Exception> exceptions, Map<MergeBaseApiRequest, String> results);
}
