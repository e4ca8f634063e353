/*
 * Shows the brand qualification row inside an all-pics item. create finds the row's container
 * inside the item view. The constructor passes that container to the base class and binds the
 * three annotated views into it. bindContent then fills those views from detailBean.mQualify. When
 * mQualify is null the row is hidden and nothing else is set. Otherwise a tap on the item view
 * opens mQualify.target through UrlRouter.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.utils.DensityUtils;

@Alert(type = VHTagType.Normal)
public class NormalAllPicQualifyVH extends BaseNormalAllPicsVH {
    @BindView(R.id.brand_info_qualify_icon)
    ImageView brandInfoQualifyIcon;//资质icon
    @BindView(R.id.brand_info_qualify_title)
    TextView brandInfoQualifyTitle;//资质title
    @BindView(R.id.brand_info_qualify_target)
    ImageView brandInfoQualifyTarget;//资质跳转图标

    /**
     * The holder works on the qualification container found by id in itemView, so all three bound
     * ids must sit inside that container.
     */
    public static NormalAllPicQualifyVH create(View itemView, Context context) {
        View contentView = itemView.findViewById(R.id.brand_detail_product_detail_all_pics_item_vh_quality);
        return new NormalAllPicQualifyVH(context, contentView);
    }

    private NormalAllPicQualifyVH(Context context, View contentView) {
        super(context, contentView);
        // ButterKnife.bind finds the matching _ViewBinding class and fills the three @BindView
        // fields from contentView; this runs after super so the fields land on the fully built
        // holder.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public final void bindContent(BrandDetailWrappedBean bean) {
        // Visibility is set before the early return so a reused row with no qualification is
        // hidden instead of keeping earlier content.
        ViewHelper.setVisible(contentView, detailBean.mQualify != null);
        if (detailBean.mQualify == null) return;

        // The listener goes on itemView, the whole item, not only on the qualification container.
        itemView.setOnClickListener(this::onItemClick);
        ViewHelper.loadIcon(brandInfoQualifyIcon, context, detailBean.mQualify.icon, DensityUtils.dp2px(24.0F));
        ViewHelper.setText(brandInfoQualifyTitle, detailBean.mQualify.title, View.GONE);
        // The arrow shows only for a non-empty target, but the click listener above is set either
        // way.
        ViewHelper.setVisible(brandInfoQualifyTarget, StringUtils.isNotEmpty(detailBean.mQualify.target));
    }

    /**
     * Reads detailBean.mQualify at tap time, so it uses whatever bean is current then, not the one
     * seen at bind.
     */
    private void onItemClick(View v) {
        UrlRouter.open(detailBean.mQualify.target, context);
    }
}
