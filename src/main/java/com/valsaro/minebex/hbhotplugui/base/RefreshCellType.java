package com.valsaro.minebex.hbhotplugui.base;

/**
 * The converter role of {@link com.valsaro.minebex.hbhotplugui.service.RefreshCellType}, as the
 * cart names it.
 */
public interface RefreshCellType<F, T> extends com.valsaro.minebex.hbhotplugui.service.RefreshCellType<F, T> {
}
