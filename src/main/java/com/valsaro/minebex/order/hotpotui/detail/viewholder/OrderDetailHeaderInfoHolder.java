/*
 * Binds a header info cell as a text line and an icon. createView inflates the layout and lets
 * ButterKnife fill the two annotated fields. bindHeaderInfo sets the content text, parses the
 * cell's icon JSON into a BaseIcon with JsonUtils, and passes it to ViewHelper.loadIcon along with
 * a fixed 12.0F argument. Factory creates a holder per view and tags the view with it.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.sdk.model.BaseIcon;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderDetailHeaderInfoCell;
import com.valsaro.minebex.trade.BackgroundCellHolder;
import com.valsaro.minebex.utils.JsonUtils;

public class OrderDetailHeaderInfoHolder extends BackgroundCellHolder {

    @BindView(R.id.header_info_icon)
    ImageView headerInfoIcon;

    @BindView(R.id.header_info_content)
    TextView headerInfoContent;

    public OrderDetailHeaderInfoHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_pay_header_info_item, parent, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public final boolean bindData(Object item) {
        // Non-ItemCell input throws ClassCastException here, before bindHeaderInfo runs.
        return bindHeaderInfo((ItemCell) item);
    }

    private boolean bindHeaderInfo(ItemCell item) {
        // Any other cell type leaves both views as the last bind set them.
        if (item instanceof OrderDetailHeaderInfoCell) {
            OrderDetailHeaderInfoCell cell = (OrderDetailHeaderInfoCell) item;
            ViewHelper.setText(headerInfoContent, cell.getContent());
            // The icon travels as JSON and is converted to a BaseIcon on every bind before it
            // reaches ViewHelper.loadIcon.
            BaseIcon baseIcon = JsonUtils.fromJson(cell.getIcon(), BaseIcon.class);
            ViewHelper.loadIcon(headerInfoIcon, context, baseIcon, 12.0F);
        }
        // Returns false whether or not the cell matched.
        return false;
    }

    /**
     * Builds the holder and its view and stores the holder as the view's tag.
     */
    public static final class Factory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parentView) {
            OrderDetailHeaderInfoHolder headerView = new OrderDetailHeaderInfoHolder(context);
            View itemView = headerView.buildView(parentView);
            itemView.setTag(headerView);
            return itemView;
        }
    }
}
