package com.valsaro.minebex.hbhotplugui.base;

/**
 * The post-processor role of {@link com.valsaro.minebex.hbhotplugui.service.CartCellService}, as
 * the cart names it.
 */
public interface CartCellService extends com.valsaro.minebex.hbhotplugui.service.CartCellService {
}
