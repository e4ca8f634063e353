/*
 * Fills the link-style share preview with a title, a description and a brand icon from the brand
 * info. create inflates the link layout and passes type 0 with the caller's index to
 * BasePreviewViewBinder. bindData reads only text, brandSubText and logo, and ignores images and
 * prices.
 */
package com.torvilia.xretail.share.forward.viewbinder.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.R2;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

public class LinkPreviewViewBinder extends BasePreviewViewBinder {

    @BindView(R2.id.tv_title)
    TextView mTvLinkTitle;
    @BindView(R2.id.tv_desc)
    TextView mTvLinkDesc;
    @BindView(R2.id.brand_icon)
    ImageView mLinkBrandIcon;

    public static LinkPreviewViewBinder create(Context context, ViewGroup parent, int index) {
        View view = LayoutInflater.from(context).inflate(R.layout.xr_share_forward_setting_preview_link, parent, false);
        return new LinkPreviewViewBinder(view, index);
    }

    private LinkPreviewViewBinder(View rootView, int index) {
        super(rootView, 0, index);
    }

    @Override
    public final void bindData(ForwardSettingBean.ForwardSettingBrandInfo brandInfo) {
        // The title comes from the text field, not from title as in the poster previews.
        ViewHelper.setText(mTvLinkTitle, brandInfo.text, View.GONE);
        ViewHelper.setText(mTvLinkDesc, brandInfo.brandSubText, View.GONE);

        // With a null logo the icon is not loaded, so it keeps whatever it showed before.
        if (brandInfo.logo != null) {
            ImageRequest request = ImageLoader.with(context).load(brandInfo.logo);
            request.quality = 2;
            request.into(mLinkBrandIcon);
        }
    }

}
