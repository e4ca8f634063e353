/*
 * Shows an event's products in a paged list and tracks which of them are chosen for sharing. The
 * selection state lives on each ProductBean.ListBean, so getSelectedIids scans the whole list
 * whenever a count is needed. A tap on a shareable row calls toggle, which flips the item, keeps
 * to the static limit, redraws and posts ShareCountChangedEvent so the screen recounts.
 * loadMoreCompleted and release pass through to onLoadFinished and clear of the paged base
 * adapter.
 */
package com.torvilia.xretail.share.all.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dovar.dtoast.ToastUtil;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.all.event.ShareCountChangedEvent;
import com.torvilia.xretail.share.all.request.modle.ProductBean;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.utils.PriceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Products of an event to share: a tap selects or unselects a product that can be shared (up to
 * {@link SelectionLimit#maxSelected}), and every change posts a {@link ShareCountChangedEvent}.
 */
public class ProductShareAdapter extends PageRecyclerViewAdapter<ProductBean.ListBean> {

    /** How many products may be selected at once, as the server last said. */
    public static final class SelectionLimit {
        /**
         * Static, so every adapter instance shares it; zero or less means no cap, because toggle
         * checks the limit only when it is above zero.
         */
        public static int maxSelected;

        private SelectionLimit() {
        }
    }

    public ProductShareAdapter(Context context) {
        super(context, new ArrayList<ProductBean.ListBean>());
    }

    /**
     * Appends the page to the end of the list; a null page leaves the list as it is.
     */
    public void addData(List<ProductBean.ListBean> list, RecyclerView recyclerView) {
        if (list != null) {
            addAll(list);
        }
    }

    /** The ids of the selected products, in list order. */
    public List<String> getSelectedIids() {
        List<String> iids = new ArrayList<>();
        for (ProductBean.ListBean item : getData()) {
            if (item.selectedStatus == ProductBean.ListBean.SELECTED) {
                iids.add(item.iid);
            }
        }
        return iids;
    }

    /**
     * Counts by rebuilding the id list, so each call walks every loaded product.
     */
    public int getSelectedCount() {
        return getSelectedIids().size();
    }

    public void loadMoreCompleted() {
        onLoadFinished();
    }

    public void release() {
        clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.xr_share_all_product_item_cell, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            ((Holder) holder).bind(getItem(position));
        }
    }

    final class Holder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final ImageView check;
        private final TextView title;
        private final TextView priceDesc;
        private final TextView statusDesc;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.product_img);
            check = view.findViewById(R.id.product_status);
            title = view.findViewById(R.id.product_title);
            priceDesc = view.findViewById(R.id.product_price_desc);
            statusDesc = view.findViewById(R.id.product_status_desc);
        }

        /**
         * Runs on every bind, so the check image and the click listener are both reset each time;
         * a holder recycled from a shareable row does not keep its listener on a row that cannot
         * be shared, because that row's listener is set to null.
         */
        void bind(final ProductBean.ListBean item) {
            ImageLoader.with(mContext).load(item.productImg).into(image);
            ViewHelper.setText(title, item.productTitle, View.GONE);
            ViewHelper.setText(priceDesc, item.priceDesc + " " + PriceUtils.formatPrice(item.price, 100), View.GONE);
            ViewHelper.setText(statusDesc, item.productStatusDesc, View.GONE);
            // Only NORMAL_STATUS products can be shared; other rows still show their selection
            // image, but their check is disabled and the row ignores taps.
            final boolean shareable = item.productStatus == ProductBean.ListBean.NORMAL_STATUS;
            check.setImageResource(item.selectedStatus == ProductBean.ListBean.SELECTED
                    ? R.drawable.xr_share_checkbox_selected : R.drawable.xr_share_checkbox_unselected);
            check.setEnabled(shareable);
            itemView.setOnClickListener(shareable ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(item);
                }
            } : null);
        }

        private void toggle(ProductBean.ListBean item) {
            if (item.selectedStatus == ProductBean.ListBean.SELECTED) {
                item.selectedStatus = ProductBean.ListBean.UNSELECTED;
            } else if (SelectionLimit.maxSelected > 0 && getSelectedCount() >= SelectionLimit.maxSelected) {
                ToastUtil.showToast("最多可选" + SelectionLimit.maxSelected + "个商品");
                return;
            } else {
                item.selectedStatus = ProductBean.ListBean.SELECTED;
            }
            // Redraws every row rather than one position, then tells listeners the count may have
            // changed.
            notifyDataSetChanged();
            EventBus.getDefault().post(new ShareCountChangedEvent());
        }
    }
}
