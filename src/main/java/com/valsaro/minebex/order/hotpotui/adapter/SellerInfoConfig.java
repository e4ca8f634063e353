package com.valsaro.minebex.order.hotpotui.adapter;

import com.valsaro.minebex.hbhotplugui.service.CartCellService;

/**
 * The order detail page's cell filter: removeSellerInfo drops the seller row, as on a detail
 * opened from the chat with that seller.
 */
public final class SellerInfoConfig implements CartCellService {

    public boolean removeSellerInfo;

    public SellerInfoConfig(boolean removeSellerInfo) {
        this.removeSellerInfo = removeSellerInfo;
    }
}
