/*
 * Renders one primary action button of the product detail page from a BrandDetailBean.MainButton.
 * The button shows a title, a description line, an optional left icon and a two-colour gradient
 * background. Callers build it with create, set the corner shape with updateCorners and then call
 * bind, because bind reads the radii that updateCorners leaves behind. The instance subscribes to
 * the default EventBus when it is built. Each EmptyEvent rewrites the description from the
 * SkuProvider's current stock. reset clears the cached text and ends the subscription.
 */
package com.torvilia.xretail.brand.detail.buttons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean;
import com.torvilia.xretail.brand.detail.sku.SkuCallbacks;
import com.torvilia.xretail.brand.event.EmptyEvent;
import com.torvilia.xretail.sdk.model.BaseIcon;
import com.torvilia.xretail.sdk.model.SKUInfo;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.utils.DensityUtils;

import de.greenrobot.event.EventBus;

public class MainButton {
    private Context context;
    /**
     * Stays null until updateCorners runs, and it is passed to the background drawable as-is on
     * every bind.
     */
    private float[] cornerRadii;
    private BrandDetailBean.MainButton data;
    private SkuCallbacks.SkuProvider skuProvider;
    private String subTitle;
    private String subTitlePrefix;
    private String price;
    @BindView(R.id.left_icon)
    ImageView mLeftIcon;
    @BindView(R.id.tv_main_btn_desc)
    TextView tvMainBtnDesc;
    @BindView(R.id.tv_main_btn_title)
    TextView tvMainBtnTitle;
    private View.OnClickListener clickListener;
    private View rootView;

    /**
     * The layout is inflated against the parent only for its layout params (attachToRoot is
     * false), so the caller must add getView() to a container itself.
     */
    public static MainButton create(SkuCallbacks.SkuProvider skuProvider, Context context, ViewGroup parent) {
        return new MainButton(context,
                LayoutInflater.from(context)
                        .inflate(R.layout.brand_detail_product_detail_all_pics_item_main_button, parent, false), skuProvider);
    }

    private MainButton(Context context, View itemView, SkuCallbacks.SkuProvider skuProvider) {
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.rootView = itemView;
        this.skuProvider = skuProvider;
        EventBus.getDefault().register(this);
    }

    public final void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Uses the eight-value GradientDrawable form, an x/y pair for each corner starting top-left
     * and going clockwise. The radius is 20dp in pixels, so 60px at density 3. Limit-buy rounds
     * every corner, position 0 rounds only the left side and position 1 only the right side, so
     * two buttons side by side form one pill. Any other position leaves the earlier radii
     * untouched.
     */
    public final void updateCorners(boolean supportLimitBuy, int itemProviderPosition) {
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, this.context.getResources().getDisplayMetrics());
        if (supportLimitBuy) {
            this.cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        } else if (itemProviderPosition == 0) {
            this.cornerRadii = new float[]{radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, radius, radius};
        } else if (itemProviderPosition == 1) {
            this.cornerRadii = new float[]{0.0f, 0.0f, radius, radius, radius, radius, 0.0f, 0.0f};
        }
    }

    /**
     * The description picks the first of three cases: a non-empty subTitle is shown alone; else a
     * non-empty prefix with a price other than "0" is shown as prefix plus price (prefix "Earn "
     * and price "12" give "Earn 12"); else the line is hidden.
     */
    public final void bind(BrandDetailBean.MainButton data, String price) {
        this.data = data;
        this.subTitle = data.subTitle;
        this.subTitlePrefix = data.subTitlePrefix;
        this.price = price;
        ViewHelper.setText(this.tvMainBtnTitle, data.title, View.GONE);
        if (!TextUtils.isEmpty(this.subTitle)) {
            ViewHelper.setText(this.tvMainBtnDesc, this.subTitle, View.GONE);
        } else if (shouldShowPrefix()) {
            ViewHelper.setText(this.tvMainBtnDesc, this.subTitlePrefix + this.price, View.GONE);
        } else {
            ViewHelper.setVisible(this.tvMainBtnDesc, false);
        }
        ViewTagBinder.bindView(this.rootView, data.title, false);
        BaseIcon icon = data.leftIcon;
        ViewHelper.setVisible(this.mLeftIcon, icon != null);
        if (icon != null) {
            // The icon's width and height are divided by 3 in integer arithmetic, so a 90x61 icon
            // becomes 30x20.
            ViewHelper.setSize(this.mLeftIcon, icon.width / 3, icon.height / 3);
            ViewHelper.loadImage(this.mLeftIcon, icon.url, this.context);
        }
        // A listener set before bind replaces the default routing click; setting one after bind
        // has no effect until the next bind.
        if (this.clickListener == null) {
            this.rootView.setOnClickListener(view -> onClick(data, view));
        } else {
            this.rootView.setOnClickListener(this.clickListener);
        }
        // 设置背景
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(cornerRadii);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gradientDrawable.setGradientCenter(0, 0);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Colours are set only when exactly two are given. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        if (data.fillColors != null && data.fillColors.size() == 2) {
            gradientDrawable.setColors(new int[]{
                    Color.parseColor(data.fillColors.get(0)),
                    Color.parseColor(data.fillColors.get(1))});
        }
        rootView.setBackground(gradientDrawable);

    }

    /**
     * 按钮点击事件
     */
    private void onClick(BrandDetailBean.MainButton data, View v) {
        if (!TextUtils.isEmpty(data.toast)) {
            ToastUtil.showToast(data.toast);
        }
        UrlRouter.openWithoutParams(data.target, context);
    }

    public final View getView() {
        return this.rootView;
    }

    /**
     * Delivered on the main thread for each EmptyEvent while this instance is registered. Without
     * a provider or stock, it simply re-runs bind with the last data and price.
     */
    public void onEventMainThread(EmptyEvent event) {
        if (this.skuProvider == null || this.skuProvider.getStock() == null) {
            bind(data, price);
            return;
        }
        SKUInfo.Stock stock = this.skuProvider.getStock();
        // Stores the raw earn value first, so shouldShowPrefix sees the new price; an earn value
        // of 0 becomes "0" and hides the prefix line.
        price = String.valueOf(stock.getEarnMoney());
        if (!TextUtils.isEmpty(this.subTitle)) {
            ViewHelper.setText(this.tvMainBtnDesc, this.subTitle, View.GONE);
        } else if (shouldShowPrefix()) {
            ViewHelper.setText(this.tvMainBtnDesc, this.subTitlePrefix + DensityUtils.formatPrice(stock.getEarnMoney(), 100), View.GONE);
        } else {
            ViewHelper.setVisible(this.tvMainBtnDesc, false);
        }

    }

    /**
     * Setting price to "0" and both texts to empty makes shouldShowPrefix false. The registration
     * check lets reset be called more than once without a second unregister.
     */
    public final void reset() {
        this.subTitle = "";
        this.subTitlePrefix = "";
        this.price = "0";
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * True only when subTitle is empty, a prefix exists and the price is not the literal string
     * "0".
     */
    private boolean shouldShowPrefix() {
        return TextUtils.isEmpty(this.subTitle) && !TextUtils.isEmpty(this.subTitlePrefix) &&
                !TextUtils.equals("0", this.price);
    }

}
