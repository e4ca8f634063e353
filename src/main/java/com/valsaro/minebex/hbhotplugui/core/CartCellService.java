package com.valsaro.minebex.hbhotplugui.core;

/**
 * The post-processor role of {@link com.valsaro.minebex.hbhotplugui.service.CartCellService}, as
 * the order pages name it.
 */
public interface CartCellService extends com.valsaro.minebex.hbhotplugui.service.CartCellService {
}
