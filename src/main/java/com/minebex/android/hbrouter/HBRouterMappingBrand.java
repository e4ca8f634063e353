/*
 * Registers the brand home, product rate, coupon collection, evaluation, material, material
 * publish and product detail screens with HBRouter, each under one path string, and then calls
 * HBRouter.sort once. Each route gets its own HBExtraTypes, which is set up before being passed to
 * HBRouter.map. Every route passes false, "4.2.0", true and two empty strings as its other
 * arguments. Only the brand home route attaches a transfer map, and mapAction has an empty body.
 */
package com.minebex.android.hbrouter;

import com.minebex.android.hbrouter.annotations.Mapping;
import com.torvilia.xretail.brand.coupon.CouponGetActivity;
import com.torvilia.xretail.brand.detail.BrandProductDetailActivity;
import com.torvilia.xretail.brand.evaluation.EvaluationActivity;
import com.torvilia.xretail.brand.home.BrandDetailHomeActivity;
import com.torvilia.xretail.brand.material.MaterialActivity;
import com.torvilia.xretail.brand.material.publish.MaterialPublishActivity;
import com.torvilia.xretail.brand.material.publish.MaterialPublishSelectedActivity;
import com.torvilia.xretail.brand.rate.RateActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Tagged with the name "default", the same name every mapping class in this package uses.
 */
@Mapping(name = "default")
public final class HBRouterMappingBrand {
    public static final void map() {
        HBExtraTypes _extra_type_router_mapping_1 = new HBExtraTypes();
        // Holds a single pair, key "eventId" to value "event_id"; how the pair is applied is left
        // to HBExtraTypes and HBRouter.
        Map<String, String> _extra_map_transfer_1 = new HashMap<>();
        _extra_map_transfer_1.put("eventId", "event_id");
        _extra_type_router_mapping_1.setTransfer(_extra_map_transfer_1);
        HBRouter.map("xr/brand/home", BrandDetailHomeActivity.class, _extra_type_router_mapping_1, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_2 = new HBExtraTypes();
        // Null transfer, unlike the brand home route above; every later route in this method also
        // passes null.
        _extra_type_router_mapping_2.setTransfer(null);
        HBRouter.map("xr/product/rate", RateActivity.class, _extra_type_router_mapping_2, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_3 = new HBExtraTypes();
        _extra_type_router_mapping_3.setTransfer(null);
        HBRouter.map("xr/coupon/collection", CouponGetActivity.class, _extra_type_router_mapping_3, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_4 = new HBExtraTypes();
        _extra_type_router_mapping_4.setTransfer(null);
        HBRouter.map("xr/brand/evaluation", EvaluationActivity.class, _extra_type_router_mapping_4, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_5 = new HBExtraTypes();
        _extra_type_router_mapping_5.setTransfer(null);
        // Its path begins with the material path registered next, but each full string is passed
        // separately and names a different activity.
        HBRouter.map("xr/product/material/publish", MaterialPublishActivity.class, _extra_type_router_mapping_5, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_6 = new HBExtraTypes();
        _extra_type_router_mapping_6.setTransfer(null);
        HBRouter.map("xr/product/material", MaterialActivity.class, _extra_type_router_mapping_6, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_7 = new HBExtraTypes();
        _extra_type_router_mapping_7.setTransfer(null);
        HBRouter.map("xr/product/detail", BrandProductDetailActivity.class, _extra_type_router_mapping_7, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_8 = new HBExtraTypes();
        _extra_type_router_mapping_8.setTransfer(null);
        HBRouter.map("xr/product/material/activity/publish_select", MaterialPublishSelectedActivity.class, _extra_type_router_mapping_8, false, "4.2.0", true, "", "");
        
        // Runs once, after all eight map calls in this method; a new route should be mapped above
        // this line so that it is registered before sort runs.
        HBRouter.sort();
    }

    /**
     * Empty body, so calling it registers nothing.
     */
    public static final void mapAction() {
        
    }
}
