/*
 * Renders an ID photo row with a title, a subtitle, a right-hand text and an optional arrow image.
 * Tapping the row hands the cell's click event to EventCenter. createView caches the views, and
 * bind fills them from a PayIdNumberImgCell and resets the click listener each time. The nested
 * factory stores the holder as the view's tag.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.pay.hotplugui.cell.PayIdNumberImgCell;
import com.valsaro.minebex.utils.ViewBindUtils;

public final class PayIdNumberImgViewHolder extends BaseViewHolder {

    private RelativeLayout jumpLayout;
    private TextView warningText;
    private TextView subtitleText;
    private TextView rightText;
    private ImageView arrowIcon;
    /**
     * Package-private and read by the click listener when tapped, so a click always follows the
     * most recently bound cell.
     */
    PayIdNumberImgCell imgCell;

    public PayIdNumberImgViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pay_ui_oversea_id_img_cell, parent, false);
        jumpLayout = view.findViewById(R.id.layout_oversea_jump);
        warningText = view.findViewById(R.id.tv_warning);
        subtitleText = view.findViewById(R.id.tv_subtitle);
        rightText = view.findViewById(R.id.tv_right);
        arrowIcon = view.findViewById(R.id.iv_arrow_middle);
        return view;
    }

    @Override
    public boolean bind(Object item) {
        ItemCell cell = (ItemCell) item;
        if (cell instanceof PayIdNumberImgCell) {
            imgCell = (PayIdNumberImgCell) cell;
            ViewBindUtils.setText(warningText, imgCell.getTitleText());
            ViewBindUtils.setText(subtitleText, imgCell.getSubTitleText());
            ViewBindUtils.setText(rightText, imgCell.getRightText());
            String rightImg = imgCell.getRightImg();
            // Only values that start with "http" are loaded. For any other value, arrowIcon keeps
            // whatever image it already had, including one left by an earlier bind.
            if (!TextUtils.isEmpty(rightImg) && rightImg.startsWith("http")) {
                ImageLoader.with(mContext).load(rightImg).noPlaceholder().into(arrowIcon);
            }
            final PayIdNumberImgViewHolder holder = this;
            jumpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the holder's context and the cell's click event to EventCenter.
                    EventCenter.handleClickEvent(holder.mContext, holder.imgCell.getClickEvent());
                }
            });
        }
        return false;
    }

    public static final class PayIdNumberImgViewHolderFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            PayIdNumberImgViewHolder viewHolder = new PayIdNumberImgViewHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }

    }
}
