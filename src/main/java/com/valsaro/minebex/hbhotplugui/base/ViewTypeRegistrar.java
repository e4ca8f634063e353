/*
 * Cart registrars register row views by overriding registerViewTypes. The default
 * registerViewTypes calls the inherited registerViewFactories.
 */
package com.valsaro.minebex.hbhotplugui.base;

import com.minebex.android.hbautumn.AutumnHost;
import com.valsaro.minebex.hbhotplugui.config.HotPlugConfig;
import com.valsaro.minebex.hbhotplugui.factory.CellViewFactory;
import com.valsaro.minebex.hbhotplugui.registry.ViewTypeRegistry;

/**
 * The registrar base of the cart: it overrides registerViewTypes.
 */
public class ViewTypeRegistrar extends HotPlugConfig {

    public ViewTypeRegistrar() {
    }

    public ViewTypeRegistrar(AutumnHost autumnHost) {
        super(autumnHost);
    }

    public void registerViewTypes(ViewTypeRegistry registry) {
        registerViewFactories(registry);
    }

    /**
     * Passes the factory that HotPluginUiBuilder.build fills on to registerViewTypes as its
     * registry.
     */
    @Override
    public void registerTo(CellViewFactory factory) {
        registerViewTypes(factory);
    }
}
