/*
 * Registers the single path xr/home/preheat to HomePreHeatActivity with a null-transfer
 * HBExtraTypes, then calls HBRouter.sort; mapAction has an empty body.
 */
package com.minebex.android.hbrouter;

import com.minebex.android.hbrouter.annotations.Mapping;
import com.torvilia.xretail.home.pre.HomePreHeatActivity;

@Mapping(name = "default")
public final class HBRouterMappingHome {
    public static final void map() {
        HBExtraTypes _extra_type_router_mapping_1 = new HBExtraTypes();
        _extra_type_router_mapping_1.setTransfer(null);
        HBRouter.map("xr/home/preheat", HomePreHeatActivity.class, _extra_type_router_mapping_1, false, "4.2.0", true, "", "");
        
        HBRouter.sort();
    }

    public static final void mapAction() {
        
    }
}
