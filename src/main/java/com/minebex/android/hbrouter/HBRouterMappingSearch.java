/*
 * Registers the two search screens, home and brand, each with its own HBExtraTypes whose transfer
 * is null, then calls HBRouter.sort once; mapAction registers nothing.
 */
package com.minebex.android.hbrouter;

import com.minebex.android.hbrouter.annotations.Mapping;
import com.torvilia.xretail.search.brand.BrandSearchActivity;
import com.torvilia.xretail.search.home.SearchActivity;

@Mapping(name = "default")
public final class HBRouterMappingSearch {

    public static final void map() {
        HBExtraTypes types = new HBExtraTypes();
        types.setTransfer(null);
        HBRouter.map("xr/search/home", com.torvilia.xretail.search.home.SearchActivity.class, types, false, "4.2.0", true, "", "");

        HBExtraTypes types1 = new HBExtraTypes();
        types1.setTransfer(null);
        HBRouter.map("xr/search/brand", com.torvilia.xretail.search.brand.BrandSearchActivity.class, types1, false, "4.2.0", true, "", "");
        HBRouter.sort();
    }

    /**
     * Empty: the search bundle binds no paths to action classes.
     */
    public static final void mapAction() {

    }
}
