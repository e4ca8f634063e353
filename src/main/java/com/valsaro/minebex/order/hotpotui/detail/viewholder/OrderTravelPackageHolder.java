/*
 * Renders a travel package summary card. createView looks up six views once. bindData fills a
 * plain title, then a second title built as a span string: the left text followed by the right
 * text in a fixed color at size 12. A description row and a time row are each hidden when their
 * key text is empty, so a reused card drops rows the new cell lacks. Factory makes one holder per
 * item view and tags the view with it.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderTravelPackageCell;

public final class OrderTravelPackageHolder extends BaseViewHolder {

    private TextView titleTextView;
    private TextView titleText;
    private TextView descText;
    private RelativeLayout timeContainer;
    private TextView timeTipText;
    private TextView timeText;

    /**
     * Holds the last bound cell. It is assigned on each matching bind.
     */
    private OrderTravelPackageCell cell;

    public OrderTravelPackageHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_order_family_info_item, parent, false);
        titleTextView = v.findViewById(R.id.tv_order_family_title);
        titleText = v.findViewById(R.id.tv_title);
        descText = v.findViewById(R.id.tv_order_family_desc);
        timeContainer = v.findViewById(R.id.ll_order_family_time_container);
        timeTipText = v.findViewById(R.id.tv_order_family_time_tip);
        timeText = v.findViewById(R.id.tv_order_family_time);
        return v;
    }

    @Override
    public final boolean bindData(Object item) {
        // Non-ItemCell input throws ClassCastException. Other cell types skip every step below.
        ItemCell data = (ItemCell) item;
        if (data instanceof OrderTravelPackageCell) {
            cell = (OrderTravelPackageCell) data;
            titleText.setText(cell.getTitleText());

            // titleTextView
            String leftText = cell.getLeftText();
            String rightText = cell.getRightText();
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(leftText);
            // The right part is styled and appended only when non-empty. For example, left "Suite"
            // and right " x2" give the builder "Suite x2", with color and size spans covering only
            // " x2".
            if (!TextUtils.isEmpty(rightText)) {
                SpannableString string = new SpannableString(rightText);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#9b9b9b"));
                // The span range is 0 to the length of the right string alone. Appending it to the
                // builder carries both spans along, shifted to its offset. With
                // EXCLUSIVE_EXCLUSIVE, text later inserted at either edge is not styled.
                string.setSpan(colorSpan, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // absoluteSizeSpan sp 12
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
                // The true flag makes 12 a density-independent size rather than raw pixels.
                string.setSpan(sizeSpan, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(string);
            }
            titleTextView.setText(builder);

            // descText
            String row3 = cell.getRow3Text();
            // Null or empty row 3 hides the description. Otherwise getRow3Text is read again and
            // shown.
            if (TextUtils.isEmpty(row3)) {
                descText.setVisibility(View.GONE);
            } else {
                descText.setVisibility(View.VISIBLE);
                descText.setText(cell.getRow3Text());
            }

            // timeContainer
            // timeTipText
            // timeText
            if (TextUtils.isEmpty(cell.getRow4RightText())) {
                // Visibility depends only on the right text. When it is empty, the tip text is not
                // updated and keeps the earlier value, but the whole row is hidden.
                timeContainer.setVisibility(View.GONE);
            } else {
                timeContainer.setVisibility(View.VISIBLE);
                timeTipText.setText(cell.getRow4LeftText());
                timeText.setText(cell.getRow4RightText());
            }
        }
        // Returns false in all cases.
        return false;
    }

    /**
     * Builds the holder and its view each call and tags the view with the holder.
     */
    public static final class Factory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parentView) {
            OrderTravelPackageHolder headerView = new OrderTravelPackageHolder(context);
            View itemView = headerView.buildView(parentView);
            itemView.setTag(headerView);
            return itemView;
        }
    }
}
