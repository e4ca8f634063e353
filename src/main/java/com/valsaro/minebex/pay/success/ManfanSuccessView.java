/*
 * Inflates one coupon card for a ManfanCouponInfo, fills its price, title and description views,
 * and makes the whole card open the coupon's target link. It then appends the card to the given
 * parent. The views are bound through ButterKnife on each bindCoupon call, so the fields always
 * point at the most recently built card.
 */
package com.valsaro.minebex.pay.success;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.trade.model.ManfanCouponInfo;
import com.valsaro.minebex.utils.DensityUtils;

public class ManfanSuccessView extends BaseSuccessView<ManfanCouponInfo> {

    @BindView(R.id.bg_image)
    ImageView mBgImage;

    @BindView(R.id.coupon_price_prefix)
    TextView mCouponPricePrefix;

    @BindView(R.id.coupon_price)
    TextView mCouponPrice;

    @BindView(R.id.coupon_price_desc)
    TextView mCouponPriceDesc;

    @BindView(R.id.title_icon)
    ImageView mTitleIcon;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.desc)
    TextView mDesc;


    public ManfanSuccessView(Context context) {
        super(context);
    }

    /**
     * coupon must be non-null, because its fields are read without a check.
     */
    public final void bindCoupon(ViewGroup parent, final ManfanCouponInfo coupon) {
        View view = LayoutInflater.from(context).inflate(R.layout.trade_inflater_retail_success_manfan, parent, false);
        ButterKnife.bind(this, view);
        // With no background URL the image is made INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (TextUtils.isEmpty(coupon.bacImg)){
            mBgImage.setVisibility(View.INVISIBLE);
        }else {
            mBgImage.setVisibility(View.VISIBLE);
            ImageRequest request = ImageLoader.with(context).load(coupon.bacImg);
            request.width = Integer.MIN_VALUE;
            request.into(mBgImage);
        }

        ViewHelper.setText(mCouponPricePrefix, "¥", View.GONE);
        ViewHelper.setText(mCouponPrice, DensityUtils.formatPrice(coupon.denomination, 100), View.GONE);
        ViewHelper.setText(mCouponPriceDesc, coupon.denominationText, View.GONE);

        ViewHelper.loadImage(mTitleIcon, coupon.titleIcon, context);
        ViewHelper.setText(mTitle, coupon.title, View.GONE);

        // The description joins desc and targetText with one space only when both are non-empty,
        // and each part gets its own color. Example: desc "Spend 99" and targetText "Go" give
        // "Spend 99 Go", with the first span over 0..8 and the second over 9..11.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(coupon.desc)){
            builder.append(coupon.desc);
            builder.setSpan(new ForegroundColorSpan(0xFFFFEFE0), 0, coupon.desc.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(coupon.targetText)){
                builder.append(" ");
            }
        }
        if (!TextUtils.isEmpty(coupon.targetText)){
            builder.append(coupon.targetText);
            // The start is computed from the current length, so the span covers exactly the
            // appended targetText whether or not desc came first.
            builder.setSpan(new ForegroundColorSpan(0xFFFFFA80), builder.length()
                            - coupon.targetText.length(), builder.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // When both parts are empty the builder is empty and the description view is hidden.
        if (!TextUtils.isEmpty(builder)){
            mDesc.setVisibility(View.VISIBLE);
            mDesc.setText(builder);
        }else {
            mDesc.setVisibility(View.GONE);
        }

        // coupon is final so the listener can read coupon.target at click time.
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                UrlRouter.openWithoutParams(coupon.target, context);
            }
        });
        parent.addView(view);
    }

}
