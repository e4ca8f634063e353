package com.torvilia.xretail.home.viewholder.brand.brandmarketings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.torvilia.xretail.home.model.maininfo.marketing.BaseMarketing;

/**
 * Makes the view holder of each kind of marketing block: its view type is the position of the
 * block's type in {@link #TYPES}.
 */
public final class BrandMarketingFactory {
    static final String[] TYPES = {
            BaseMarketing.TYPE_ONE_BRAND,
            BaseMarketing.TYPE_FOUR_BRAND,
            BaseMarketing.TYPE_SECKILL_BRAND,
    };

    private BrandMarketingFactory() {
    }

    /** The view type of a block; blocks of other types get the placeholder type. */
    public static int getViewType(BaseMarketing marketing) {
        String type = marketing != null ? marketing.getType() : "";
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return i;
            }
        }
        return TYPES.length;
    }

    public static ViewHolder<?> create(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return BrandMarketingOneBrand.create(parent);
            case 1:
                return BrandMarketingFourBrand.create(parent);
            case 2:
                return BrandMarketingSeckillBrand.create(parent);
            default:
                return BrandMarketingUnknown.create(parent);
        }
    }

    /**
     * A holder of one marketing block; its views are bound by ButterKnife when it is made.
     */
    public abstract static class ViewHolder<T extends BaseMarketing> extends RecyclerView.ViewHolder {
        protected final Context context;
        protected T data;
        protected int position;

        public ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }

        public void bindData(T m, int position) {
            this.data = m;
            this.position = position;
        }

        public void bind(T m, int position) {
            bindData(m, position);
        }

        /** Analytics key/value pairs of the block, for its exposure report. */
        public Object[] trackData;

        public void setTrackData(Object... keyValues) {
            trackData = keyValues;
        }
    }
}
