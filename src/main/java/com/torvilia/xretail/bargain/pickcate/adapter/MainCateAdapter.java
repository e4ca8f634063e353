/*
 * Lists main categories, keeps exactly one marked as selected, and shows on each row how many
 * subcategories are selected across all its blocks. Selection is stored in the model's selected
 * field rather than in the views, so it survives recycling. A click updates the flags on every
 * item, redraws the whole list, and then passes the clicked category to the listener.
 */
package com.torvilia.xretail.bargain.pickcate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.bargain.pickcate.model.Block;
import com.torvilia.xretail.bargain.pickcate.model.MainCate;
import com.torvilia.xretail.bargain.pickcate.model.SubCate;
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter;

import java.util.List;

public class MainCateAdapter extends BaseRecyclerViewAdapter<MainCate> {

    public interface OnCateSelectedListener {
        void onCateSelected(MainCate mainCate);
    }

    /**
     * May be null; a click still changes the selection and redraws the list.
     */
    public OnCateSelectedListener listener;

    public MainCateAdapter(Context context, List<MainCate> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bargain_recycler_item_main_cate, parent, false);
        return new MainCateViewHolder(view);
    }

    /**
     * Marks only the item at position as selected and clears every other. A position outside the
     * list clears all. It does not redraw, so callers must notify the adapter themselves.
     */
    public final void selectCate(int position) {
        if (getData() == null) {
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).selected = (i == position);
        }
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, final int position) {
        if (!(holder instanceof MainCateViewHolder) || position < 0 || position >= getDataCount()) {
            return;
        }
        MainCateViewHolder viewHolder = (MainCateViewHolder) holder;
        final MainCate cate = mData.get(position);
        if (cate == null) {
            return;
        }
        viewHolder.name.setText(cate.categoryName == null ? "" : cate.categoryName);
        viewHolder.container.setSelected(cate.selected);
        // Set again on each bind so a recycled view acts on the item now bound to it. The redraw
        // runs before the listener is told.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCate(position);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onCateSelected(cate);
                }
            }
        });

        // Counts selected subcategories across all blocks, skipping blocks with a null list.
        // Example: blocks with 1 and 2 selected give 3.
        int selectNum = 0;
        if (cate.blocks != null) {
            for (Block block : cate.blocks) {
                if (block.subdivisionCategorys == null) {
                    continue;
                }
                for (SubCate item : block.subdivisionCategorys) {
                    if (item.selected) {
                        selectNum++;
                    }
                }
            }
        }

        // The count badge is removed from layout when nothing in this category is selected.
        if (selectNum > 0) {
            viewHolder.num.setVisibility(View.VISIBLE);
            viewHolder.num.setText(String.valueOf(selectNum));
        } else {
            viewHolder.num.setVisibility(View.GONE);
        }
    }

    @Override
    public int getDataItemType(int position) {
        return 0;
    }

    @Override
    public int getDataCount() {
        return mData == null ? 0 : mData.size();
    }

    static final class MainCateViewHolder extends RecyclerView.ViewHolder {
        public TextView name, num;
        public View container;

        public MainCateViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            name = itemView.findViewById(R.id.text);
            num = itemView.findViewById(R.id.num);
        }
    }
}
