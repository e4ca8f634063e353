/*
 * Renders one CommonModuleCell per CommonModuleBean into a single container, taken from the main
 * bean's mModuleBeans. Each update clears and rebuilds all rows, logs an exposure event for each
 * row, and sizes an optional background to the row after layout. It also sizes the left icon to
 * the loaded bitmap and wires a click that logs and routes to the bean's target. A null list hides
 * the whole module through the base bindData.
 */
package com.torvilia.xretail.brand.home.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.home.request.model.BrandMainBean;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageLoadListener;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.List;

/**
 * 一个模块里支持多个入口
 */
public final class CommonModuleHolder extends BrandModuleHolder<List<BrandMainBean.CommonModuleBean>, BrandMainBean> {

    public CommonModuleHolder(Context context, ViewGroup parent) {
        // The base constructor inflates the layout and calls initView, which is empty here.
        super(context, parent);
    }

    @Override
    int getLayoutId() {
        return R.layout.brand_detail_home_common_module;
    }

    @Override
    void initView() {

    }

    @Override
    void updateView() {
        // Clearing first keeps a second bindData from adding duplicate rows.
        container.removeAllViews();
        for (BrandMainBean.CommonModuleBean bean : data) {
            final CommonModuleCell cell = CommonModuleCell.create(context, container);
            container.addView(cell.rootView);
            // Fired once per row on every update, so rebinding logs the exposure again.
            AnalyticsTracker.trackEvent("float_start", new Object[]{"e_name", "专场详情页_升级提示曝光"});
            if (!TextUtils.isEmpty(bean.backgroundImageUrl)) {
                // Width and height are zero before layout, so sizing waits for the first layout;
                // the listener removes itself so it runs once.
                cell.rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        ViewGroup.LayoutParams params = cell.commonImgBg.getLayoutParams();
                        // Needs the background image's parent to be a FrameLayout, otherwise this
                        // cast throws.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
                        layoutParams.width = cell.rootView.getWidth();
                        layoutParams.height = cell.rootView.getHeight();
                        cell.commonImgBg.setLayoutParams(layoutParams);
                        ImageLoader.with(cell.context).load(bean.backgroundImageUrl).into(cell.commonImgBg);
                        cell.rootView.removeOnLayoutChangeListener(this);
                    }
                });
            }
            // No target view is given; the listener below puts the bitmap in place once fetch
            // succeeds.
            ImageRequest request =  ImageLoader.with(cell.context).load(bean.leftIcon);
            request.loadListener = new ImageLoadListener() {
                @Override
                public void onLoadSuccessed(View view, String url, Object bitmap) {

                    int w = ((Bitmap) bitmap).getWidth(); //得到图片的宽，高
                    int h = ((Bitmap) bitmap).getHeight();
                    ViewGroup.LayoutParams params = cell.commonModuleIcon.getLayoutParams();
                    // The size is in bitmap pixels, so a 60x30 bitmap gives a 60x30px view with no
                    // density scaling.
                    params.width = w;
                    params.height = h;
                    cell.commonModuleIcon.setLayoutParams(params);
                    cell.commonModuleIcon.setImageBitmap((Bitmap)bitmap);
                }
                @Override
                public void onLoadFailed(View view, String url, String message) {
                }
                @Override
                public void onLoadStarted(View view) {

                }
            };
            request.fetch();

            ViewHelper.setVisible(cell.commonModuleRightDecs, false);
            ViewHelper.setHtmlText(cell.commonModuleText, bean.content);
            // Only the arrow depends on target; the click listener below is attached to every row
            // either way.
            ViewHelper.setVisible(cell.commonModuleRightArrow, !TextUtils.isEmpty(bean.target));
            cell.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "专场详情页_立即升级点击"});
                    UrlRouter.openWithoutParams(bean.target, cell.context);
                }
            });
            // The row was inflated against container and already added, so these params exist; the
            // cast needs them to carry margins.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cell.rootView.getLayoutParams();
            // bean.bottomMargin is passed through dp2px before it is used as a margin.
            params.bottomMargin = DensityUtils.dp2px(bean.bottomMargin);
            cell.rootView.setLayoutParams(params);
        }
    }

    @Override
    List<BrandMainBean.CommonModuleBean> convertData(BrandMainBean mainBeans) {
        // Returns the list as it is; a null list hides the module in bindData.
        return mainBeans.mModuleBeans;
    }


}
