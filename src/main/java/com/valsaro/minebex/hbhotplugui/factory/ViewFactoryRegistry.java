package com.valsaro.minebex.hbhotplugui.factory;

import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;

/**
 * Where a page's registrar maps each cell class to the factory of its row view. A later mapping
 * of the same class replaces the earlier one.
 */
public interface ViewFactoryRegistry {

    void register(Class<? extends ItemCell> cellClass, ViewHolderFactory factory);
}
