/*
 * Shows a drawer list of range filters and multi-select filters. setData stores the container
 * width and rebuilds items from a JSON round trip of the given models. getDataItemType maps each
 * model's type string to a view type and onCreateItemViewHolder inflates the matching holder.
 * onBindItemViewHolder binds that holder, first measuring multi-select titles to pick a two-line
 * layout. resetFilters clears selections and range values on items.
 */
package com.torvilia.xretail.biz.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.biz.R;
import com.torvilia.xretail.biz.holder.FilterMultiSelectVH;
import com.torvilia.xretail.biz.holder.FilterRangeVH;
import com.torvilia.xretail.biz.model.BizFilterModel;
import com.google.gson.reflect.TypeToken;
import com.valsaro.minebex.bizview.model.BizModel;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class BizFilterAdapter extends PageRecyclerViewAdapter<BizFilterModel> {
    /**
     * Pixel width set by setData; at 0 the title limit goes negative, so any title measuring above
     * zero counts as too wide.
     */
    private int containerWidth;

    private List<BizFilterModel> items = new ArrayList<>();

    public BizFilterAdapter(Context context) {
        super(context, new ArrayList<BizFilterModel>());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Types 1 and 2 match those from getDataItemType; any other type yields null here.
            case 1:
                return new FilterRangeVH(LayoutInflater.from(context).inflate(R.layout.xretail_biz_filter_range_vh, parent, false));
            case 2:
                return new FilterMultiSelectVH(LayoutInflater.from(context).inflate(R.layout.xretail_biz_filter_multi_select_vh, parent, false), context);
        }
        return null;
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (vh instanceof FilterRangeVH) {
            ((FilterRangeVH) vh).bindData(getItem(position), position);
        } else if (vh instanceof FilterMultiSelectVH) {
            FilterMultiSelectVH multiSelectVH = (FilterMultiSelectVH) vh;
            BizModel item = getItem(position);
            // widest title that still fits on one line of the three-column grid
            int maxTitleWidth = (containerWidth - (DensityUtils.dp2px(12.0F) << 1) - (DensityUtils.dp2px(8.0F) << 1)) / 3 - (DensityUtils.dp2px(8.0F) << 1);
            if (item instanceof BizFilterModel) {
                BizFilterModel filterModel = (BizFilterModel) item;
                if ("filterMultiSelect".equals(filterModel.type)) {
                    BizFilterModel.FilterMultiSelectModel multiSelectModel = filterModel.filterMultiSelectModel;
                    if (multiSelectModel.items != null) {
                        Paint paint = new Paint();
                        paint.setTextSize(multiSelectVH.context.getResources().getDimensionPixelSize(R.dimen.biz_filter_text_size));
                        for (int index = 0; index < multiSelectModel.items.size(); index++) {
                            BizFilterModel.FilterMultiSelectModel.ItemsBean bean = multiSelectModel.items.get(index);
                            if (!TextUtils.isEmpty(bean.title) && paint.measureText(bean.title) > maxTitleWidth) {
                                // One title over the limit is enough. This method only raises
                                // lineNum to 2 and never lowers it, so the model keeps 2 on later
                                // binds.
                                multiSelectModel.lineNum = 2;
                                break;
                            }
                        }
                    }
                    multiSelectVH.bindData(item, position);
                }
            }
        }
    }

    @Override
    public final int getDataItemType(int position) {
        BizFilterModel item = getItem(position);
        // A switch on a String dereferences it, so a null type throws; other unknown types fall
        // back to the base adapter's type.
        switch (item.type) {
            case "filterRange":
                return 1;
            case "filterMultiSelect":
                return 2;
        }
        return super.getDataItemType(position);
    }

    public final void setData(List<BizFilterModel> models, int containerWidth) {
        // The width is stored even when models is null, and in that case the shown list stays as
        // it is.
        this.containerWidth = containerWidth;
        if (models == null) {
            return;
        }
        // If parsing yields null, items becomes null and the shown list is not cleared.
        items = (List<BizFilterModel>) JsonUtils.fromJson(JsonUtils.toJson(models), new TypeToken<List<BizFilterModel>>() {
        }.getType());
        if (items == null) {
            return;
        }
        // The list is cleared before the new items are appended, so old rows are not kept next to
        // the new ones.
        clear();
        append(items);
        notifyDataSetChanged();
    }

    /**
     * The filters as the drawer shows them, with the selections and range values made there.
     */
    public final List<BizFilterModel> getSelectedFilters() {
        return items;
    }

    public final void resetFilters() {
        if (items != null) {
            // Multi-select items are deselected and both range bounds are set to the empty string;
            // if items is null the loop is skipped but the list is still refreshed.
            for (BizFilterModel filterModel : items) {
                if (filterModel.filterMultiSelectModel != null && filterModel.filterMultiSelectModel.items != null) {
                    for (BizFilterModel.FilterMultiSelectModel.ItemsBean item : filterModel.filterMultiSelectModel.items) {
                        item.selected = false;
                    }
                }

                if (filterModel.filterRangeModel != null && filterModel.filterRangeModel.max != null) {
                    filterModel.filterRangeModel.max.value = "";
                }

                if (filterModel.filterRangeModel != null && filterModel.filterRangeModel.min != null) {
                    filterModel.filterRangeModel.min.value = "";
                }
            }
        }
        notifyDataSetChanged();
    }
}
