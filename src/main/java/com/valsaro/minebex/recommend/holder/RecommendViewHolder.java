/*
 * Holds the views of a two-item recommendation row, one set for the left item and one for the
 * right. Most fields are found by DensityUtils.findView in the constructor. The @BindView fields
 * are filled only by ButterKnife.bind, which runs last and uses RecommendViewHolder_ViewBinding.
 * Both thumbnails are made square, half the screen width wide, and both original-price labels are
 * struck through.
 */
package com.valsaro.minebex.recommend.holder;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.corebusiness.R2;
import com.valsaro.minebex.recommend.RecommendTitleView;
import com.valsaro.minebex.utils.DensityUtils;

public class RecommendViewHolder {
    public View header;
    public TextView title;

    public View leftItem;
    public ImageView leftThumb;
    public TextView leftThumbTag;
    public RecommendTitleView leftRecommendTitle;
    /**
     * Null until ButterKnife.bind at the end of the constructor runs; ButterKnife requires this
     * view to be in root.
     */
    @BindView(R2.id.selled_count_left)
    public TextView mSellCountLeft;
    public TextView leftPrice;
    public TextView leftOriPrice;
    @BindView(R2.id.left_icon_promotions)
    public LinearLayout leftIconPromotions;
    @BindView(R2.id.rl_sold_and_similar_panel_left)
    public View leftSoldAndSimilarPanel;
    @BindView(R2.id.tv_buyers_count_left)
    public TextView leftBuyersCount;
    @BindView(R2.id.tv_find_similar_left)
    public TextView leftFindSimilar;
    public LinearLayout leftVipReturnPanel;
    public TextView leftVipReturnPrefix;
    public TextView leftVipReturnPrice;

    public View rightItem;
    public ImageView rightThumb;
    public TextView rightThumbTag;
    public RecommendTitleView rightRecommendTitle;
    @BindView(R2.id.selled_count_right)
    public TextView mSellCountRight;
    public TextView rightPrice;
    public TextView rightOriPrice;
    @BindView(R2.id.right_icon_promotions)
    public LinearLayout rightIconPromotions;
    @BindView(R2.id.rl_sold_and_similar_panel_right)
    public View rightSoldAndSimilarPanel;
    @BindView(R2.id.tv_buyers_count_right)
    public TextView rightBuyersCount;
    @BindView(R2.id.tv_find_similar_right)
    public TextView rightFindSimilar;
    public LinearLayout rightVipReturnPanel;
    public TextView rightVipReturnPrefix;
    public TextView rightVipReturnPrice;

    public RecommendViewHolder(View root) {
        header = DensityUtils.findView(root, R.id.header);
        title = DensityUtils.findView(root, R.id.tv_title);

        leftItem = DensityUtils.findView(root, R.id.left_item);
        leftThumb = (ImageView) DensityUtils.findView(root, R.id.siv_thumb_left);
        leftThumbTag = DensityUtils.findView(root, R.id.siv_thumb_left_tag);
        leftRecommendTitle = (RecommendTitleView) DensityUtils.findView(root, R.id.left_recommend_title);
        leftPrice = (TextView) DensityUtils.findView(root, R.id.tv_price_left);
        leftOriPrice = (TextView) DensityUtils.findView(root, R.id.tv_ori_price_left);
        // setFlags replaces every flag on the paint, so only strike-through and anti-aliasing stay
        // set.
        leftOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);

        rightItem = DensityUtils.findView(root, R.id.right_item);
        rightThumb = (ImageView) DensityUtils.findView(root, R.id.siv_thumb);
        rightThumbTag = DensityUtils.findView(root, R.id.siv_thumb_tag);
        rightRecommendTitle = (RecommendTitleView) DensityUtils.findView(root, R.id.right_recommend_title);
        rightPrice = (TextView) DensityUtils.findView(root, R.id.tv_price);
        rightOriPrice = (TextView) DensityUtils.findView(root, R.id.tv_ori_price);
        rightOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);

        leftVipReturnPanel = DensityUtils.findView(root, R.id.ll_vip_return_price_left);
        leftVipReturnPrefix = DensityUtils.findView(root, R.id.tv_vip_return_prefix_left);
        leftVipReturnPrice = DensityUtils.findView(root, R.id.tv_vip_return_price_left);

        rightVipReturnPanel = DensityUtils.findView(root, R.id.ll_vip_return_price_right);
        rightVipReturnPrefix = DensityUtils.findView(root, R.id.tv_vip_return_prefix_right);
        rightVipReturnPrice = DensityUtils.findView(root, R.id.tv_vip_return_price_right);

        // Each column gets half of the screen width minus 1dp. On a 1080px screen where 1dp is
        // 3px, this gives (1080 - 3) / 2 = 538 after integer division.
        int width = (DensityUtils.getScreenWidth(root.getContext()) -
                DensityUtils.dip2px(root.getContext(), 1)) / 2;
        // Changes the existing layout params in place, so both thumbnails must already have params
        // from the inflated layout.
        leftThumb.getLayoutParams().width = width;
        leftThumb.getLayoutParams().height = width;
        rightThumb.getLayoutParams().width = width;
        rightThumb.getLayoutParams().height = width;

        // Runs after the findView lookups and fills the @BindView fields. ButterKnife throws an
        // IllegalStateException if a required view is not in root.
        ButterKnife.bind(this, root);
    }
}
