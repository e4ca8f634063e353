/*
 * Registers the share-area screens with HBRouter, using an HBExtraTypes with its transfer set to
 * null for each activity. It calls HBRouter.sort once, after the last registration.
 * xr/share/all_product is passed to map twice, for two different activities; the comment above the
 * later binding explains which one holds.
 */
package com.minebex.android.hbrouter;

import com.minebex.android.hbrouter.annotations.Mapping;
import com.torvilia.xretail.share.forward.batch.ForwardBatchActivity;
import com.torvilia.xretail.share.mine.MineSettingActivity;

@Mapping(name = "default")
public final class HBRouterMappingShare {

    public static final void map() {
        HBExtraTypes types = new HBExtraTypes();
        types.setTransfer(null);
        HBRouter.map("xr/share/mine/setting", com.torvilia.xretail.share.mine.MineSettingActivity.class, types, false, "4.2.0", true, "", "");

        HBExtraTypes types1 = new HBExtraTypes();
        types1.setTransfer(null);
        HBRouter.map("xr/share/all_product", com.torvilia.xretail.share.forward.batch.ForwardBatchActivity.class, types1, false, "4.2.0", true, "", "");
        // The batch-forward screen also answers all_search_product, reusing the types1 object
        // passed for all_product.
        HBRouter.map("xr/share/all_search_product", com.torvilia.xretail.share.forward.batch.ForwardBatchActivity.class, types1, false, "4.2.0", true, "", "");

        // From the @Router of ProductShareSettingActivity and AllProductShareActivity (bundle Share), absent
        // from the generated table. xr/share/all_product stays with ForwardBatchActivity above: of two
        // bindings of one path with one version the first wins.
        HBExtraTypes types2 = new HBExtraTypes();
        types2.setTransfer(null);
        // ProductShareSettingActivity is bound only under this path.
        HBRouter.map("xr/share/single_product/setting", com.torvilia.xretail.share.setting.ProductShareSettingActivity.class, types2, false, "4.2.0", true, "", "");

        HBExtraTypes types3 = new HBExtraTypes();
        types3.setTransfer(null);
        HBRouter.map("xr/share/all_product", com.torvilia.xretail.share.all.AllProductShareActivity.class, types3, false, "4.2.0", true, "", "");
        HBRouter.sort();
    }

    /**
     * Empty: no action classes are bound for this bundle.
     */
    public static final void mapAction() {

    }
}
