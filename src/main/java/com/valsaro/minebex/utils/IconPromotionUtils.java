package com.valsaro.minebex.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.valsaro.minebex.model.IconPromotion;

import java.util.List;

/** The promotion icons of a recommended product, in a row. */
public final class IconPromotionUtils {

    /** Icon height in dp; the width follows the icon's own aspect ratio. */
    private static final int ICON_HEIGHT_DP = 14;
    private static final int GAP_DP = 4;

    private IconPromotionUtils() {
    }

    /** Adds one image per icon (with an image url) to container. */
    public static void addIconPromotions(Context context, List<IconPromotion> icons, LinearLayout container) {
        if (icons == null) {
            return;
        }
        int height = DensityUtils.dp2px(context, ICON_HEIGHT_DP);
        for (IconPromotion icon : icons) {
            if (icon == null || TextUtils.isEmpty(icon.img)) {
                continue;
            }
            int width = icon.width > 0 && icon.height > 0 ? height * icon.width / icon.height : height;
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            if (container.getChildCount() > 0) {
                lp.leftMargin = DensityUtils.dp2px(context, GAP_DP);
            }
            container.addView(view, lp);
            Glide.with(context).load(icon.img).into(view);
        }
    }
}
