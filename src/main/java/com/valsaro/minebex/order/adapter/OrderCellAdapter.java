/*
 * Adapts a list of ItemCells to a ListView by asking the CellViewFactory from a HotPlugManager for
 * row types and views. getView reuses a row only when its tag holds a view holder, binds the cell,
 * and then applies eyeSelected to rows that implement ReadModeAware or SimpleModeView. A row that
 * throws while being built or bound becomes an empty View, and an ErrorEvent is posted on
 * EventBus.
 */
package com.valsaro.minebex.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valsaro.minebex.hbhotplugui.HotPlugManager;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.hbhotplugui.factory.CellViewFactory;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.order.adapter.mode.ReadModeAware;
import com.valsaro.minebex.order.adapter.simplemode.SimpleModeView;
import com.valsaro.minebex.trade.CartItemView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The order list's rows: each cell is shown by the row view its page registered. While the eye
 * (eyeSelected) is on, rows that know a read or simple mode hide their private parts. Rows with a
 * lifecycle are collected in lifecycleViews for the page to pause, resume and destroy.
 */
public class OrderCellAdapter extends BaseAdapter {

    public List<ItemCell> dataList = new ArrayList<>();

    /**
     * A holder is added each time it is bound and is not removed here; the set keeps a reused
     * holder only once.
     */
    public Set<CartItemView> lifecycleViews = new HashSet<>();

    public boolean eyeSelected;

    private final Context context;

    private final CellViewFactory viewFactory;

    public OrderCellAdapter(Context context, HotPlugManager manager) {
        this.context = context;
        this.viewFactory = (CellViewFactory) manager.getService(CellViewFactory.class);
    }

    public void setData(List<ItemCell> cells) {
        // The list is copied, so later changes to the caller's list don't reach the adapter; null
        // gives an empty list.
        dataList = cells != null ? new ArrayList<>(cells) : new ArrayList<ItemCell>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the cell's class and must stay below getViewTypeCount, or ListView's
        // recycling rejects it.
        return viewFactory.getViewType(dataList.get(position).getClass());
    }

    @Override
    public int getViewTypeCount() {
        return viewFactory.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemCell cell = dataList.get(position);
        View view = convertView;
        try {
            // A convertView without a BaseViewHolder tag, such as the plain View returned after an
            // error, is replaced by a new row from the factory.
            if (view == null || !(view.getTag() instanceof BaseViewHolder)) {
                view = viewFactory.createView(cell.getClass(), context, parent);
            }
            BaseViewHolder holder = (BaseViewHolder) view.getTag();
            if (holder instanceof CartItemView && lifecycleViews != null) {
                lifecycleViews.add((CartItemView) holder);
            }
            holder.bindCell(cell);
            // Both modes follow the same eyeSelected flag and are applied after binding, so they
            // override whatever bindCell showed.
            if (holder instanceof ReadModeAware) {
                ((ReadModeAware) holder).onReadModeChanged(eyeSelected);
            }
            if (holder instanceof SimpleModeView) {
                ((SimpleModeView) holder).setSimpleMode(eyeSelected);
            }
        } catch (Exception e) {
            // Any exception while creating or binding a row is reported as ErrorEvent(true), and
            // an empty View stands in so the rest of the list still draws.
            e.printStackTrace();
            EventBus.getDefault().post(new HotPlugEvents.ErrorEvent(true));
            view = new View(context);
        }
        return view;
    }
}
