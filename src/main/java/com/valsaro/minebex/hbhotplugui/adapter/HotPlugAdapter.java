package com.valsaro.minebex.hbhotplugui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valsaro.minebex.hbhotplugui.HotPlugManager;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.hbhotplugui.factory.CellViewFactory;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a page's cells in a ListView: each row is built by the manager's CellViewFactory for the
 * cell's class, and its holder (the row's tag) binds the cell. A row that fails to build or bind
 * posts HotPlugEvents.ErrorEvent instead of crashing the list.
 */
public class HotPlugAdapter extends BaseAdapter {

    private final CellViewFactory viewFactory;

    private List<ItemCell> cells;

    public HotPlugAdapter(HotPlugManager manager, List<ItemCell> cells) {
        this.viewFactory = (CellViewFactory) manager.getService(CellViewFactory.class);
        this.cells = cells != null ? cells : new ArrayList<ItemCell>();
    }

    /**
     * Shows these cells; the adapter keeps the given list.
     */
    public void setData(List<ItemCell> cells) {
        this.cells = cells != null ? cells : new ArrayList<ItemCell>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
    public int getItemViewType(int position) {
        return viewFactory.getViewType(cells.get(position).getClass());
    }

    @Override
    public int getViewTypeCount() {
        return viewFactory.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemCell cell = cells.get(position);
        View view = convertView;
        try {
            if (view == null) {
                view = viewFactory.createView(cell.getClass(), parent.getContext(), parent);
            }
            BaseViewHolder holder = (BaseViewHolder) view.getTag();
            holder.bindCell(cell);
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new HotPlugEvents.ErrorEvent(true));
        }
        if (view == null) {
            view = new View(parent.getContext());
        }
        return view;
    }
}
