/*
 * Shows the brand header row of an all-pics item from detailBean.mBrandInfo and
 * detailBean.mMengIcon. With no brand info the row is hidden. Otherwise bindContent loads the
 * avatar and, when its data is usable, sizes and loads the small icon. It also sets the HTML title
 * and shows the arrow only when a target exists. A tap on the row opens brandInfo.target.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean;
import com.torvilia.xretail.sdk.model.BaseIcon;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.makeramen.RoundedImageView;

public class NormalAllPicTitleVH extends BaseNormalAllPicsVH {
    @BindView(R.id.brand_info_arrow)
    ImageView brandInfoArrow;//品牌跳转箭头
    @BindView(R.id.brand_info_icon)
    RoundedImageView brandInfoIcon;//品牌的头像
    @BindView(R.id.brand_info_title)
    TextView brandInfoTitle;//品牌的title

    //小图标
    @BindView(R.id.brand_meng_icon)
    ImageView brandMengIcon;

    /**
     * The holder works on the title container found by id inside itemView, not on itemView itself.
     */
    public static NormalAllPicTitleVH create(View itemView, Context context) {
        View contentView = itemView.findViewById(R.id.brand_detail_product_detail_all_pics_item_vh_title);
        return new NormalAllPicTitleVH(context, contentView);
    }

    private NormalAllPicTitleVH(Context context, View contentView) {
        super(context, contentView);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public final void bindContent(BrandDetailWrappedBean bean) {
        BrandDetailBean.BrandInfo brandInfo = detailBean.mBrandInfo;
        // This local shadows the field of the same name, so the view is reached below as
        // this.brandMengIcon.
        BaseIcon brandMengIcon = detailBean.mMengIcon;

        // Hidden before the return so a reused row does not keep showing an earlier brand when
        // brandInfo is null.
        ViewHelper.setVisible(contentView, brandInfo != null);
        if (brandInfo == null) return;

        // The avatar loads only for a non-empty icon URL; otherwise brandInfoIcon is left as it
        // was.
        if (!TextUtils.isEmpty(brandInfo.icon)) {
            ImageRequest request = ImageLoader.with(context).load(brandInfo.icon);
            request.displayMode = 2;
            request.into(brandInfoIcon);
        }

        // The small icon shows only with a non-empty URL and positive width and height; for
        // example, width 40 with height 0 hides it. When shown, those two values size the view
        // before the image loads.
        if (brandMengIcon == null || (brandMengIcon.height <= 0 || brandMengIcon.width <= 0 || TextUtils.isEmpty(brandMengIcon.url))) {
            this.brandMengIcon.setVisibility(View.GONE);
        } else {
            ViewHelper.setSize(this.brandMengIcon, brandMengIcon.width, brandMengIcon.height);
            ImageRequest request = ImageLoader.with(context).load(brandMengIcon.url);
            request.displayMode = 2;
            request.into(this.brandMengIcon);
            this.brandMengIcon.setVisibility(View.VISIBLE);
        }

        ViewHelper.setHtmlText(brandInfoTitle, brandInfo.title);
        ViewHelper.setVisible(brandInfoArrow, !TextUtils.isEmpty(brandInfo.target));
        // The lambda captures this bind's brandInfo, so a tap opens that target even if detailBean
        // changes later. It is set whether or not target is empty.
        contentView.setOnClickListener(v -> onBrandClick(brandInfo, v));
    }

    private void onBrandClick(BrandDetailBean.BrandInfo brandInfo, View v) {
        UrlRouter.open(brandInfo.target, context);
    }
}
