package com.valsaro.minebex.order.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valsaro.minebex.hbhotplugui.HotPlugManager;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.hbhotplugui.factory.CellViewFactory;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.trade.CartItemView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 根据 Cell 对象生成相应的 View 列表
 */
public final class CellListAdapter extends BaseAdapter {

    /**
     * Starts as an empty list when null is passed. setCells can still store null, which getCount
     * guards against.
     */
    private List<ItemCell> cells;

    private final HotPlugManager host;

    private CellViewFactory viewFactory;

    /**
     * Collects each CartItemView holder as it is bound. Entries are never removed here, and
     * because this is a set, a recycled holder is stored once.
     */
    public Set<CartItemView> selectedItems = new HashSet<>();

    public boolean selectable = false;

    public CellListAdapter(HotPlugManager host, List<ItemCell> cells) {
        this.host = host;
        // The factory is looked up once from the host, so the host must provide a CellViewFactory.
        this.viewFactory = (CellViewFactory) this.host.getComponent(CellViewFactory.class);
        this.cells = cells;
        if (this.cells == null)
            this.cells = new ArrayList<>();
    }

    public void setCells(List<ItemCell> cells) {
        this.cells = cells;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cells == null ? 0 : cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemCell atom = cells.get(position);
        View view = convertView;
        try {

            if (view == null || !(view.getTag() instanceof BaseViewHolder)) {
                // Only a null convertView or an empty stand-in creates a view. A recycled view is
                // assumed to match this cell, which relies on the view type and type count coming
                // from the same factory.
                view = viewFactory.createView(atom.getClass(), parent.getContext(), parent);
            }

            // The factory-built view must carry its BaseViewHolder as its tag.
            BaseViewHolder holder = (BaseViewHolder) view.getTag();

            if (holder instanceof CartItemView) {
                if (selectedItems != null)
                    selectedItems.add((CartItemView) holder);
            }

            holder.bindCell(atom);

            if (holder instanceof CheckableListener) {
                ((CheckableListener) holder).setSelectable(selectable);
            }
        } catch (Exception e) {
            // A failure while creating or binding posts an error event instead of crashing, and an
            // empty view stands in, so no null or partly bound view is returned.
            EventBus.getDefault().post(new HotPlugEvents.ErrorEvent(true));
            view = new View(parent.getContext());
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return viewFactory.getViewType(cells.get(position).getClass());
    }

    @Override
    public int getViewTypeCount() {
        return viewFactory.getViewTypeCount();
    }

    public interface CheckableListener {

        public void setSelectable(boolean selectable);
    }
}
