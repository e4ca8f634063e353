/*
 * Registers the identity credential screens with HBRouter. Three user and oversea paths open the
 * credential edit activity, and two list paths open the credential list, each group sharing one
 * null-transfer HBExtraTypes. Every route passes true for both booleans and "4.2.0". HBRouter.sort
 * runs once at the end, and mapAction has an empty body.
 */
package com.minebex.android.hbrouter;

import com.minebex.android.hbrouter.annotations.Mapping;
import com.torvilia.xretail.identify.certificate.activity.CommitIdentityInfoActivity;
import com.torvilia.xretail.identify.certificate.activity.IdInfoActivity;

@Mapping(name = "default")
public final class HBRouterMappingIdentify {
    public static final void map() {
        HBExtraTypes _extra_type_router_mapping_1 = new HBExtraTypes();
        _extra_type_router_mapping_1.setTransfer(null);
        // One setup object serves all three paths, so they register identical arguments.
        HBRouter.map("bb/user/edit_credential", CommitIdentityInfoActivity.class, _extra_type_router_mapping_1, true, "4.2.0", true, "", "");
        HBRouter.map("bb/oversea/add_identity", CommitIdentityInfoActivity.class, _extra_type_router_mapping_1, true, "4.2.0", true, "", "");
        HBRouter.map("bb/oversea/credential", CommitIdentityInfoActivity.class, _extra_type_router_mapping_1, true, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_2 = new HBExtraTypes();
        _extra_type_router_mapping_2.setTransfer(null);
        HBRouter.map("bb/user/credential_list", IdInfoActivity.class, _extra_type_router_mapping_2, true, "4.2.0", true, "", "");
        HBRouter.map("bb/oversea/credential_list", IdInfoActivity.class, _extra_type_router_mapping_2, true, "4.2.0", true, "", "");
        
        HBRouter.sort();
    }

    public static final void mapAction() {
        
    }
}
