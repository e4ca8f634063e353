/*
 * Binds a package influence info cell into a single title view. ButterKnife fills mTvTitile in
 * createView, and bindTitle copies the cell's title into it through ViewHelper.setText. Factory
 * builds one holder per item view and tags the view with it.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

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
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderDetailPackageInfluenceInfoCell;
import com.valsaro.minebex.trade.BackgroundCellHolder;

public class OrderDetailPackageInfluenceHolder extends BackgroundCellHolder {

    /**
     * Package-private so OrderDetailPackageInfluenceHolder_ViewBinding can assign it directly.
     */
    @BindView(R.id.pay_title)
    TextView mTvTitile;

    public OrderDetailPackageInfluenceHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_pay_package_influence_info_item, parent, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public final boolean bindData(Object item) {
        return bindTitle((ItemCell) item);
    }


    private boolean bindTitle(ItemCell item) {
        // Only this cell type updates the title. Any other ItemCell leaves the previous text in
        // place.
        if (item instanceof OrderDetailPackageInfluenceInfoCell) {
            OrderDetailPackageInfluenceInfoCell cell = (OrderDetailPackageInfluenceInfoCell) item;
            ViewHelper.setText(mTvTitile, cell.getTitle());
        }
        // Always false.
        return false;
    }

    /**
     * Creates a holder and its view per call and tags the view with the holder.
     */
    public static final class Factory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parentView) {
            OrderDetailPackageInfluenceHolder headerView = new OrderDetailPackageInfluenceHolder(context);
            View itemView = headerView.buildView(parentView);
            itemView.setTag(headerView);
            return itemView;
        }
    }
}
