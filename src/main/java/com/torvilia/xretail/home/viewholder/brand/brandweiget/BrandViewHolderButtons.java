/*
 * Binds the lower part of a brand cell: the stock text, a sale-time label or countdown, and a row
 * of rounded gradient buttons built in code, one for each MainInfo.Button. create locates this
 * part inside the cell's root view by id. bind calls the base bind before filling everything else.
 * Each bind removes the button row's old children before adding new ones, so a recycled cell never
 * keeps buttons from an earlier item. A button click opens its target through Router2 directly and
 * does not go through the clicks subject.
 */
package com.torvilia.xretail.home.viewholder.brand.brandweiget;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.common.TimeUtils;
import com.torvilia.xretail.home.R;
import com.torvilia.xretail.home.adapter.BrandAdapter;
import com.torvilia.xretail.home.model.MainInfo;
import com.torvilia.xretail.home.viewholder.brand.base.BaseBrandViewHolder;
import com.torvilia.xretail.sdk.router.Router2;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.views.CountingTimerView;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrandViewHolderButtons extends BaseBrandViewHolder<MainInfo.Brand> {

    /**
     * The parent is the whole cell. This holder wraps only the sub-view with the buttons id.
     */
    public static BrandViewHolderButtons create(View parent, PublishSubject<BrandAdapter.Event<MainInfo.Brand>> clicks) {
        View root = parent.findViewById(R.id.home_fragment_recycler_cell_band_btns);
        return new BrandViewHolderButtons(root, clicks);
    }

    @BindView
    LinearLayout llBandTimeLeft;
    @BindView
    TextView tvBandTimeLeft;
    @BindView
    CountingTimerView ctvBandTimeLeft;
    @BindView
    TextView tvBandStock;
    @BindView
    LinearLayout containerBandBtns;

    public BrandViewHolderButtons(View itemView, PublishSubject<BrandAdapter.Event<MainInfo.Brand>> clicks) {
        super(itemView, clicks);

        ButterKnife.bind(this, itemView);
    }

    /**
     * All times are seconds, so the current time is divided by 1000 to match. Inside the open
     * window, where begin < now < end, the label row and countdown are visible only when at most 2
     * hours (7200 s) remain. For example, with end at now + 3 h, 7200 < 10800 hides them, while
     * end at now + 1 h shows them.
     */
    private void showTimeLeft(long gmtBegin, long gmtEnd) {
        long nowTime = System.currentTimeMillis() / 1000;

        int prevHour = TimeUtils.hourOf(nowTime);
        int prevDay = TimeUtils.dayOf(nowTime);
        int bHour = TimeUtils.hourOf(gmtBegin);
        int bDay = TimeUtils.dayOf(gmtBegin);
        int eHour = TimeUtils.hourOf(gmtEnd);
        int eDay = TimeUtils.dayOf(gmtEnd);

        if (nowTime > gmtBegin && nowTime < gmtEnd) {
            llBandTimeLeft.setVisibility(nowTime + 2 * 3600 < gmtEnd ? View.GONE : View.VISIBLE);
            tvBandTimeLeft.setVisibility(nowTime + 2 * 3600 < gmtEnd ? View.GONE : View.VISIBLE);
            ctvBandTimeLeft.setVisibility(nowTime + 2 * 3600 >= gmtEnd ? View.VISIBLE : View.GONE);
            tvBandTimeLeft.setText("距活动结束");
            // The countdown is started even while hidden. When it finishes, it hides itself and
            // switches the label text.
            ctvBandTimeLeft.startCountdown(gmtEnd);
            ctvBandTimeLeft.setOnCountingTimerListener(new CountingTimerView.OnCountingTimerListener() {
                @Override
                public void onFinish() {
                    ctvBandTimeLeft.setVisibility(View.GONE);
                    tvBandTimeLeft.setText("活动已结束");
                }
            });
        } else {
            llBandTimeLeft.setVisibility(View.VISIBLE);
            tvBandTimeLeft.setVisibility(View.VISIBLE);
            ctvBandTimeLeft.setVisibility(View.GONE);
            // Outside the window, the static label shows the begin hour. It uses the first text
            // when begin falls on the same TimeUtils day as now, and the second text otherwise.
            if (prevDay == bDay) {
                tvBandTimeLeft.setText("今日" + bHour + "点开抢");
            } else {
                tvBandTimeLeft.setText("明日" + bHour + "点开抢");
            }
        }
    }

    @Override
    public void bind(MainInfo.Brand item, int position) {
        super.bind(item, position);

        // Concatenates count and unit with no separator. For example, count 120 with unit "pcs"
        // gives "120pcs".
        tvBandStock.setText(String.valueOf(item.count) + item.unit);

        // The time label is updated only when both times are present. A non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        if (item.gmtBegin != null && item.gmtEnd != null) {
            showTimeLeft(Long.parseLong(item.gmtBegin), Long.parseLong(item.gmtEnd));
        }

        // Holders are reused, so the previous item's buttons must be removed before this item's
        // are added.
        containerBandBtns.removeAllViews();

        // Converts dp sizes to pixels, truncating through the int casts. width60dp actually holds
        // 64 dp. At density 2 the values come out as 4, 128, 60 and 32 px, and radius 20 dp
        // becomes 40 px.
        int padding2dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, itemView.getContext().getResources().getDisplayMetrics());
        int width60dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, itemView.getContext().getResources().getDisplayMetrics());
        int height30dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, itemView.getContext().getResources().getDisplayMetrics());
        int width16dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, itemView.getContext().getResources().getDisplayMetrics());

        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, itemView.getContext().getResources().getDisplayMetrics());

        // GradientDrawable reads eight values, an x and y radius for each of the four corners. All
        // of them are the same here.
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};

        // buttons are added in reverse order
        List<MainInfo.Button> trueOrder = new ArrayList<>();
        // Builds a separate copy so that reversing it never reorders the model's buttonList. A
        // null buttonList yields no buttons. For example, [A, B, C] ends up added as C, B, A.
        if (item.buttonList != null) {
            for (MainInfo.Button button : item.buttonList) {
                trueOrder.add(button);
            }
        }

        if (trueOrder != null) {
            Collections.reverse(trueOrder);
        }

        if (trueOrder != null) {
            for (final MainInfo.Button button : trueOrder) {
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.RECTANGLE);

                bg.setCornerRadii(radii);
                bg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                bg.setGradientCenter(0f, 0f);
                bg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

                // Each button is 64 dp by 30 dp and centered, with a left margin of 4 × 2 dp = 8
                // dp from its neighbour.
                LinearLayout.LayoutParams llBtn = new LinearLayout.LayoutParams(width60dp, height30dp);
                llBtn.gravity = Gravity.CENTER;
                llBtn.leftMargin = 4 * padding2dp;


                // The icon is a 16 dp square with 4 dp of space on its right and 2 dp on its left.
                LinearLayout.LayoutParams llImage = new LinearLayout.LayoutParams(width16dp, width16dp);
                llImage.gravity = Gravity.CENTER;
                llImage.rightMargin = 2 * padding2dp;
                llImage.leftMargin = padding2dp;


                LinearLayout.LayoutParams llText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llText.gravity = Gravity.CENTER;


                LinearLayout llBtnContainer = new LinearLayout(itemView.getContext());
                llBtnContainer.setOrientation(LinearLayout.HORIZONTAL);
                llBtnContainer.setGravity(Gravity.CENTER);
                llBtnContainer.setLayoutParams(llBtn);

                // Uses a left-to-right gradient from the first two fillColors when there are at
                // least two and both pass isColor. Otherwise the same two-stop setup is filled
                // with plain white.
                if (hasItems(button.fillColors) && button.fillColors.size() > 1 && isColor(button.fillColors.get(0)) && isColor(button.fillColors.get(1))) {
                    bg.setColors(new int[]{Color.parseColor(button.fillColors.get(0)), Color.parseColor(button.fillColors.get(1))});
                } else {
                    bg.setColors(new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")});
                }

                if (isColor(button.borderColor)) {
                    // Draws a 1-pixel stroke. The same borderColor also colors the title text
                    // below, with white as the fallback for both.
                    bg.setStroke(1, Color.parseColor(button.borderColor));
                } else {
                    bg.setStroke(1, Color.parseColor("#FFFFFF"));
                }

                llBtnContainer.setBackground(bg);

                ImageView ivIcon = new ImageView(itemView.getContext());
                // The load is requested even when icon is empty. Visibility then removes the
                // icon's space in that case.
                ImageLoader.with(ivIcon.getContext()).load(button.icon).into(ivIcon);

                ivIcon.setLayoutParams(llImage);
                ivIcon.setVisibility(isNotEmpty(button.icon) ? View.VISIBLE : View.GONE);
                llBtnContainer.addView(ivIcon);


                TextView tvText = new TextView(itemView.getContext());

                tvText.setText(button.title);
                // setTextSize with a bare float is interpreted in sp, so the title is 13 sp.
                tvText.setTextSize(13);

                if (isColor(button.borderColor)) {
                    tvText.setTextColor(Color.parseColor(button.borderColor));
                } else {
                    tvText.setTextColor(Color.parseColor("#FFFFFF"));
                }
                tvText.setLayoutParams(llText);
                llBtnContainer.addView(tvText);

                llBtnContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The final loop variable gives each listener its own button, so each
                        // click routes to that button's target.
                        Router2.open(button.target, v.getContext());
                    }
                });
                containerBandBtns.addView(llBtnContainer);
            }
        }
    }
}
