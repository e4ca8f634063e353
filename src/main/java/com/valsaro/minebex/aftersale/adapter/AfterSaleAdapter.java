/*
 * List adapter for after-sale refund rows. getView inflates a row once, keeps its child views in a
 * ViewHolder stored as the view tag, and on every call refills status, date, item count, title,
 * SKU text and image from the OrderRefund at that position. The bottom bar and its parts are shown
 * or hidden from the refund amount, the status and whether the viewer is the seller. Tapping a row
 * opens the detail screen through ItemClickListener.
 */
package com.valsaro.minebex.aftersale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valsaro.minebex.adapter.BaseListAdapter;
import com.valsaro.minebex.aftersale.model.OrderRefund;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.TimeUtils;

import java.util.List;

/**
 * 售后列表Adapter
 */
public final class AfterSaleAdapter extends BaseListAdapter<OrderRefund> {

    public AfterSaleAdapter(AppCompatActivity context, List<OrderRefund> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        // Counts straight from mData, so the list must not be null when the adapter is asked for
        // rows.
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row reuses its ViewHolder from the tag; every shown field is rewritten below
        // so no old values remain.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_aftersale, null);
            holder = new ViewHolder();
            holder.container = view.findViewById(R.id.ll_container);
            holder.statusView = (TextView) view.findViewById(R.id.tv_order_status);
            ((TextView)view.findViewById(R.id.tv_order_id_tips)).setText("申请时间: ");
            holder.timeView = (TextView) view.findViewById(R.id.tv_trade_time);
            holder.iconView = (ImageView) view.findViewById(R.id.img_product_icon);
            holder.shipmentButton = (TextView)view.findViewById(R.id.btn_shipment);
            holder.bottomLayout = (LinearLayout) view.findViewById(R.id.rl_item_bottom);
            holder.feeView = (TextView) view.findViewById(R.id.tv_order_fee);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.descView = (TextView) view.findViewById(R.id.tv_desc);
            holder.moneyTitleView = (TextView) view.findViewById(R.id.tv_money_title);
            holder.moneyCountView = (TextView) view.findViewById(R.id.tv_money_count);
            holder.confirmButton = (TextView)view.findViewById(R.id.btn_order_confirm);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        OrderRefund refund = mData.get(position);
        holder.statusView.setVisibility(View.VISIBLE);
        holder.statusView.setText(refund.mStatusDesc);
        // The creation time is in seconds; multiplying by 1000L gives milliseconds and does the
        // product as long.
        holder.timeView.setText(TimeUtils.formatDateTime(refund.mCreateTime * 1000L));
        // For example num 3 shows "共3件".
        holder.feeView.setText(String.format("共%d件",refund.num));
        holder.titleView.setText(refund.mTitle);
        holder.descView.setText(refund.mSkuDesc);

        ImageRequest imageRequest = ImageLoader.with(mContext).load(refund.mImg);
        imageRequest.displayMode = 2;
        imageRequest.into(holder.iconView);

        // The bottom bar appears when there is a refund amount or the status is 2, 3 or 7; status
        // 3 with no amount shows the bar with money and both buttons hidden.
        if (refund.mRefund != 0 || refund.mStatus == 2
                || refund.mStatus == 3 ||
                refund.mStatus == 7) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            if (refund.mRefund != 0) {
                holder.moneyCountView.setVisibility(View.VISIBLE);
                holder.moneyTitleView.setVisibility(View.VISIBLE);
                // The amount is in cents: 1999 shows ￥19.99.
                holder.moneyCountView.setText(String.format("￥%.2f", refund.mRefund / 100.0));
            } else {
                holder.moneyCountView.setVisibility(View.GONE);
                holder.moneyTitleView.setVisibility(View.GONE);
            }

            // Visibility is set in both branches so a recycled row never keeps the previous row's
            // button.
            if (!refund.mIsSeller && refund.mStatus == 2)
                holder.shipmentButton.setVisibility(View.VISIBLE);
            else
                holder.shipmentButton.setVisibility(View.GONE);

            // The confirm button shows only to a buyer when the status is 7.
            if (!refund.mIsSeller && refund.mStatus == 7){
                holder.confirmButton.setVisibility(View.VISIBLE);
            }else{
                holder.confirmButton.setVisibility(View.GONE);
            }

        } else {
            // When hidden, the bar's children keep their old visibility; the branch above resets
            // them before showing it again.
            holder.bottomLayout.setVisibility(View.GONE);
        }

        // A new listener is bound each time so a recycled row opens the refund it now shows.
        holder.container.setOnClickListener(new ItemClickListener(this,refund));

        return view;
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    static final class ViewHolder {
        View container;
        ImageView iconView;
        TextView statusView;
        TextView titleView;
        TextView descView;
        TextView timeView;
        TextView feeView;
        LinearLayout bottomLayout;
        TextView moneyTitleView;
        TextView moneyCountView;
        TextView shipmentButton;
        TextView confirmButton;

        private ViewHolder() {
        }
    }
}
