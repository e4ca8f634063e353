/*
 * Shows a two-column reward row. bind checks that the item is a PayRetailExtraRewardCell and
 * passes its left and right strings to ViewHelper.setHtmlText for the two title views cached by
 * createView. The factory builds one holder per view and stores it in the view's tag, and bind
 * returns false in every case.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.hotplugui.cell.PayRetailExtraRewardCell;
import com.valsaro.minebex.trade.BackgroundCellHolder;

public final class PayRetailExtraRewardViewHolder extends BackgroundCellHolder {

    private TextView leftTitleText;
    private TextView rightTitleText;

    @Override
    public boolean bind(Object obj) {
        return bindExtraReward((ItemCell) obj);
    }

    public PayRetailExtraRewardViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        // The layout is inflated from the parent's context, while the sibling holders inflate from
        // mContext.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trade_pay_retail_extra_reward, parent, false);
        leftTitleText = view.findViewById(R.id.left_title);
        rightTitleText = view.findViewById(R.id.right_title);
        return view;
    }

    private boolean bindExtraReward(ItemCell cellos) {
        // Any other cell type, or null, leaves both texts as they were.
        if (cellos instanceof PayRetailExtraRewardCell) {
            PayRetailExtraRewardCell data = (PayRetailExtraRewardCell) cellos;
            ViewHelper.setHtmlText(leftTitleText, data.mLeftText);
            ViewHelper.setHtmlText(rightTitleText, data.mRightText);
        }
        return false;
    }

    public static final class PayRetailExtraRewardFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            PayRetailExtraRewardViewHolder viewHolder = new PayRetailExtraRewardViewHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }
    }
}
