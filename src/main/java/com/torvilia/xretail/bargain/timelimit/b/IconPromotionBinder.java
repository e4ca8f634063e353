/*
 * Fills a container with one ImageView per promotion icon and hides the container when there is
 * nothing to show. Icons with both a width and a height are sized from those values in dp and
 * loaded straight into the view. Other icons are fetched first and sized from the loaded bitmap
 * when it arrives. Each view is added to the container at once, in list order. A null context or
 * container makes the call do nothing, so the container's visibility and children stay as they
 * were.
 */
package com.torvilia.xretail.bargain.timelimit.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvilia.xretail.bargain.timelimit.model.IconPromotion;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.imageloader.ImageLoadListener;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.List;

public final class IconPromotionBinder {

    public static void bindIconPromotions(final Context context, List<IconPromotion> iconPromotions, ViewGroup container){
        if (context == null || container == null){
            return;
        }
        if (iconPromotions == null || iconPromotions.isEmpty()){
            // On this path the existing children are only hidden, not removed.
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);

        // Clears earlier icons so that binding again replaces them instead of appending to them.
        container.removeAllViews();
        for (IconPromotion iconPromotion:iconPromotions){
            final ImageView img = new ImageView(context);
            // FIT_XY stretches the bitmap to the layout size set below and ignores its aspect
            // ratio.
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            String imgUrl = iconPromotion.icon;
            // Both sizes must be non-zero; an icon with only one size goes to the measuring
            // branch.
            if (iconPromotion.iconWidth != 0 && iconPromotion.iconHeight != 0) {
               //这里使用了dp
               int imageWidth = DensityUtils.dp2px((float) iconPromotion.iconWidth);
               int imageHeight = DensityUtils.dp2px((float) iconPromotion.iconHeight);
               img.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
                ImageRequest request = ImageLoader.with(context).load(imgUrl);
                request.placeholderResId = Integer.MIN_VALUE;
                request.into(img);
            } else {
                ImageRequest request = ImageLoader.with(context).load(imgUrl);
                request.placeholderResId = Integer.MIN_VALUE;
                // 未指定尺寸时，按图片实际尺寸计算显示大小
                request.loadListener = new ImageLoadListener() {
                    @Override
                    public void onLoadStarted(View view) {

                    }

                    @Override
                    public void onLoadFailed(View view, String url, String message) {

                    }

                    @Override
                    public void onLoadSuccessed(View view, String url, Object resource) {
                        // Only Bitmap results are handled; any other resource leaves the view
                        // unsized and empty.
                        if (resource instanceof Bitmap) {
                            Bitmap bitmap = (Bitmap) resource;
                            // Caps the width at 100, scales it by screen width / 750 and keeps the
                            // aspect ratio, with integer division truncating. For example, a
                            // 200x50 bitmap on a 1080 px screen gives width 100, imgWidth
                            // 100*1080/750 = 144 and imgHeight 144*50/200 = 36.
                            int width = bitmap.getWidth() > 100 ? 100 : bitmap.getWidth();
                            int imgWidth = width * DensityUtils.getScreenWidth(AppContext.getApplication()) / 750;
                            int imgHeight = imgWidth * bitmap.getHeight() / bitmap.getWidth();
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
                            img.setLayoutParams(layoutParams);
                            bitmap.getWidth();
                            img.setImageBitmap(bitmap);
                        }
                    }
                };
                // Uses fetch rather than into because the listener sizes the view and sets the
                // bitmap itself.
                request.fetch();
            }
            // The view is added before loading finishes, so measured icons keep their default size
            // until the load succeeds.
            container.addView(img);
        }
    }



}
