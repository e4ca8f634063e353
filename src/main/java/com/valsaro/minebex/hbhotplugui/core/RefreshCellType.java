package com.valsaro.minebex.hbhotplugui.core;

/**
 * The converter role of {@link com.valsaro.minebex.hbhotplugui.service.RefreshCellType}, as the
 * order pages name it.
 */
public interface RefreshCellType<F, T> extends com.valsaro.minebex.hbhotplugui.service.RefreshCellType<F, T> {
}
