package com.valsaro.minebex.net.mergerequest;

import com.valsaro.minebex.net.BaseApiRequest;

/**
 * An API request that can be sent together with others in a {@link MergeRequest}; its answer is
 * handed over as text (see {@link MergeListener}).
 */
public class MergeBaseApiRequest<T> extends BaseApiRequest<T> {
}
