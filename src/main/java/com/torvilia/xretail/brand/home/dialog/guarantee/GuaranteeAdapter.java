/*
 * Lists DetailBean guarantee entries using a single view type, and gives the entries flagged by
 * getShowBg a grouped card background. The constructor filters the full list once into items.
 * bindItemViewHolder binds every row, then picks a single, top, middle or bottom drawable from the
 * row's position within items, not its position within the whole list.
 */
package com.torvilia.xretail.brand.home.dialog.guarantee;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.home.request.model.DetailBean;
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class GuaranteeAdapter extends BaseRecyclerViewAdapter<DetailBean> {
    /**
     * Holds only the beans whose getShowBg returned true, kept in their original order and filled
     * once from the list passed to the constructor.
     */
    List<DetailBean> items = new ArrayList<>();

    public GuaranteeAdapter(Context context, List<DetailBean> list) {
        super(context, list);
        // Flowable.fromIterable with no scheduler runs on the calling thread, so items is complete
        // before the constructor returns.
        Flowable.fromIterable(list).filter(new Predicate<DetailBean>() {
            @Override
            public boolean test(DetailBean detailBean) throws Exception {
                return detailBean.getShowBg();
            }
        }).subscribe(new Consumer<DetailBean>() {
            @Override
            public void accept(DetailBean detailBean) throws Exception {
                items.add(detailBean);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new GuaranteeViewHolder(mContext, parent);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof GuaranteeViewHolder)) {
            return;
        }
        DetailBean item = getItem(position);
        GuaranteeViewHolder viewHolder = (GuaranteeViewHolder) holder;
        viewHolder.bind(item);
        // Rows that are not flagged return here, after their text and icons are bound, and no
        // background is set for them in this method.
        if (!items.contains(item)) {
            return;
        }
        // Example: with flagged beans A, B and C, A gets the top drawable, B the middle one and C
        // the bottom one, while a single flagged bean gets the all-round drawable. The lookups use
        // contains and indexOf, so the result depends on how DetailBean defines equality.
        if (items.size() == 1) {
            viewHolder.setRootBackground(R.drawable.brand_detail_guarantee_cell_all);
            return;
        } else if (items.indexOf(item) == 0) {
            viewHolder.setRootBackground(R.drawable.brand_detail_guarantee_cell_top);
        } else if (items.indexOf(item) == items.size() - 1) {
            viewHolder.setRootBackground(R.drawable.brand_detail_guarantee_cell_bottom);
        } else {
            viewHolder.setRootBackground(R.drawable.brand_detail_guarantee_cell_middle);
        }
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public int getDataCount() {
        // Counts the whole data list, not only items, so beans that are not flagged still get
        // rows; a null list gives zero.
        return mData == null ? 0 : mData.size();
    }
}
