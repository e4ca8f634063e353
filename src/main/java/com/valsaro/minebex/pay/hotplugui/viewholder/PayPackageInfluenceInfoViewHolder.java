/*
 * Shows a single title line for a package-influence row, built on BackgroundCellHolder. createView
 * inflates the layout and has ButterKnife fill the title field. bind casts its argument to
 * ItemCell, and bindCell copies a PayPackageInfluenceInfoCell's title into that field. The nested
 * factory creates the holder, builds its view and tags the view with the holder.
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
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.hotplugui.cell.PayPackageInfluenceInfoCell;
import com.valsaro.minebex.trade.BackgroundCellHolder;

public class PayPackageInfluenceInfoViewHolder extends BackgroundCellHolder {


    /**
     * Package-private so PayPackageInfluenceInfoViewHolder_ViewBinding can assign it; it stays
     * null until createView binds it.
     */
    @BindView(R.id.pay_title)
    TextView mTvTitile;

    public PayPackageInfluenceInfoViewHolder(Context context) {
        super(context);
    }

    @Override
    public final boolean bind(Object o) {
        return bindCell((ItemCell) o);
    }

    @Override
    public final View createView(ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_pay_package_influence_info_item, parent, false);
        ButterKnife.bind(this, convertView);
        return convertView;
    }

    private boolean bindCell(ItemCell data) {
        // Other cell types change nothing, and the result is false either way. A non-ItemCell
        // argument fails at bind's cast before it reaches this method.
        if (data instanceof PayPackageInfluenceInfoCell) {
            PayPackageInfluenceInfoCell cell = (PayPackageInfluenceInfoCell) data;
            ViewHelper.setText(mTvTitile,cell.getTitle());
        }
        return false;
    }

    public static final class PayPackageInfluenceInfoViewHolderFactory implements ViewHolderFactory {

        @Override
        public final View create(Context context, ViewGroup parent) {
            PayPackageInfluenceInfoViewHolder factory = new PayPackageInfluenceInfoViewHolder(context);
            View view = factory.buildView(parent);
            view.setTag(factory);
            return view;
        }

    }
}
