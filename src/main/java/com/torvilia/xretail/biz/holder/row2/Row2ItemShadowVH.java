/*
 * Binds the status overlay and brand-marking badge of an item view from an ItemDisplayInfo.
 * bindData picks one of four layouts from the stock and item status codes, then shows the marking
 * row only when its description is non-empty.
 */
package com.torvilia.xretail.biz.holder.row2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.biz.R;
import com.torvilia.xretail.biz.holder.BaseBizVH;
import com.torvilia.xretail.biz.model.CommonBizBean;
import com.torvilia.xretail.biz.model.base.ItemDisplayInfo;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;

public class Row2ItemShadowVH extends BaseBizVH {

    @BindView(R.id.item_status)
    ImageView mItemStatus;
    @BindView(R.id.stock_desc)
    TextView mStockDesc;
    @BindView(R.id.item_status_container)
    View mStatusContainer;
    @BindView(R.id.img_brand_making)
    ImageView mImgBrandMaking;
    @BindView(R.id.tv_brand_making)
    TextView mTvBrandMaking;
    @BindView(R.id.ll_brand_making)
    View mLlBrandMaking;

    public static Row2ItemShadowVH create(Context context, View parent) {
        View mainView = parent.findViewById(R.id.xretail_biz_recycler_item_row2_item_shadow);
        return new Row2ItemShadowVH(mainView, context);
    }

    private Row2ItemShadowVH(View itemView, Context context) {
        super(itemView, context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(CommonBizBean bean, int position) {
        // The cast throws ClassCastException for beans that are not ItemDisplayInfo.
        final ItemDisplayInfo info = (ItemDisplayInfo) bean;
        // Stock status 0 shows the container with one status image; status 1 with item status 0
        // shows it with another image; status 1 with any other item status shows the stock
        // description instead, e.g. item status 2 hides the container and shows getStockDesc();
        // any other stock status hides both.
        if (info.getStockStatus() == 0) {
            mStatusContainer.setVisibility(View.VISIBLE);
            mItemStatus.setImageResource(R.drawable.xretail_biz_img_qiangguang);
            mStockDesc.setVisibility(View.GONE);
        } else if (info.getStockStatus() == 1) {
            if (info.getItemStatus() == 0) {
                mStatusContainer.setVisibility(View.VISIBLE);
                mItemStatus.setImageResource(R.drawable.xretail_biz_img_xiajia);
                mStockDesc.setVisibility(View.GONE);
            } else {
                mStatusContainer.setVisibility(View.GONE);
                mStockDesc.setVisibility(View.VISIBLE);
                ViewHelper.setText(mStockDesc, info.getStockDesc(), View.GONE);
            }
        } else {
            mStatusContainer.setVisibility(View.GONE);
            mStockDesc.setVisibility(View.GONE);
        }

        // The icon load runs even when the marking row is hidden, passing whatever icon value the
        // bean holds.
        ViewHelper.setVisible(mLlBrandMaking, StringUtils.isNotEmpty(info.getBrandMarkingDesc()));
        ViewHelper.setText(mTvBrandMaking, info.getBrandMarkingDesc(), View.GONE);
        ViewHelper.loadIcon(mImgBrandMaking, context, info.getBrandMarkingIcon(), 14.0F);
    }

}
