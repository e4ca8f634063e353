/*
 * Holds the chosen price item, price setting and two radio items as public fields. Only priceItem
 * has a setter, so the other fields are assigned directly.
 */
package com.torvilia.xretail.share.state;

import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;

public final class ForwardSettingState {
    public ForwardSettingBean.PriceItem priceItem;
    public ForwardSettingBean.PriceSetting priceSetting;
    public ForwardSettingBean.RadioItem radioItemFirst;
    public ForwardSettingBean.RadioItem radioItemSecond;

    public final void setPriceItem(ForwardSettingBean.PriceItem item) {
        this.priceItem = item;
    }
}
