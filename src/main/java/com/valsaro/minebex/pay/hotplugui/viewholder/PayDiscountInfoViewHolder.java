/*
 * Shows a discount row in the pay list with an icon, a rich label and a title. createView inflates
 * the layout and has ButterKnife fill the three annotated fields through
 * PayDiscountInfoViewHolder_ViewBinding. bind then hands the cell to bindCell, which loads the
 * icon and sets both texts. The nested factory creates the holder, builds its view and tags the
 * view with the holder.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.pay.hotplugui.cell.PayDiscountInfoCell;
import com.valsaro.minebex.views.CustomImageView;

public class PayDiscountInfoViewHolder extends BaseViewHolder {

    /**
     * ButterKnife fills this field and the two below in createView; they are package-private
     * because the binding class assigns them directly.
     */
    @BindView(R.id.img_pay_icon)
    CustomImageView mImgPayIcon;

    @BindView(R.id.pay_label)
    TextView mPayLabel;

    @BindView(R.id.tv_discount_title)
    TextView mTvDiscountTitle;

    public PayDiscountInfoViewHolder(Context context) {
        super(context);
    }

    @Override
    public final boolean bind(Object o) {
        return bindCell((ItemCell) o);
    }

    @Override
    public final View createView(ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_pay_discount_infi_item, parent, false);
        // Must run after inflate so the ids resolve inside this view; a layout missing any of the
        // three ids fails here rather than in bind.
        ButterKnife.bind(this, convertView);
        return convertView;
    }

    private boolean bindCell(ItemCell data) {
        // A cell of any other type leaves the icon and both texts as they were, and false is
        // returned in either case.
        if (data instanceof PayDiscountInfoCell) {
            PayDiscountInfoCell cell = (PayDiscountInfoCell) data;
            ImageRequest request = ImageLoader.with(context);
            // The placeholder is set on the request before load and into are chained onto that
            // same request.
            request.placeholder = 0;
            request.load(cell.getLeftIcon()).into(mImgPayIcon);
            ViewHelper.setText(mPayLabel,cell.getRichLabel());
            ViewHelper.setText(mTvDiscountTitle,cell.getTitle(),View.GONE);
        }
        return false;
    }

    public static final class PayDiscountInfoViewHolderFactory implements ViewHolderFactory {

        @Override
        public final View create(Context context, ViewGroup parent) {
            PayDiscountInfoViewHolder factory = new PayDiscountInfoViewHolder(context);
            View view = factory.buildView(parent);
            view.setTag(factory);
            return view;
        }

    }
}
