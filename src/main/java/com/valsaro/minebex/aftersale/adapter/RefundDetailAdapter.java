package com.valsaro.minebex.aftersale.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.HotPlugManager;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.factory.CellViewFactory;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the refund detail page. A row view comes from the page's registry and carries its
 * view holder under R.id.tag_refund_view (the client's divider rows carry a BaseViewHolder as
 * their tag); a row of an unknown cell carries neither and stays empty.
 */
public class RefundDetailAdapter extends BaseAdapter {

    public List<ItemCell> cellList = new ArrayList<>();

    private final CellViewFactory viewFactory;

    public RefundDetailAdapter(HotPlugManager manager) {
        viewFactory = (CellViewFactory) manager.getService(CellViewFactory.class);
    }

    @Override
    public int getCount() {
        return cellList == null ? 0 : cellList.size();
    }

    @Override
    public Object getItem(int position) {
        return cellList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return viewFactory.getViewType(cellList.get(position).getClass());
    }

    @Override
    public int getViewTypeCount() {
        return viewFactory.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemCell cell = cellList.get(position);
        View view = convertView;
        if (view == null) {
            view = viewFactory.createView(cell.getClass(), parent.getContext(), parent);
        }
        Object holder = view.getTag(R.id.tag_refund_view);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).setItemCell(cell);
        } else if (view.getTag() instanceof BaseViewHolder) {
            ((BaseViewHolder) view.getTag()).bindCell(cell);
        }
        return view;
    }
}
