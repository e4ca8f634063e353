/*
 * Shows a recommendation title and, for ad items, an ad icon after it; once the title view has a
 * width, an ad title is shortened so that it fits two lines minus room for the icon.
 */
package com.valsaro.minebex.recommend;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;

/**
 * 推荐标题组件，可在标题后显示广告标识
 */
public class RecommendTitleView extends FrameLayout {
    private TextView titleText;
    private ImageView adIcon;

    public RecommendTitleView(Context context) {
        this(context, null);
    }

    public RecommendTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.recommend_title_view, this);
        titleText = (TextView) findViewById(R.id.tv_recommend_title);
        adIcon = (ImageView) findViewById(R.id.iv_recommend_title_ad);
    }

    public final void setTitle(String title, boolean isAd) {
        if (!isAd) {
            adIcon.setVisibility(View.GONE);
        } else {
            adIcon.setVisibility(View.VISIBLE);
            //宽度未知时直接显示完整标题
            if (titleText.getWidth() > 0) {
                TextPaint paint = titleText.getPaint();
                int paddingLeft = titleText.getPaddingLeft();
                int paddingRight = titleText.getPaddingRight();
                // The cast applies to the text size before multiplying, so 14.5 px text reserves
                // 14 * 3 = 42 px.
                int adIconSize = (int) paint.getTextSize() * 3;
                //两行文字的可用宽度减去为广告图标预留的三个字宽
                int maxWidth = ((titleText.getWidth() - paddingLeft - paddingRight) << 1) - adIconSize;
                // E.g. a width of 300 with 10 px padding on each side gives (280 << 1) - 42 = 518
                // px to ellipsize into.
                String formatTitle = (String) TextUtils.ellipsize(title, paint, maxWidth, TextUtils.TruncateAt.END);
                titleText.setText(formatTitle);
                return;
            }
        }
        // Reached for non-ads and for ads before the view has a width, so the full title is set.
        titleText.setText(title);
    }
}
