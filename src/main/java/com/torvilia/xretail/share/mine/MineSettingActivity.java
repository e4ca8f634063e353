/*
 * Settings screen for sharing, built from seven modules that each manage one region of a single
 * layout. onCreate collects the modules into a list, shows loading and fetches the current
 * settings, and each response is bound into every module through refreshViews. Saving takes a
 * RequestParmBean, validates it, turns the fields that are set into a SettingUpdateRequest and
 * submits it, optionally after a confirmation dialog. A successful save reloads the settings and
 * announces the change on EventBus. A QR-code image comes from the camera or the gallery, passes
 * through a cropper and an uploader, and the resulting URL is saved the same way.
 */
package com.torvilia.xretail.share.mine;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.sdk.event.ShareSettingChangedEvent;
import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.forward.modle.RequestParmBean;
import com.torvilia.xretail.share.mine.module.AddPriceRatioModule;
import com.torvilia.xretail.share.mine.module.DefaultPicModule;
import com.torvilia.xretail.share.mine.module.ForwardMarkModule;
import com.torvilia.xretail.share.mine.module.MineSettingBaseModule;
import com.torvilia.xretail.share.mine.module.PayOnlineModule;
import com.torvilia.xretail.share.mine.module.ShowPriceModule;
import com.torvilia.xretail.share.mine.module.ShowQRCodeModule;
import com.torvilia.xretail.share.mine.module.UpdateQRCodeModule;
import com.torvilia.xretail.share.mine.request.SettingUpdateRequest;
import com.torvilia.xretail.share.mine.request.ShareMineSettingRequest;
import com.torvilia.xretail.share.mine.request.modle.ApiResultBean;
import com.torvilia.xretail.share.mine.request.modle.ShareMineSettingWrapperBean;
import com.torvilia.xretail.share.state.ForwardRequestHolder;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.crop.BdPhotoCropActivity;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.provider.CommonFileProvider;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.ImageUploader;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the router path, with an optional "position" extra. The value "bottom" makes the
 * first completed load scroll to the end.
 */
@PageTrack
@Router(bundleName = "Share", value = "xr/share/mine/setting")
public class MineSettingActivity extends BaseSwipeBackActivity {

    ScrollView scrollView;
    EmptyView emptyView;
    /**
     * Route extra read in onCreate; the load listener clears it once it has acted on "bottom".
     */
    String position;

    // 各个模块区域
    List<MineSettingBaseModule> modules;

    // 在线支付
    private PayOnlineModule payOnlineModule;

    // 显示分享转发水印
    private ForwardMarkModule forwardMarkModule;

    // 展示分享二维码
    private ShowQRCodeModule showQRCodeModule;

    // 展示转发零售价
    private ShowPriceModule showPriceModule;

    // 设置二维码
    UpdateQRCodeModule qrCodeModule;

    // 默认图片
    private DefaultPicModule defaultPicModule;

    // 加价率
    private AddPriceRatioModule addPriceRatioModule;

    /**
     * Last bean accepted by saveSettings. After a successful save it is posted on EventBus inside
     * a ForwardRequestHolder.
     */
    private RequestParmBean requestParm;

    // netwrok
    private ShareMineSettingRequest shareMineSettingRequest;
    /**
     * Replaced on every save. An earlier request that has not finished is finished first.
     */
    private SettingUpdateRequest settingUpdateRequest;

