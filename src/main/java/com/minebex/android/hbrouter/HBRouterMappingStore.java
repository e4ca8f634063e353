/*
 * Registers the store and material-tool screens with HBRouter. map() creates one HBExtraTypes per
 * activity and sets its transfer to null. It passes that object with a path, the activity class
 * and the same fixed arguments on every call: false, "4.2.0", true and two empty strings. It then
 * finishes with one HBRouter.sort(). Only BatchManageActivity is bound to two paths, which share
 * one types object. mapAction() registers nothing.
 */
package com.minebex.android.hbrouter;

import com.minebex.android.hbrouter.annotations.Mapping;
import com.torvilia.xretail.material.activity.MaterialToolPageActivity;
import com.torvilia.xretail.store.batchmanage.BatchManageActivity;
import com.torvilia.xretail.store.branchsetting.StoreBranchRatioActivity;
import com.torvilia.xretail.store.branchsetting.StoreBranchSettingActivity;
import com.torvilia.xretail.store.distribution.defaultsetting.DefaultSettingActivity;
import com.torvilia.xretail.store.distribution.sharesetting.ShareSettingActivity;
import com.torvilia.xretail.store.invitation.StoreInvitationPromoteActivity;
import com.torvilia.xretail.store.pdtmgr.PdtManageActivity;
import com.torvilia.xretail.store.purchase.StorePurchaseActivity;
import com.torvilia.xretail.store.selfproduct.SelfProductPublishHomeActivity;
import com.torvilia.xretail.store.selfproductguide.SelfProductGuideActivity;
import com.torvilia.xretail.store.selfprofuctsuccess.SelfProductSuccessActivity;
import com.torvilia.xretail.store.setting.StoreSettingActivity;

@Mapping(name = "default")
public final class HBRouterMappingStore {

    public static final void map() {
        HBExtraTypes types = new HBExtraTypes();
        types.setTransfer(null);
        // The material tool page is the one route here whose activity sits in the material package
        // rather than the store package, though its path and arguments follow the same pattern as
        // the rest.
        HBRouter.map("xr/material/tool_page", com.torvilia.xretail.material.activity.MaterialToolPageActivity.class, types, false, "4.2.0", true, "", "");

        HBExtraTypes types1 = new HBExtraTypes();
        types1.setTransfer(null);
        HBRouter.map("xr/store/batch_manage", com.torvilia.xretail.store.batchmanage.BatchManageActivity.class, types1, false, "4.2.0", true, "", "");
        // batch_manage_brand reaches the same BatchManageActivity as batch_manage and reuses
        // types1, so both paths carry one extra-types object.
        HBRouter.map("xr/store/batch_manage_brand", com.torvilia.xretail.store.batchmanage.BatchManageActivity.class, types1, false, "4.2.0", true, "", "");

        HBExtraTypes types2 = new HBExtraTypes();
        types2.setTransfer(null);
        HBRouter.map("xr/store/distribution/share_setting", com.torvilia.xretail.store.distribution.sharesetting.ShareSettingActivity.class, types2, false, "4.2.0", true, "", "");

        HBExtraTypes types3 = new HBExtraTypes();
        types3.setTransfer(null);
        HBRouter.map("xr/store/distribution/default_setting", com.torvilia.xretail.store.distribution.defaultsetting.DefaultSettingActivity.class, types3, false, "4.2.0", true, "", "");

        HBExtraTypes types4 = new HBExtraTypes();
        types4.setTransfer(null);
        HBRouter.map("xr/store/self_product/publish_target", com.torvilia.xretail.store.selfproduct.SelfProductPublishHomeActivity.class, types4, false, "4.2.0", true, "", "");

        HBExtraTypes types5 = new HBExtraTypes();
        types5.setTransfer(null);
        HBRouter.map("xr/store/branch/ratio", com.torvilia.xretail.store.branchsetting.StoreBranchRatioActivity.class, types5, false, "4.2.0", true, "", "");

        HBExtraTypes types6 = new HBExtraTypes();
        types6.setTransfer(null);
        HBRouter.map("xr/store/branch/setting", com.torvilia.xretail.store.branchsetting.StoreBranchSettingActivity.class, types6, false, "4.2.0", true, "", "");

        HBExtraTypes types7 = new HBExtraTypes();
        types7.setTransfer(null);
        HBRouter.map("xr/store/self_product/success", com.torvilia.xretail.store.selfprofuctsuccess.SelfProductSuccessActivity.class, types7, false, "4.2.0", true, "", "");

        HBExtraTypes types8 = new HBExtraTypes();
        types8.setTransfer(null);
        // The path xr/product/batch/shelve does not use the xr/store prefix of its neighbours yet
        // is bound to StorePurchaseActivity, so a search by the store path prefix will not find it
        // with the other store routes.
        HBRouter.map("xr/product/batch/shelve", com.torvilia.xretail.store.purchase.StorePurchaseActivity.class, types8, false, "4.2.0", true, "", "");

        HBExtraTypes types9 = new HBExtraTypes();
        types9.setTransfer(null);
        HBRouter.map("xr/store/self_product/guide", com.torvilia.xretail.store.selfproductguide.SelfProductGuideActivity.class, types9, false, "4.2.0", true, "", "");

        HBExtraTypes types10 = new HBExtraTypes();
        types10.setTransfer(null);
        HBRouter.map("xr/store/setting", com.torvilia.xretail.store.setting.StoreSettingActivity.class, types10, false, "4.2.0", true, "", "");

        HBExtraTypes types11 = new HBExtraTypes();
        types11.setTransfer(null);
        HBRouter.map("xr/store/product_manage", com.torvilia.xretail.store.pdtmgr.PdtManageActivity.class, types11, false, "4.2.0", true, "", "");

        HBExtraTypes types12 = new HBExtraTypes();
        types12.setTransfer(null);
        HBRouter.map("xr/store/invitation_promote", com.torvilia.xretail.store.invitation.StoreInvitationPromoteActivity.class, types12, false, "4.2.0", true, "", "");
        // Sort is called once, after every map call above; a new route added to this method goes
        // above this line.
        HBRouter.sort();
    }

    /**
     * Empty body: this bundle binds no action classes, so calling it has no effect.
     */
    public static final void mapAction() {

    }
}
