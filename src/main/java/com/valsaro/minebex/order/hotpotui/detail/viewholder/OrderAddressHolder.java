/*
 * Renders one order-address card from an OrderAddressCell. createView inflates the layout and
 * keeps each view in a field. bindData then fills those views, hides each optional part whose
 * source is empty, and keeps the cell so the copy button can read it when clicked. setSelectable,
 * reached through CellListAdapter.CheckableListener, sets the same wx container that binding sets,
 * so whichever of the two runs last decides whether it shows. Factory creates a holder per item
 * view and tags the view with it.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dovar.dtoast.ToastUtil;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.order.adapter.CellListAdapter;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderAddressCell;
import com.valsaro.minebex.utils.ClipboardUtils;

public final class OrderAddressHolder extends BaseViewHolder implements CellListAdapter.CheckableListener {

    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private ImageView defaultIcon;
    private ImageView wxAvatar;
    private TextView wxNameText;
    private View wxContainer;
    private TextView copyText;

    /**
     * Last cell bound here. The copy listener reads getCopyInfo from this field at click time, not
     * at bind time, so a later bind changes what an already attached listener copies.
     */
    OrderAddressCell orderAddressCell;

    public OrderAddressHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_order_detail_address, parent, false);
        nameText = v.findViewById(R.id.tv_custom_name);
        phoneText = v.findViewById(R.id.tv_custom_phone);
        addressText = v.findViewById(R.id.tv_custom_address);
        defaultIcon = v.findViewById(R.id.iv_address_is_default);
        wxAvatar = v.findViewById(R.id.iv_wx_avatar);
        wxNameText = v.findViewById(R.id.tv_wx_name);
        wxContainer = v.findViewById(R.id.wx_container);
        copyText = v.findViewById(R.id.copy_text);
        return v;
    }

    @Override
    public final boolean bindData(Object item) {
        // A non-ItemCell argument throws ClassCastException here. A null passes the cast and is
        // then skipped by the instanceof check in bindAddress.
        return bindAddress((ItemCell) item);
    }

    private boolean bindAddress(ItemCell item) {
        // Cells of any other type change nothing, so the views keep whatever the previous bind
        // left in them.
        if (item instanceof OrderAddressCell) {
            orderAddressCell = (OrderAddressCell) item;
            nameText.setText(orderAddressCell.getLeftText());
            phoneText.setText(orderAddressCell.getRightText());
            addressText.setText(orderAddressCell.getBottomText());
            // TextUtils.isEmpty treats null and "" alike. Either one hides the icon, so a reused
            // card never shows the previous cell's icon.
            if (!TextUtils.isEmpty(orderAddressCell.getLeftIcon())) {
                ImageRequest request = ImageLoader.with(context);
                request.mode = 0;
                request.load(orderAddressCell.getLeftIcon()).into(defaultIcon);
                defaultIcon.setVisibility(View.VISIBLE);
            } else {
                defaultIcon.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(orderAddressCell.getWxAvatar())) {
                ImageRequest request = ImageLoader.with(context).load(orderAddressCell.getWxAvatar());
                request.mode = 2;
                request.into(wxAvatar);
                wxAvatar.setVisibility(View.VISIBLE);
            } else {
                wxAvatar.setVisibility(View.GONE);
            }
            ViewHelper.setText(wxNameText, orderAddressCell.getWxName(), View.GONE);
            // This reads the visibilities that the lines above have just set, including whatever
            // ViewHelper.setText left on wxNameText, so it must stay after them. The container is
            // hidden only when neither child is VISIBLE; for example, an empty avatar with a
            // non-empty name keeps it visible.
            if (wxAvatar.getVisibility() != View.VISIBLE && wxNameText.getVisibility() != View.VISIBLE) {
                wxContainer.setVisibility(View.GONE);
            } else {
                wxContainer.setVisibility(View.VISIBLE);
            }

            // The button is shown only when there is text to copy. Hiding it also detaches the
            // listener.
            if (!TextUtils.isEmpty(orderAddressCell.getCopyInfo())) {
                copyText.setVisibility(View.VISIBLE);
                copyText.setOnClickListener(v -> {
                    ClipboardUtils.copy(context, orderAddressCell.getCopyInfo(), "");
                    ToastUtil.showToast("复制成功");
                });
            } else {
                copyText.setVisibility(View.GONE);
                copyText.setOnClickListener(null);
            }
        }
        // Returns false whether or not the cell matched.
        return false;
    }

    @Override
    public final void setSelectable(boolean isChecked) {
        // Checked hides the wx container and unchecked shows it. Either way this overrides the
        // choice made in bindAddress, so setSelectable(false) shows the container even when
        // binding had hidden it.
        ViewHelper.setVisible(wxContainer, !isChecked);
    }

    /**
     * Each call builds a new holder and its view through buildView. The holder is stored as the
     * view's tag so it can be fetched back with getTag.
     */
    public static final class Factory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parentView) {
            OrderAddressHolder holder = new OrderAddressHolder(context);
            View itemView = holder.buildView(parentView);
            itemView.setTag(holder);
            return itemView;
        }
    }
}
