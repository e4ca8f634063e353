/*
 * Shows one RecyclerView row per assistance entry, each with an avatar image and a price text. All
 * rows share view type 0 and a single layout, so every holder created by createItemViewHolder fits
 * every position. The base adapter calls createItemViewHolder and bindItemViewHolder, and
 * getContentCount reports the list size, or zero when the data is null.
 */
package com.valsaro.minebex.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseRecyclerHolder;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.order.model.OrderAssistanceItem;
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter;

import java.util.List;

public class OrderDetailAssistanceAdapter extends BaseRecyclerViewAdapter<OrderAssistanceItem> {

    public OrderDetailAssistanceAdapter(Context context, List<OrderAssistanceItem> assistanceItems) {
        super(context, assistanceItems);
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        // Inflating with the parent and attachToRoot false applies the layout's params while
        // leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.trade_order_assistance_item_layout, parent, false);
        return new OrderAssistanceItemViewHolder(view, mContext);
    }

    @Override
    public final int getContentViewType(int position) {
        return 0;
    }

    @Override
    public final int getContentCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders of this type are bound; any other holder is left unchanged.
        if (holder instanceof OrderAssistanceItemViewHolder) {
            OrderAssistanceItem item = getItem(position);
            ((OrderAssistanceItemViewHolder) holder).bindData(item);
        }
    }

    public static class OrderAssistanceItemViewHolder extends BaseRecyclerHolder {
        private Context context;
        private ImageView avatarView;
        private TextView priceView;

        public OrderAssistanceItemViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            avatarView = (ImageView) view.findViewById(R.id.assistance_avatar);
            priceView = (TextView) view.findViewById(R.id.assistance_price);
        }

        @Override
        public final boolean bindData(Object item) {
            OrderAssistanceItem assistanceItem = (OrderAssistanceItem) item;
            // A null item leaves the previous avatar and price on a reused holder and reports
            // false.
            if (assistanceItem == null) return false;
            ImageRequest request = ImageLoader.with(context);
            request.placeholderResId = 0;
            request.load(assistanceItem.mAvatar).into(avatarView);
            // The price string is shown as stored, with no formatting.
            priceView.setText(assistanceItem.mAssistancePrice);
            return true;
        }
    }
}
