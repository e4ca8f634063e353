/*
 * Renders one multi-select filter section: a title header over a three-column grid of toggleable
 * cells, publishing choices on the default EventBus as FilterSelection events keyed by the
 * filter's requestParam. bindData accepts only a "filterMultiSelect" BizFilterModel, resets the
 * header to its collapsed look and hands the model to the inner ItemAdapter. The header views and
 * adapter.expanded must stay in step, so both are reset together on every bind and changed
 * together on each header tap.
 */
package com.torvilia.xretail.biz.holder;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.biz.R;
import com.torvilia.xretail.biz.info.FilterSelection;
import com.torvilia.xretail.biz.model.BizFilterModel;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.bizview.holder.BaseBizHolder;
import com.valsaro.minebex.bizview.model.BaseBizModel;
import com.valsaro.minebex.utils.DensityUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterMultiSelectVH extends BaseBizHolder {
    public Context context;

    private RelativeLayout titleContainer;
    private TextView titleView;
    private ImageView arrowDown;
    private ImageView arrowUp;
    private RecyclerView itemList;
    private TextView statusText;

    private ItemAdapter adapter;

    public FilterMultiSelectVH(View itemView, Context context) {
        super(itemView);
        this.context = context;

        titleContainer = itemView.findViewById(R.id.xretail_biz_filter_title_container);
        titleView = itemView.findViewById(R.id.xretail_biz_filter_title);
        arrowDown = itemView.findViewById(R.id.xretail_biz_filter_arrow_down);
        arrowUp = itemView.findViewById(R.id.xretail_biz_filter_arrow_up);
        itemList = itemView.findViewById(R.id.xretail_biz_filter_item_rv);
        statusText = itemView.findViewById(R.id.xretail_biz_filter_status_text);

        adapter = new ItemAdapter();

        itemList.setLayoutManager(new GridLayoutManager(this.context, 3));
        // Splits an 8dp gap so all three columns give up equal width and neighbours sit one gap
        // apart: with a 24px gap, columns 0, 1 and 2 get left/right of 0/16, 8/8 and 16/0, so
        // every inner seam is 24px. Positions 3 and up also get a top gap.
        itemList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view); // item position
                int column = position % 3; // item column
                int gap = DensityUtils.dp2px(FilterMultiSelectVH.this.context, 8.0F);
                outRect.left = column * gap / 3;
                outRect.right = gap - (column + 1) * gap / 3;

                if (position >= 3) {
                    outRect.top = gap;
                }
            }
        });
        itemList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        itemList.setAdapter(adapter);
    }

    @Override
    public void bindData(BaseBizModel bean, int position) {
        // Anything but a "filterMultiSelect" BizFilterModel returns without touching the views,
        // leaving an earlier bind's content in place.
        if (!(bean instanceof BizFilterModel)) {
            return;
        }

        BizFilterModel filterBean = (BizFilterModel) bean;
        if (!"filterMultiSelect".equals(filterBean.type)) {
            return;
        }

        final BizFilterModel.FilterMultiSelectModel multiSelect = filterBean.filterMultiSelectModel;
        // Replaced on every bind so it reads the current model's items; with six or fewer items
        // the grid already shows them all, so the tap does nothing.
        titleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multiSelect.items.size() <= 6) {
                    return;
                }

                // Flipping expanded moves getItemCount between 6 and the full size, and
                // notifyDataSetChanged below redraws with it; with 10 items one tap shows 10, the
                // next shows 6.
                adapter.expanded = !adapter.expanded;
                if (adapter.expanded) {
                    arrowUp.setVisibility(View.VISIBLE);
                    arrowDown.setVisibility(View.GONE);
                    statusText.setText("收起");
                } else {
                    arrowUp.setVisibility(View.GONE);
                    arrowDown.setVisibility(View.VISIBLE);
                    statusText.setText("更多");
                }

                adapter.notifyDataSetChanged();
            }
        });
        // Collapsed look: the arrow and status label appear only above six items, matching
        // setDataAndType setting expanded back to false.
        ViewHelper.setText(titleView, multiSelect.title, View.GONE);
        arrowUp.setVisibility(View.GONE);
        arrowDown.setVisibility(multiSelect.items.size() > 6 ? View.VISIBLE : View.GONE);
        statusText.setText("更多");
        statusText.setVisibility(multiSelect.items.size() > 6 ? View.VISIBLE : View.GONE);
        adapter.setDataAndType(multiSelect);

    }

    final class ItemAdapter extends RecyclerView.Adapter {
        private FilterMultiSelectVH outer;

        List<BizFilterModel.FilterMultiSelectModel.ItemsBean> items = new ArrayList<>();
        boolean expanded;
        BizFilterModel.FilterMultiSelectModel filterModel;
        String requestParam;

        /**
         * Keeps the model's list itself, so toggles in onBindViewHolder write into the model.
         * Posts one FilterSelection of every selected id with true, or an empty set when none is,
         * so the current preselection is published on each bind, then collapses and redraws.
         */
        public void setDataAndType(BizFilterModel.FilterMultiSelectModel filter) {
            this.requestParam = filter.requestParam;
            this.filterModel = filter;
            items = filter.items;
            Set<String> itemIds = new HashSet<>();
            for (BizFilterModel.FilterMultiSelectModel.ItemsBean item : items) {
                if (item.selected) {
                    itemIds.add(item.itemId);
                }
            }
            EventBus.getDefault().post(new FilterSelection(this.requestParam, itemIds, true));
            // repaint
            expanded = false;
            notifyDataSetChanged();
        }

        public ItemAdapter() {
            this.outer = FilterMultiSelectVH.this;
        }

        /**
         * Null items give an empty grid; six or fewer show all; more show 6 while collapsed and
         * all when expanded, e.g. 9 items show 6 or 9.
         */
        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            }

            if (items.size() <= 6) {
                return items.size();
            }

            return expanded ? items.size() : 6;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(outer.context).inflate(
                    R.layout.xretail_biz_filter_multi_select_item_cell, parent, false));
        }



        /**
         * Sets the text's selected state and the selected icon together, so they agree after a
         * rebind or a tap.
         */
        void setItemSelected(ItemViewHolder holder, boolean itemSelected) {
            holder.titleText.setSelected(itemSelected);
            if (itemSelected) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            final BizFilterModel.FilterMultiSelectModel.ItemsBean item = items.get(position);
            setItemSelected(viewHolder, item.selected);
            viewHolder.titleText.setText(item.title);
            viewHolder.titleText.setLines(filterModel.lineNum);
            viewHolder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the model bean itself so the choice survives recycling, then posts a
                    // FilterSelection carrying only this item's id and its new state.
                    item.selected = !item.selected;
                    setItemSelected(viewHolder, item.selected);
                    Set<String> itemIds = new HashSet<>();
                    itemIds.add(item.itemId);
                    EventBus.getDefault().post(new FilterSelection(requestParam, itemIds, item.selected));
                }
            });
        }

        final class ItemViewHolder extends RecyclerView.ViewHolder {
            private ItemAdapter outer;
            TextView titleText;
            ImageView selectedIcon;

            ItemViewHolder(View itemView) {
                super(itemView);
                this.outer = ItemAdapter.this;
                titleText = itemView.findViewById(R.id.xr_search_multi_select_item);
                selectedIcon = itemView.findViewById(R.id.xr_search_multi_selected_icon);
            }
        }
    }

}
