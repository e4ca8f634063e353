/*
 * Registers the five exchange screens (submit, entry, edit, list and history) with HBRouter, then
 * calls HBRouter.sort once. Each gets its own HBExtraTypes with a null transfer and the same other
 * arguments: false, "4.2.0", true and two empty strings. mapAction has an empty body.
 */
package com.minebex.android.hbrouter;

import com.minebex.android.hbrouter.annotations.Mapping;
import com.torvilia.xretail.exchange.edit.activity.ExchangeEditActivity;
import com.torvilia.xretail.exchange.enter.activity.ExchangeEnterActivity;
import com.torvilia.xretail.exchange.history.activity.ExchangeHistoryActivity;
import com.torvilia.xretail.exchange.inventory.ExchangeListActivity;
import com.torvilia.xretail.exchange.submit.activity.ExchangeSubmitActivity;

@Mapping(name = "default")
public final class HBRouterMappingExchange {
    public static final void map() {
        HBExtraTypes _extra_type_router_mapping_1 = new HBExtraTypes();
        _extra_type_router_mapping_1.setTransfer(null);
        HBRouter.map("xr/exchange/submit", ExchangeSubmitActivity.class, _extra_type_router_mapping_1, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_2 = new HBExtraTypes();
        _extra_type_router_mapping_2.setTransfer(null);
        // The bare xr/exchange path opens the entry activity, and each longer exchange path is
        // registered as its own full string.
        HBRouter.map("xr/exchange", ExchangeEnterActivity.class, _extra_type_router_mapping_2, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_3 = new HBExtraTypes();
        _extra_type_router_mapping_3.setTransfer(null);
        HBRouter.map("xr/exchange/edit", ExchangeEditActivity.class, _extra_type_router_mapping_3, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_4 = new HBExtraTypes();
        _extra_type_router_mapping_4.setTransfer(null);
        HBRouter.map("xr/exchange/list", ExchangeListActivity.class, _extra_type_router_mapping_4, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_5 = new HBExtraTypes();
        _extra_type_router_mapping_5.setTransfer(null);
        HBRouter.map("xr/exchange/history", ExchangeHistoryActivity.class, _extra_type_router_mapping_5, false, "4.2.0", true, "", "");
        
        // Called once, after all five map calls.
        HBRouter.sort();
    }

    /**
     * Empty body, so it registers nothing.
     */
    public static final void mapAction() {
        
    }
}
