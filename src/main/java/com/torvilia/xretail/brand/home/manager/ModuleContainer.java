/*
 * Keeps the module holders added to a page. Each addModule call appends the holder's container
 * view to the parent and records the holder under its integer type.
 */
package com.torvilia.xretail.brand.home.manager;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.torvilia.xretail.brand.home.module.BrandModuleHolder;

public final class ModuleContainer {

    public SparseArray<BrandModuleHolder> modules;
    public BrandHomeContract.BrandHomeHost host;
    public ViewGroup parent;

    public ModuleContainer(ViewGroup parentView, BrandHomeContract.BrandHomeHost host) {
        this.parent = parentView;
        modules = new SparseArray<>();
        this.host = host;
    }

    public final void addModule(int type, BrandModuleHolder holder) {
        parent.addView(holder.getContainer());
        // A second module with the same type replaces the earlier entry in the map, but its view
        // stays attached to the parent.
        modules.put(type, holder);
    }
}
