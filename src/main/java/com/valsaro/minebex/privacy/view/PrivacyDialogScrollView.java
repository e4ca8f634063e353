/*
 * Scroll container for the privacy dialog that limits its own height while measuring, so long text
 * scrolls instead of growing the dialog.
 */
package com.valsaro.minebex.privacy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.valsaro.minebex.utils.DeviceUtils;

/**
 * 隐私弹窗中使用的ScrollView，限制了最大高度
 */
public class PrivacyDialogScrollView extends ScrollView {

    public PrivacyDialogScrollView(Context context) {
        super(context);
    }

    public PrivacyDialogScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacyDialogScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The parent's height spec is replaced by AT_MOST half the screen width; e.g. a 1080
            // px wide screen allows at most 540 px, and shorter content stays shorter.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    DeviceUtils.getScreenWidth(getContext()) / 2, View.MeasureSpec.AT_MOST);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
