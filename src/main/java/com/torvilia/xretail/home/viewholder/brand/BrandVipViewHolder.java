/*
 * Row holder for the VIP banner: it binds an icon, HTML text and an optional right-hand label from
 * a VipModle, then sizes and loads a background, picks a right arrow icon and opens the model's
 * target on tap. The row click set here replaces the base binding's listener that posts to the
 * subject.
 */
package com.torvilia.xretail.home.viewholder.brand;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.home.model.maininfo.BaseMainModle;
import com.torvilia.xretail.home.model.maininfo.VipModle;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.utils.DensityUtils;

import io.reactivex.subjects.PublishSubject;

public class BrandVipViewHolder extends BrandViewHolderFactory.ViewHolder {

    @BindView(R.id.img_home_vip)
    ImageView imgHomeVip;
    @BindView(R.id.tv_home_vip_content)
    TextView tvHomeVipContent;
    @BindView(R.id.tv_home_vip_right)
    TextView tvHomeVipRight;
    @BindView(R.id.img_home_vip_right)
    ImageView imgHomeVipRight;
    @BindView(R.id.img_background)
    ImageView imgBackground;

    public BrandVipViewHolder(View view, PublishSubject subject) {
        super(view, subject);
    }

    @Override
    public final void bindData(BaseMainModle model, int position) {
        final VipModle vip = (VipModle) model;
        super.bindData(vip, position);

        ViewHelper.loadImage(imgHomeVip, vip.icon, itemView.getContext());
        ViewHelper.setHtmlText(tvHomeVipContent, vip.text);
        ViewHelper.setText(tvHomeVipRight, vip.rightDesc, View.GONE);
        // A remote background is used only when its width is positive and its URL is non-empty,
        // and the positive width also keeps the division off zero. Its height keeps the image's
        // ratio on a width of screen width minus 24 dp.
        if (vip.backgroundUrl != null && vip.backgroundUrl.width > 0 && !TextUtils.isEmpty(vip.backgroundUrl.url)) {
            imgBackground.getLayoutParams().width = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(24f);
            imgBackground.getLayoutParams().height = imgBackground.getLayoutParams().width * vip.backgroundUrl.height / vip.backgroundUrl.width;
            ImageLoader.with(context).load(vip.backgroundUrl.url).into(imgBackground);
        } else {
            imgBackground.getLayoutParams().width = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(24f);
            // The bundled background is scaled at a fixed 1053 by 150 ratio; for example, a 1008
            // px width gives 1008 * 150 / 1053 = 143 px.
            imgBackground.getLayoutParams().height = imgBackground.getLayoutParams().width * 150 / 1053;
            ImageLoader.with(context).loadResource(R.drawable.home_img_bg_vip).into(imgBackground);
        }

        // Without a remote arrow icon the bundled mini arrow is loaded instead, and either arrow
        // is shown only when the row has a target to open.
        if (!TextUtils.isEmpty(vip.arrowIcon)) {
            ViewHelper.loadImage(imgHomeVipRight, vip.arrowIcon, itemView.getContext());
        } else {
            ImageLoader.with(context).loadResource(R.drawable.home_ic_glo_arrow_mini).into(imgHomeVipRight);
        }
        imgHomeVipRight.setVisibility(StringUtils.isNotEmpty(vip.target) ? View.VISIBLE : View.GONE);

        itemView.setOnClickListener(v -> openTarget(vip, v));
    }

    private void openTarget(VipModle vip, View view) {
        UrlRouter.openWithoutParams(vip.target, itemView.getContext());
    }

}
