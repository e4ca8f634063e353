/*
 * Renders one key/value line of a price breakdown. The line can carry a remote icon before the
 * key, a VIP cash-back value, and detail text that a tap on the more button expands or collapses.
 * bind hands off to bindCell, which resets the icon and detail parts on each bind so a reused view
 * keeps nothing of them from an earlier cell. A highlighted cell uses 14 sp text with the value in
 * the trade main color; other cells use 12 sp text in the text_main_99 color.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.pay.hotplugui.cell.PayProductExpenseNormalPayCell;
import com.valsaro.minebex.utils.ViewUtils;

public final class PayProductExpenseNormalPayHolder extends BaseViewHolder{
    public static final class Factory implements ViewHolderFactory{
        @Override
        public View create(Context context, ViewGroup parent){
            PayProductExpenseNormalPayHolder holder = new PayProductExpenseNormalPayHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }

    private TextView keyView;
    private TextView valueView;
    TextView moreDescView;
    ImageView expandIconView;
    private View moreButton;
    private TextView cashBackValueView;
    private ImageView keyIconView;

    @Override
    public boolean bind(Object data){
        // Data that is not an ItemCell fails this cast; other ItemCell types leave the views as
        // they were.
        return bindCell((ItemCell)data);
    }

    private PayProductExpenseNormalPayCell cell;

    public PayProductExpenseNormalPayHolder(Context context){
        super(context);
    }

    @Override
    public View createView(ViewGroup parent){
        View view = LayoutInflater.from(context).inflate(R.layout.pay_ui_product_expence_normal_pay,parent,false);
        keyView = (TextView)view.findViewById(R.id.tv_promotion_key);
        valueView = (TextView)view.findViewById(R.id.tv_promotion_value);
        moreDescView = (TextView)view.findViewById(R.id.tv_more_desc);
        expandIconView = (ImageView)view.findViewById(R.id.ib_show_more);
        moreButton = view.findViewById(R.id.tax_more_btn);
        cashBackValueView = (TextView)view.findViewById(R.id.tv_cash_back_value);
        keyIconView = (ImageView)view.findViewById(R.id.iv_key_icon);
        return view;
    }

    private boolean bindCell(ItemCell data){
        ItemCell dataModel = data;
        if(dataModel instanceof PayProductExpenseNormalPayCell){
            cell = (PayProductExpenseNormalPayCell)dataModel;

            ViewUtils.setText(keyView,cell.getKey());
            ViewUtils.setText(valueView,cell.getValue());

            // An empty or null icon hides the image view entirely, so the key text takes its
            // place.
            if(!TextUtils.isEmpty(cell.mKeyIcon)){
                keyIconView.setVisibility(View.VISIBLE);
                ImageRequest imageRequest = ImageLoader.with(context).load(cell.mKeyIcon);
                imageRequest.placeholderResId = Integer.MIN_VALUE;
                imageRequest.into(keyIconView);
            }else {
                keyIconView.setVisibility(View.GONE);
            }

            // The detail text starts collapsed on every bind. An
            // arrow rotation of 180 goes with collapsed and 0 with expanded.
            if(!TextUtils.isEmpty(cell.getDetail())){
                moreDescView.setText(cell.getDetail());
                moreDescView.setVisibility(View.GONE);
                expandIconView.setVisibility(View.VISIBLE);
                expandIconView.setRotation(180);
                // An earlier bind without detail may have made the button unclickable, so
                // clickability must be restored here.
                moreButton.setClickable(true);
                moreButton.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        // The toggle reads the view's visibility instead of a stored flag, so the
                        // expanded state lives only in the views and is lost on rebind.
                        if(moreDescView.getVisibility() == View.GONE){
                            expandIconView.setRotation(0);
                            moreDescView.setVisibility(View.VISIBLE);
                        }else{
                            expandIconView.setRotation(180);
                            moreDescView.setVisibility(View.GONE);
                        }
                    }
                });
            }else {
                moreDescView.setVisibility(View.GONE);
                expandIconView.setRotation(180);
                expandIconView.setVisibility(View.GONE);
                // Dropping both clickability and the listener stops a reused view from toggling a
                // detail that is no longer there.
                moreButton.setClickable(false);
                moreButton.setOnClickListener(null);
            }

            // The cash-back text is set on every bind, and its visibility is never changed in this
            // method.
            ViewUtils.setText(cashBackValueView,cell.getVipRebateFee());
            // Key and value are restyled on every bind in both branches, so a reused view never
            // carries over the size or color of its last cell.
            if(cell.getHighted()){
                keyView.setTextColor(ContextCompat.getColor(context, R.color.text_main_33));
                keyView.setTextSize(14);
                valueView.setTextColor(context.getResources().getColor(R.color.trade_main_color));
                valueView.setTextSize(14);
            }else{
                keyView.setTextColor(ContextCompat.getColor(context, R.color.text_main_99));
                keyView.setTextSize(12);
                valueView.setTextColor(context.getResources().getColor(R.color.text_main_99));
                valueView.setTextSize(12);
            }

        }
        return false;
    }

}
