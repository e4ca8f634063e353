/*
 * Builds one two-column recommendation row. It inflates the row layout and looks up the header,
 * thumbnail and title views. Then it creates a Row2ItemVH for each column and places that holder's
 * item view inside the left or right container.
 */
package com.valsaro.minebex.recommend.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvilia.xretail.biz.holder.row2.Row2ItemVH;
import com.valsaro.minebex.corebusiness.R;

/**
 * 购物车推荐商品ViewHolder
 *
 */
public final class RecommendRowHolder {
    private ViewGroup leftContainer;
    private ViewGroup rightContainer;

    public View rootView;
    public View header;
    public ImageView thumbImage;
    public TextView titleText;
    public Row2ItemVH leftHolder;
    public Row2ItemVH rightHolder;
    public Context context;

    public RecommendRowHolder(Context context, ViewGroup parent) {
        this.context = context;
        // With attachToRoot false, parent only supplies layout params, and the caller is left to
        // add rootView to a parent.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.cart_rec_list_item, parent, false);

        leftContainer = rootView.findViewById(R.id.left_container);
        rightContainer = rootView.findViewById(R.id.right_container);
        header = rootView.findViewById(R.id.header);
        thumbImage = rootView.findViewById(R.id.iv_image);
        titleText = rootView.findViewById(R.id.tv_title);
        // Both item holders are created against the list parent, but their item views end up
        // inside the row's own containers, not in parent.
        leftHolder = (Row2ItemVH) Row2ItemVH.create(context, parent);
        rightHolder = (Row2ItemVH) Row2ItemVH.create(context, parent);

        leftContainer.addView(leftHolder.itemView);
        rightContainer.addView(rightHolder.itemView);
    }
}
