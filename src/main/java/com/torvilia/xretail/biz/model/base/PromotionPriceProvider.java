/*
 * Exposes an item's promotion icon and price alongside the PlaceAware place contract.
 */
package com.torvilia.xretail.biz.model.base;

import com.torvilia.xretail.sdk.model.BaseIcon;

public interface PromotionPriceProvider extends PlaceAware {

    BaseIcon getPromotionIcon();

    int getPromotionPrice();
}
