/*
 * Renders a single-brand marketing cell: a top icon, a main image sized to the screen width, the
 * brand name, a row of colored text tags, a total amount line and a countdown to an end time. The
 * constructor converts the tag padding from dp to pixels once. bindData casts the data to
 * OneBrandMarketing and rebuilds the tag row from scratch on every call, then sets the countdown,
 * click routing and tracking. Optional sections are hidden when their data is empty, so a reused
 * holder shows nothing left over from an earlier item.
 */
package com.torvilia.xretail.home.viewholder.brand.brandmarketings;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.home.model.maininfo.marketing.BaseMarketing;
import com.torvilia.xretail.home.model.maininfo.marketing.OneBrandMarketing;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.torvilia.xretail.sdk.view.CountDownView;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.TimeUtils;

public class BrandMarketingOneBrand extends BrandMarketingFactory.ViewHolder {
    @BindView(R.id.tv_one_brand_left_time)
    TextView tvOneBrandLeftTime;
    @BindView(R.id.counting_down_time)
    CountDownView countingDownTime;
    @BindView(R.id.counting_container)
    View countingContainer;
    @BindView(R.id.img_one_brand_main)
    ImageView imgOneBrandMain;
    @BindView(R.id.ll_one_brand_tag)
    LinearLayout llOneBrandTag;
    @BindView(R.id.tv_one_brand_desc)
    TextView tvOneBrandDesc;
    @BindView(R.id.img_one_brand_icon_top)
    ImageView imgOneBrandIconTop;
    @BindView(R.id.tv_one_brand_title)
    TextView tvOneBrandTitle;

    /**
     * A new drawable is created for each tag because a single GradientDrawable shared by several
     * TextViews would show whichever colors were set on it last on every tag.
     */
    private GradientDrawable tagBackground;
    /**
     * These pixel values are computed once in the constructor; on a 3.0 density screen, 3 dp gives
     * 9.0 px and 1 dp gives 3.0 px.
     */
    private float tagPaddingHorizontal;
    private float tagPaddingVertical;

    public static BrandMarketingOneBrand create(ViewGroup parent) {

        return new BrandMarketingOneBrand(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_recycler_cell_brand_marketings_one_brand, parent, false));
    }

    private BrandMarketingOneBrand(View itemView) {
        super(itemView);
        tagPaddingHorizontal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, itemView.getContext().getResources().getDisplayMetrics());
        tagPaddingVertical = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, itemView.getContext().getResources().getDisplayMetrics());
    }

    @Override
    public final void bindData(BaseMarketing m, int position) {
        final OneBrandMarketing oneBrand = (OneBrandMarketing) m;
        super.bindData(oneBrand, position);
        if (oneBrand == null) {
            return;
        }
        ViewHelper.loadIcon(imgOneBrandIconTop, context, oneBrand.topIcon, 20f);
        // The requested size is the screen width minus 24 dp; if dp2px(24f) yields 72 px on a 3.0
        // density screen, a 1080 px wide screen gives 1008.
        ViewHelper.loadIcon(imgOneBrandMain, context, oneBrand.mainImg, DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(24f));
        ViewHelper.setText(tvOneBrandTitle, oneBrand.brandName, View.GONE);
        // Removing the old tags must come before adding new ones, or a recycled holder would keep
        // the previous item's tags and append the new ones after them.
        llOneBrandTag.removeAllViews();
        llOneBrandTag.setVisibility(StringUtils.hasItems(oneBrand.brandTagList) ? View.VISIBLE : View.GONE);
        if (StringUtils.hasItems(oneBrand.brandTagList)) {
            float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, itemView.getContext().getResources().getDisplayMetrics());
            // All eight values are the same because setCornerRadii takes an x and a y radius for
            // each of the four corners, giving 2 dp rounded corners.
            float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
            for (BaseMarketing.BrandTag brandTag: oneBrand.brandTagList) {
                // Null entries are skipped and add no view to the row.
                if (brandTag == null) {
                    continue;
                }
                tagBackground = new GradientDrawable();
                tagBackground.setShape(GradientDrawable.RECTANGLE);
                tagBackground.setCornerRadii(radii);
                tagBackground.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                tagBackground.setGradientCenter(0.0f, 0.0f);
                tagBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                TextView textView = new TextView(itemView.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setText(brandTag.content);
                if (StringUtils.isNotEmpty(brandTag.textColor)) {
                    // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                    // IllegalArgumentException for text it cannot parse; without a textColor the
                    // TextView keeps its default color.
                    textView.setTextColor(Color.parseColor(brandTag.textColor));
                }
                // A plain number passed to setTextSize is read as sp.
                textView.setTextSize(10);
                params.gravity = Gravity.CENTER;
                textView.setGravity(Gravity.CENTER);
                // The cast applies before the multiplication, so the float is truncated and then
                // doubled: 4.5 px becomes 4 and then 8.
                params.rightMargin = (int) tagPaddingHorizontal * 2;
                textView.setIncludeFontPadding(false);
                textView.setPadding((int) tagPaddingHorizontal, (int) tagPaddingVertical, (int) tagPaddingHorizontal, (int) tagPaddingVertical);
                textView.setLayoutParams(params);
                // One line with an end ellipsis stops long tag text from wrapping and growing the
                // row's height.
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                if (StringUtils.isNotEmpty(brandTag.backgroundColor)) {
                    // Both gradient stops get the same color, so the linear gradient draws as a
                    // solid fill.
                    tagBackground.setColors(new int[]{Color.parseColor(brandTag.backgroundColor), Color.parseColor(brandTag.backgroundColor)});
                } else {
                    tagBackground.setColors(new int[]{Color.parseColor(""), Color.parseColor("")});
                }
                if (StringUtils.isNotEmpty(brandTag.borderColor)) {
                    // The stroke width is 1 raw pixel, not 1 dp, so it stays one pixel thick on
                    // every density.
                    tagBackground.setStroke(1, Color.parseColor(brandTag.borderColor));
                } else {
                    tagBackground.setStroke(1, Color.parseColor(""));
                }
                textView.setBackground(tagBackground);
                llOneBrandTag.addView(textView);
            }
        }
        ViewHelper.setText(tvOneBrandDesc, oneBrand.totalAmount);
        // This cell counts down to gmtEnd, the end time, where the four-brand cell counts down to
        // a start time; a gmtEnd of 0 or any time already passed takes the hidden branch.
        if (oneBrand.gmtEnd * 1000L > TimeUtils.currentTimeMillis()) {
            countingContainer.setVisibility(View.VISIBLE);
            countingDownTime.setOnCountingTimerListener(new CountDownView.OnFinishListener() {
                @Override
                public final void onFinish(CountDownView view) {
                    countingContainer.setVisibility(View.GONE);
                }
            });
            long endTime = oneBrand.gmtEnd * 1000L;
            // The timer starts only when the countdown view is present and not GONE; this tests
            // the timer view itself, because the container's visibility is set separately just
            // above.
            if (countingDownTime != null && countingDownTime.getVisibility() != View.GONE) {
                countingDownTime.setTimeInMill(endTime);
            }
        } else {
            countingContainer.setVisibility(View.GONE);
            countingDownTime.setOnCountingTimerListener(null);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                UrlRouter.openWithoutParams(oneBrand.target, context);
            }
        });
        // An empty string is passed where the four-brand cell passes its eName.
        ViewTagBinder.bindView(itemView, "", oneBrand.mNeZha, false);

        // A null brandId is replaced with an empty string before it is passed on.
        setTrackData("", "", "", oneBrand.brandId == null ? "" : oneBrand.brandId);
    }
}
