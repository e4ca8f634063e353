package com.valsaro.minebex.hbhotplugui;

import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.config.HotPlugConfig;
import com.valsaro.minebex.hbhotplugui.factory.CellViewFactory;
import com.valsaro.minebex.hbhotplugui.service.CartCellService;
import com.valsaro.minebex.hbhotplugui.service.RefreshCellType;

import java.util.HashMap;
import java.util.Map;

/**
 * What one page's hot-plug list is made of, kept by role: its converter (under
 * RefreshCellType.class), its cell post-processor (under CartCellService.class), its registrar
 * (under HotPlugConfig.class) and the row view table the registrar filled (under
 * CellViewFactory.class). A page builds it once with a HotPluginUiBuilder and hands it to its
 * presenter and adapter, which look the parts up with getService (also named getComponent and
 * getCell); a role the page did not fill gives null.
 */
public final class HotPlugManager {

    private final Map<Class<?>, Object> services = new HashMap<>();

    private HotPlugManager() {
    }

    public Object getService(Class<?> role) {
        return services.get(role);
    }

    public Object getComponent(Class<?> role) {
        return getService(role);
    }

    public Object getCell(Class<?> role) {
        return getService(role);
    }

    /**
     * The parts of a page. Each role has the names the pages use for it; the first one set is
     * taken.
     */
    public static class HotPluginUiBuilder {

        /** The converter of the answer into cells. */
        public RefreshCellType parserFactory;
        public RefreshCellType converter;
        public RefreshCellType modelMapper;
        public RefreshCellType loaderService;
        public RefreshCellType service;
        /** The page's cell factory, kept in the converter role when no converter is set. */
        public Object cellFactory;

        /** The post-processor of the converted cells. */
        public CartCellService footerFactory;
        public CartCellService inserter;
        public CartCellService dividerInserter;
        public CartCellService cellFilter;
        public CartCellService handler;

        /** The registrar of the row views. */
        public HotPlugConfig cellViewRegistry;
        public HotPlugConfig registry;
        public HotPlugConfig registrar;
        public HotPlugConfig holderRegistrar;
        public HotPlugConfig viewHolderRegistry;

        public HotPlugManager build() {
            HotPlugManager manager = new HotPlugManager();
            Object converterRole = first(parserFactory, converter, modelMapper, loaderService, service, cellFactory);
            if (converterRole != null) {
                manager.services.put(RefreshCellType.class, converterRole);
            }
            Object processorRole = first(footerFactory, inserter, dividerInserter, cellFilter, handler);
            if (processorRole != null) {
                manager.services.put(CartCellService.class, processorRole);
            }
            CellViewFactory viewFactory = new CellViewFactory();
            HotPlugConfig config = (HotPlugConfig) first(cellViewRegistry, registry, registrar, holderRegistrar, viewHolderRegistry);
            if (config == null) {
                config = new HotPlugConfig();
            }
            config.registerTo(viewFactory);
            manager.services.put(HotPlugConfig.class, config);
            manager.services.put(CellViewFactory.class, viewFactory);
            EventCenter.register();
            return manager;
        }

        private static Object first(Object... candidates) {
            for (Object candidate : candidates) {
                if (candidate != null) {
                    return candidate;
                }
            }
            return null;
        }
    }

    /**
     * The same builder under its other name.
     */
    public static class Builder extends HotPluginUiBuilder {
    }
}
