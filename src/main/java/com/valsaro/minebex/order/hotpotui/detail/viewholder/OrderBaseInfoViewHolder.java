/*
 * Renders an order's base-info block. createView inflates the item layout once and caches its four
 * row texts, the copy button and the row 3/4 container. bind then fills those views from an
 * OrderBaseInfoCell each time the holder gets data, so it must run after createView. The nested
 * factory builds a holder, obtains its view through the base class's getView and stores the holder
 * as the view's tag.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderBaseInfoCell;
import com.valsaro.minebex.utils.ClipboardUtils;

public final class OrderBaseInfoViewHolder extends BaseViewHolder {
    /**
     * Last cell bound. The copy listener reads this field when tapped, so it copies the text of
     * whichever cell was bound most recently.
     */
    OrderBaseInfoCell cell;

    private TextView row1Text;
    private TextView row2Text;
    private TextView row3Text;
    private TextView row4Text;
    private TextView copyView;
    private View row34Container;

    public OrderBaseInfoViewHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_order_detail_baseinfo_item, parent, false);
        row1Text = itemView.findViewById(R.id.row1_text);
        row2Text = itemView.findViewById(R.id.row2_text);
        row3Text = itemView.findViewById(R.id.row3_left_text);
        row4Text = itemView.findViewById(R.id.row4_right_text);
        copyView = itemView.findViewById(R.id.tv_copy);
        row34Container = itemView.findViewById(R.id.ll_row3row4_container);
        return itemView;
    }

    /**
     * Items that are not an OrderBaseInfoCell leave the views as they were. A non-ItemCell object
     * fails the cast with ClassCastException, while null passes the cast and simply fails the
     * instanceof test. The result is false on every path.
     */
    @Override
    public final boolean bind(Object itemCell) {
        ItemCell data = (ItemCell) itemCell;
        if (data instanceof OrderBaseInfoCell) {
            cell = (OrderBaseInfoCell) data;
            row1Text.setText(cell.getRow1Text());
            row2Text.setText(cell.getRow2Text());
            row3Text.setText(cell.getRow3Text());
            row4Text.setText(cell.getRow4Text());

            // The container is shown only when row 4 text is non-empty. With an empty or null row
            // 4, rows 3 and 4 are hidden together even if row 3 has text.
            if (!TextUtils.isEmpty(cell.getRow4Text())) {
                row34Container.setVisibility(View.VISIBLE);
                row3Text.setText(cell.getRow3Text());
                row4Text.setText(cell.getRow4Text());
            } else {
                row34Container.setVisibility(View.GONE);
            }

            // Each bind replaces the previous listener. On a tap it passes the bound cell's
            // getOidText() to ClipboardUtils.copy with the label 订单编号, then shows the 已复制 toast.
            copyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ClipboardUtils.copy(context, cell.getOidText(), "订单编号");
                    ToastUtil.showToast("已复制");
                }
            });
        }
        return false;
    }

    public static final class OrderBaseInfoViewHolderFactory implements ViewHolderFactory {

        @Override
        public final View create(Context context, ViewGroup parent) {
            OrderBaseInfoViewHolder holder = new OrderBaseInfoViewHolder(context);
            View view = holder.getView(parent);
            // Tagging the view with its holder lets code that only has the view fetch the holder
            // back through View.getTag.
            view.setTag(holder);
            return view;
        }
    }
}
