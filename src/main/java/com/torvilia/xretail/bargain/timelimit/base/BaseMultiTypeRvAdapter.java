/*
 * Maps each item's type string to a layout through a registration table, so subclasses only
 * register types and bind data. registerItemType appends a layout id and a key and returns their
 * shared index, and that index is the RecyclerView view type. getDataItemType looks the item's key
 * up in the table, and onCreateItemViewHolder inflates the layout at that index. An unregistered
 * key yields -1, which becomes a zero-size placeholder row that is never bound.
 */
package com.torvilia.xretail.bargain.timelimit.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiTypeRvAdapter<T extends BaseMultiTypeModel> extends
        PageRecyclerViewAdapter<T> {

    //layoutIds和viewTypeKeys下标相同,均为viewType.
    private ArrayList<Integer> layoutIds = new ArrayList<>();
    private ArrayList<String> viewTypeKeys = new ArrayList<>();

    public BaseMultiTypeRvAdapter(Context context, List<T> datas) {
        super(context, datas);
    }


    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // Catches the -1 from a failed key lookup, and any other out-of-range type, so unknown
        // items take no space instead of failing to inflate.
        if (viewType < 0 || viewType >= layoutIds.size()) {
            View emptyItem = new View(parent.getContext());
            emptyItem.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            return new RecyclerView.ViewHolder(emptyItem) {
            };
        }
        int lay = layoutIds.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(lay, parent, false);
        return new BaseMultiTypeViewHolder(view);
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Skips placeholder holders, so bindItem only receives rows that were inflated from a
        // registered layout.
        if (!(holder instanceof BaseMultiTypeViewHolder)) {
            return;
        }
        BaseMultiTypeViewHolder multiHolder = (BaseMultiTypeViewHolder) holder;
        T tItem = getItem(position);
        //处理子类具体的ViewHolder和bean
        bindItem(multiHolder, tItem, position);

    }

    @Override
    public final int getDataItemType(int position) {
        T t = getItem(position);
        // indexOf compares keys with equals and returns the first match, so a key registered twice
        // always resolves to its first index.
        return viewTypeKeys.indexOf(t.mType);

    }

    protected abstract void bindItem(BaseMultiTypeViewHolder holder, T t, int position);

    @Override
    public final int getDataCount() {
        // A null data list counts as zero items.
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }


    /**
     * 注册Item view Type.
     *
     * @param layoutId item的布局id
     * @param typeKey  item的type类型  数据的mType需要和这里的key相对应
     * @return 返回 item viewType
     */
    protected final int registerItemType(@LayoutRes int layoutId, String typeKey) {
        layoutIds.add(layoutId);
        viewTypeKeys.add(typeKey);
        // The index equals the registration order; for example, registering a top type and then a
        // normal type returns 0 and then 1.
        return layoutIds.size() - 1;
    }


}
