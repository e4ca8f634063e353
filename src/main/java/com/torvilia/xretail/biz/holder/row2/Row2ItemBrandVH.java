/*
 * Wraps the brand sub-view found inside a larger item view: create looks it up in the given
 * parent, ButterKnife fills the name and arrow fields, and bindData shows the brand name and makes
 * the line open the brand target when one exists.
 */
package com.torvilia.xretail.biz.holder.row2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.biz.R;
import com.torvilia.xretail.biz.holder.BaseBizVH;
import com.torvilia.xretail.biz.model.CommonBizBean;
import com.torvilia.xretail.biz.model.base.ItemDisplayInfo;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;

public class Row2ItemBrandVH extends BaseBizVH {
    @BindView(R.id.brand_name)
    TextView mBrandName;
    @BindView(R.id.brand_info_arrow)
    ImageView mArrowView;

    public static Row2ItemBrandVH create(Context context, View parent) {
        View mainView = parent.findViewById(R.id.xretail_biz_recycler_item_row2_item_brand);
        return new Row2ItemBrandVH(mainView, context);
    }

    private Row2ItemBrandVH(View itemView, Context context) {
        super(itemView, context);
        ButterKnife.bind(this, itemView);
    }


    @Override
    public void bindData(CommonBizBean bean, int position) {
        // The cast throws ClassCastException for beans that do not implement ItemDisplayInfo, so
        // only item beans may be passed.
        final ItemDisplayInfo info = (ItemDisplayInfo) bean;
        if (!TextUtils.isEmpty(info.getBrandTarget())) {
            mArrowView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UrlRouter.openWithoutParams(info.getBrandTarget(), context);
                }
            });
        } else {
            mArrowView.setVisibility(View.GONE);
            // Clearing the listener alone leaves the view clickable, since setOnClickListener had
            // set that; setClickable(false) stops a recycled view from still reacting to taps.
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
        }

        ViewHelper.setText(mBrandName, info.getBrandName(), View.GONE);
    }
}