    /**
     * Last successfully loaded settings. refreshViews falls back to it when given null, and the
     * save-failure paths redraw from it so the screen shows the last loaded values again.
     */
    ShareMineSettingWrapperBean.DataBean settingData;// 当前的展示设置

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.xr_share_mine_setting_activity);

        // These two views are package-visible because the load listeners scroll the page and
        // switch the empty view.
        scrollView = findViewById(R.id.scroll_view);
        emptyView = findViewById(R.id.empty_view);

        // init modules
        modules = new ArrayList<>();

        // The pay-online and show-QR-code rows share one container, as do the price and watermark
        // rows. Each module receives only the row view it manages.
        View payOnlineContainer = findViewById(R.id.mine_pay_online_container);
        payOnlineModule = new PayOnlineModule(this, payOnlineContainer.findViewById(R.id.rl_pay_online));
        // The order in which modules are added is the order in which the save button asks them for
        // parameters.
        modules.add(payOnlineModule);
        showQRCodeModule = new ShowQRCodeModule(this, payOnlineContainer.findViewById(R.id.rl_show_qrcode));
        modules.add(showQRCodeModule);

        View priceSettingContainer = findViewById(R.id.mine_show_price_setting_container);
        showPriceModule = new ShowPriceModule(this, priceSettingContainer.findViewById(R.id.rl_show_price));
        modules.add(showPriceModule);
        forwardMarkModule = new ForwardMarkModule(this, priceSettingContainer.findViewById(R.id.rl_forward_mark));
        modules.add(forwardMarkModule);

        View qrcodeContainer = findViewById(R.id.mine_qrcode_container);
        // Kept package-visible so the permission helper can open this module's image menu.
        qrCodeModule = new UpdateQRCodeModule(this, qrcodeContainer);
        modules.add(qrCodeModule);

        View picContainer = findViewById(R.id.mine_pic_setting_container);
        defaultPicModule = new DefaultPicModule(this, picContainer);
        modules.add(defaultPicModule);

        View raiseContainer = findViewById(R.id.mine_raise_price_container);
        addPriceRatioModule = new AddPriceRatioModule(this, raiseContainer);
        modules.add(addPriceRatioModule);

        // init others
        findViewById(R.id.img_back_top).setOnClickListener(new MineSettingActivity$1(this));
        findViewById(R.id.tv_save).setOnClickListener(new MineSettingActivity$2(this));

        // Read before the first load starts, so the load listener sees it when that load
        // completes.
        position = HBRouter.getString(getIntent().getExtras(), "position");
        emptyView.showLoading();

        // load settings
        loadSettings();
    }

    /**
     * Binds one bean into every module and then hides the empty view. A null argument is replaced
     * by settingData; if that is also null, the modules receive null.
     */
    public final void refreshViews(ShareMineSettingWrapperBean.DataBean data) {
        if (data == null) {
            data = settingData;
        }
        payOnlineModule.bindPayOnline(data);
        forwardMarkModule.bindForwardMark(data);
        showQRCodeModule.bindShareQRCode(data); // 展示分享二维码
        showPriceModule.bindSharePrice(data); // 展示分享零售价
        qrCodeModule.bindUpdateQRCode(data); // 设置二维码
        defaultPicModule.bindSettings(data);
        addPriceRatioModule.bindPriceSetting(data);
        emptyView.setVisibility(View.GONE);
    }

    // 拍照
    final void takePhoto() {
        // The camera writes to a fixed file in the image directory, exposed through the file
        // provider. onActivityResult rebuilds the same path for request code 1001.
        Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imgFile = new File(Consts.IMAGE_DIR, "qrcode.jpg");
        imageIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                CommonFileProvider.getUriForFile(this, imgFile));
        IntentLauncher.startActivityZoom(MineSettingActivity.this, imageIntent, 1001);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes results to MineSettingPermissions, so a granted camera or storage request goes on
        // to its action.
        MineSettingPermissions.handlePermissionResult(this, requestCode, grantResults);
    }


    /**
     * Opens the crop screen with request code 69. It passes the input URI, an output URI that
     * always points to output_img.jpg in the image directory, and 750 as both the "width" and
     * "height" extras.
     */
    private void cropImage(Uri input) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.yalantis.ucrop.InputUri", input);
        bundle.putParcelable("com.yalantis.ucrop.OutputUri", Uri.fromFile(new File(Consts.IMAGE_DIR, "output_img.jpg")));
        bundle.putFloat("width", 750);
        bundle.putFloat("height", 750);
        intent.setClass(this, BdPhotoCropActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 69);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 1001) {
            // 相机
            File imgFile = new File(Consts.IMAGE_DIR, "qrcode.jpg");
            // Reads the fixed file that takePhoto asked the camera to fill; the returned Intent is
            // not used for this code.
            Uri uri = CommonFileProvider.getUriForFile(this, imgFile);
            cropImage(uri);
        } else if (requestCode == 1002 ) {
            // 图库
            if (data.getData() != null) {
                // The gallery's content URI goes straight to the cropper; a result without data
                // only shows a toast.
                cropImage(data.getData());
            } else {
                ToastUtil.showToast("无法剪切选择图片");
            }
        } else if (requestCode == 69) {
            // 裁剪回调
            Uri output = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            if(output != null) {
                // 更新二维码
                String filePath = Consts.IMAGE_DIR + "output_img.jpg";
                // The uploader is created on first use and kept, so later crops reuse it and its
                // callback.
                if (imageUploader == null) {
                    imageUploader = new ImageUploader<>(this);
                    imageUploader.setUploadCallback(new MineSettingActivity$3(this));
                }
                imageUploader.upload(filePath, null, "basedir");
            }
        }
    }

    private ImageUploader imageUploader;

    // 访问网络，获取配置信息数据
    final void loadSettings() {
        // Each call builds a new request with a new listener, which either stores and binds the
        // data or shows a retryable error.
        shareMineSettingRequest = new ShareMineSettingRequest();
        shareMineSettingRequest.setRequestListener(new MineSettingActivity$4(this));
        addRequestToQueue(shareMineSettingRequest);
    }

    // 保持设置
    public final void saveSettings(RequestParmBean parmBean) {
        // A null bean does nothing.
        if (parmBean == null) {
            return;
        }
        // A price-ratio id that is neither empty nor "0" needs a transmitPrice other than -1 or 0.
        // For example, priceId "2" with transmitPrice 0 stops here with a toast, before the
        // pending request or requestParm is touched.
        if (!TextUtils.isEmpty(parmBean.priceId) && !TextUtils.equals(parmBean.priceId, "0")
                && (parmBean.transmitPrice == -1 || parmBean.transmitPrice == 0)) {
            ToastUtil.showToast("请输入设置比例");
            return;
        }
        // Stored before any dialog, so the success handler can post exactly this bean.
        this.requestParm = parmBean;
        if (settingUpdateRequest != null && !settingUpdateRequest.isFinish()) {
            settingUpdateRequest.finish();
        }
        settingUpdateRequest = new SettingUpdateRequest();
        // -1 marks a switch that was not set, so only set switches go into the body. For example,
        // payOnline 1 with the other switches at -1 sends only payOnlineSwitch.
        if (parmBean.payOnline != -1) {
            settingUpdateRequest.mEntityParams.put("payOnlineSwitch", parmBean.payOnline);
        }
        if(parmBean.forwardMark != -1){
            settingUpdateRequest.mEntityParams.put("forwardMarkSwitch", parmBean.forwardMark);
        }
        if (parmBean.showQRCode != -1) {
            settingUpdateRequest.mEntityParams.put("shareQrCodeSwitch", parmBean.showQRCode);
        }
        if (parmBean.sharePrice != -1) {
            settingUpdateRequest.mEntityParams.put("sharePriceSwitch", parmBean.sharePrice);
        }
        // 默认转发 子模板
        if (!TextUtils.isEmpty(parmBean.singleTemplateName)) {
            // Empty template names are left out of the body.
            settingUpdateRequest.mEntityParams.put("templateName", parmBean.singleTemplateName);
        }
        // 默认转发 模板
        if (!TextUtils.isEmpty(parmBean.batchTemplateName)) {
            settingUpdateRequest.mEntityParams.put("batchForwardTemplate", parmBean.batchTemplateName);
        }
        // 加价率
        if (!TextUtils.isEmpty(parmBean.priceId)) {
            // An id of "0" sends only the id; any other id also sends transmitPrice as the
            // percentage.
            settingUpdateRequest.mEntityParams.put("forwardPriceAddPercentId", parmBean.priceId);
            if (!TextUtils.equals(parmBean.priceId, "0")) {
                if (parmBean.transmitPrice == -1 || parmBean.transmitPrice == 0) {
                    ToastUtil.showToast("请输入设置比例");
                    return;
                }
                settingUpdateRequest.mEntityParams.put("forwardPriceAddPercent", parmBean.transmitPrice);
            }
        }
        // 二维码
        if (!TextUtils.isEmpty(parmBean.qrcodeUrl)) {
            // The marker "empty_qr_code" is sent as an empty share QR code; any other non-empty
            // value is sent as the URL.
            if (parmBean.qrcodeUrl.equals("empty_qr_code")) {
                settingUpdateRequest.setShareQrCode("");
            } else {
                settingUpdateRequest.setShareQrCode(parmBean.qrcodeUrl);
            }
        }

        // When the dialog is shown, the request is built now but submitted only from the right
        // button. The left button just closes the dialog, and the request stays unsent until the
        // next save replaces it.
        if (parmBean.mShowConfirmDialog) {
            new CustomContentDialog.Builder(this)
                    .addMessage("提示")
                    .addSubMessage("保存成功后，默认零售价会根据您本次设置的加价率进行计算")
                    .setRightButton("我知道了", this::onConfirmDialogClick)
                    .setLeftButton("再想想", MineSettingActivity::dismissDialog)
                    .buildAndShow();
        } else {
            submitSettings();
        }
    }

    private void onConfirmDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
        submitSettings();
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Sends the update request that saveSettings last built; before the first save this does
     * nothing.
     */
    private void submitSettings() {
        if (settingUpdateRequest == null) {
            return;
        }

        settingUpdateRequest.setRequestListener(new RequestListener<ApiResultBean>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Exception e) {
                handleException(e);
                ToastUtil.showToast("保存失败");
                // Redraws from the last loaded settings, so the screen no longer shows values that
                // failed to save.
                refreshViews(settingData); // 重新刷新界面数据
            }

            @Override
            public void onSuccess(ApiResultBean apiResultBean) {
                if (apiResultBean != null && apiResultBean.success) {
                    ToastUtil.showToast("保存成功");
                    // Reloads so the screen shows the stored values, then tells EventBus
                    // subscribers about the saved bean and the settings change.
                    loadSettings();

                    ForwardRequestHolder holder = new ForwardRequestHolder();
                    holder.request = requestParm;
                    EventBus.getDefault().post(holder);
                    EventBus.getDefault().post(new ShareSettingChangedEvent());

                } else {
                    // A null response shows no toast but still redraws from settingData.
                    if (apiResultBean != null) {
                        ToastUtil.showToast(apiResultBean.message);
                    }
                    refreshViews(settingData); // 重新刷新界面数据
                }
            }
        });
        addRequestToQueue(settingUpdateRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached settings when the screen is destroyed.
        settingData = null;
    }
}
