/*
 * Fills the header of a brand cell from a brand model: an optional top image, a promotion count
 * and hot sale row, a background image that changes title color and bottom padding, the logo, tag
 * and other icons, the brand name and a row of tag views. Sections are shown or hidden from null
 * or empty checks on the model, so a reused header never keeps a section the new model lacks,
 * except where noted. Binding may also shorten the model's own target string, depending on whether
 * the tag icon ended up visible.
 */
package com.torvilia.xretail.home.viewholder.brand.brandnormalnew;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.minebex.android.hbleaf.model.HBLeafTextModel;
import com.minebex.android.hbleaf.view.HBLeafIconView;
import com.minebex.android.hbleaf.view.HBLeafTextView;
import com.torvilia.xretail.home.R;
import com.torvilia.xretail.home.adapter.TabAdapter;
import com.torvilia.xretail.home.model.maininfo.BrandModle;
import com.torvilia.xretail.home.viewholder.brand.BrandViewHolderFactory;
import com.torvilia.xretail.sdk.model.BaseIcon;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.torvilia.xretail.sdk.view.MultiAvatarView;
import com.valsaro.minebex.bizview.image.BizImageLoader;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;

import io.reactivex.subjects.PublishSubject;

public class BrandViewHolderTitleNew extends BrandViewHolderFactory.ViewHolder<BrandModle> {

    @BindView(R.id.brand_img_bg_layer)
    ImageView brandImgLayer;
    @BindView(R.id.brand_img_bg)
    ImageView brandImgBg;
    @BindView(R.id.img_band_logo)
    ImageView imgBandLogo;
    @BindView(R.id.tv_band_title)
    TextView tvBandTitle;
    @BindView(R.id.img_band_tag)
    LinearLayout llBandTag;
    @BindView(R.id.rl_title_container)
    ViewGroup titleContainer;
    @BindView(R.id.oversea_icon)
    ImageView overseaIcon;
    @BindView(R.id.brand_top_img)
    ImageView brandTopImg;
    @BindView(R.id.mav_home_brand_item)
    MultiAvatarView mMultiAvatarView;
    @BindView(R.id.tv_home_brand_item)
    TextView mTvHomeBrandItem;
    @BindView(R.id.promotion_num)
    HBLeafTextView promotionNum;
    @BindView(R.id.promotion_container)
    View promotionContainer;
    @BindView(R.id.img_band_fire)
    HBLeafIconView imgBandFire;
    @BindView(R.id.img_meng_icon)
    ImageView imgMengIcon;

    public static BrandViewHolderTitleNew create(View rootView, PublishSubject<TabAdapter.TabItemEvent<BrandModle>> clickSubject) {
        // The holder wraps the title sub-view found under rootView, not rootView itself.
        return new BrandViewHolderTitleNew(rootView.findViewById(R.id.home_fragment_recycler_cell_band_title_new), clickSubject);
    }

    private BrandViewHolderTitleNew(View rootView, PublishSubject<TabAdapter.TabItemEvent<BrandModle>> clickSubject) {
        super(rootView, clickSubject);
    }

