/*
 * Shows brand entries in a RecyclerView, one row per BrandCateModel with an image, a name and a
 * selection state the user toggles by tapping. Binding reads each model from the inherited data
 * list. A tap flips the model's own selected flag, restyles the row and posts a BrandSelectedEvent
 * on the default EventBus, so other code can react without holding the adapter. getPositionByIndex
 * maps an index string back to a row position.
 */
package com.torvilia.xretail.bargain.pickbrand.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.bargain.pickbrand.model.BrandSelectedEvent;
import com.torvilia.xretail.sdk.model.BrandCateModel;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PickBrandAdapter extends BaseRecyclerViewAdapter<BrandCateModel> {

    public PickBrandAdapter(Context context, List<BrandCateModel> data) {
        super(context, data);
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params while leaving it to RecyclerView to attach.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bargain_recycler_item_pick_brand, parent, false);
        return new BrandHolder(view);
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips holders of other types and positions outside the list, so a stale position after
        // the list shrinks binds nothing instead of throwing.
        if (holder instanceof BrandHolder && position >= 0 && position < dataList.size()) {
            if (dataList.get(position) != null) {
                final BrandCateModel brand = dataList.get(position);
                final BrandHolder holder_ = ((BrandHolder) holder);
                ImageRequest request = ImageLoader.with(context).load(brand.getImg());
                request.displayMode = 2;
                request.into(holder_.icon);
                // A null or empty brand name uses INVISIBLE rather than GONE, so the row keeps the
                // label's space and stays aligned with named rows.
                if (!TextUtils.isEmpty(brand.getBrand())) {
                    holder_.name.setVisibility(View.VISIBLE);
                    holder_.name.setText(brand.getBrand());
                } else {
                    holder_.name.setVisibility(View.INVISIBLE);
                }
                // Selection lives on the model, not the holder, so a recycled holder is reset from
                // its new model on every bind.
                holder_.container.setSelected(brand.isSelected());
                holder_.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // A brand bound as unselected becomes selected on the first tap and
                        // unselected on the second; the event carries no data, so listeners must
                        // read the flags from the list.
                        brand.setSelected(!brand.isSelected());
                        holder_.container.setSelected(brand.isSelected());
                        EventBus.getDefault().post(new BrandSelectedEvent());
                    }
                });

            }
        }
    }

    @Override
    public final int getDataViewType(int position) {
        // Every row uses view type 0, which is why createItemViewHolder ignores viewType.
        return 0;
    }

    @Override
    public final int getDataCount() {
        // A null list counts as zero rows.
        if (dataList == null) {
            return 0;
        }

        return dataList.size();
    }

    public static class BrandHolder extends RecyclerView.ViewHolder {
        View container;
        TextView name;
        ImageView icon;

        public BrandHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.brand_container);
            icon = (ImageView) itemView.findViewById(R.id.brand_icon);
            name = (TextView) itemView.findViewById(R.id.brand_name);
        }
    }

    /**
     * Linear scan that returns the first row whose index equals the argument, using
     * TextUtils.equals so that null matches null; with rows indexed "A" and "B", "B" gives 1 and
     * "C" gives -1.
     */
    public final int getPositionByIndex(String index) {
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.equals(index, dataList.get(i).getIndex())) {
                return i;
            }
        }
        return -1;
    }

}
