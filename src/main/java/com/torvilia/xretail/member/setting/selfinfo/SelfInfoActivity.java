/*
 * Profile screen that shows the signed-in user's avatar, nickname, phone, user id and WeChat QR
 * code, and lets the user change the avatar, nickname and QR code. A tap on the avatar or QR image
 * first passes through SelfInfoPermissions for storage permission. It then opens a list dialog:
 * camera or gallery, and delete for an existing QR. The chosen image goes to a 750x750 crop
 * screen, comes back in onActivityResult and is uploaded by ImageUploader. An avatar's image key
 * then goes to the user-info update call; a QR's key goes to the QR upload call, which then
 * reloads the QR. Each RequestTerminator field holds the latest request of its kind, and an
 * unfinished earlier one is finished before a new one starts.
 */
package com.torvilia.xretail.member.setting.selfinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.android.hbview.dialog.HBSimpleListDialog;
import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.common.Placeholder;
import com.torvilia.xretail.member.setting.selfinfo.model.WXQRCode;
import com.torvilia.xretail.sdk.account.XUserInfo;
import com.torvilia.xretail.sdk.account.XUserManager;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.crop.BdPhotoCropActivity;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.provider.CommonFileProvider;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.ImageUploader;
import com.valsaro.minebex.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Arrays;

@Router(bundleName = "Member", value = {"xr/user/member_data_info"}, login = true)
@PageTrack
public class SelfInfoActivity extends BaseSwipeBackActivity {

    // Selects which uploader and which follow-up server call uploadPickedImage uses.
    private final int MODE_AVATAR = 1;
    private final int MODE_QRCODE = 2;

    // Distinct codes route onActivityResult: camera and gallery codes lead to a crop, and crop
    // codes lead to an upload. Because these are final ints set from literals, they are constant
    // variables and so valid as switch case labels.
    private final int avatarCameraRequest = 1001;
    private final int avatarGalleryRequest = 1002;
    private final int qrCodeCameraRequest = 1003;
    private final int qrCodeGalleryRequest = 1004;
    private final int avatarCropRequest = 1005;
    private final int qrCodeCropRequest = 1006;

    private ImageView avatarView;
    TextView nickView;
    private TextView phoneView;
    TextView userIdView;
    private View wxContainerView;
    ImageView wxQrCodeView;

