/*
 * Registers the Bargain bundle's five screens with HBRouter under paths starting "xr/bargain/",
 * each with a null transfer, no sign-in check, version "4.2.0" and open to outside links, then
 * re-sorts the whole route table. HBRouter.setup finds the class by name and calls map() and then
 * mapAction().
 */
package com.minebex.android.hbrouter;

import com.minebex.android.hbrouter.annotations.Mapping;
import com.torvilia.xretail.bargain.home.BargainHomeActivity;
import com.torvilia.xretail.bargain.pickbrand.PickBrandActivity;
import com.torvilia.xretail.bargain.pickcate.PickCategoryActivity;
import com.torvilia.xretail.bargain.pickhome.PickHomeActivity;
import com.torvilia.xretail.bargain.pickresult.PickResultActivity;

/**
 * Route table of the Bargain bundle, written from the @Router annotations of its activities (the first commit
 * had no generated table for it). HBRouter.setup loads it by the bundle name "Bargain".
 */
@Mapping(name = "default")
public final class HBRouterMappingBargain {
    public static final void map() {
        HBExtraTypes _extra_type_router_mapping_1 = new HBExtraTypes();
        _extra_type_router_mapping_1.setTransfer(null);
        // With login false and isPublic true, a link opening "xr/bargain/home" starts
        // BargainHomeActivity even when nobody is signed in, and its extras carry router_target =
        // "xr/bargain/home".
        HBRouter.map("xr/bargain/home", BargainHomeActivity.class, _extra_type_router_mapping_1, false, "4.2.0", true, "", "");

        HBExtraTypes _extra_type_router_mapping_2 = new HBExtraTypes();
        _extra_type_router_mapping_2.setTransfer(null);
        HBRouter.map("xr/bargain/pick", PickHomeActivity.class, _extra_type_router_mapping_2, false, "4.2.0", true, "", "");

        HBExtraTypes _extra_type_router_mapping_3 = new HBExtraTypes();
        _extra_type_router_mapping_3.setTransfer(null);
        HBRouter.map("xr/bargain/pickbrand", PickBrandActivity.class, _extra_type_router_mapping_3, false, "4.2.0", true, "", "");

        HBExtraTypes _extra_type_router_mapping_4 = new HBExtraTypes();
        _extra_type_router_mapping_4.setTransfer(null);
        HBRouter.map("xr/bargain/pickcate", PickCategoryActivity.class, _extra_type_router_mapping_4, false, "4.2.0", true, "", "");

        HBExtraTypes _extra_type_router_mapping_5 = new HBExtraTypes();
        _extra_type_router_mapping_5.setTransfer(null);
        HBRouter.map("xr/bargain/pickresult", PickResultActivity.class, _extra_type_router_mapping_5, false, "4.2.0", true, "", "");

        // Sorting clears HBRouter's lookup index, so the next findRoute rebuilds it from the new
        // order. The five paths here differ, so the order only matters when another bundle binds
        // one of them too: a binding with a higher version such as "4.3.0" then comes first and
        // wins over these "4.2.0" ones.
        HBRouter.sort();
    }

    /**
     * Empty: this bundle registers no actions.
     */
    public static final void mapAction() {

    }
}
