/*
 * Binds an OrderDetailShopManagerTitleCell to a row with an avatar, a nickname and a coloured tag.
 * The tag colour is parsed once and used for the tag text; when getTagBorder() is true, it is also
 * used for a thin rounded GradientDrawable outline. The class extends BackgroundCellHolder and
 * assigns its inherited contentView in createView. bind delegates to bindCell and returns false,
 * and the nested factory tags each created view with its holder.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderDetailShopManagerTitleCell;
import com.valsaro.minebex.trade.BackgroundCellHolder;
import com.valsaro.minebex.utils.DensityUtils;

public final class OrderDetailShopManagerTitleViewHolder extends BackgroundCellHolder {

    private ImageView avatarView;
    private TextView nickView;
    private TextView tagView;

    public OrderDetailShopManagerTitleViewHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        contentView = LayoutInflater.from(context).inflate(R.layout.trade_order_detail_shop_manager_title_view, parent, false);
        avatarView = contentView.findViewById(R.id.wx_avatar);
        nickView = contentView.findViewById(R.id.wx_nick);
        tagView = contentView.findViewById(R.id.label_tag);
        return contentView;
    }


    @Override
    public final boolean bind(Object itemCell) {
        return bindCell((ItemCell) itemCell);
    }

    /**
     * Only an OrderDetailShopManagerTitleCell updates the views. Any other item leaves avatar,
     * nickname and tag as they were.
     */
    private boolean bindCell(ItemCell data) {
        if (data instanceof OrderDetailShopManagerTitleCell) {
            final OrderDetailShopManagerTitleCell managerCell = (OrderDetailShopManagerTitleCell) data;

            ImageLoader.with(context).load(managerCell.getWeChatAvatar()).into(avatarView);
            ViewHelper.setText(nickView, managerCell.getWeChatName(), View.GONE);
            int tagColor;
            // A null or malformed colour string makes parseColor throw. The fallback #FFFF1940 is
            // then used, and its leading FF alpha makes it fully opaque.
            try {
                tagColor = Color.parseColor(managerCell.getTagColor());
            } catch (Exception e) {
                tagColor = Color.parseColor("#FFFF1940");
            }
            tagView.setTextColor(tagColor);

            if (managerCell.getTagBorder()) {
                GradientDrawable drawable = new GradientDrawable();
                // The stroke uses the same tagColor as the text, so when the fallback colour
                // applies, it applies to both text and outline.
                drawable.setStroke(DensityUtils.dp(0.5f), tagColor);
                drawable.setCornerRadius(DensityUtils.dp(2f));
                tagView.setBackground(drawable);
                // The horizontal padding is DensityUtils.dp(3f) and the vertical padding is
                // DensityUtils.dp(0.5f); this spaces the text inside the outline.
                tagView.setPadding(DensityUtils.dp(3f), DensityUtils.dp(0.5f), DensityUtils.dp(3f), DensityUtils.dp(0.5f));
            } else {
                // Without a border, background and padding are both reset, so an outline set by an
                // earlier bind does not remain.
                tagView.setBackground(null);
                tagView.setPadding(0, 0, 0, 0);
            }

            // The tag title is written last, after colour, background and padding are already
            // settled.
            ViewHelper.setText(tagView, managerCell.getTagTitle(), View.GONE);
        }
        return false;
    }

    public static final class OrderDetailShopManagerTitleViewHolderFactory implements ViewHolderFactory {

        @Override
        public final View create(Context context, ViewGroup parent) {
            OrderDetailShopManagerTitleViewHolder holder = new OrderDetailShopManagerTitleViewHolder(context);
            View view = holder.getView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