    // Created lazily on first use and then reused, so each upload listener is attached only once.
    private ImageUploader avatarUploader;
    private ImageUploader qrCodeUploader;
    RequestTerminator deleteQrCodeRequest;
    private RequestTerminator updateInfoRequest;
    RequestTerminator uploadQrCodeRequest;
    // Index matches the dialog item id: 0 take photo, 1 choose from album, 2 delete. Dialogs show
    // a prefix of it through Arrays.copyOf.
    @NonNull
    private String[] menuItems = new String[]{"拍照", "从相册选择", "删除"};
    private RequestTerminator getQrCodeRequest;
    // Non-null only while the last QR fetch returned a URL; showQrCodeDialog uses it to decide
    // whether to offer delete.
    String qrCodeUrl;
    // Built on the first nickname tap and reused, so its prefilled text is the nickname shown at
    // that first tap.
    CustomContentDialog nickDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity_selfinfo);
        useToolBarHelper(true);
        setCenterTitle(R.string.member_selfinfo_title);
        avatarView = findViewById(R.id.selfinfo_avatar);
        nickView = findViewById(R.id.selfinfo_nick);
        phoneView = findViewById(R.id.selfinfo_phone);
        userIdView = findViewById(R.id.selfinfo_userid);
        wxContainerView = findViewById(R.id.selfinfo_wx);
        wxQrCodeView = findViewById(R.id.selfinfo_wx_img);
        // The permission helper shows the QR dialog at once if storage access is already granted,
        // otherwise after the user grants it.
        wxQrCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开对话框，选择图片修改或删除
                SelfInfoPermissions.requestQrCodePermission(SelfInfoActivity.this);
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfInfoPermissions.requestAvatarPermission(SelfInfoActivity.this);
            }
        });
        nickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nickDialog == null) {
                    //修改昵称
                    nickDialog = new CustomContentDialog.Builder(SelfInfoActivity.this)
                            .addMessage("修改昵称")
                            .addEditText("请输入昵称", nickView.getText().toString(), -1, true,
                                    new CustomContentDialog.InputValidator() {
                                        @Override
                                        public boolean validate(String nick) {
                                            // Trimming makes whitespace-only input count as empty:
                                            // "  " becomes "", a toast is shown and no request is
                                            // sent.
                                            if (nick != null) {
                                                nick = nick.trim();
                                            }
                                            if (TextUtils.isEmpty(nick)) {
                                                ToastUtil.showToast("请输入昵称");
                                                return true;
                                            }
                                            // The update is sent and the dialog dismissed only for
                                            // a non-empty trimmed nickname; the validator returns
                                            // true on both paths.
                                            updateUserField("nick", nick);
                                            nickDialog.dismiss();
                                            return true;
                                        }
                                    }).setLeftButton("取消").setRightButton("保存").build();
                }
                nickDialog.show();
            }
        });
        findViewById(R.id.selfinfo_userid_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the displayed user id text to the clipboard.
                DensityUtils.copyToClipboard(SelfInfoActivity.this, userIdView.getText().toString(), "");
                ToastUtil.showToast("复制成功");
            }
        });
        // Profile fields come from the cached XUserManager info, while the QR code is fetched from
        // the server.
        refreshUserInfo();
        loadQrCode();
    }

    // Fills the views from the cached user info; a null nick or tel is shown as an empty string,
    // and uid is shown through String.valueOf.
    final void refreshUserInfo() {
        XUserInfo userInfo = XUserManager.getUserInfo();
        ImageRequest avatarRequest = ImageLoader.with(this).load(userInfo.avatar);
        avatarRequest.displayMode = 2;
        avatarRequest.placeholderResId = R.drawable.xsdk_img_loading_small;
        avatarRequest.into(avatarView);
        nickView.setText(userInfo.nick != null ? userInfo.nick : "");
        phoneView.setText(userInfo.tel != null ? userInfo.tel : "");
        userIdView.setText(String.valueOf(userInfo.uid));
    }

    final void loadQrCode() {
        // Finishes any unfinished earlier QR fetch, so only the latest fetch is pending.
        if (getQrCodeRequest != null && !getQrCodeRequest.isFinish()) {
            getQrCodeRequest.finish();
        }
        getQrCodeRequest = new RequestTerminator<CommonDataModel<WXQRCode>>() {
            @Override
            public void onRequestSuccess(CommonDataModel<WXQRCode> result) {
                CommonDataModel model = (CommonDataModel) result;
                // The QR image is shown only for a successful reply with data and a non-empty url.
                // Any other reply shows the "add" image and clears qrCodeUrl, which hides the
                // delete option.
                if (model != null && model.isSuccess && model.data != null && !TextUtils.isEmpty(((WXQRCode) model.data).url)) {
                    ImageRequest qrCodeRequest = ImageLoader.with(SelfInfoActivity.this).load(((WXQRCode) model.data).url);
                    qrCodeRequest.displayMode = 2;
                    qrCodeRequest.into(wxQrCodeView);
                    qrCodeUrl = ((WXQRCode) model.data).url;
                } else {
                    ImageRequest addRequest = ImageLoader.with(SelfInfoActivity.this).loadResource(R.drawable.xsdk_img_add_wx);
                    addRequest.displayMode = 2;
                    addRequest.into(wxQrCodeView);
                    qrCodeUrl = null;
                }
                // Visibility is decided apart from the image: the whole WeChat section is hidden
                // unless the reply succeeded and data.show is true. For example, a successful
                // reply with a url but show false still hides it.
                ViewHelper.setVisible(wxContainerView, model != null && model.isSuccess && model.data != null && ((WXQRCode) model.data).show);
            }

            @Override
            public void onRequestError(Exception e) {
                SelfInfoActivity.this.handleException(e);
            }

            @Override
            public void onRequestComplete() {
            }
        };
        getQrCodeRequest.setApiMethod("xretail.member.get.user.wechat.qrcode");
        getQrCodeRequest.setRequestType(NetRequest.RequestType.GET);
        addRequestToQueue(getQrCodeRequest);
    }

    // Sends one profile field, then on success refetches the full user info from the server and
    // redraws from it, so the screen shows server values rather than the local input. The loading
    // dialog is dismissed on every path: when the refetch completes, on an unsuccessful reply, or
    // on a request error.
    private void updateUserField(final String key, final String value) {
        if (updateInfoRequest != null && !updateInfoRequest.isFinish()) {
            updateInfoRequest.finish();
        }
        showLoadingDialog();
        updateInfoRequest = new RequestTerminator<CommonData>() {
            @Override
            public void onRequestSuccess(CommonData result) {
                CommonData model = result;
                // The loading dialog stays up until the user-info refetch completes.
                if (model.success) {
                    XUserManager.fetchUserInfo(new RequestListener() {
                        @Override
                        public void onSuccess(Object data) {
                            refreshUserInfo();
                            // Posts a Placeholder event on the default EventBus after the views
                            // are redrawn.
                            EventBus.getDefault().post(new Placeholder());
                        }

                        @Override
                        public void onError(Exception e) {
                            SelfInfoActivity.this.handleException(e);
                        }

                        @Override
                        public void onComplete() {
                            dismissLoadingDialog();
                        }
                    });
                } else {
                    // A failure reply shows its message only when the message is non-empty.
                    if (!TextUtils.isEmpty(model.message)) {
                        ToastUtil.showToast(model.message);
                    }
                    SelfInfoActivity.this.dismissLoadingDialog();
                }
            }

            @Override
            public void onRequestError(Exception e) {
                SelfInfoActivity.this.handleException(e);
                SelfInfoActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onRequestComplete() {
            }
        };
        updateInfoRequest.setApiMethod("xretail.member.info.update");
        updateInfoRequest.setRequestType(NetRequest.RequestType.POST);
        // Sent as a body parameter, for example ("nick", typed text) or ("avatar", uploaded image
        // key).
        updateInfoRequest.withEntityParam(key, value);
        addRequestToQueue(updateInfoRequest);
    }

    // Uploads the cropped local file at path. For the avatar, the returned image key is saved
    // through updateUserField. For the QR, the key goes to the QR upload call and the QR is
    // reloaded on success. A mode other than these two does nothing, and an upload failure shows
    // the uploader's error string.
    private void uploadPickedImage(String path, final int mode) {
        if (mode == MODE_AVATAR) {
            if (avatarUploader == null) {
                avatarUploader = new ImageUploader<>(this);
                avatarUploader.setUploadListener(new ImageUploader.UploadCallback() {
                    @Override
                    public void onUploadSuccess(String fileUrl, String imageKey) {
                        updateUserField("avatar", imageKey);
                    }

                    @Override
                    public void onUploadFailed(String errstring) {
                        ToastUtil.showToast(errstring);
                    }
                });
            }
            // The first argument differs by mode: "bbavatar" here, "basedir" for the QR.
            avatarUploader.upload("bbavatar", path, false);
        } else if (mode == MODE_QRCODE) {
            if (qrCodeUploader == null) {
                qrCodeUploader = new ImageUploader<>(this);
                qrCodeUploader.setUploadListener(new ImageUploader.UploadCallback() {
                    @Override
                    public void onUploadSuccess(String fileUrl, String imageKey) {
                        if (uploadQrCodeRequest != null && !uploadQrCodeRequest.isFinish()) {
                            uploadQrCodeRequest.finish();
                        }
                        uploadQrCodeRequest = new RequestTerminator<CommonDataModel<Object>>() {
                            @Override
                            public void onRequestSuccess(CommonDataModel<Object> result) {
                                CommonDataModel model = (CommonDataModel) result;
                                // The QR is reloaded only on a successful reply; an unsuccessful
                                // reply shows nothing.
                                if (model != null && model.isSuccess) {
                                    //重新加载图片
                                    loadQrCode();
                                }
                            }

                            @Override
                            public void onRequestError(Exception e) {
                                SelfInfoActivity.this.handleException(e);
                            }

                            @Override
                            public void onRequestComplete() {

                            }
                        };
                        uploadQrCodeRequest.setApiMethod("xretail.member.upload.user.wechat.qrcode");
                        uploadQrCodeRequest.setRequestType(NetRequest.RequestType.POST);
                        // The image key is sent under "url" both as a URL parameter and in the
                        // body.
                        uploadQrCodeRequest.withUrlParam("url", imageKey);
                        uploadQrCodeRequest.withEntityParam("url", imageKey);
                        addRequestToQueue(uploadQrCodeRequest);
                    }

                    @Override
                    public void onUploadFailed(String errstring) {
                        ToastUtil.showToast(errstring);
                    }
                });
            }
            qrCodeUploader.upload("basedir", path, false);
        }
    }

    // Ensures the image directory exists before the crop screen writes there. The output is always
    // crop_temp.jpg, so the avatar and QR flows share and overwrite one file; requestCode tells
    // onActivityResult which flow the result belongs to.
    private void startCrop(Uri uri, int requestCode) {
        new File(Consts.imageDir).mkdirs();
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        // The crop screen reads its input and output URIs from these uCrop extra keys, and the
        // target size from "width" and "height" (750 x 750).
        bundle.putParcelable("com.yalantis.ucrop.InputUri", uri);
        bundle.putParcelable("com.yalantis.ucrop.OutputUri", Uri.fromFile(new File(Consts.imageDir,
                "crop_temp.jpg")));
        bundle.putFloat("width", 750.0f);// 规定裁剪长宽
        bundle.putFloat("height", 750.0f);
        intent.setClass(SelfInfoActivity.this, BdPhotoCropActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    final void showAvatarDialog() {
        new HBSimpleListDialog.Builder(this).setTitle("设置头像").setCancelText("取消").setItems(Arrays.copyOf(menuItems, 2)).setOnItemClickListener(new HBSimpleListDialog.OnItemClickListener() {
            @Override
            public void onListItemClick(HBSimpleListDialog hbSimpleListDialog, View view, int id, CharSequence charSequence) {
                if (id == 0) {
                    SelfInfoPermissions.requestCameraPermission(SelfInfoActivity.this, avatarCameraRequest);
                } else if (id == 1) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    IntentLauncher.startForResult(SelfInfoActivity.this, intent, avatarGalleryRequest);
                }
            }
        }).show();
        // Logs an analytics event once the dialog is shown.
        analyse("个人资料_头像_点击");
    }


    final void showQrCodeDialog() {
        // Shows 2 items when qrCodeUrl is null or empty and 3, adding delete, otherwise, so id 2
        // is reachable only while a QR URL is known.
        new HBSimpleListDialog.Builder(this).setTitle("设置微信二维码").setCancelText("取消").setItems(Arrays.copyOf(menuItems, TextUtils.isEmpty(qrCodeUrl) ? 2 : 3)).setOnItemClickListener(new HBSimpleListDialog.OnItemClickListener() {
            @Override
            public void onListItemClick(HBSimpleListDialog hbSimpleListDialog, View view, int id, CharSequence charSequence) {
                if (id == 0) {
                    SelfInfoPermissions.requestCameraPermission(SelfInfoActivity.this, qrCodeCameraRequest);
                } else if (id == 1) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    IntentLauncher.startForResult(SelfInfoActivity.this, intent, qrCodeGalleryRequest);
                } else if (id == 2) {
                    if (deleteQrCodeRequest != null && !deleteQrCodeRequest.isFinish()) {
                        deleteQrCodeRequest.finish();
                    }
                    // On a successful delete, toasts the server message, clears qrCodeUrl and
                    // shows the "add" image; the section's visibility is left unchanged.
                    deleteQrCodeRequest = new RequestTerminator<CommonDataModel<Object>>() {
                        @Override
                        public void onRequestSuccess(CommonDataModel<Object> result) {
                            CommonDataModel model = (CommonDataModel) result;
                            if (model != null && model.isSuccess) {
                                ToastUtil.showToast(model.message);
                                qrCodeUrl = null;
                                ImageRequest addRequest = ImageLoader.with(SelfInfoActivity.this).loadResource(R.drawable.xsdk_img_add_wx);
                                addRequest.displayMode = 2;
                                addRequest.into(wxQrCodeView);
                            }
                        }

                        @Override
                        public void onRequestError(Exception e) {
                            SelfInfoActivity.this.handleException(e);
                        }

                        @Override
                        public void onRequestComplete() {
                        }
                    };
                    deleteQrCodeRequest.setApiMethod("xretail.member.delete.user.wechat.qrcode");
                    deleteQrCodeRequest.setRequestType(NetRequest.RequestType.POST);
                    addRequestToQueue(deleteQrCodeRequest);
                }
            }
        }).show();
        analyse("个人资料_二维码_点击");
    }


    // The rationale and denied handlers show the same storage-permission toast.
    final void showStoragePermissionRationale() {
        ToastUtils.show(this, R.string.string_permission_external_storage, false, null);
    }
    final void showStoragePermissionDenied() {
        ToastUtils.show(this, R.string.string_permission_external_storage, false, null);
    }

    // The camera writes the full photo into temp.jpg through a provider URI. onActivityResult
    // reads that same file, and requestCode tells whether the photo is for the avatar or the QR.
    final void launchCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File tempFile = new File(Consts.imageDir, "temp.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, CommonFileProvider.getFileUri(this, tempFile));
        IntentLauncher.startForResult(SelfInfoActivity.this, intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every permission result is passed to SelfInfoPermissions, which routes it by request
        // code.
        SelfInfoPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancel, are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The photo is read from temp.jpg, not from the data intent; the crop code picked
                // here decides whether the crop result becomes an avatar or a QR upload.
                case avatarCameraRequest:
                    File tempFile = new File(Consts.imageDir, "temp.jpg");
                    Uri uri = CommonFileProvider.getUriForFile(this, tempFile);
                    startCrop(uri, avatarCropRequest);
                    break;
                case avatarGalleryRequest:
                    // Gallery results carry the picked image URI in data; when it is null, a toast
                    // is shown and no crop starts.
                    if (data.getData() != null) {
                        startCrop(data.getData(), avatarCropRequest);
                    } else {
                        ToastUtil.showToast("无法剪切选择图片");
                    }
                    break;
                case qrCodeCameraRequest:
                    File qrcodefile = new File(Consts.imageDir, "temp.jpg");
                    startCrop(CommonFileProvider.getUriForFile(this, qrcodefile), qrCodeCropRequest);
                    break;
                case qrCodeGalleryRequest:
                    if (data.getData() != null) {
                        startCrop(data.getData(), qrCodeCropRequest);
                    } else {
                        ToastUtil.showToast("无法剪切选择图片");
                    }
                    break;
                case avatarCropRequest:
                    // A non-null output URI extra is taken as a finished crop; the upload then
                    // reads crop_temp.jpg from the image directory, the same file for both flows.
                    Uri uriPath = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                    if (uriPath != null) {
                        uploadPickedImage(Consts.imageDir + "crop_temp.jpg", MODE_AVATAR);
                    }
                    break;
                case qrCodeCropRequest:
                    Uri uriPath2 = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                    if (uriPath2 != null) {
                        uploadPickedImage(Consts.imageDir + "crop_temp.jpg", MODE_QRCODE);
                    }
                    break;
            }
        }
    }

}
