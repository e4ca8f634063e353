/*
 * Binds a qualification row. bindData accepts only a BrandItemListBean that carries an
 * mQualifyBean; for any other bean, or a null mQualifyBean, it returns without touching the views.
 * Otherwise it loads the icon through ImageLoader, shows the title in the link text, and makes the
 * whole row open the bean's target through UrlRouter when clicked.
 */
package com.torvilia.xretail.brand.home.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.biz.holder.BaseBizVH;
import com.torvilia.xretail.biz.model.CommonBizBean;
import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.home.request.model.BrandItemListBean;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.imageloader.ImageLoader;

public class QualiVH extends BaseBizVH {
    private ImageView iconView;
    private TextView linkView;

    public static RecyclerView.ViewHolder create(Context context, ViewGroup parent) {
        View root = LayoutInflater.from(context).inflate(R.layout.brand_detail_home_quali_item_vh, parent, false);
        return new QualiVH(root, context);
    }

    private QualiVH(View itemView, Context context) {
        super(itemView, context);
        iconView = itemView.findViewById(R.id.icon);
        linkView = itemView.findViewById(R.id.tv_link);
    }

    @Override
    public final void bindData(final CommonBizBean data, int index) {
        if (!(data instanceof BrandItemListBean)){
            return;
        }
        BrandItemListBean binder = (BrandItemListBean) data;
        if (binder.mQualifyBean==null){
            return;
        }
        // A null icon clears the drawable, so a recycled holder does not show the previous row's
        // image.
        if (binder.mQualifyBean.icon!=null) {
            ImageLoader.with(context).load(binder.mQualifyBean.icon).into(iconView);
        } else {
            iconView.setImageDrawable(null);
        }
        ViewHelper.setText(linkView, binder.mQualifyBean.title, View.GONE);
        // The listener is replaced on every bind and captures this binder, so a click routes to
        // the target of the item bound most recently.
        itemView.setOnClickListener(view -> openTarget(binder, view));
    }
    /**
     * Reads mQualifyBean.target when the click happens, not at bind time, and opens it with the
     * context of itemView.
     */
    private void openTarget(BrandItemListBean binder, View view) {
        UrlRouter.openWithoutParams(binder.mQualifyBean.target, itemView.getContext());
    }
}
