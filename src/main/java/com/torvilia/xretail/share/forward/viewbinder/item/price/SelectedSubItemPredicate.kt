/*
 * RxJava predicate that accepts a price sub item only when its selectedStatus is 1;
 * DualPriceHolder uses it to find an already selected sub item.
 */
package com.torvilia.xretail.share.forward.viewbinder.item.price

import com.torvilia.xretail.share.forward.modle.ForwardSettingBean
import io.reactivex.functions.Predicate

object SelectedSubItemPredicate : Predicate<ForwardSettingBean.PriceSubItem> {
    override fun test(t: ForwardSettingBean.PriceSubItem): Boolean {
        return t.selectedStatus == 1
    }
}
