/*
 * Fills the order section of a RecyclerView. createViewHolder inflates the section layout and
 * keeps the parent's Context. bindViewHolder casts the item to MineSection.OrderTypeModel, sets
 * its title and rebuilds one inflated row per order inside mOrderContainer. Each row shows a count
 * badge, an optional icon and a name, and opens that order's target through UrlRouter when
 * clicked, while the header opens the model's own target. The header click uses the Context saved
 * by createViewHolder, so that method must run before any header click.
 */
package com.torvilia.xretail.member.home.viewbinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.home.model.MineSection;
import com.torvilia.xretail.member.util.LoginHelper;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.valsaro.minebex.imageloader.ImageLoader;

public final class OrderViewBinder extends BaseViewBinder {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_order_title)
        TextView tvOrderTitle;
        @BindView(R.id.tv_order_more)
        TextView tvOrderMore;
        @BindView(R.id.ll_order_container)
        ViewGroup mOrderContainer;
        @BindView(R.id.rl_header_container)
        View mHeaderContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, so all four are set before the holder is
            // returned.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Set by createViewHolder from the parent and read only by the header click listener; order
     * rows use the item view's own Context instead.
     */
    Context context;

    @Override
    public final void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull final Object object) {
        OrderViewBinder.ViewHolder vh = (ViewHolder) holder;
        final MineSection.OrderTypeModel model = (MineSection.OrderTypeModel) object;
        vh.tvOrderTitle.setText(model.mTitle);

        // Clearing first stops a recycled holder from keeping rows from its previous item beside
        // the new ones.
        vh.mOrderContainer.removeAllViews();
        for (int i = 0; i < model.mOrderList.size(); i++) {
            final MineSection.OrderTypeModel.Order order = model.mOrderList.get(i);

            View orderView = LayoutInflater.from(vh.itemView.getContext())
                    .inflate(R.layout.member_recycler_item_order_view, vh.mOrderContainer, false);
            TextView orderTitleView = (TextView) orderView.findViewById(R.id.tv_order_title);
            ImageView orderIconView = (ImageView) orderView.findViewById(R.id.img_order_icon);
            TextView bandageView = (TextView) orderView.findViewById(R.id.tv_order_bandage);
            View container = orderView.findViewById(R.id.container);

            //订单数量小于等于0，不显示
            bandageView.setVisibility(order.mBandage > 0 ? View.VISIBLE : View.GONE);
            // Counts above 99 are capped, so 150 shows 99+ and 7 shows 7; a count of 0 or less
            // hides the badge on the line above.
            bandageView.setText(order.mBandage > 99 ? "99+" : String.valueOf(order.mBandage));
            // Each row is freshly inflated, so with no icon text the icon view keeps whatever the
            // row layout gives it.
            if (LoginHelper.hasText(order.mIcon)) {
                ImageLoader.with(vh.itemView.getContext()).load(order.mIcon).into(orderIconView);
            }
            orderTitleView.setText(order.mName);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openWithoutParams(order.mTarget, vh.itemView.getContext());
                }
            });

            ViewTagBinder.bindView(container, order.mName, order.getNeZha(), false);
            vh.mOrderContainer.addView(orderView);
        }
        vh.mHeaderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openWithoutParams(model.mTartget, context);
            }
        });
        ViewTagBinder.bindView(vh.mHeaderContainer, "我的订单_全部", model.getNeZha(), false);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return new ViewHolder(inflater.inflate(R.layout.member_recycler_item_order, parent, false));
    }

}
