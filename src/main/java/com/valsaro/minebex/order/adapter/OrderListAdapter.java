/*
 * Builds the order list's rows from ItemCell objects through the CellViewFactory taken from the
 * HotPlugManager, which also gives each cell class its view type and the type count. setCells
 * copies the given cells into the adapter's own list and redraws. Each view stores its view type
 * under a separate tag, so a recycled view of the wrong type is reported and rebuilt. After
 * binding, holders implementing CheckableListener get the current selectable flag, and holders
 * that are CartItemView are collected in cartItemViews.
 */
package com.valsaro.minebex.order.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.HotPlugManager;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.factory.CellViewFactory;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.trade.CartItemView;
import com.valsaro.minebex.utils.AlertReporter;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class OrderListAdapter extends BaseAdapter {

    /**
     * Public and changed in place by setCells; code that edits it directly must call
     * notifyDataSetChanged itself.
     */
    public List<ItemCell> cells;

    /**
     * Holders are added on every bind and never removed here; the set form keeps one entry per
     * holder however often it is rebound.
     */
    public Set<CartItemView> cartItemViews;

    private final HotPlugManager host;

    private CellViewFactory viewFactory;

    public boolean selectable = false;

    private Activity mActivity;

    public OrderListAdapter(Activity baseActivity, HotPlugManager host) {
        cells = new ArrayList<>();
        cartItemViews = new HashSet<>();
        mActivity = baseActivity;
        this.host = host;
        this.viewFactory = (CellViewFactory) this.host.getComponent(CellViewFactory.class);
    }

    /**
     * A null or empty argument leaves the adapter empty.
     */
    public void setCells(List<ItemCell> cells) {
        this.cells.clear();
        if (null != cells && cells.size() > 0) {
            this.cells.addAll(cells);
        }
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
        boolean buildView = null == convertView;

        // 复用的 View 类型不一致时重新创建
        if (!buildView && ((Integer) convertView.getTag(R.id.tag_order_view_type)).intValue() != getItemViewType(position)) {
            // A recycled view whose stored type differs from this position's type is rebuilt
            // instead of being bound with the wrong holder.
            buildView = true;
            new AlertReporter.Alert<>().put("clientInfo", DeviceUtils.getClientInfo(false))
                    .put("channel", DeviceUtils.getChannel(mActivity))
                    .put("os", DeviceUtils.getOs());
            LogUtils.report("OrderListAdapter", "convertView type error");

        }

        try {

            if (buildView) {
                view = viewFactory.createView(atom.getClass(), parent.getContext(), parent);
                // The type goes under its own tag key so the default tag stays free for the
                // holder, which the next line reads.
                view.setTag(R.id.tag_order_view_type, getItemViewType(position));
            }

            BaseViewHolder holder = (BaseViewHolder) view.getTag();
            // Binding comes before setSelectable, so the holder has the new cell when it receives
            // the flag.
            holder.bindCell(atom);

            if (holder instanceof CheckableListener) {
                ((CheckableListener) holder).setSelectable(selectable);
            }

            if (holder instanceof CartItemView) {
                if (this.cartItemViews != null) {
                    this.cartItemViews.add((CartItemView) holder);
                }
            }

            return view;
        } catch (Exception e) {
            // If creating or binding throws, the error is logged and rethrown with its cause.
            LogUtils.report("OrderListAdapter", "getView error: " + e);
            // Rethrowing lets the failure reach the list instead of returning a row that may be
            // unbound.
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the cell's class, so all cells of one class share recycled
        // views.
        return viewFactory.getViewType(cells.get(position).getClass());
    }

    @Override
    public int getViewTypeCount() {
        return viewFactory.getViewTypeCount();
    }

    public interface CheckableListener {

        void setSelectable(boolean selectable);
    }
}
