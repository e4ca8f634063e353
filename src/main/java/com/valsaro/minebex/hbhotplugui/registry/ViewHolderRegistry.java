package com.valsaro.minebex.hbhotplugui.registry;

import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.factory.ViewFactoryRegistry;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;

/**
 * The cell class to row view registry, as the order pages name it; put is register.
 */
public interface ViewHolderRegistry extends ViewFactoryRegistry {

    default void put(Class<? extends ItemCell> cellClass, ViewHolderFactory factory) {
        register(cellClass, factory);
    }
}
