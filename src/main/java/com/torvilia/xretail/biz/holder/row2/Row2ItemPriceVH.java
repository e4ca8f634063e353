/*
 * Binds the price and buyer-count line of an item view. The price text is always "¥" plus the
 * formatted price; for ItemListBean beans its styling depends on the inherited takePriceStyle
 * flag, which bindDataWithStyle sets before delegating to bindData.
 */
package com.torvilia.xretail.biz.holder.row2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.biz.R;
import com.torvilia.xretail.biz.holder.BaseBizVH;
import com.torvilia.xretail.biz.model.CommonBizBean;
import com.torvilia.xretail.biz.model.ItemListBean;
import com.torvilia.xretail.biz.model.base.ItemDisplayInfo;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.utils.DensityUtils;

public class Row2ItemPriceVH extends BaseBizVH {
    @BindView(R.id.price)
    TextView mPriceView;
    @BindView(R.id.buy_people)
    TextView mBuyPeople;

    public static Row2ItemPriceVH create(Context context, View parent) {
        View mainView = parent.findViewById(R.id.xretail_biz_recycler_item_row2_item_price);
        return new Row2ItemPriceVH(mainView, context);
    }

    private Row2ItemPriceVH(View itemView, Context context) {
        super(itemView, context);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The flag stays on the holder, so later plain bindData calls keep the style chosen here until
     * it is set again.
     */
    public void bindDataWithStyle(CommonBizBean bean, int position, boolean takePriceStyle) {
        this.takePriceStyle = takePriceStyle;
        bindData(bean, position);
    }

    @Override
    public void bindData(CommonBizBean bean, int position) {
        ItemDisplayInfo info = (ItemDisplayInfo) bean;

        String priceStr = "¥"+ DensityUtils.formatPrice(info.getPrice(), 100);
        // Beans that are not ItemListBean get no styling, so the price keeps whatever color, size
        // and weight the last bind on this holder left.
        if (bean instanceof ItemListBean) {
            ItemListBean itemListBean = (ItemListBean) bean;
            int redColor = context.getResources().getColor(R.color.xretail_biz_main_red);
            int greenColor = context.getResources().getColor(R.color.xretail_biz_item_green_bg);

            int grayColor = context.getResources().getColor(R.color.text_main_33);

            // A takePrice with the flag on gives the secondary look: gray, 11sp, normal weight,
            // with cmsPrefixV0 put in front when priceInfo is present. Otherwise the main look is
            // 18sp bold, green when isPredict() is true and red when it is false.
            if (itemListBean.takePrice != null && takePriceStyle == true) {
                mPriceView.setTextColor(grayColor);
                mPriceView.setTextSize(11f);
                mPriceView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                if (itemListBean.priceInfo != null) {
                    priceStr = itemListBean.priceInfo.cmsPrefixV0+priceStr;
                }
            } else {
                mPriceView.setTextColor(itemListBean.isPredict() ? greenColor : redColor);
                mPriceView.setTextSize(18f);
                mPriceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }

        ViewHelper.setText(mPriceView, priceStr, View.GONE);
        ViewHelper.setText(mBuyPeople, info.getBuyInfo(), View.GONE);
    }



}
