/*
 * Fills the mini program share preview with three parts. These are an image area chosen by index,
 * a header and footer with icon and text, and a title whose @price@ placeholder is replaced by a
 * formatted price. create inflates the mini program layout and passes type 6 with the caller's
 * index to BasePreviewViewBinder, whose index field then selects one image, three images or none.
 * The price comes from priceRange when present, otherwise from priceInfo, and it is empty when
 * both are missing.
 */
package com.torvilia.xretail.share.forward.viewbinder.preview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.R2;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.List;

public class MiniProgramPreviewViewBinder extends BasePreviewViewBinder {
    @BindView(R2.id.ll_three_pic)
    View mThreePic;
    @BindView(R2.id.ll_one_pic)
    View mOnePic;
    @BindViews({R2.id.img_picone, R2.id.img_pictwo, R2.id.img_picthree})
    List<ImageView> mThreePics;
    /**
     * This is a single-id list, so the one-image branch can index it the same way as the
     * three-image list.
     */
    @BindViews(R2.id.img_normal)
    List<ImageView> mOnePics;
    @BindView(R2.id.icon)
    ImageView icon;
    @BindView(R2.id.title)
    TextView itle;
    @BindView(R2.id.bottom_icon)
    ImageView bottomIcon;
    @BindView(R2.id.bottom_title)
    TextView bottomTitle;
    @BindView(R2.id.program_text)
    TextView programText;


    public static MiniProgramPreviewViewBinder create(Context context, ViewGroup parent, int index) {
        View view = LayoutInflater.from(context).inflate(R.layout.xr_share_forward_setting_preview_mini_program, parent, false);
        return new MiniProgramPreviewViewBinder(view, index);
    }

    private MiniProgramPreviewViewBinder(View rootView, int index) {
        super(rootView, 6, index);
    }

    @Override
    public final void bindData(ForwardSettingBean.ForwardSettingBrandInfo brandInfo) {
        //小程序海报
        boolean isOnePic = index == 1;
        // index 1 shows a single image from imgs, and index 3 shows up to three images from
        // topThreeImages. Any other index hides both image areas.
        if (isOnePic) {
            ViewHelper.setVisible(mThreePic, false);
            ViewHelper.setVisible(mOnePic, true);
            // At most one image is loaded, and a null or empty imgs leaves the view as it was. No
            // quality is set on these requests, unlike the poster binders.
            for (int i = 0; brandInfo.imgs != null && i < Math.min(1, brandInfo.imgs.size()); i++) {
                ImageLoader.with(context).load(brandInfo.imgs.get(i)).into(mOnePics.get(i));
            }

        } else {
            boolean isThreePic = index == 3;
            if (isThreePic) {
                ViewHelper.setVisible(mThreePic, true);
                ViewHelper.setVisible(mOnePic, false);
                // With two topThreeImages, only the first two views are loaded, and the third
                // keeps its prior image.
                for (int i = 0; brandInfo.topThreeImages != null && i < Math.min(3, brandInfo.topThreeImages.size()); i++)
                    ImageLoader.with(context).load(brandInfo.topThreeImages.get(i)).into(mThreePics.get(i));
            } else {
                ViewHelper.setVisible(mThreePic, false);
                ViewHelper.setVisible(mOnePic, false);
            }
        }
        /**
         * 小程序海报头
         */
        boolean isHead = brandInfo.miniProgramHead != null;
        // A missing head or tail skips its block, so the header or footer views keep whatever they
        // showed before.
        if (isHead) {
            ViewHelper.loadIcon(icon, context, brandInfo.miniProgramHead.icon, 11f);
            ViewHelper.setText(itle, brandInfo.miniProgramHead.text, View.GONE);
        }
        /**
         * 小程序海报尾
         */
        boolean isTail = brandInfo.miniProgramTail != null;
        if (isTail) {

            ViewHelper.loadIcon(bottomIcon, context, brandInfo.miniProgramTail.icon, 9f);
            ViewHelper.setText(bottomTitle, brandInfo.miniProgramTail.text, View.GONE);
        }
        //商品价格设置
        String priceText = "";
        // Unlike the poster binder, the price type is read from priceRange.priceType, and the
        // non-default case uses priceRange.delta rather than brandInfo.delta.
        if (brandInfo.priceRange != null) {
            if (TextUtils.equals(brandInfo.priceRange.priceType, "defaultPrice")) {
                if (brandInfo.priceRange.magnify == -1) {
                    priceText = "￥" + DensityUtils.formatDivided(brandInfo.priceRange.minRetailPrice, 100);
                } else {
                    // This uses the same markup as the poster binder. With minWholeSalePrice 999
                    // and magnify 50, the sum is 999 + 499.5 = 1498.5, truncated to 1498. That is
                    // floored to 14 hundreds, giving 1400, which is then shown with divisor 100.
                    int priceTextInt = (int) Math.floor(
                            (int) (brandInfo.priceRange.minWholeSalePrice
                                    * (brandInfo.priceRange.magnify / 100.0) / 100.0 * 100.0
                                    + brandInfo.priceRange.minWholeSalePrice) / 100.0) * 100;
                    priceText = "￥" + DensityUtils.formatDivided(priceTextInt, 100);
                }

            } else {
                // Any other price type shows priceRange.delta as it is, with no base price added.
                priceText = "￥" + DensityUtils.formatDivided(brandInfo.priceRange.delta, 100);
            }
        } else if (brandInfo.priceInfo != null) {

            priceText = "￥" + DensityUtils.formatDivided(brandInfo.priceInfo.minPrice, 100);
        }
        // miniProgramTitle must be non-null here. replaceAll reads @price@ as a regular expression
        // that matches it literally, and an empty priceText simply removes the placeholder.
        ViewHelper.setText(programText, brandInfo.miniProgramTitle.replaceAll("@price@", priceText), View.GONE);

    }
}
