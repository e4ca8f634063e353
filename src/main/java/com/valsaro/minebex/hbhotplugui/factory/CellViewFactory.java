package com.valsaro.minebex.hbhotplugui.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.registry.HotplugRegistry;
import com.valsaro.minebex.hbhotplugui.registry.ViewHolderRegistry;
import com.valsaro.minebex.hbhotplugui.registry.ViewTypeRegistry;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * A page's cell class to row view table, filled by its registrar when HotPlugManager is built,
 * and read by the list adapters: the view type of a cell class, the number of types, and a new
 * row view (with its holder as tag) for a cell class.
 * <p>
 * A class without a mapping uses the mapping of its nearest registered superclass. A cell with no
 * mapping at all gets view type 0 and an empty row of no height, so an unknown cell type sent by
 * the server shows nothing.
 */
public class CellViewFactory implements HotplugRegistry, ViewHolderRegistry, ViewTypeRegistry {

    private final Map<Class<?>, ViewHolderFactory> factories = new HashMap<>();

    /** View types 1..n, in the order the classes were first registered; 0 is the empty row. */
    private final Map<Class<?>, Integer> viewTypes = new HashMap<>();

    @Override
    public void register(Class<? extends ItemCell> cellClass, ViewHolderFactory factory) {
        if (!viewTypes.containsKey(cellClass)) {
            viewTypes.put(cellClass, viewTypes.size() + 1);
        }
        factories.put(cellClass, factory);
    }

    public int getViewType(Class<?> cellClass) {
        Class<?> registered = findRegistered(cellClass);
        return registered == null ? 0 : viewTypes.get(registered);
    }

    public int getViewTypeCount() {
        return viewTypes.size() + 1;
    }

    /**
     * A new row view for the cell class; its tag is the holder that binds the cells.
     */
    public View createView(Class<?> cellClass, Context context, ViewGroup parent) {
        Class<?> registered = findRegistered(cellClass);
        if (registered == null) {
            return createEmptyView(context);
        }
        return factories.get(registered).create(context, parent);
    }

    private Class<?> findRegistered(Class<?> cellClass) {
        for (Class<?> c = cellClass; c != null; c = c.getSuperclass()) {
            if (factories.containsKey(c)) {
                return c;
            }
        }
        return null;
    }

    private static View createEmptyView(Context context) {
        View view = new View(context);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        view.setTag(new EmptyHolder(context));
        return view;
    }

    /**
     * The holder of the empty row: binds nothing.
     */
    private static final class EmptyHolder extends BaseViewHolder {
        EmptyHolder(Context context) {
            super(context);
        }
    }
}
