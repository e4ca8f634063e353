/*
 * Fills the reputation area of a product page from the inherited detailBean: a heading row, and
 * optionally one buyer comment with avatar, name, text and a row of square pictures. bindContent
 * hides the whole area when there is no reputation part, and hides only the comment block when
 * there is no comment. The picture row is rebuilt from scratch on every bind, one ImageView per
 * URL.
 */
package com.torvilia.xretail.brand.detail.contents.repution;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.detail.contents.BaseBrandDetailProductContent;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;

/**
 * Reputation block of the product detail page: title, "see more" and one buyer's rate with its
 * pictures. A tap opens the area's target (the rate page).
 */
public class ReputationAreaVH extends BaseBrandDetailProductContent {

    private final TextView title;
    private final TextView subTitle;
    private final TextView watchMore;
    private final View commentLayout;
    private final ImageView avatar;
    private final TextView name;
    private final TextView content;
    private final LinearLayout pics;

    public static ReputationAreaVH create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.brand_detail_product_detail_reputation_area, parent, false);
        return new ReputationAreaVH(context, view);
    }

    private ReputationAreaVH(Context context, View itemView) {
        super(context, itemView);
        title = itemView.findViewById(R.id.tv_reputation_title);
        subTitle = itemView.findViewById(R.id.tv_reputation_sub_title);
        watchMore = itemView.findViewById(R.id.tv_reputation_more);
        commentLayout = itemView.findViewById(R.id.ll_reputation_comment);
        avatar = itemView.findViewById(R.id.img_reputation_avatar);
        name = itemView.findViewById(R.id.tv_reputation_name);
        content = itemView.findViewById(R.id.tv_reputation_content);
        pics = itemView.findViewById(R.id.ll_reputation_pics);
    }

    @Override
    protected void bindContent(BrandDetailWrappedBean bean) {
        final BrandDetailBean.ReputationArea area = detailBean.mReputationArea;
        if (area == null) {
            contentView.setVisibility(View.GONE);
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        // Set on each bind and capturing this bind's area, so a reused holder opens the current
        // target.
        contentView.setOnClickListener(v -> UrlRouter.openWithoutParams(area.target, context));
        ViewHelper.setText(title, area.title, View.GONE);
        ViewHelper.setText(subTitle, area.subTitle, View.GONE);
        ViewHelper.setText(watchMore, area.watchMore, View.GONE);
        BrandDetailBean.Comment comment = area.comment;
        // When the comment is missing the method returns right after this, so the old avatar,
        // name, text and pictures stay in their views; only commentLayout is hidden.
        ViewHelper.setVisible(commentLayout, comment != null);
        if (comment == null) {
            return;
        }
        ImageLoader.with(context).load(comment.avatar).into(avatar);
        ViewHelper.setText(name, comment.name, View.GONE);
        ViewHelper.setText(content, comment.content, View.GONE);
        // Clearing first keeps pictures from an earlier bind from piling up in the row.
        pics.removeAllViews();
        // Hidden for a null or empty list; an empty list also adds no views below.
        ViewHelper.setVisible(pics, comment.pics != null && !comment.pics.isEmpty());
        if (comment.pics != null) {
            // Every picture is an 80dp square with a 6dp right gap, so three pictures take 3 × (80
            // + 6) = 258dp of width.
            int size = DensityUtils.dp2px(80f);
            for (String pic : comment.pics) {
                ImageView image = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = DensityUtils.dp2px(6f);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                pics.addView(image, params);
                // A fresh request per picture, so setting imageType here touches only this one
                // load.
                ImageRequest request = ImageLoader.with(context).load(pic);
                request.imageType = 3;
                request.into(image);
            }
        }
    }
}
