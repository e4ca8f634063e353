/*
 * Fills a brand header row from a MainInfo.Brand. The logo is loaded through ImageLoader with its
 * default placeholder, the tag icon is shown and loaded only when tagIcon is non-empty, and the
 * title and ad line are set or cleared. The tag row is rebuilt on every bind by removing all
 * children and adding one styled TextView per entry in brandTags, so it matches the latest brand
 * bound to this reused holder. The ad line is rendered from HTML through HtmlUtils.
 */
package com.torvilia.xretail.home.viewholder.brand.brandweiget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.home.R2;
import com.torvilia.xretail.home.adapter.event.ItemEvent;
import com.torvilia.xretail.home.model.MainInfo;
import com.torvilia.xretail.home.viewholder.brand.base.BaseBrandViewHolder;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.utils.HtmlUtils;

import io.reactivex.subjects.PublishSubject;

/**
 * 首页品牌小控件_标题
 */
public class BrandViewHolderTitle extends BaseBrandViewHolder<MainInfo.Brand> {
    @BindView(R2.id.img_band_logo)
    ImageView imgBandLogo;
    @BindView(R2.id.img_band_fire)
    ImageView imgBandFire;
    @BindView(R2.id.tv_band_title)
    TextView  tvBandTitle;
    @BindView(R2.id.ll_band_tag)
    LinearLayout llBandTag;
    @BindView(R2.id.tv_band_off)
    TextView  tvBandOff;


    public static BrandViewHolderTitle create( View parent, PublishSubject<ItemEvent<MainInfo.Brand>> eventSubject) {
        return new BrandViewHolderTitle(parent.findViewById(R.id.home_fragment_recycler_cell_band_title),eventSubject);
    }

    public BrandViewHolderTitle(View itemView, PublishSubject<ItemEvent<MainInfo.Brand>> eventSubject) {
        super(itemView, eventSubject);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(MainInfo.Brand brand, int viewType) {
        super.bind(brand,viewType);
        Context context = itemView.getContext();
//        品牌图标
        ImageLoader.with(context).withDefaultPlaceholder().load(brand.brandIcon).into(imgBandLogo);
//        品牌火爆图标
        imgBandFire.setVisibility(isNotEmpty(brand.tagIcon) ? View.VISIBLE : View.GONE);
        // Skipping the load when tagIcon is empty avoids a request for an absent image; the
        // visibility line above has already hidden the view.
        if(isNotEmpty(brand.tagIcon)){
            ImageLoader.with(context).load(brand.tagIcon).into(imgBandFire);
        }
        //品牌标签列表
        llBandTag.removeAllViews();
        // Tags were cleared above so rebinding never stacks them; an empty brandName clears the
        // title.
        if(isNotEmpty(brand.brandName)){
            tvBandTitle.setText(brand.brandName);
        } else {
            tvBandTitle.setText("");
        }
        if(isNotEmpty(brand.brandTags)){
            for(String tag : brand.brandTags){
                // Each tag gets a fresh TextView and its own LayoutParams, so a brand with three
                // tags adds three children to llBandTag.
                TextView bandTagTv = new TextView(itemView.getContext());
                LinearLayout.LayoutParams bandTagLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bandTagTv.setText(tag);
                bandTagTv.setTextColor(Color.parseColor("#FF1940"));
                // The float overload of setTextSize takes scaled pixels, so tags render at 11sp.
                bandTagTv.setTextSize(11);
                bandTagLp.gravity = Gravity.CENTER_VERTICAL;
                bandTagTv.setGravity(Gravity.CENTER);
                // The margin and the padding below are plain pixel values, not dp, so their
                // on-screen size shrinks as screen density grows.
                bandTagLp.rightMargin = 8;
                bandTagTv.setPadding(4,2,4,2);
                bandTagTv.setLayoutParams(bandTagLp);
                bandTagTv.setBackgroundResource(R.drawable.home_main_brand_titile_tag_bg);
                llBandTag.addView(bandTagTv);
            }
        }
//        品牌广告语
        if(isNotEmpty(brand.adMessage)){
            // Parsed as HTML with flags 0; an empty adMessage clears the text.
            tvBandOff.setText(HtmlUtils.fromHtml(brand.adMessage, 0));
        } else {
            tvBandOff.setText("");
        }
    }
}
