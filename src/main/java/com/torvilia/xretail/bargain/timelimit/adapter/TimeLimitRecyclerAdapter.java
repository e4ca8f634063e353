/*
 * Binds time-limited sale rows of three layouts (normal, pre-sale and top) into a RecyclerView.
 * bindItem unwraps each TimeLimitWrapperModel, applies the optional bottom margin and rounded
 * background, then casts the inner model to the type matching the registered view type; all three
 * branches share bindCommonFields for image, tags, badge, title, description, prices, promotions
 * and the click route. Normal rows animate a stock progress bar with an animator kept on the
 * holder, and top rows add a pre-sale colour theme, background images and a sold count drawn digit
 * by digit in bindSoldCount. The hasTopItem flag carries over between binds and decides which row
 * gets the rounded top background.
 */
package com.torvilia.xretail.bargain.timelimit.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.bargain.timelimit.base.BaseMultiTypeModel;
import com.torvilia.xretail.bargain.timelimit.base.BaseMultiTypeRvAdapter;
import com.torvilia.xretail.bargain.timelimit.base.BaseMultiTypeViewHolder;
import com.torvilia.xretail.bargain.timelimit.b.IconPromotionBinder;
import com.torvilia.xretail.bargain.timelimit.model.TimeLimitCommonModel;
import com.torvilia.xretail.bargain.timelimit.model.TimeLimitNormalModel;
import com.torvilia.xretail.bargain.timelimit.model.TimeLimitPreModel;
import com.torvilia.xretail.bargain.timelimit.model.TimeLimitTopModel;
import com.torvilia.xretail.bargain.timelimit.model.TimeLimitWrapperModel;
import com.torvilia.xretail.biz.tag.TagRenderer;
import com.torvilia.xretail.sdk.model.BaseIcon;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.torvilia.xretail.sdk.view.CountRecomView;
import com.torvilia.xretail.sdk.view.LabelTextView;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.PriceTextView;

import java.util.List;

/**
 * 限时秒杀Adapter
 */

public class TimeLimitRecyclerAdapter extends BaseMultiTypeRvAdapter {
    /**
     * Set as soon as any top row is bound and never reset in this class; while true, position 1
     * instead of 0 counts as the first rounded row.
     */
    private boolean hasTopItem = false;
    /** Items kept from an earlier load; the screen clears it (null) when a new first page replaces the list. */
    public List cachedData;
    /**
     * Each call pairs a layout with a view type id; bindItem compares getDataItemType against
     * these ids to choose the branch and the model cast.
     */
    private int typeNormalItem = registerItemType(R.layout.bargain_recycler_item_timelimit_normal, "typeNormalItem");
    private int typePreItem = registerItemType(R.layout.bargain_recycler_item_timelimit_pre, "typePreItem");
    private int typeTopItem = registerItemType(R.layout.bargain_recycler_item_timelimit_top, "typeTopItem");

