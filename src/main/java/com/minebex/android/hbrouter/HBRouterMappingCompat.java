/*
 * Registers shared screens with HBRouter, then calls HBRouter.sort once. These include web views,
 * QR scanning, image viewing and checking, cropping, media selection, video playback, popups,
 * debug and build-info pages, and the home activity. Many activities are reachable under several
 * path strings, and each such group builds one HBExtraTypes with a null transfer. That same object
 * is passed to every alias in the group. The two booleans vary between groups, while the version
 * string is "4.2.0" and the last two strings are empty for every route; mapAction has an empty
 * body.
 */
package com.minebex.android.hbrouter;

import com.minebex.android.hbrouter.annotations.Mapping;
import com.torvilia.xretail.compat.home.HomeActivity;
import com.torvilia.xretail.compat.popup.AutumnPopupActivity;
import com.torvilia.xretail.compat.preview.ImgPreviewActivity;
import com.torvilia.xretail.compat.preview.VideoPlayerActivity;
import com.torvilia.xretail.wxapi.WXMiniprogramEntryActivity;
import com.valsaro.minebex.activity.AutumnDebugActivity;
import com.valsaro.minebex.activity.BuildInfoActivity;
import com.valsaro.minebex.activity.CheckServerWebViewActivity;
import com.valsaro.minebex.activity.DeletableDisplayImageActivity;
import com.valsaro.minebex.activity.DevelopmentActivity;
import com.valsaro.minebex.activity.DisplayImageActivity;
import com.valsaro.minebex.activity.ImageCheckActivity;
import com.valsaro.minebex.activity.LeafDebugActivity;
import com.valsaro.minebex.activity.PhotoProcessingActivity;
import com.valsaro.minebex.activity.QRCodeScanActivity;
import com.valsaro.minebex.compat.PersistWebViewActivity;
import com.valsaro.minebex.compat.WebViewActivity;
import com.valsaro.minebex.croppic.MultiCropActivity;
import com.valsaro.minebex.media.select.MediaSelectActivity;
import com.valsaro.minebex.weex.XretailWXDevActivity;
import com.valsaro.minebex.weex.XretailWXDialogActivity;

/**
 * Uses the same "default" mapping name as the other mapping classes in this package.
 */
