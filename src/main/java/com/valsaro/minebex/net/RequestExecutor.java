package com.valsaro.minebex.net;

/**
 * The API layer's name for {@link com.valsaro.minebex.netlibrary.RequestExecutor}.
 */
public class RequestExecutor extends com.valsaro.minebex.netlibrary.RequestExecutor {
}
