/*
 * Builds a title row holding an image and a text view from an inflated layout and binds both views
 * through ButterKnife.
 */
package com.valsaro.minebex.pay.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.utils.DensityUtils;

public class PaySuccessRecTitleModule {
    public Context context;
    public View contentView;

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    public PaySuccessRecTitleModule(Context context, ViewGroup parent) {
        this.context = context;
        // With attachToRoot false the view gets layout params from the parent but is not added to
        // it, so the caller must add contentView.
        contentView = LayoutInflater.from(context).inflate(R.layout.trade_rec_list_header, parent, false);
        ButterKnife.bind(this, contentView);
        // The cast requires the parent to be a LinearLayout; the negative 8dp bottom margin pulls
        // the next row up over this one.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.bottomMargin = -DensityUtils.dpToPx(8.0F);
        // Starts hidden until other code changes its visibility.
        contentView.setVisibility(View.GONE);
    }
}
