/*
 * Renders a full-width placeholder row in a recycler list. create inflates the layout and forces
 * the row to the screen width. bindData ignores the bean and index it receives: it fills the
 * EmptyView with the empty message and a button, and a button click posts a PlaceholderEvent on
 * the default EventBus for any subscriber to handle.
 */
package com.torvilia.xretail.brand.home.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.biz.holder.BaseBizVH;
import com.torvilia.xretail.biz.model.CommonBizBean;
import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.event.PlaceholderEvent;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

public class EmptyItemVH extends BaseBizVH {

    private EmptyView emptyView;

    public static RecyclerView.ViewHolder create(Context context, ViewGroup parent) {
        View root = LayoutInflater.from(context).inflate(R.layout.brand_detail_home_empty_item_vh, parent, false);
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        // Replaces the width the layout declares, so the row always spans the screen.
        // getLayoutParams is non-null here because inflating against a parent with attachToRoot
        // false gives the root the parent's layout params.
        layoutParams.width = DensityUtils.getScreenWidth(context);
        root.setLayoutParams(layoutParams);
        return new EmptyItemVH(root, context);
    }

    private EmptyItemVH(View itemView, Context context) {
        super(itemView, context);
        emptyView = (EmptyView) itemView.findViewById(R.id.empty_view);
    }

    @Override
    public final void bindData(CommonBizBean data, int index) {
        emptyView.showEmpty(-2, R.string.brand_detail_empty, -1, R.string.brand_detail_empty_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new PlaceholderEvent());
            }
        });
        // Runs after showEmpty so that the EmptyView's first child has been populated before it is
        // tinted.
        emptyView.getChildAt(0).setBackgroundColor(Color.parseColor("#F2F4F6"));
    }
}
