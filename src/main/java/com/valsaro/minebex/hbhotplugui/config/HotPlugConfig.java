package com.valsaro.minebex.hbhotplugui.config;

import com.minebex.android.hbautumn.AutumnHost;
import com.valsaro.minebex.hbhotplugui.cell.BundleDividerLineCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemDividerLineCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemDividerLineWithBlankCell;
import com.valsaro.minebex.hbhotplugui.factory.CellViewFactory;
import com.valsaro.minebex.hbhotplugui.factory.ViewFactoryRegistry;
import com.valsaro.minebex.hbhotplugui.viewholder.DividerLineViewHolder;

/**
 * A page's registrar: tells which row view shows each of its cell classes. The base registers the
 * divider cells the client adds itself; a page overrides registerViewFactories (or the method its
 * registrar base names: register, registerViewTypes) and calls super first, so its own
 * mappings replace the base ones for the same class.
 * <p>
 * The AutumnHost, when given, is the page's card engine; the page destroys it with the page.
 */
public class HotPlugConfig {

    protected AutumnHost autumnHost;

    public HotPlugConfig() {
    }

    public HotPlugConfig(AutumnHost autumnHost) {
        this.autumnHost = autumnHost;
    }

    public void registerViewFactories(ViewFactoryRegistry registry) {
        registry.register(ItemDividerLineCell.class, new DividerLineViewHolder.Factory());
        registry.register(ItemDividerLineWithBlankCell.class, new DividerLineViewHolder.Factory());
        registry.register(BundleDividerLineCell.class, new DividerLineViewHolder.Factory());
    }

    /**
     * Fills the page's table; HotPlugManager calls it once when it is built.
     */
    public void registerTo(CellViewFactory factory) {
        registerViewFactories(factory);
    }
}
