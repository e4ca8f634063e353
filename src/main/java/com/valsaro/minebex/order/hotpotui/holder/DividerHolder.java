/*
 * Supplies a list row that only shows a divider layout and carries no data: binding does nothing
 * and always reports false, and the nested Creator builds the holder, has it create its view and
 * tags that view with the holder.
 */
package com.valsaro.minebex.order.hotpotui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.trade.CornerCellHolder;

public final class DividerHolder extends CornerCellHolder {

    public DividerHolder(Context context) {
        super(context);
    }

    @Override
    public final boolean onBindData(Object itemcell) {
        return false;
    }

    @Override
    public final View onCreateView(ViewGroup viewGroup) {
        // attachToRoot is false, so the inflated layout root is returned unattached and viewGroup
        // only supplies its layout parameters.
        return LayoutInflater.from(mContext).inflate(R.layout.order_list_item_divider_line_with_blank_view, viewGroup, false);
    }

    public static final class Creator implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup viewGroup) {
            DividerHolder holder = new DividerHolder(context);
            View view = holder.createView(viewGroup);
            // Code that holds only the row view can get this holder back through getTag.
            view.setTag(holder);
            return view;
        }
    }
}
