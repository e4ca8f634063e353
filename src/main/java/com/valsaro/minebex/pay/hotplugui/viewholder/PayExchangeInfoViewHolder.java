/*
 * Shows an exchange row with an icon and a title, built on BackgroundCellHolder. createView
 * inflates the layout and has ButterKnife bind the three fields. bind passes the cell to bindCell,
 * which loads the cell's left icon into the icon view and sets the title text. The nested factory
 * creates the holder, builds its view and tags the view with the holder.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.pay.hotplugui.cell.PayExchangeInfoCell;
import com.valsaro.minebex.trade.BackgroundCellHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;

public class PayExchangeInfoViewHolder extends BackgroundCellHolder {

    /**
     * Package-private, like the other bound fields, because PayExchangeInfoViewHolder_ViewBinding
     * assigns them directly; each stays null until createView runs.
     */
    @BindView(R.id.pay_exchange_icon)
    ImageView mImgExchangeIcon;

    @BindView(R.id.pay_img_exchange_bg)
    ImageView mImgExchangeBg;

    @BindView(R.id.pay_exchange_title)
    TextView mTvExchangeTitile;

    public PayExchangeInfoViewHolder(Context context) {
        super(context);
    }

    @Override
    public final boolean bind(Object o) {
        return bindCell((ItemCell) o);
    }

    @Override
    public final View createView(ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_pay_exchange_info_item, parent, false);
        ButterKnife.bind(this, convertView);
        return convertView;
    }

    private boolean bindCell(ItemCell data) {
        // Other cell types leave the icon and title as they were, and false is returned in every
        // case.
        if (data instanceof PayExchangeInfoCell) {
            PayExchangeInfoCell cell = (PayExchangeInfoCell) data;
            ImageRequest request = ImageLoader.with(context).load(cell.getLeftIcon());
            // The error value is written to the request that load returns, after load and before
            // into. The discount holder instead sets its placeholder before calling load.
            request.error = Integer.MIN_VALUE;
            request.into(mImgExchangeIcon);
            ViewHelper.setText(mTvExchangeTitile,cell.getTitle());
        }
        return false;
    }

    public static final class PayExchangeInfoViewHolderFactory implements ViewHolderFactory {

        @Override
        public final View create(Context context, ViewGroup parent) {
            PayExchangeInfoViewHolder factory = new PayExchangeInfoViewHolder(context);
            View view = factory.buildView(parent);
            view.setTag(factory);
            return view;
        }

    }
}
