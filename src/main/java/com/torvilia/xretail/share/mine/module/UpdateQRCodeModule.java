/*
 * Shows the user's WeChat QR code image and offers a menu to replace or remove it.
 * bindUpdateQRCode loads either the server image or a placeholder and records whether a custom
 * icon exists. showImageMenu reads that flag to decide how many menu entries to offer. Choosing an
 * entry starts a camera permission request, launches an image picker, or saves a removal request
 * straight away through activity.saveSettings. For that reason, buildRequestParams adds nothing to
 * the shared request.
 */
package com.torvilia.xretail.share.mine.module;

import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minebex.android.hbview.dialog.HBSimpleListDialog;
import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.forward.modle.RequestParmBean;
import com.torvilia.xretail.share.mine.MineSettingActivity;
import com.torvilia.xretail.share.mine.MineSettingPermissions;
import com.torvilia.xretail.share.mine.request.modle.ShareMineSettingWrapperBean;
import com.valsaro.minebex.imageloader.ImageLoader;

import java.util.Arrays;

public class UpdateQRCodeModule extends MineSettingBaseModule {
    /**
     * True only when the last bind loaded a non-empty icon URL. It controls whether the third menu
     * entry appears.
     */
    private boolean hasCustomIcon;
    @BindView(R.id.mine_qrcode_img)
    ImageView mineQrcodeImg;
    @BindView(R.id.qrcode_desc)
    TextView qrcodeDesc;
    @BindView(R.id.qrcode_title)
    TextView qrcodeTitle;

    /**
     * The order of these entries must match the switch cases in showImageMenu: 0 is camera, 1 is
     * the picker and 2 is removal.
     */
    private String[] menuItems = new String[]{"拍照", "从相册选择", "删除"};

    public UpdateQRCodeModule(MineSettingActivity mineSettingActivity, View view) {
        super(mineSettingActivity, view);
    }

    @OnClick(R.id.mine_qrcode_img)
    public void onClickImg(View view) {
        MineSettingPermissions.requestStoragePermission(activity);
    }

    public final void showImageMenu() {
        // The delete entry is only offered when a QR code is already set
        new HBSimpleListDialog.Builder(activity).setTitle("设置微信二维码").setCancelText("取消")
                .setItems(Arrays.copyOf(menuItems, hasCustomIcon ? 3 : 2)).setOnItemClickListener(new HBSimpleListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(HBSimpleListDialog dialog, View view, int index, CharSequence text) {
                switch (index) {
                    case 0:
                        MineSettingPermissions.requestCameraPermission(activity);
                        break;
                    case 1:
                        // Picks any image from external storage, using request code 1002.
                        Intent intent = new Intent("android.intent.action.PICK", null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        IntentLauncher.startActivityZoom(activity, intent, 1002);
                        break;
                    case 2:
                        // Builds a separate request with only the QR code URL field set and saves
                        // it immediately. It does not wait for the activity's general save.
                        RequestParmBean.Builder builder = new RequestParmBean.Builder();
                        builder.setQrcodeUrl("empty_qr_code");
                        activity.saveSettings(builder.build());
                }

            }
        }).show();
    }

    public final void bindUpdateQRCode(ShareMineSettingWrapperBean.DataBean data) {
        // Reset up front so a missing setting or empty icon never leaves an earlier true in place.
        hasCustomIcon = false;
        if (data.updateQRCodeSetting != null) {
            rootView.setVisibility(View.VISIBLE);
            ViewHelper.setText(qrcodeTitle, data.updateQRCodeSetting.title, View.GONE);
            ViewHelper.setText(qrcodeDesc, data.updateQRCodeSetting.tip, View.GONE);
            // TextUtils.isEmpty treats both null and "" as having no icon, which falls through to
            // the add-image placeholder.
            if (!TextUtils.isEmpty(data.updateQRCodeSetting.icon)) {
                ImageLoader.with(activity).load(data.updateQRCodeSetting.icon).into(mineQrcodeImg);
                hasCustomIcon = true;
            } else {
                ImageLoader.with(activity).loadResource(R.drawable.xsdk_img_add_wx).into(mineQrcodeImg);
            }
            return;
        }
        rootView.setVisibility(View.GONE);
    }

    @Override
    public final RequestParmBean.Builder buildRequestParams(RequestParmBean.Builder builder) {
        return builder;
    }
}
