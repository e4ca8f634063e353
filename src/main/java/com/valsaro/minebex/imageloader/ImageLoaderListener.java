package com.valsaro.minebex.imageloader;

/**
 * Older name of {@link ImageLoadListener}, kept for the callers that use it.
 */
public interface ImageLoaderListener extends ImageLoadListener {
}