@Mapping(name = "default")
public final class HBRouterMappingCompat {
    public static final void map() {
        HBExtraTypes _extra_type_router_mapping_1 = new HBExtraTypes();
        // Null transfer, as for every group in this class, so no key pair is attached to these
        // registrations.
        _extra_type_router_mapping_1.setTransfer(null);
        // This HBExtraTypes object also serves the bare "weex" path on the next line, so both
        // registrations get the same setup.
        HBRouter.map("bb/base/weex", XretailWXDevActivity.class, _extra_type_router_mapping_1, false, "4.2.0", true, "", "");
        HBRouter.map("weex", XretailWXDevActivity.class, _extra_type_router_mapping_1, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_2 = new HBExtraTypes();
        _extra_type_router_mapping_2.setTransfer(null);
        HBRouter.map("xr/weex/dialog", XretailWXDialogActivity.class, _extra_type_router_mapping_2, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_3 = new HBExtraTypes();
        _extra_type_router_mapping_3.setTransfer(null);
        // The two customer paths pass true as the first boolean, the only web-view routes here
        // that do; the plain and check-server web views below pass false.
        HBRouter.map("bb/base/customer", PersistWebViewActivity.class, _extra_type_router_mapping_3, true, "4.2.0", true, "", "");
        HBRouter.map("bb/base/custom_help", PersistWebViewActivity.class, _extra_type_router_mapping_3, true, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_4 = new HBExtraTypes();
        _extra_type_router_mapping_4.setTransfer(null);
        // Three aliases, with a bb prefix, an xr prefix and no prefix, all register
        // WebViewActivity with identical arguments; dropping one alias removes only that path
        // string.
        HBRouter.map("bb/base/webview", WebViewActivity.class, _extra_type_router_mapping_4, false, "4.2.0", true, "", "");
        HBRouter.map("xr/base/webview", WebViewActivity.class, _extra_type_router_mapping_4, false, "4.2.0", true, "", "");
        HBRouter.map("webview", WebViewActivity.class, _extra_type_router_mapping_4, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_5 = new HBExtraTypes();
        _extra_type_router_mapping_5.setTransfer(null);
        HBRouter.map("xr/base/qrcode", QRCodeScanActivity.class, _extra_type_router_mapping_5, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_6 = new HBExtraTypes();
        _extra_type_router_mapping_6.setTransfer(null);
        HBRouter.map("xr/user/develop", DevelopmentActivity.class, _extra_type_router_mapping_6, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_7 = new HBExtraTypes();
        _extra_type_router_mapping_7.setTransfer(null);
        // Besides the two customer paths, this is the only route in this class whose first boolean
        // is true.
        HBRouter.map("xr/user/photo_processing", PhotoProcessingActivity.class, _extra_type_router_mapping_7, true, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_8 = new HBExtraTypes();
        _extra_type_router_mapping_8.setTransfer(null);
        // First group in this class to pass false as the second boolean. The display-image,
        // deletable-image and media-select groups do the same, and every other route here passes
        // true.
        HBRouter.map("xr/base/image_check", ImageCheckActivity.class, _extra_type_router_mapping_8, false, "4.2.0", false, "", "");
        HBRouter.map("bb/base/image_check", ImageCheckActivity.class, _extra_type_router_mapping_8, false, "4.2.0", false, "", "");
        
        HBExtraTypes _extra_type_router_mapping_9 = new HBExtraTypes();
        _extra_type_router_mapping_9.setTransfer(null);
        HBRouter.map("xr/base/display_image", DisplayImageActivity.class, _extra_type_router_mapping_9, false, "4.2.0", false, "", "");
        // The bb alias uses the "other" segment rather than "base"; each string is registered
        // exactly as written.
        HBRouter.map("bb/other/display_image", DisplayImageActivity.class, _extra_type_router_mapping_9, false, "4.2.0", false, "", "");
        
        HBExtraTypes _extra_type_router_mapping_10 = new HBExtraTypes();
        _extra_type_router_mapping_10.setTransfer(null);
        HBRouter.map("bb/base/webview_checkserver", CheckServerWebViewActivity.class, _extra_type_router_mapping_10, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_11 = new HBExtraTypes();
        _extra_type_router_mapping_11.setTransfer(null);
        HBRouter.map("xr/base/build_info", BuildInfoActivity.class, _extra_type_router_mapping_11, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_12 = new HBExtraTypes();
        _extra_type_router_mapping_12.setTransfer(null);
        // Three paths, under two different middle segments, register AutumnDebugActivity with one
        // shared HBExtraTypes.
        HBRouter.map("bb/autumn/debug", AutumnDebugActivity.class, _extra_type_router_mapping_12, false, "4.2.0", true, "", "");
        HBRouter.map("bb/autumn/playground", AutumnDebugActivity.class, _extra_type_router_mapping_12, false, "4.2.0", true, "", "");
        HBRouter.map("bb/base/autumn_cards", AutumnDebugActivity.class, _extra_type_router_mapping_12, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_13 = new HBExtraTypes();
        _extra_type_router_mapping_13.setTransfer(null);
        HBRouter.map("bb/base/delete_display_image", DeletableDisplayImageActivity.class, _extra_type_router_mapping_13, false, "4.2.0", false, "", "");
        // A bare alias with no prefix, like "weex" and "webview" above.
        HBRouter.map("delete_display_image", DeletableDisplayImageActivity.class, _extra_type_router_mapping_13, false, "4.2.0", false, "", "");
        
        HBExtraTypes _extra_type_router_mapping_14 = new HBExtraTypes();
        _extra_type_router_mapping_14.setTransfer(null);
        HBRouter.map("xr/base/crop_pic", MultiCropActivity.class, _extra_type_router_mapping_14, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_15 = new HBExtraTypes();
        _extra_type_router_mapping_15.setTransfer(null);
        // Six paths covering home, store, material, user and cart entry points all register
        // HomeActivity with one shared HBExtraTypes. The xr/trade/cart path here is a different
        // key from bb/trade/cart, which the core mapping sends to CartActivity.
        HBRouter.map("xr/home", HomeActivity.class, _extra_type_router_mapping_15, false, "4.2.0", true, "", "");
        HBRouter.map("xr/home/main", HomeActivity.class, _extra_type_router_mapping_15, false, "4.2.0", true, "", "");
        HBRouter.map("xr/store/home", HomeActivity.class, _extra_type_router_mapping_15, false, "4.2.0", true, "", "");
        HBRouter.map("xr/material/home", HomeActivity.class, _extra_type_router_mapping_15, false, "4.2.0", true, "", "");
        HBRouter.map("xr/user/mine", HomeActivity.class, _extra_type_router_mapping_15, false, "4.2.0", true, "", "");
        HBRouter.map("xr/trade/cart", HomeActivity.class, _extra_type_router_mapping_15, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_16 = new HBExtraTypes();
        _extra_type_router_mapping_16.setTransfer(null);
        HBRouter.map("xr/autumn/popview", AutumnPopupActivity.class, _extra_type_router_mapping_16, false, "4.2.0", true, "", "");
        HBRouter.map("bb/autumn/popview", AutumnPopupActivity.class, _extra_type_router_mapping_16, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_17 = new HBExtraTypes();
        _extra_type_router_mapping_17.setTransfer(null);
        HBRouter.map("bb/base/miniprogram", WXMiniprogramEntryActivity.class, _extra_type_router_mapping_17, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_18 = new HBExtraTypes();
        _extra_type_router_mapping_18.setTransfer(null);
        HBRouter.map("xr/leaf/debug", LeafDebugActivity.class, _extra_type_router_mapping_18, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_19 = new HBExtraTypes();
        _extra_type_router_mapping_19.setTransfer(null);
        // Media selection is reachable as both select_media and select_pic, and both pass false as
        // the second boolean like the image viewers above.
        HBRouter.map("xr/base/select_media", MediaSelectActivity.class, _extra_type_router_mapping_19, false, "4.2.0", false, "", "");
        HBRouter.map("xr/base/select_pic", MediaSelectActivity.class, _extra_type_router_mapping_19, false, "4.2.0", false, "", "");
        
        HBExtraTypes _extra_type_router_mapping_20 = new HBExtraTypes();
        _extra_type_router_mapping_20.setTransfer(null);
        HBRouter.map("xr/base/video_play", VideoPlayerActivity.class, _extra_type_router_mapping_20, false, "4.2.0", true, "", "");
        
        HBExtraTypes _extra_type_router_mapping_21 = new HBExtraTypes();
        _extra_type_router_mapping_21.setTransfer(null);
        // From ImgPreviewActivity's @Router (bundle Compat), absent from the generated table.
        HBRouter.map("xr/compat/img_preview", ImgPreviewActivity.class, _extra_type_router_mapping_21, false, "4.2.0", true, "", "");
        
        // Runs once, after every map call in this method including the image-preview route just
        // above; routes added later belong above this line.
        HBRouter.sort();
    }

    /**
     * Empty body, so calling it registers nothing.
     */
    public static final void mapAction() {

    }
}
