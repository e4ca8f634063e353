/*
 * Routes HotPlugManager's registerTo call into register, which the pay pages override; by default
 * register adds the divider mappings of registerViewFactories.
 */
package com.valsaro.minebex.hbhotplugui.service;

import com.minebex.android.hbautumn.AutumnHost;
import com.valsaro.minebex.hbhotplugui.config.HotPlugConfig;
import com.valsaro.minebex.hbhotplugui.factory.CellViewFactory;
import com.valsaro.minebex.hbhotplugui.registry.HotplugRegistry;

/**
 * The registrar base of the pay pages: they override register.
 */
public class BaseHotplugRegistry extends HotPlugConfig {

    public BaseHotplugRegistry() {
    }

    public BaseHotplugRegistry(AutumnHost autumnHost) {
        super(autumnHost);
    }

    public void register(HotplugRegistry registry) {
        registerViewFactories(registry);
    }

    @Override
    public void registerTo(CellViewFactory factory) {
        // CellViewFactory implements HotplugRegistry, so overrides of register receive the page's
        // own table and can map cells straight into it.
        register(factory);
    }
}
