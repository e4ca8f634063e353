/*
 * Adapts a list of hot-plug cells for a BaseAdapter-based list: the cell factory obtained from the
 * HotPlugManager creates a view for each cell class and reports view types, and the holder stored
 * in each view's tag binds the cell. Holders that are CartItemView instances are collected in
 * activeHolders as they are bound. A failure while creating or binding a row posts a hot-plug
 * error event instead of throwing.
 */
package com.valsaro.minebex.cart.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valsaro.minebex.hbhotplugui.HotPlugManager;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.factory.CellViewFactory;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.trade.CartItemView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CartListAdapter extends BaseAdapter {
    private final HotPlugManager hotPlugManager;
    private List<ItemCell> cells;
    private CellViewFactory cellFactory;
    /**
     * Grows with each bound CartItemView holder and is not cleared here; a recycled view adds its
     * holder again, which the set ignores.
     */
    public Set<CartItemView> activeHolders = new HashSet<>();

    public CartListAdapter(HotPlugManager hotPlugManager, List<ItemCell> cells) {
        this.hotPlugManager = hotPlugManager;
        this.cellFactory = (CellViewFactory) hotPlugManager.getService(CellViewFactory.class);
        this.cells = cells;
        if (this.cells == null) {
            this.cells = new ArrayList<>();
        }
    }

    /**
     * Keeps the given list reference and refreshes; a null list makes getCount report 0.
     */
    public void setCells(List<ItemCell> models) {
        this.cells = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (cells == null) {
            return 0;
        }
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemCell model = cells.get(position);
        try {
            // A supplied recycled view is reused as is, which relies on getItemViewType matching
            // it to the cell's class.
            if (convertView == null) {
                convertView = cellFactory.createView(model.getClass(), parent.getContext(), parent);
            }
            BaseViewHolder holder = (BaseViewHolder) convertView.getTag();

            if (holder instanceof CartItemView && activeHolders != null) {
                activeHolders.add((CartItemView) holder);
            }

            holder.bindCell(model);
        } catch (Exception err) {
            EventBus.getDefault().post(new HotPlugEvents.ErrorEvent(true));
            // When view creation itself failed, an empty View is returned so the row is never
            // null.
            if (convertView == null) {
                convertView = new View(parent.getContext());
            }
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return cellFactory.getViewType(cells.get(position).getClass());
    }

    @Override
    public int getViewTypeCount() {
        return cellFactory.getViewTypeCount();
    }
}
