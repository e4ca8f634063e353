/*
 * Routes HotPlugManager's registerTo call into register, which the order pages override; by
 * default register adds the divider mappings of registerViewFactories.
 */
package com.valsaro.minebex.hbhotplugui.core;

import com.minebex.android.hbautumn.AutumnHost;
import com.valsaro.minebex.hbhotplugui.config.HotPlugConfig;
import com.valsaro.minebex.hbhotplugui.factory.CellViewFactory;
import com.valsaro.minebex.hbhotplugui.registry.ViewHolderRegistry;

/**
 * The registrar base of the order pages: they override register.
 */
public class BaseRegistrar extends HotPlugConfig {

    public BaseRegistrar() {
    }

    public BaseRegistrar(AutumnHost autumnHost) {
        super(autumnHost);
    }

    public void register(ViewHolderRegistry registry) {
        registerViewFactories(registry);
    }

    @Override
    public void registerTo(CellViewFactory factory) {
        // CellViewFactory implements ViewHolderRegistry, so overrides of register receive the
        // page's own table.
        register(factory);
    }
}