    @Override
    final public void bind(BrandModle model, int position) {
        super.bind(model, position);
        final boolean hasBrandImg = !TextUtils.isEmpty(model.brandImage);
        boolean hasBrandTopImg = !TextUtils.isEmpty(model.topImageUrl);
        // 品牌页顶部图区域
        if (hasBrandTopImg) {
            brandTopImg.setVisibility(View.VISIBLE);
            ImageRequest imageRequest = ImageLoader.with(context).load(model.topImageUrl);
            imageRequest.placeholderResId = Integer.MIN_VALUE;
            imageRequest.into(brandTopImg);
        } else {
            brandTopImg.setVisibility(View.GONE);
        }

        // Each row's visibility follows whether its model part exists; when hot sale info is
        // absent the container is hidden and its avatars and text are left as they were.
        ViewHelper.setVisible(promotionNum, model.adMessageLeaf != null);
        ViewHelper.setVisible(promotionContainer, model.hotSaleInfo != null);
        if (model.adMessageLeaf != null) {
            promotionNum.setModel(model.adMessageLeaf);
        }
        if (model.hotSaleInfo != null) {
            if (StringUtils.isNotEmpty(model.hotSaleInfo.avatars)) {
                ViewHelper.setVisible(mMultiAvatarView, true);
                mMultiAvatarView.setAvatars(model.hotSaleInfo.avatars);
            } else {
                ViewHelper.setVisible(mMultiAvatarView, false);
            }
            ViewHelper.setText(mTvHomeBrandItem, model.hotSaleInfo.content, View.GONE);
        }

        // With a background image the title turns white and the container's bottom padding is 26
        // dp; without it the title uses the main text color and half that padding. The halving is
        // integer division, so 39 px becomes 19.
        if (hasBrandImg) {
            // 品牌页背景图区域
            brandImgBg.setVisibility(View.VISIBLE);
            brandImgLayer.setVisibility(View.VISIBLE);
            tvBandTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
            titleContainer.setPadding(titleContainer.getPaddingLeft(), titleContainer.getPaddingTop(),
                    titleContainer.getPaddingRight(), DensityUtils.dpToPx(26f));
            BizImageLoader.loadImage(brandImgBg, model.brandImage, context);
        } else {
            brandImgBg.setVisibility(View.GONE);
            brandImgLayer.setVisibility(View.GONE);
            tvBandTitle.setTextColor(ContextCompat.getColor(context, R.color.text_main_33));
            titleContainer.setPadding(titleContainer.getPaddingLeft(), titleContainer.getPaddingTop(),
                    titleContainer.getPaddingRight(), DensityUtils.dpToPx(26f) / 2);
        }
        // The mode is set on the request before the load is started.
        ImageRequest logoRequest = ImageLoader.with(itemView.getContext());
        logoRequest.mode = 2;
        logoRequest.load(model.brandIcon).into(imgBandLogo);
        // Computed before the icon model is set and applied after the other icons, to decide
        // whether the tag icon shows.
        boolean hasBrandTagUrl = model.brandTagIcon != null && StringUtils.isNotEmpty(model.brandTagIcon.getUrl());

        imgBandFire.setModel(model.brandTagIcon);
        BaseIcon brandMengInfo = model.brandMengIcon;
        // The extra icon is shown only with a non-empty URL and positive width and height, and is
        // sized before its image load starts.
        if (brandMengInfo != null && !TextUtils.isEmpty(brandMengInfo.url) && brandMengInfo.width > 0 && brandMengInfo.height > 0) {
            ViewHelper.setSize(imgMengIcon, brandMengInfo.width, brandMengInfo.height);
            ImageRequest imageRequest = ImageLoader.with(context);
            imageRequest.mode = 2;
            imageRequest.load(brandMengInfo.url).into(imgMengIcon);
            ViewHelper.setVisible(imgMengIcon, true);
        } else {
            ViewHelper.setVisible(imgMengIcon, false);
        }
        ViewHelper.loadIcon(overseaIcon, context, model.overseaIcon, 16f);
        ViewHelper.setVisible(imgBandFire, hasBrandTagUrl);

        // Depends on the tag icon visibility set just above. When that icon is hidden, the target
        // is cut at the first "&tagType", e.g. "p?a=1&tagType=2&b=3" becomes "p?a=1"; this changes
        // the model, so later users of the target see the shorter string.
        if (!TextUtils.isEmpty(model.target)) {
            if (!ViewHelper.isVisible(imgBandFire) && model.target.contains("&tagType")) {
                model.target = model.target.substring(0, model.target.indexOf("&tagType"));
            }
        }
        ViewHelper.setText(tvBandTitle, model.brandName, View.GONE);
        tvBandTitle.getPaint();
        // Old tag views are removed first, since the row is rebuilt on every bind.
        llBandTag.removeAllViews();
        llBandTag.setVisibility(StringUtils.isNotEmpty(model.brandTagNewList) ? View.VISIBLE : View.GONE);

        if (StringUtils.isNotEmpty(model.brandTagNewList)) {
            for (HBLeafTextModel txtModel : model.brandTagNewList) {
                if (txtModel != null) {
                    // Tags are inflated against the tag row for layout params without attaching,
                    // then added in list order, skipping null entries.
                    HBLeafTextView textView = (HBLeafTextView) LayoutInflater.from(context).inflate(R.layout.home_fragment_recycler_cell_brand_body_new_tag_new, llBandTag, false);
                    textView.setModel(txtModel);
                    llBandTag.addView(textView);
                }
            }
        }

        ViewTagBinder.bindView(itemView, "", model.mNeZha, false);
    }
}
