/*
 * Holder for one rate card in the rate list. The constructor binds the views with ButterKnife and
 * gives the card its own six-column picture grid, backed by a RateImageAdapter it keeps for its
 * life. bind fills every part from a RateData: buyer and text, the pictures (handed to the image
 * adapter), the product block with prices and rating, the share and save counts, and an optional
 * forward button. Clicks open router targets or save the pictures; saving writes each picture to
 * the pictures folder and shows one toast after the last result comes in.
 */
package com.torvilia.xretail.brand.rate.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dovar.dtoast.ToastUtil;
import com.makeramen.RoundedImageView;
import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.rate.adapter.RateImageAdapter;
import com.torvilia.xretail.brand.rate.model.RateData;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.share.ShareImageHelper;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.view.ExpandTextView;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.CircleImageView;

import java.io.File;

/**
 * One rate card: buyer, text, pictures, the product it was written for, and share/save buttons.
 */
public class RateItemVH extends RecyclerView.ViewHolder {

    @BindView(R.id.rate_avatar)
    CircleImageView mRateAvatar;
    @BindView(R.id.rate_title)
    TextView mRateTitle;
    @BindView(R.id.rate_desc)
    TextView mRateDesc;
    @BindView(R.id.rate_content)
    ExpandTextView mRateContent;
    @BindView(R.id.rate_image_list)
    RecyclerView mRateImageList;
    @BindView(R.id.rate_product_img)
    RoundedImageView mRateProductImg;
    @BindView(R.id.rate_product_title)
    TextView mRateProductTitle;
    @BindView(R.id.rate_product_price)
    TextView mRateProductPrice;
    @BindView(R.id.rate_product_advice_price)
    TextView mRateProductAdvicePrice;
    @BindView(R.id.rate_info_prefix)
    TextView mRateInfoPrefix;
    @BindView(R.id.rate_text)
    TextView mRateText;
    @BindView(R.id.rate_info_container)
    RelativeLayout mRateInfoContainer;
    @BindView(R.id.rate_product_info_container)
    RelativeLayout mRateProductInfoContainer;
    @BindView(R.id.rate_share)
    AdvancedTextView mRateShare;
    @BindView(R.id.rate_download)
    AdvancedTextView mRateDownload;
    @BindView(R.id.button_container)
    LinearLayout mButtonContainer;
    @BindView(R.id.content_view)
    LinearLayout mContentView;
    @BindView(R.id.rate_record)
    AdvancedTextView mRateRecordTv;

    private final FragmentActivity activity;
    private final RateImageAdapter imageAdapter;

    public RateItemVH(FragmentActivity activity, ViewGroup parent) {
        super(LayoutInflater.from(activity).inflate(R.layout.brand_rate_item, parent, false));
        this.activity = activity;
        // Must run before mRateImageList is used below, since ButterKnife fills the @BindView
        // fields here.
        ButterKnife.bind(this, itemView);
        imageAdapter = new RateImageAdapter(activity);
        mRateImageList.setLayoutManager(new GridLayoutManager(activity, 6));
        mRateImageList.setNestedScrollingEnabled(false);
        mRateImageList.setAdapter(imageAdapter);
    }

