/*
 * Shows a title row with an optional right-hand button. createView keeps both text views. bind
 * fills them only for a CartInvalidTitleCell, showing or hiding each one by whether its text is
 * empty. A tap on the button parses the cell's mRightAction with ClickEventParser and dispatches
 * the result through EventCenter.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaro.minebex.cart.hotplugui.cell.CartInvalidTitleCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventParser;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.trade.CornerCellHolder;

public final class CartInvalidTitleHolder  extends CornerCellHolder {

    private TextView titleView;
    private TextView rightButton;

    public CartInvalidTitleHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cart_ui_invalid_title, parent, false);
        titleView = view.findViewById(R.id.cart_ui_invalid_title);
        rightButton = view.findViewById(R.id.cart_ui_invalid_title_right_btn);
        return view;
    }

    @Override
    public boolean bind(Object data) {
        ItemCell _cell = (ItemCell) data;
        if (_cell instanceof CartInvalidTitleCell) {
            final CartInvalidTitleCell cell = (CartInvalidTitleCell) _cell;

            // A null or empty title hides the title view. Otherwise it is shown with that text.
            if (TextUtils.isEmpty(cell.mTitle)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(cell.mTitle);
            }

            // The button is shown only when mRightBtn has text. Its action comes from the separate
            // field mRightAction.
            if (TextUtils.isEmpty(cell.mRightBtn)) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(cell.mRightBtn);

                // The listener captures the final local cell and parses mRightAction again on each
                // tap, not once at bind time.
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventCenter.dispatch(mContext, ClickEventParser.parse(cell.mRightAction));
                    }
                });
            }

        }
        // Returns false for every input.
        return false;
    }

    public static final class InvalidTitleFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            final CartInvalidTitleHolder viewHolder = new CartInvalidTitleHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }
    }

}
