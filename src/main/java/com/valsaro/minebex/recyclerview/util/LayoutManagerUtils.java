package com.valsaro.minebex.recyclerview.util;

/**
 * The same helpers as {@link com.valsaro.minebex.recyclerview.utils.LayoutManagerUtils}, under the
 * package name some callers import.
 */
public class LayoutManagerUtils extends com.valsaro.minebex.recyclerview.utils.LayoutManagerUtils {
}
