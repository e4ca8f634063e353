/*
 * Shows subcategory names in grid cells and toggles each one's selected flag on click. The owning
 * BlockAdapter reads itemWidth and textPaint to set multiLine before loading data. Binding applies
 * that flag as one or two text lines for every cell. Each toggle redraws the grid and posts a
 * CateSelectEvent on the default EventBus.
 */
package com.torvilia.xretail.bargain.pickcate.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.bargain.pickcate.model.CateSelectEvent;
import com.torvilia.xretail.bargain.pickcate.model.SubCate;
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter;
import com.valsaro.minebex.utils.DensityUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SubCateAdapter extends BaseRecyclerViewAdapter<SubCate> {

    final int itemWidth;
    boolean multiLine;
    final TextPaint textPaint = new TextPaint();

    public SubCateAdapter(Context context, List<SubCate> list) {
        super(context, list);
        // Cell text width in pixels, using integer division. Example: a 1080 px screen at density
        // 3 gives (1080 - 360) / 3 - 48 = 192.
        itemWidth = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 120.0f))/3 - DensityUtils.dp2px(mContext, 16.0f);
        // Names are measured at 12sp converted with the current display metrics, so the widths
        // follow the user's font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,context.getResources().getDisplayMetrics()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bargain_recycler_item_sub_cate, parent, false);
        return new SubCateViewHolder(view);
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof SubCateViewHolder) || position < 0 || position >= getDataCount()) {
            return;
        }
        SubCateViewHolder viewHolder = (SubCateViewHolder) holder;
        final SubCate cate = getItem(position);
        if (cate == null) {
            return;
        }
        viewHolder.name.setText(cate.name == null ? "" : cate.name);
        // One setting for all cells, so every cell in the grid has the same height.
        viewHolder.name.setLines(multiLine ? 2 : 1);
        viewHolder.container.setSelected(cate.selected);
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes the shared model object directly, which is what MainCateAdapter counts
                // for its badge.
                cate.selected = !cate.selected;
                notifyDataSetChanged();
                EventBus.getDefault().post(new CateSelectEvent());
            }
        });
    }

    @Override
    public int getDataCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getDataItemType(int position) {
        return 0;
    }

    static final class SubCateViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public TextView name;

        public SubCateViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            name = itemView.findViewById(R.id.name);
        }
    }
}
