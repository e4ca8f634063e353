/*
 * Builds the after-sale footer's action buttons from a RefundFooterCell and reports taps through
 * the default EventBus. setItemCell clears both button containers and hides the footer when the
 * cell is of another type or has no buttons. Otherwise it inflates one styled TextView per button
 * in list order and places it in the left or right container according to its isLeft flag. Each
 * tap posts an ActionEvent carrying its button, so the handling is left to whatever subscribes to
 * that event.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaro.minebex.aftersale.hotplugui.cell.RefundFooterCell;
import com.valsaro.minebex.aftersale.model.RefundFooterButton;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.event.AfterSaleEvents;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.List;

import de.greenrobot.event.EventBus;

public class RefundFooterView extends LinearLayout implements ItemViewHolder {

    private LinearLayout leftButtonContainer;
    private LinearLayout rightButtonContainer;

    public RefundFooterView(Context context) {
        this(context, null);
    }

    public RefundFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefundFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        inflate(getContext(), R.layout.aftersale_footer_view, this);

        leftButtonContainer = (LinearLayout) findViewById(R.id.as_footer_view_btn_container_left);
        rightButtonContainer = (LinearLayout) findViewById(R.id.as_footer_view_btn_container_right);
    }

    @Override
    public void setItemCell(ItemCell cell) {
        // A null or foreign cell hides the footer, but because it returns early, any buttons from
        // the last bind stay inside the hidden containers.
        if (cell == null || !(cell instanceof RefundFooterCell)) {
            setVisibility(GONE);
            return;
        }

        final RefundFooterCell refundCell = (RefundFooterCell) cell;
        // The containers are emptied before the button check, so a rebind with an empty list
        // leaves no old buttons behind if the view is shown again later.
        leftButtonContainer.removeAllViews();
        rightButtonContainer.removeAllViews();
        final List<RefundFooterButton> btnList = refundCell.getBtnList();
        if (btnList == null || btnList.size() <= 0) {
            setVisibility(GONE);
            return;
        }
        for (final RefundFooterButton btn : btnList) {
            // The button is inflated without a parent, so the layout's root params are dropped and
            // the LayoutParams built below decide its size.
            TextView button = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_order_detail_footer_button, null);
            button.setMinWidth(DensityUtils.dp2px(76f));
            // highlighted actions get the red style, all others gray
            if ("inputDeliveryNo".equals(btn.action)) {
                button.setTextColor(getResources().getColor(R.color.main_color));
                button.setBackgroundResource(R.drawable.btn_order_detail_item_red);
            } else if ("modifyRefundApply".equals(btn.action) || "confirmProduct".equals(btn.action)) {
                button.setTextColor(getResources().getColor(R.color.main_color));
                button.setBackgroundResource(R.drawable.btn_order_detail_item_red);
            } else {
                // Any action not named above, including a null action, gets the gray style; equals
                // is called on the literal, so a null action does not throw.
                button.setTextColor(getResources().getColor(R.color.text_main_33));
                button.setBackgroundResource(R.drawable.btn_order_detail_item_gray);
            }

            button.setText(btn.text);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // btn is final and captured on each iteration, so every button posts its own
                    // RefundFooterButton.
                    EventBus.getDefault().post(new AfterSaleEvents.ActionEvent(btn));
                }
            });

            // Example: a left button gets this dimension as its left margin only, and a right
            // button as its right margin only, so buttons keep their distance from the outer
            // edges; height is fixed at 26 dp, and width wraps the text with a 76 dp minimum.
            int marign = getContext().getResources().getDimensionPixelSize(R.dimen.ui_padding_12);
            LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(26f));
            if (btn.isLeft) {
                lp.setMargins(marign, 0, 0, 0);
                leftButtonContainer.addView(button, lp);
            } else {
                lp.setMargins(0, 0, marign, 0);
                rightButtonContainer.addView(button, lp);
            }
        }
        // Needed because an earlier bind may have hidden the footer.
        setVisibility(VISIBLE);
    }

    @Override
    public View getView() {
        return this;
    }
}
