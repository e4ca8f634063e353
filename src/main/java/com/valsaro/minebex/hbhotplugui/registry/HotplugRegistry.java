package com.valsaro.minebex.hbhotplugui.registry;

import com.valsaro.minebex.hbhotplugui.factory.ViewFactoryRegistry;

/**
 * The cell class to row view registry, as the pay pages name it.
 */
public interface HotplugRegistry extends ViewFactoryRegistry {
}
