package com.valsaro.minebex.net.mergerequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Several API requests sent at once by {@link MergeRequestSender}; {@link #listener} gets all
 * answers together.
 */
public class MergeRequest {
    public final List<MergeBaseApiRequest> requests = new ArrayList<>();
    public MergeListener listener;

    public MergeRequest(MergeBaseApiRequest... requests) {
        if (requests != null) {
            this.requests.addAll(Arrays.asList(requests));
        }
    }
}
