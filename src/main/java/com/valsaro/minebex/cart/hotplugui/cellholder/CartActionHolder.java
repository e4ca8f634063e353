/*
 * Renders a cart cell that holds a single action button. The factory makes the holder, has it
 * build its view and tags that view with it. createView inflates the layout and keeps the button,
 * and bind fills the button from a CartActionCell, so createView has to run before bind. A tap
 * parses the button's action string with ClickEventParser and dispatches the result through
 * EventCenter.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaro.minebex.cart.hotplugui.cell.CartActionCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventParser;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.model.ButtonData;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.trade.CornerCellHolder;

public final class CartActionHolder extends CornerCellHolder {

    /**
     * Looked up in createView and null until that has run.
     */
    private TextView actionButton;

    /**
     * The last CartActionCell bound here. Data of any other type leaves it unchanged.
     */
    private CartActionCell cell;

    public CartActionHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cart_ui_action, parent, false);
        actionButton = view.findViewById(R.id.cart_shop_btn_action);
        return view;
    }

    @Override
    public boolean bind(Object data) {
        ItemCell _cell = (ItemCell) data;
        if (_cell instanceof CartActionCell) {
            cell = (CartActionCell) _cell;

            // The anonymous listener captures this final local, so each tap uses the ButtonData
            // from the bind that set that listener.
            final ButtonData mBtnClearAllData = cell.mBtnClearAllData;
            if (mBtnClearAllData != null) {
                actionButton.setText(mBtnClearAllData.text);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventCenter.dispatch(mContext, ClickEventParser.parse(mBtnClearAllData.action));
                    }
                });
            } else {
                // With no button data, both the label and the listener are cleared, so a view that
                // was bound before keeps no text or action from an earlier cell.
                actionButton.setText(null);
                actionButton.setOnClickListener(null);
            }
        }

        // Returns true for every argument, including one that is not a CartActionCell.
        return true;
    }

    public static final class CartActionHolderFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            final CartActionHolder viewHolder = new CartActionHolder(context);
            // The view comes from the holder's inherited buildView, and the holder is stored as
            // the view's tag so that each view carries its own holder.
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }
    }
}
