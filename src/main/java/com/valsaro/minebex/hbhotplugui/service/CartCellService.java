package com.valsaro.minebex.hbhotplugui.service;

/**
 * Role of the page's cell post-processor (dividers, filters, footers) that runs over the
 * converted cells. As with RefreshCellType the work is static; HotPlugManager keeps the page's
 * post-processor under this class, and a page without one skips that step.
 */
public interface CartCellService {
}