    public final void bind(final RateData data) {
        // A null rate leaves the card showing whatever it showed before.
        if (data == null) {
            return;
        }
        ImageLoader.with(activity).load(data.avatar).into(mRateAvatar);
        ViewHelper.setText(mRateTitle, data.nick, View.GONE);
        String desc = data.time;
        // Time and sku info are joined with two spaces. With time "T" and sku "Red, M" the line
        // reads "T  Red, M"; with no time it is just "Red, M".
        if (!TextUtils.isEmpty(data.skuInfo)) {
            desc = TextUtils.isEmpty(desc) ? data.skuInfo : desc + "  " + data.skuInfo;
        }
        ViewHelper.setText(mRateDesc, desc, View.GONE);
        mRateContent.setText(data.content);
        mRateContent.setVisibility(TextUtils.isEmpty(data.content) ? View.GONE : View.VISIBLE);

        // The image adapter gets the whole rate plus a fresh copy of its URL list; the grid is
        // hidden when that list ends up empty.
        imageAdapter.rateData = data;
        imageAdapter.imageUrls.clear();
        if (data.imgs != null) {
            imageAdapter.imageUrls.addAll(data.imgs);
        }
        imageAdapter.notifyDataSetChanged();
        mRateImageList.setVisibility(imageAdapter.imageUrls.isEmpty() ? View.GONE : View.VISIBLE);

        final RateData.ProductInfo product = data.productInfo;
        if (product == null) {
            mRateProductInfoContainer.setVisibility(View.GONE);
        } else {
            mRateProductInfoContainer.setVisibility(View.VISIBLE);
            ImageLoader.with(activity).load(product.productImage).into(mRateProductImg);
            ViewHelper.setText(mRateProductTitle, product.productTitle, View.GONE);
            if (product.priceInfo != null) {
                // nonNull keeps a missing prefix from showing up as the text "null", which Java
                // string concatenation would produce.
                ViewHelper.setText(mRateProductPrice, nonNull(product.priceInfo.cmsPrefix) + "¥" + DensityUtils.formatPrice(product.priceInfo.price, 100), View.GONE);
            } else {
                // A price with no data hides its view instead of keeping the old text.
                mRateProductPrice.setVisibility(View.GONE);
            }
            if (product.advicePrice != null) {
                ViewHelper.setText(mRateProductAdvicePrice, nonNull(product.advicePrice.cmsPrefix) + "¥" + DensityUtils.formatPrice(product.advicePrice.price, 100), View.GONE);
            } else {
                mRateProductAdvicePrice.setVisibility(View.GONE);
            }
            if (product.rateInfo != null) {
                mRateInfoContainer.setVisibility(View.VISIBLE);
                ViewHelper.setText(mRateInfoPrefix, product.rateInfo.ratePrefix, View.GONE);
                ViewHelper.setText(mRateText, product.rateInfo.rate, View.GONE);
            } else {
                mRateInfoContainer.setVisibility(View.GONE);
            }
            // Set only while product info exists; a reused card without a product keeps the old
            // listener on a hidden container.
            mRateProductInfoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.open(product.target, activity);
                }
            });
        }

        // With a count above zero the number is appended to the label, so "Share" and 12 give
        // "Share12"; with zero or less only the label is shown.
        ViewHelper.setText(mRateShare, data.sharedNum > 0 ? nonNull(data.shareText) + data.sharedNum : data.shareText, View.VISIBLE);
        ViewHelper.setText(mRateDownload, data.savedNum > 0 ? nonNull(data.savedText) + data.savedNum : data.savedText, View.VISIBLE);
        final RateData.RightAction action = data.rightAction;
        // The forward button shows only for a forward-type action that carries forward data.
        boolean canForward = action != null && RateData.RightAction.RIGHT_ACTION_FORWARD.equals(action.type) && action.forward != null;
        mRateRecordTv.setVisibility(canForward ? View.VISIBLE : View.GONE);
        if (canForward) {
            ViewHelper.setText(mRateRecordTv, action.forward.title, View.VISIBLE);
            mRateRecordTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.open(action.forward.target, activity);
                }
            });
        }
        mRateShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share opens the forward target whenever one exists, without checking the action
                // type, and falls back to the product's target; with neither, a tap does nothing.
                if (action != null && action.forward != null && !TextUtils.isEmpty(action.forward.target)) {
                    UrlRouter.open(action.forward.target, activity);
                } else if (product != null) {
                    UrlRouter.open(product.target, activity);
                }
            }
        });
        mRateDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImages(data);
            }
        });
    }

    /**
     * Saves every picture of the rate to the pictures folder and tells the user once all are done.
     */
    private void saveImages(RateData data) {
        // No pictures means no loads and no toast.
        if (data.imgs == null || data.imgs.isEmpty()) {
            return;
        }
        final int total = data.imgs.size();
        // A two-cell array lets the callbacks keep counts: index 0 holds successes and index 1
        // holds failures.
        final int[] done = new int[2];
        for (String url : data.imgs) {
            // Each picture gets its own file in the pictures folder, named from its URL by
            // ShareImageHelper.
            File file = new File(ShareImageHelper.getPicturesDir(), ShareImageHelper.createImageFileName(url));
            ShareImageHelper.loadAndSaveWithWatermark(activity, url, null, file, new ShareImageHelper.SaveCallback() {
                @Override
                public void onSuccess() {
                    done[0]++;
                    report();
                }

                @Override
                public void onFailure() {
                    done[1]++;
                    report();
                }

                private void report() {
                    // The toast fires once, on the callback that makes both counts add up to
                    // total. With three pictures, two saved and one failed, the third callback
                    // shows the failure text.
                    if (done[0] + done[1] == total) {
                        ToastUtil.showToast(done[1] == 0 ? "Pictures saved" : "Saving pictures failed");
                    }
                }
            });
        }
    }

    /**
     * Turns null into an empty string for concatenation.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
