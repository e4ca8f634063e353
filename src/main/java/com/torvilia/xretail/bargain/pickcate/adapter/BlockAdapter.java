/*
 * Shows the blocks of one main category, each row holding a heading and a nested three-column grid
 * of subcategories driven by its own SubCateAdapter. refreshCategory swaps in a main category's
 * blocks. Binding a row loads that row's nested adapter with the block's subcategories. Before
 * loading, it measures every name against the computed cell width to choose one or two text lines
 * for the whole grid. The nested adapter lives in the view holder, so it is reused as rows recycle
 * and is reloaded on each bind.
 */
package com.torvilia.xretail.bargain.pickcate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.bargain.pickcate.model.Block;
import com.torvilia.xretail.bargain.pickcate.model.MainCate;
import com.torvilia.xretail.bargain.pickcate.model.SubCate;
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class BlockAdapter extends BaseRecyclerViewAdapter<Block> {

    public BlockAdapter(Context context, List<Block> list) {
        super(context, list);
    }

    /**
     * A null category or null block list leaves the shown blocks unchanged. Otherwise the
     * adapter's own data list is cleared and refilled in place rather than replaced.
     */
    public final void refreshCategory(MainCate mainCate) {
        if (mainCate == null || mainCate.blocks == null) {
            return;
        }
        getData().clear();
        getData().addAll(mainCate.blocks);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bargain_recycler_item_block, parent, false);
        return new BlockViewHolder(view);
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips holders of another type and positions outside the data, since this view type is
        // always 0.
        if (!(holder instanceof BlockViewHolder) || position < 0 || position >= getDataCount()) {
            return;
        }
        Block block = getItem(position);
        if (block == null) {
            return;
        }
        BlockViewHolder viewHolder = (BlockViewHolder) holder;
        viewHolder.blockName.setText(block.blockName == null ? "" : block.blockName);
        SubCateAdapter subCateAdapter = viewHolder.subCateAdapter;
        List<SubCate> subdivisionCategorys = block.subdivisionCategorys;
        if (subdivisionCategorys != null) {
            // Use two lines for every item if any name is wider than one cell
            subCateAdapter.multiLine = false;
            for (SubCate cate : subdivisionCategorys) {
                // Example: with itemWidth 192 px, a name measuring 210 px switches the whole grid
                // to two lines. Null names are not measured.
                if (cate.name != null && subCateAdapter.textPaint.measureText(cate.name) > subCateAdapter.itemWidth) {
                    subCateAdapter.multiLine = true;
                    break;
                }
            }
            subCateAdapter.getData().clear();
            subCateAdapter.getData().addAll(subdivisionCategorys);
            subCateAdapter.notifyDataSetChanged();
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

    static final class BlockViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        public TextView blockName;
        public SubCateAdapter subCateAdapter;

        public BlockViewHolder(@NonNull View itemView) {
            super(itemView);
            blockName = itemView.findViewById(R.id.block_name);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            // Keeps the inner grid from scrolling on its own inside the outer list.
            recyclerView.setNestedScrollingEnabled(false);

            subCateAdapter = new SubCateAdapter(itemView.getContext(), new ArrayList<>());
            // Three columns, matching the divide-by-three used for SubCateAdapter.itemWidth.
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            recyclerView.setAdapter(subCateAdapter);
        }
    }
}
