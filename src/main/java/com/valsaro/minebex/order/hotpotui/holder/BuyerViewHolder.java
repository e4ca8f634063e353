/*
 * Shows the buyer row of an order: an avatar, a nickname rendered as HTML, an optional right
 * title, and a coloured tag label with an optional border. bindData delegates to bindCell, which
 * acts only on OrderBuyerCell items. The nickname is kept in a field so onReadModeChanged can hide
 * it in read mode and put it back afterwards. BuyerFactory creates the holder through createView
 * and tags the view with it.
 */
package com.valsaro.minebex.order.hotpotui.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.order.adapter.mode.ReadModeAware;
import com.valsaro.minebex.order.hotpotui.cell.OrderBuyerCell;
import com.valsaro.minebex.trade.CornerCellHolder;
import com.valsaro.minebex.utils.DensityUtils;

public final class BuyerViewHolder extends CornerCellHolder implements ReadModeAware {
    private ImageView avatar;
    private TextView nickView;
    private TextView rightTitleView;
    /**
     * Last bound nickname, reused by onReadModeChanged when read mode is turned off.
     */
    private String nick;
    private TextView tagView;

    public BuyerViewHolder(Context ctx) {
        super(ctx);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_buyer_view, parent, false);
        avatar = view.findViewById(R.id.avatar);
        nickView = view.findViewById(R.id.nick);
        rightTitleView = view.findViewById(R.id.right_title);
        tagView = view.findViewById(R.id.label_tag);
        return view;
    }

    @Override
    public boolean bindData(Object item) {
        return bindCell((ItemCell) item);
    }

    private boolean bindCell(ItemCell item) {
        int tagColor;
        if (item instanceof OrderBuyerCell) {
            OrderBuyerCell OrderBuyerCell = (OrderBuyerCell) item;
            ViewHelper.loadImage(avatar, OrderBuyerCell.mAvatar, mContext);
            // With an empty or null avatar URL the image view is hidden; otherwise it is shown and
            // loaded through ImageLoader.
            if (!TextUtils.isEmpty(OrderBuyerCell.mAvatar)) {
                avatar.setVisibility(View.VISIBLE);
                ImageRequest request = ImageLoader
                        .with(mContext)
                        .load(OrderBuyerCell.mAvatar);
                request.placeholderType = 2;
                request.into(avatar);
            } else {
                avatar.setVisibility(View.GONE);
            }

            nick = OrderBuyerCell.mNick;
            ViewHelper.setHtmlText(nickView, nick);
            ViewHelper.setText(rightTitleView, OrderBuyerCell.rightTitle, View.GONE);

            // Color.parseColor throws for a null or unparseable string such as "red1", so any
            // failure falls back to a fixed colour. The resulting colour drives both the tag text
            // and its border.
            try {
                tagColor = Color.parseColor(OrderBuyerCell.tagColor);
            } catch (Exception e) {
                tagColor = Color.parseColor("#FFFF1940");
            }
            tagView.setTextColor(tagColor);
            // With a border, a GradientDrawable with a 0.5dp stroke and 2dp corners is drawn
            // around the tag, padded 3dp at the sides and 0.5dp at top and bottom. Without one,
            // background and padding are reset so a reused holder does not keep the previous
            // cell's border.
            if (OrderBuyerCell.tagBorder) {
                GradientDrawable gradientDrawable = new GradientDrawable();

                gradientDrawable.setStroke(DensityUtils.dp2px(0.5F), tagColor);
                gradientDrawable.setCornerRadius(DensityUtils.dp2px(2F));
                tagView.setBackground(gradientDrawable);
                tagView.setPadding(DensityUtils.dp2px(3), DensityUtils.dp2px(0.5F), DensityUtils.dp2px(3), DensityUtils.dp2px(0.5F));
            } else {
                tagView.setBackground(null);
                tagView.setPadding(0, 0, 0, 0);
            }
            ViewHelper.setText(tagView, OrderBuyerCell.tagTitle, View.GONE);
        }


        // Returns false for every item.
        return false;
    }

    @Override
    public void onReadModeChanged(boolean readMode) {
        // Read mode only hides the nickname; leaving read mode reapplies the stored nick through
        // ViewHelper.setHtmlText.
        if (readMode) {
            nickView.setVisibility(View.GONE);
        } else {
            ViewHelper.setHtmlText(nickView, nick);
        }
    }

    public static final class BuyerFactory implements ViewHolderFactory {
        @Override
        public View create(Context ctx, ViewGroup parent) {
            BuyerViewHolder holder = new BuyerViewHolder(ctx);
            View itemView = holder.createView(parent);
            itemView.setTag(holder);
            return itemView;
        }
    }


}