    public TimeLimitRecyclerAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public final void bindItem(final BaseMultiTypeViewHolder holder, BaseMultiTypeModel data, int position) {
        // Every item must be a TimeLimitWrapperModel; a wrapper with no inner model returns early
        // and leaves the row as its previous bind left it.
        final TimeLimitCommonModel commonModel = ((TimeLimitWrapperModel) data).getModel();
        if (commonModel == null) return;
        int bm = commonModel.bottomMargin;
        // A zero margin is skipped and the layout's margin stays; other values are taken as dp, so
        // 8 becomes dp2px(8) pixels.
        if (holder != null && bm != 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dp2px((float) bm);
            holder.itemView.setLayoutParams(layoutParams);
        }
        int itemViewType = getDataItemType(position);
        hasTopItem |= itemViewType == typeTopItem;

        // Top rows keep their own background. Among the rest the first row gets rounded top
        // corners, the last rounded bottom corners and the others plain white; with a top row at 0
        // and four items, row 1 is rounded top, row 2 white and row 3 rounded bottom. A single row
        // that is both first and last gets only the top shape, because that check runs first.
        if (itemViewType != typeTopItem) {
            if (position == (hasTopItem ? 1 : 0)) {
                holder.itemView.setBackgroundResource(R.drawable.bargain_time_limit_item_bg_radius_top);
            } else if (position == dataList.size() - 1) {
                holder.itemView.setBackgroundResource(R.drawable.bargain_time_limit_item_bg_radius_bottom);
            } else {
                holder.itemView.setBackgroundColor(Color.WHITE);
            }
        }
        if (itemViewType == typeNormalItem) {
            TimeLimitNormalModel model = (TimeLimitNormalModel) commonModel;
            bindCommonFields(holder, model);
            // Zero or negative stock shows the sold-out marker and disables the buy button and the
            // progress bar.
            holder.findView(R.id.no_stock).setVisibility(model.mSurplusStock > 0 ? View.GONE : View.VISIBLE);
            holder.findView(R.id.btn).setEnabled(model.mSurplusStock > 0);

            holder.setText(R.id.progress_desc, model.mSaleDes);
            final ProgressBar progressBar = (ProgressBar) holder.findView(R.id.progress);
            progressBar.setEnabled(model.mSurplusStock > 0);
            final int progress = model.mSaleProgress;
            // The listener closes over this bind's progress bar, so a fresh one is made on every
            // bind.
            ValueAnimator.AnimatorUpdateListener progressListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    progressBar.setProgress(value);
                }
            };
            // the animator is kept on the holder and reused across binds; the last bind's listener is removed
            if (holder.animator == null) {
                holder.animator = new ValueAnimator();
                holder.animator.setDuration(1000L);
                holder.animator.setInterpolator(new AccelerateDecelerateInterpolator());
            }
            if (holder.animator.isRunning()) {
                holder.animator.cancel();
            }
            // Each bind replays from 0 up to mSaleProgress over one second, so a rebound row
            // animates again instead of jumping straight to its value.
            holder.animator.setIntValues(0, progress);
            holder.animator.removeAllUpdateListeners();
            holder.animator.addUpdateListener(progressListener);
            holder.animator.start();
            ViewTagBinder.bindView(holder.itemView, "", model);
        } else if (itemViewType == typePreItem) {
            TimeLimitPreModel model = (TimeLimitPreModel) commonModel;
            bindCommonFields(holder, model);
            holder.setText(R.id.buy_tip, model.mBuyTip);
            ViewTagBinder.bindView(holder.itemView, "", model);
        } else if (itemViewType == typeTopItem) {
            TimeLimitTopModel model = (TimeLimitTopModel) commonModel;
            ((PriceTextView) holder.findView(R.id.price)).setTextColor(context.getResources().getColor(model.isPredict ? R.color.bargain_pre_color : R.color.bargain_main_color));
            bindCommonFields(holder, model);
            holder.findView(R.id.no_stock).setVisibility(model.mSurplusStock > 0 ? View.GONE : View.VISIBLE);
            holder.findView(R.id.btn).setEnabled(model.mSurplusStock > 0);
            if (!(model.mTopBgIcon == null)) {
                ViewHelper.setSize((ImageView) holder.findView(R.id.img_bg_icon), model.mTopBgIcon.width, model.mTopBgIcon.height);
                String bgIconUrl = model.mTopBgIcon.url;
                ImageView bgIcon = (ImageView) holder.findView(R.id.img_bg_icon);
                // The load is skipped when isTagEqual reports the view already matches this URL,
                // so rebinding the same row does not fetch the image again.
                if (bgIcon != null && !BaseMultiTypeViewHolder.isTagEqual(bgIcon, bgIconUrl)) {
                    ImageRequest request = ImageLoader.with(holder.context);
                    request.imageType = 3;
                    request.load(bgIconUrl).into(bgIcon);
                }
            }
            holder.setBackgroundRes(R.id.rl_main_container, model.isPredict ? R.drawable.bargain_top_item_cell_on_pre_sale : R.drawable.bargain_top_item_cell_on_sale)
                    .setBackgroundRes(R.id.btn, model.isPredict ? R.drawable.bargain_item_btn_background_on_pre_sale : R.drawable.bargain_item_btn_background_on_sale);

            holder.setText(R.id.img_bg_content, model.mTopBgContent);
            if (!(model.mTopBg == null)) {
                // Target width is the screen width minus 12 dp on each side, the shift by one
                // doubling it; on a 1080 px screen where 12 dp is 36 px this is 1080 - 72 = 1008.
                ViewHelper.loadIcon((ImageView) holder.findView(R.id.img_top_bg), context, model.mTopBg, DensityUtils.getScreenWidth(context) - (DensityUtils.dp2px(12f) << 1));
            }
            ViewTagBinder.bindView(holder.itemView, "", model);

            /*Top商品新增售卖数量*/
            CountRecomView countRecomView = (CountRecomView) holder.findView(R.id.top_info_sold_number_crv);
            TextView countRecomTextView = (TextView) holder.findView(R.id.top_info_sold_number_tv);
            // Status 0 shows the digit-box view; status 1 shows one text of title, number and unit
            // joined with no separator, so "Sold", 12 and "pcs" give "Sold12pcs". Other status
            // values leave both views as last set, and no sold data hides both.
            if (!(model.mSaled == null)) {
                if (model.mSaled.status == 0) {
                    // Posted to the view's message queue, so the digit boxes are built after this
                    // bind returns.
                    countRecomView.post(() -> bindSoldCount(countRecomView, model));
                    ViewHelper.setVisible(countRecomTextView, false);
                    ViewHelper.setVisible(countRecomView, true);
                } else if (model.mSaled.status == 1) {
                    ViewHelper.setText(countRecomTextView, model.mSaled.title + model.mSaled.num + model.mSaled.unit, View.GONE);
                    ViewHelper.setVisible(countRecomView, false);
                }
            } else {
                ViewHelper.setVisible(countRecomView, false);
                ViewHelper.setVisible(countRecomTextView, false);
            }
            /*Top商品新增售卖数量*/
        }
    }

    //绑定数据
    private void bindCommonFields(final BaseMultiTypeViewHolder holder, final TimeLimitCommonModel model) {
        // The product image is requested only when isImageTagEqual reports that the view does not
        // already hold mImg.
        ImageView productImage = (ImageView) holder.findView(R.id.product_image);
        if (productImage != null && !BaseMultiTypeViewHolder.isImageTagEqual(productImage, model.mImg)) {
            ImageRequest request = ImageLoader.with(holder.context);
            request.imageType = 3;
            request.load(model.mImg).into(productImage);
        }
        holder.setText(R.id.brand_name, model.mBrandName)
                .setText(R.id.btn, model.mBtnExt);

        ViewGroup tagContainer = (ViewGroup) holder.findView(R.id.product_tags);
        // Old tag views are removed first because a recycled row still holds the previous item's
        // tags; more than two tags are cut to the first two.
        tagContainer.removeAllViews();
        if (StringUtils.isNotEmpty(model.mTags) && model.mTags.size() > 2) {
            TagRenderer.renderTags(tagContainer, model.mTags.subList(0, 2), 3, 4, 12);
        } else {
            TagRenderer.renderTags(tagContainer, model.mTags, 3, 4, 12);
        }

        ImageView mengIcon = (ImageView) holder.findView(R.id.meng_icon);
        BaseIcon mengIconDTO = model.mMengIcon;
        // The badge shows only with a non-empty URL and positive width and height; otherwise it is
        // hidden so a recycled row drops the previous badge.
        if (mengIconDTO != null && !TextUtils.isEmpty(mengIconDTO.url) && mengIconDTO.width > 0 && mengIconDTO.height > 0) {
            ViewHelper.setSize(mengIcon, mengIconDTO.width, mengIconDTO.height);
            mengIcon.setVisibility(View.VISIBLE);
            ImageRequest mengRequest = ImageLoader.with(context);
            mengRequest.imageType = 2;
            mengRequest.load(mengIconDTO.url).into(mengIcon);
        } else {
            mengIcon.setVisibility(View.GONE);
        }
        ViewHelper.loadIcon((ImageView) holder.findView(R.id.oversea_icon), context, model.mOverseaIcon, 12f);
        LabelTextView titleView = (LabelTextView) holder.findView(R.id.product_title);
        if (titleView != null) {
            titleView.setPinIcon(14);
            titleView.setLabel(model.mTitleIcon);
            // The text is reset only when isTagEqual reports that the title differs from what the
            // view already holds.
            if (!BaseMultiTypeViewHolder.isTagEqual(titleView, model.mTitle)) {
                titleView.setText(model.mTitle);
            }
        }

        // Only the sellingPointDesc type with at least one entry fills the description, joined by
        // single spaces, so ["fresh", "local"] gives "fresh local"; every other case sets it to an
        // empty string so recycled rows show nothing old.
        if (model.mProductDesc != null && TextUtils.equals(model.mProductDesc.mType, "sellingPointDesc") && model.mProductDesc.mTypeDesc != null && model.mProductDesc.mTypeDesc.size() > 0) {
            StringBuilder desc = new StringBuilder();
            for (int i = 0; i < model.mProductDesc.mTypeDesc.size(); i++) {
                if (i > 0) {
                    desc.append(" ");
                }
                desc.append(model.mProductDesc.mTypeDesc.get(i));
            }
            holder.setText(R.id.product_desc, desc.toString());
        } else {
            holder.setText(R.id.product_desc, "");
        }
        PriceTextView price = (PriceTextView) holder.findView(R.id.price);
        // A zero or negative price hides the view rather than showing 0; the original price below
        // follows the same rule.
        if (model.mPrice > 0) {
            price.setVisibility(View.VISIBLE);
            price.setPrice(model.mPrice);
        } else {
            price.setVisibility(View.GONE);
        }

        PriceTextView originPrice = (PriceTextView) holder.findView(R.id.origin_price);
        if (model.mOriginPrice > 0) {
            originPrice.setVisibility(View.VISIBLE);
            originPrice.setOrigiPrice(model.mOriginPrice);
        } else {
            originPrice.setVisibility(View.GONE);
        }

        LinearLayout iconPromotion = (LinearLayout) holder.findView(R.id.icon_promotion);
        IconPromotionBinder.bindIconPromotions(context, model.mIconPromotions, iconPromotion);

        // Set on every bind so the click opens this row's mTarget and not the target of the item
        // the view last showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openWithoutParams(model.mTarget, context);
            }
        });
    }

    /**
     * 设置购买人数的额ui
     */
    private static void bindSoldCount(CountRecomView countRecomView, TimeLimitTopModel model) {
        String title = model.mSaled.title;
        int num = model.mSaled.num;
        String unit = model.mSaled.unit;
        ViewHelper.setText(countRecomView.titleView, title, View.GONE);
        // When num is zero or less nothing is rebuilt, and the container keeps whatever children
        // it already held.
        if (num > 0) {
            countRecomView.container.removeAllViews();
            // Counts above 99999 are capped, so at most five digit boxes appear.
            num = num > 99999 ? 99999 : num;
            String numStr = String.valueOf(num);
            StringBuffer numStrBuffer = null;
            // One or two digits are left-padded to three (5 becomes "005"), three or four digits
            // get a single leading zero (123 becomes "0123", 1234 becomes "01234"), and five
            // digits stay as they are.
            if (numStr.length() < 3) {
                numStrBuffer = new StringBuffer();
                int numStrLength = numStr.length();
                for (int i = 0; i < 3 - numStrLength; i++) {
                    numStrBuffer.append("0");
                }
                numStrBuffer.append(numStr);
            } else if (numStr.length() < 5) {
                numStrBuffer = new StringBuffer();
                for (int i = 0; i <= 0; i++) {
                    numStrBuffer.append("0");
                }
                numStrBuffer.append(numStr);
            } else {
                numStrBuffer = new StringBuffer().append(numStr);
            }
            int length = numStrBuffer.toString().length();
            // Builds one fixed 11 by 14 dp bold box per character, 2 dp apart, in the view's
            // accent colour.
            for (int i = 0; i < length; i++) {
                String num_text = numStrBuffer.toString().substring(i, i + 1);
                TextView textView = new TextView(countRecomView.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(11f), DensityUtils.dp2px(14f));
                params.leftMargin = DensityUtils.dp2px(2f);
                textView.setLayoutParams(params);
                textView.setBackgroundResource(com.torvilia.xretail.sdk.R.drawable.xsdk_count_recom_view_tv_bg);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextColor(countRecomView.accentColor);
                textView.setIncludeFontPadding(false);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                textView.setGravity(Gravity.CENTER);
                textView.setText(num_text);
                countRecomView.container.addView(textView);
            }
            // The unit label follows the digits; setMargins takes pixels, so its left gap is 8 raw
            // pixels and not dp.
            TextView textView_remain = new TextView(countRecomView.getContext());
            textView_remain.setTextColor(countRecomView.getResources().getColor(com.torvilia.xretail.sdk.R.color.main_color));
            textView_remain.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            TextPaint tp = textView_remain.getPaint();
            tp.setFakeBoldText(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 0, 0);
            textView_remain.setLayoutParams(params);
            textView_remain.setText(unit);
            countRecomView.container.addView(textView_remain);
        }
    }
}
