/*
 * Renders the price block of a product detail item: the main or advice price, a tappable
 * take-price row with a gradient background, an earn-money label, a first-order price row and a
 * start or end countdown. bindContent draws everything through bindPrice from the detailBean held
 * by the base holder, and bindPrice ends by refreshing the countdown. updateStock later overwrites
 * the price and earn text for the chosen stock, or falls back to a full bindPrice when none is
 * chosen. The enabled flag set by onChanged chooses between the take-price layout and the computed
 * earn text in both paths.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean;
import com.torvilia.xretail.sdk.priceswitch.BooleanCallback;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.model.SKUInfo;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.view.CountDownView;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.TimeUtils;
import com.valsaro.minebex.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@VHTag(type = VHTagType.Normal)
public class NormalAllPicPriceVH extends BaseNormalAllPicsVH implements BooleanCallback{

    @BindView(R.id.item_price_cms_prefix_icon)
    ImageView mImgPricePrefix;
    @BindView(R.id.item_price_cms_prefix)
    TextView mTvPriceName;

    @BindView(R.id.item_price_prefix)
    TextView mPtvPricePrefix;

    @BindView(R.id.item_price)
    TextView mPtvPrice;
    @BindView(R.id.item_price_suffix)
    TextView mPtvPriceSuffix;

    @BindView(R.id.earn_money_container)
    LinearLayout mEarnMoneyContainer;

    @BindView(R.id.earn_money)
    TextView mEarnMoney;

    @BindView(R.id.ll_new_one_price)
    View mLlNewOnePrice;
    @BindView(R.id.tv_new_one_price_info)
    TextView mTvNewOnePriceInfo;
    @BindView(R.id.tv_new_one_price_prefix)
    TextView mTvNewOnePricePrefix;
    @BindView(R.id.tv_new_one_price_price)
    TextView mTvNewOnePricePrice;

    @BindView(R.id.top_root_view)
    View topRootView;
    @BindView(R.id.left_time_desc)
    TextView leftTimeDesc;
    @BindView(R.id.counting_down_time)
    CountDownView countingDownTime;
    /**
     * Used only in refreshCountDown, to format the begin time with a month, day and hour pattern
     * in the default locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日H点", Locale.getDefault());

    @BindView(R.id.take_price_container)
    View mTakePriceContainer;
    @BindView(R.id.take_price_prefix)
    TextView mTakePricePrefix;
    @BindView(R.id.take_price)
    TextView mTakePrice;
    @BindView(R.id.take_price_arrow)
    ImageView mTakePriceArrow;
    @BindView(R.id.take_price_suffix)
    TextView mTakePriceSuffix;

    //静态方法，用于创建
    public static NormalAllPicPriceVH create(View rootView, Context context) {
        // Finds the price item by its ID inside rootView; because the constructor is private, this
        // is how the holder gets built.
        View itemView = rootView.findViewById(R.id.brand_detail_product_detail_all_pics_item_vh_price);
        return new NormalAllPicPriceVH(context, itemView);
    }

    private NormalAllPicPriceVH(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public final void bindContent(BrandDetailWrappedBean bean){
        // Reads the detailBean field held by the base holder, not the wrapped bean argument, so
        // that field must be set before this runs.
        bindPrice(detailBean);
    }

    private void bindPrice(final BrandDetailBean bean) {
        //价格信息
        int brandColor = context.getResources().getColor(R.color.tmssdk_main_color);
        int count_green = context.getResources().getColor(R.color.brand_detail_pre_color_green);
        // When isStarted() is true, the name, price, prefix and suffix all turn green and the
        // first-order row gets the predict background; otherwise they use the main brand color and
        // the normal background.
        mTvPriceName.setTextColor(isStarted() ? count_green : brandColor);
        mPtvPrice.setTextColor(isStarted() ? count_green : brandColor);
        mPtvPricePrefix.setTextColor(isStarted() ? count_green : brandColor);
        mPtvPriceSuffix.setTextColor(isStarted() ? count_green : brandColor);
        mLlNewOnePrice.setBackgroundResource(isStarted() ? R.drawable.brand_detail_bg_new_one_predict : R.drawable.brand_detail_bg_new_one_normal);
        // Visibility is set from priceInfo first; the branches below may then change the text or
        // hide the name and prefix when neither price exists.
        ViewHelper.setVisible(mTvPriceName, bean.priceInfo != null);
        ViewHelper.setInvisible(mPtvPrice, bean.priceInfo == null);
        // When getTagType() is true and an advice price exists, it takes priority over priceInfo;
        // the price icon is loaded only in the priceInfo branch.
        if (getTagType() && bean.advicePrice != null){
            ViewHelper.setText(mTvPriceName, bean.advicePrice.cmsPrefix, View.GONE);
            mPtvPrice.setText(DensityUtils.formatPrice(bean.advicePrice.price, 100));
        } else if (bean.priceInfo != null){
            // The icon comes from the held detailBean's priceInfo, or null when that is absent, at
            // size 13f.
            ViewHelper.loadIcon(mImgPricePrefix, context, detailBean.priceInfo == null ? null : detailBean.priceInfo.priceIcon, 13f);
            ViewHelper.setText(mTvPriceName, bean.priceInfo.cmsPrefix, View.GONE);
            mPtvPrice.setText(DensityUtils.formatPrice(bean.priceInfo.price, 100));
        } else {
            ViewHelper.setVisible(mTvPriceName, false);
            ViewHelper.setVisible(mPtvPricePrefix, false);
        }

        //价格后缀
        ViewHelper.setVisible(mPtvPriceSuffix, bean.mSkuArea != null && !bean.mSkuArea.isSinglePrice(getTagType()));

        //设置赚钱容器的内边距
        mEarnMoneyContainer.setPadding(0, bean.takePrice != null && enabled ? 0 : DensityUtils.dp2px(1.5f), 0, 0);
        // The row needs both takePrice and the enabled flag. Because onChanged only stores the
        // flag, the result must arrive before this bind to take effect.
        if (bean.takePrice != null && enabled) {
            // The top padding above is 0 in this case and dp2px(1.5f) otherwise, using the same
            // condition as this branch.
            ViewHelper.setVisible(mTakePriceContainer, true);
            ViewHelper.setText(mTakePricePrefix, bean.takePrice.cmsPrefix, View.GONE);
            ViewHelper.setText(mTakePrice, "\u00a5" + DensityUtils.formatPrice(bean.takePrice.price, 100), View.GONE);
            ViewHelper.setVisible(mTakePriceSuffix, bean.mSkuArea != null && !bean.mSkuArea.isSinglePrice(getTagType()));
            ImageRequest imageRequest = ImageLoader.with(context).load(bean.takePrice.arrowIcon);
            imageRequest.defaultResId = R.drawable.brand_detail_ic_arrow_white;
            imageRequest.into(mTakePriceArrow);
            //设置渐变
            int[] colors = null;
            // Needs at least two entries in backgroundColors, each a string Color.parseColor
            // accepts; a missing list, a short list or a bad color is caught and printed, and
            // colors stays null.
            try {
                colors = new int[]{Color.parseColor(bean.takePrice.backgroundColors.get(0)), Color.parseColor(bean.takePrice.backgroundColors.get(1))};
            } catch (Exception e) {
                e.printStackTrace();
            }
            // setCornerRadii takes an x and a y radius for each of the four corners, so the same
            // radius is repeated eight times.
            float radius = DensityUtils.dp2px(20f);
            float[] radise = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            GradientDrawable drawable = new GradientDrawable();
            //设置图形
            drawable.setShape(GradientDrawable.RECTANGLE);
            //设置渐变方向
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            //设置渐变位置
            drawable.setGradientCenter(0, 0);
            //设置渐变类型：线性渐变
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            //设置渐变颜色
            drawable.setColors(colors);
            //设置圆角
            drawable.setCornerRadii(radise);
            mTakePriceContainer.setBackground(drawable);

            // The listener is replaced on every bind, so a tap opens the target of the bean bound
            // last.
            mTakePriceContainer.setOnClickListener(view -> onTakePriceClick(bean, view));
        } else {
            ViewHelper.setVisible(mTakePriceContainer, false);
        }

        //赚钱标签
        if (getTagType()) {
            // With getTagType() true, the earn container is hidden whatever earnMoney holds.
            ViewHelper.setVisible(mEarnMoneyContainer, false);
        } else {
            if (!TextUtils.isEmpty(bean.earnMoney)) {
                ViewHelper.setVisible(mEarnMoneyContainer, true);
            }
            if (bean.takePrice != null && enabled) {
                //有投放价格时，直接展示赚钱文案
                ViewHelper.setText(mEarnMoney, bean.earnMoney, View.GONE);
            } else {
                //没有设置投放价格时，计算价格差
                String t = bean.advicePrice != null && bean.advicePrice.price >= 0 && bean.priceInfo != null && bean.priceInfo.price >= 0
                        ? "赚" + DensityUtils.formatPrice(bean.advicePrice.price - bean.priceInfo.price, 100)
                        : "";
                ViewHelper.setText(mEarnMoney, t, View.GONE);
            }
        }

        // The first-order row appears only when getTagType() is true and firstOrderPriceBean is
        // present, and its text is set only in that case.
        ViewHelper.setVisible(mLlNewOnePrice, getTagType() && bean.firstOrderPriceBean != null);
        if (getTagType() && bean.firstOrderPriceBean != null) {
            ViewHelper.setText(mTvNewOnePriceInfo, bean.firstOrderPriceBean.cmsPrefix, View.GONE);
            ViewHelper.setText(mTvNewOnePricePrice, DensityUtils.formatPrice(bean.firstOrderPriceBean.price, 100), View.GONE);
        }

        // The countdown is redone on every bind and reads the held detailBean.
        refreshCountDown();
    }

    private void onTakePriceClick(BrandDetailBean bean, View v) {
        //打开目标页面
        String target = bean.takePrice.target;
        UrlRouter.openWithoutParams(target, context);
    }

    private void refreshCountDown() {
        // The top row follows disPlayCountDown, and the later steps only hide it.
        ViewHelper.setVisible(topRootView, detailBean != null && detailBean.disPlayCountDown);
        ViewHelper.setVisible(leftTimeDesc, true);
        // Before the begin time, this shows the begin time followed by "开抢" and stops the
        // countdown. gmtBegin is multiplied by 1000L for Date, so 60 becomes 60000 ms.
        if (!TimeUtils.isPassed(detailBean.gmtBegin)) {
            Date date = new Date();
            date.setTime(detailBean.gmtBegin * 1000L);
            ViewHelper.setText(leftTimeDesc, dateFormat.format(date) + "开抢", View.GONE);
            ViewHelper.setVisible(countingDownTime, false);
            countingDownTime.stop();
        } else if (TimeUtils.isPassed(detailBean.gmtBegin) && !TimeUtils.isPassed(detailBean.gmtEnd)) {
            ViewHelper.setText(leftTimeDesc, "后结束", View.GONE);
            countingDownTime.setTimeInMill(detailBean.gmtEnd * 1000L);
            ViewHelper.setVisible(countingDownTime, true);
        } else {
            ViewHelper.setVisible(topRootView, false);
        }

        // The finish listener is set again on each refresh, and when the countdown ends it hides
        // the top row.
        countingDownTime.setOnCountingTimerListener(this::onCountDownFinished);
    }

    private void onCountDownFinished(CountDownView views) {
        ViewHelper.setVisible(topRootView, false);
    }

    //按选中的库存刷新价格
    public final void updateStock() {
        // With no stock selected, this falls back to a full bindPrice from the held detailBean.
        if (getStock() == null) {
            bindPrice(detailBean);
            return;
        }

        ViewHelper.setVisible(mPtvPriceSuffix, false);

        SKUInfo.Stock stock = getStock();
        if (getTagType()) {
            mPtvPrice.setText(DensityUtils.formatPrice(stock.getAdvicePrice(), 100));
        } else {
            mPtvPrice.setText(DensityUtils.formatPrice(stock.getPrice(), 100));
        }

        if (getTagType()) {
            ViewHelper.setText(mTvNewOnePricePrice, DensityUtils.formatPrice(stock.getFirstOrderPrice(), 100), View.GONE);
        }

        // The earn label is hidden when getTagType() is true or the stock's earn amount is 0.
        if (getTagType() || stock.getEarnMoney() == 0) {
            ViewHelper.setVisible(mEarnMoney, false);
        } else {
            if (enabled) {
                ViewHelper.setText(mEarnMoney, detailBean.earnMoney, View.GONE);
            } else {
                // Keeps the first character of earnMoney and appends the stock amount, so
                // earnMoney "赚3" with 250 gives "赚" plus formatPrice(250, 100); an empty earnMoney
                // gives empty text.
                String text = TextUtils.isEmpty(detailBean.earnMoney) ? "" : detailBean.earnMoney.substring(0, 1) + DensityUtils.formatPrice(stock.getEarnMoney(), 100);
                ViewHelper.setText(mEarnMoney, text, View.GONE);
            }
        }
    }

    /**
     * Called through BooleanCallback. Both bindPrice and updateStock read the stored flag, so a
     * later updateStock with a stock chosen picks it up without a full bind.
     */
    @Override
    public final void onChanged(boolean enabled) {
        this.enabled = enabled;
    }

}
