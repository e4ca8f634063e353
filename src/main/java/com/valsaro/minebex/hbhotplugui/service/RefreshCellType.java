package com.valsaro.minebex.hbhotplugui.service;

/**
 * Role of the page's converter, which turns an answer model F into cells T (mostly a
 * HotPlugResult). The converters do their work in static methods, so this names the role only:
 * HotPlugManager keeps the page's converter under this class, and the presenters ask
 * getService(RefreshCellType.class) for it.
 */
public interface RefreshCellType<F, T> {
}
