/*
 * Drives a screen where a receiver's ID-card name, number and front/back photos are shown,
 * entered, uploaded or deleted, with the layout picked by a mode taken from the launching extras
 * and, when a certificate id is given, from a fetched certificate list. refreshView lays out the
 * views and wires the submit button for the current mode, so the mode must be settled before it
 * runs. Photos go from the album or camera through a crop screen back into onActivityResult, which
 * shrinks large images and stores the local path as the tapped image view's tag. Submitting
 * validates, uploads both tagged paths, and once both URLs arrive in onUploadSuccess either
 * updates the certificate's images or commits the full record with the order id. Results reach the
 * caller through setResult, HBRouter callbacks and an EventBus post.
 */
package com.torvilia.xretail.identify.certificate.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.identify.R;
import com.torvilia.xretail.identify.upload.IdCardImageUploader;
import com.torvilia.xretail.identify.upload.IdCardUploadTask;
import com.torvilia.xretail.identify.certificate.model.CertificateList;
import com.torvilia.xretail.identify.certificate.request.DeleteCertificateRequest;
import com.torvilia.xretail.identify.certificate.request.GetCardNumberRequest;
import com.torvilia.xretail.identify.certificate.request.UpdateImagesRequest;
import com.torvilia.xretail.identify.picture.PersonalInfoPicturePickDialog;
import com.torvilia.xretail.sdk.model.CertificateInfo;
import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.core.ActionCallback;
import com.valsaro.minebex.core.GsonUtils;
import com.valsaro.minebex.core.Router2;
import com.valsaro.minebex.crop.BdPhotoCropActivity;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.provider.CommonFileProvider;
import com.valsaro.minebex.utils.BitmapUtils;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.ImageUploader;
import com.valsaro.minebex.utils.ToastUtil;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The Router annotation maps three route paths onto this screen; onCreate reads the matched path
 * from the "router_target" extra when no "request_code" chose a mode.
 */
@Router(bundleName = "Identify", login = true, value = {"bb/user/edit_credential", "bb/oversea/add_identity", "bb/oversea/credential"})
@PageTrack
public class CommitIdentityInfoActivity extends BaseSwipeBackActivity implements View.OnClickListener, ImageUploader.UploadListener {
    private EmptyView emptyView;
    private CheckBox agreeCheckBox;
    private TextView failedTipText;
    private RelativeLayout commitTipContainer;
    private ImageView commitTipIcon;
    private TextView receiverNameVerifiedTip;
    private RelativeLayout receiverInfoVerifiedContainer;
    private TextView receiverNameVerified;
    private TextView receiverNumVerified;
    private TextView receiverInfoVerifiedState;
    private TextView infoWrongTip;
    private RelativeLayout photoTipContainer;
    private RelativeLayout photoContainer;
    private TextView photoTip;
    private ImageView idFrontImage;
    private ImageView idBackImage;
    private TextView idFrontLabel;
    private TextView idBackLabel;
    private RelativeLayout receiverInfoInputContainer;
    // Package-private rather than private; read in validateInput and again in onUploadSuccess,
    // where their trimmed text becomes the certificate's name and number.
    EditText receiverNameInput;
    EditText receiverNumInput;
    private LinearLayout inputNameLayout;
    private LinearLayout inputCardNumLayout;
    private TextView companyPromiseText;
    private Button submitButton;
    // The image view (front or back) whose tap opened the picker; onActivityResult loads the
    // cropped photo into it and stores the photo's path in its tag, so it must be set before the
    // album or camera result comes back.
    private View pendingView;
    private TextView commitTipText;

    // Request codes passed to startActivityForResult and matched in onActivityResult; the three
    // differ so album, camera and crop results are told apart.
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_ALBUM = 1002;
    private static final int REQUEST_CROP = 69;

    // Current screen mode, one of the four MODE_ constants below, or 0 when nothing chose one;
    // refreshView's switch has no case for 0 and then only hides the loading view.
    private int mode;
    /**
     *模式：10000为补传证件照片,10001为新增,10010为证件照片已上传,10011为删除身份信息
     */
    private static final int MODE_VIEW = 10000;
    // MODE_VIEW and MODE_ADD keep the photo pickers and upload on submit; MODE_UPLOAD_REQUIRED and
    // MODE_MODIFY hide the photos, inputs and agreement box and show the stored name and number.
    private static final int MODE_ADD = 10001;
    private static final int MODE_UPLOAD_REQUIRED = 10010;
    private static final int MODE_MODIFY = 10011;

    // Destination of the current crop; startCrop gives it a fresh timestamped name each time and
    // the REQUEST_CROP branch reads the image back from it.
    private File cropOutputFile;
    // Maps the uploader's front/back key to the returned URL; keys 0 and 1 are read as front and
    // back once the map holds two entries, and onUploadFailed clears it so a retry starts empty.
    Map<Integer, String> uploadedImages;
    private IdCardImageUploader imageUploader;
    private UpdateImagesRequest updateImagesRequest;

    // Record being shown or built: taken from the "certificateInfo" extra (an empty one if
    // absent), replaced by the matching list entry, then filled with name, number and image URLs
    // before it is committed.
    CertificateInfo certificateInfo;
    private String orderId;
    // Certificate id from the "cid" extra; nonzero starts the list fetch in onCreate, zero skips
    // it and refreshView runs at once.
    private int certificateId;
    private String username;
    private GetCardNumberRequest cardNumberRequest;
    // Bottom sheet for the photo or receiver tip; kept in a field so a second tap while it is
    // showing is ignored.
    private Dialog tipDialog;
    // Tip content views inflated once and reused by each new tipDialog; the cancel listeners
    // detach them from their old parent so they can be set as content again.
    private View photoTipView;
    private View receiverTipView;

    // Settles the mode after the list fetch: the entry whose id equals certificateId and has both
    // a name and a number is kept. Matched with either image missing gives MODE_VIEW, matched with
    // both images gives MODE_UPLOAD_REQUIRED, and no match gives MODE_ADD; refreshView then lays
    // out the screen.
    private RequestListener certificateListListener = new RequestListener<CertificateList>() {
        @Override
        public void onComplete() {
        }

        @Override
        public void onSuccess(CertificateList data) {
            boolean existed = false;
            // There is no break, so if several entries qualify the last one wins; an entry with
            // the right id but an empty name or number counts as absent.
            for (CertificateInfo certificateInfo : data.mCertificateList) {
                if (certificateInfo.mCid == certificateId
                        && !TextUtils.isEmpty(certificateInfo.mName)
                        && !TextUtils.isEmpty(certificateInfo.mNumber)) {
                    CommitIdentityInfoActivity.this.certificateInfo = certificateInfo;
                    existed = true;
                }
            }
            if (existed) {
                if (TextUtils.isEmpty(CommitIdentityInfoActivity.this.certificateInfo.mFrontImg)
                        || TextUtils.isEmpty(CommitIdentityInfoActivity.this.certificateInfo.mBackImg)) {
                    mode = MODE_VIEW;
                } else {
                    mode = MODE_UPLOAD_REQUIRED;
                }
            } else {
                //列表中没有对应的身份证信息
                mode = CommitIdentityInfoActivity.MODE_ADD;
            }
            refreshView();
        }

        @Override
        public void onError(Exception e) {
            // On failure the mode worked out from the extras stays as it was, and refreshView
            // still runs so the loading view is hidden.
            ToastUtil.showToast("加载失败");
            refreshView();
        }
    };

    // Binds views, wires click and touch handlers, builds the two styled notices, then resolves
    // mode and ids from the extras. Order matters: mode starts from "request_code", falls back to
    // the route path, and is then forced to MODE_ADD by a username without a cid or by the
    // add_identity route. Example: route "bb/oversea/credential", no request_code, cid 0 and a
    // username give MODE_UPLOAD_REQUIRED, then MODE_ADD. A nonzero cid defers refreshView until
    // the list request answers.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oversea_activity_cmt_id_info);
        setCenterTitle("提交身份证信息");
        failedTipText = findViewById(R.id.tv_cmt_failed_tip);
        commitTipContainer = findViewById(R.id.rl_commit_tip_container);
        commitTipIcon = findViewById(R.id.iv_commit_tip);
        commitTipContainer.setOnClickListener(this);
        receiverNameVerifiedTip = findViewById(R.id.tv_receiver_name_verified_tip);
        receiverNameVerifiedTip.setOnClickListener(this);
        receiverInfoVerifiedContainer = findViewById(R.id.rl_receiver_info_verified_container);
        receiverNameVerified = findViewById(R.id.tv_receiver_name_verified);
        receiverNumVerified = findViewById(R.id.tv_receiver_num_verified);
        receiverInfoVerifiedState = findViewById(R.id.tv_receiver_info_verified_state);
        infoWrongTip = findViewById(R.id.tv_info_wrong_tip);
        photoTipContainer = findViewById(R.id.rl_photo_tip_container);
        photoContainer = findViewById(R.id.rl_photo_container);
        photoTip = findViewById(R.id.tv_photo_tip);
        idFrontImage = findViewById(R.id.iv_id_front);
        idBackImage = findViewById(R.id.iv_id_back);
        idFrontLabel = findViewById(R.id.tv_id_front_label);
        idBackLabel = findViewById(R.id.tv_id_back_lable);
        idFrontLabel.setAlpha(0.49019608f);
        idBackLabel.setAlpha(0.49019608f);
        idFrontLabel.setTextColor(getResources().getColor(R.color.white));
        idBackLabel.setTextColor(getResources().getColor(R.color.white));
        idFrontImage.setOnClickListener(this);
        idBackImage.setOnClickListener(this);
        photoTip.setOnClickListener(this);
        receiverInfoInputContainer = findViewById(R.id.rl_receiver_info_input_container);
        receiverNameInput = findViewById(R.id.et_receiver_name_input);
        receiverNumInput = findViewById(R.id.et_receiver_num_input);
        inputNameLayout = findViewById(R.id.ll_input_name);
        inputCardNumLayout = findViewById(R.id.ll_input_cardnum);
        // Touching the name row focuses the input only while it is enabled, returning false so the
        // touch is not consumed. When refreshView has locked the field to a preset username, the
        // touch is consumed, a toast explains why, and the soft keyboard is hidden.
        inputNameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (receiverNameInput.isEnabled()) {
                    receiverNameInput.requestFocus();
                    return false;
                } else {
                    ToastUtil.showToast("此身份证信息已被录入！");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(receiverNameInput.getWindowToken(), 0);
                    return true;
                }
            }
        });
        // Same rule for the ID-number row and its input.
        inputCardNumLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (receiverNumInput.isEnabled()) {
                    receiverNumInput.requestFocus();
                    return false;
                } else {
                    ToastUtil.showToast("此身份证信息已被录入！");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(receiverNumInput.getWindowToken(), 0);
                    return true;
                }
            }
        });
        commitTipText = findViewById(R.id.tv_commit_tip);
        SpannableStringBuilder builder = new SpannableStringBuilder("根据海关总署要求，请上传收货人真实的身份证信息，商家将试用您提交的信息办理个人物品清关手续，谢谢配合！");
        try {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            // Colors characters 12 to 22 red; with SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the
            // start joins the span and text at the end does not. If the range fell outside the
            // text, setSpan would throw and the catch shows the plain text instead.
            builder.setSpan(redSpan, 12, 23, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            commitTipText.setText(builder);
        } catch (Exception e) {
            commitTipText.setText("根据海关总署要求，请上传收货人真实的身份证信息，商家将试用您提交的信息办理个人物品清关手续，谢谢配合！");
            e.printStackTrace();
        }
        companyPromiseText = findViewById(R.id.tv_company_promise);
        SpannableStringBuilder promiseBuilder = new SpannableStringBuilder("身份证信息属于个人敏感信息，我们将严格按照法律法规的要求保护您的个人信息安全，我们的《隐私权政策》有更加详细的说明");
        try {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            // Characters 0 to 13 turn red, and 42 to 48 become a blue, non-underlined link that
            // opens the privacy policy page in the app's web view; LinkMovementMethod is what lets
            // taps reach the ClickableSpan. Any span error falls back to plain text without the
            // link.
            promiseBuilder.setSpan(redSpan, 0, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            promiseBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    HBRouter.open(CommitIdentityInfoActivity.this, "minebex://bb/base/webview?url=https://help.shop.example/hms2_page_n/cross_border_qa/yszcxt.html");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.BLUE);
                    ds.setUnderlineText(false);
                }
            }, 42, 49, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            companyPromiseText.setText(promiseBuilder);
            companyPromiseText.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            companyPromiseText.setText("身份证信息属于个人敏感信息，我们将严格按照法律法规的要求保护您的个人信息安全，我们的《隐私权政策》有更加详细的说明");
            e.printStackTrace();
        }

        agreeCheckBox = findViewById(R.id.cb_user_agree);
        submitButton = findViewById(R.id.bt_cmt_info);
        emptyView = findViewById(R.id.ev_empty);
        // Without extras nothing below runs, so certificateInfo stays null, mode 0 and
        // certificateId 0, and refreshView only hides the loading view.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            certificateInfo = extras.getParcelable("certificateInfo");
            if (certificateInfo == null) {
                certificateInfo = new CertificateInfo();
            }
            orderId = HBRouter.getString(extras, "oid", "");
            // A nonzero "request_code" wins over the route; this screen relaunches itself in
            // MODE_VIEW this way from MODE_UPLOAD_REQUIRED. An unknown route with no request code
            // leaves mode 0.
            mode = HBRouter.getInt(extras, "request_code", 0);
            if (mode == 0) {
                switch (extras.getString("router_target", "")) {
                    case "bb/oversea/credential":
                        mode = MODE_UPLOAD_REQUIRED;
                        break;
                    case "bb/user/edit_credential":
                        mode = MODE_VIEW;
                        break;
                    case "bb/oversea/add_identity":
                        mode = MODE_ADD;
                        break;
                }
            }
            certificateId = HBRouter.getInt(extras, "cid", 0);
            username = HBRouter.getString(extras, "username");
            // A username without a cid means a new certificate for a known receiver; refreshView
            // then fills in and locks the name input.
            if (certificateId == 0 && !TextUtils.isEmpty(username)) {
                mode = MODE_ADD;
            }
            // The add_identity route always forces adding and clears any cid, so no list fetch
            // happens.
            if (TextUtils.equals(HBRouter.getString(extras, "router_target"), "bb/oversea/add_identity")) {
                mode = MODE_ADD;
                certificateId = 0;
            }
        }
        if (certificateId != 0) {
            emptyView.showLoading();
            // Any earlier request is finished first so only one list listener can answer.
            if (cardNumberRequest != null) {
                cardNumberRequest.finish();
                cardNumberRequest = null;
            }
            cardNumberRequest = new GetCardNumberRequest();
            // Asks for the first page, up to 30 entries.
            cardNumberRequest.setPage(1).setPageSize(30);
            cardNumberRequest.setRequestListener(certificateListListener);
            addRequestToQueue(cardNumberRequest);
        } else {
            refreshView();
        }
    }

    // Lays out views and sets the submit handler for the current mode; it runs once per fetch
    // outcome, or directly from onCreate, and reads certificateInfo's name in every mode except
    // MODE_ADD.
    private void refreshView() {
        emptyView.setVisibility(View.GONE);
        switch (mode) {
            case MODE_VIEW:
                receiverNameVerified.setText(certificateInfo.mName);
                receiverNumVerified.setText(certificateInfo.getNumber());
                receiverInfoInputContainer.setVisibility(View.GONE);
                submitButton.setText("确认提交");
                receiverNameVerifiedTip.setVisibility(View.GONE);
                // The checkbox only changes the button's selected look; the click handler checks
                // isChecked itself, so an unticked box blocks submission.
                agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        submitButton.setSelected(isChecked);
                    }
                });
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requires the agreement box and validateInput, which rejects a missing
                        // tag on either image, so the getTag calls below see non-null values.
                        if (agreeCheckBox.isChecked() && validateInput()) {
                            showLoadingDialog("正在提交");
                            List<String> images = new ArrayList<>();
                            // Front path first, back second; the uploader reports each URL with a
                            // front/back key that onUploadSuccess collects.
                            images.add(idFrontImage.getTag().toString());
                            images.add(idBackImage.getTag().toString());
                            if (imageUploader == null) {
                                imageUploader = new IdCardImageUploader(CommitIdentityInfoActivity.this);
                            }
                            // Static call with this activity as the listener; results arrive in
                            // onUploadSuccess or onUploadFailed, which dismiss the loading dialog.
                            IdCardImageUploader.uploadImages(images, CommitIdentityInfoActivity.this);
                        }
                    }
                });
                break;
            case MODE_ADD:
                submitButton.setText("确认提交");
                receiverNameVerifiedTip.setVisibility(View.GONE);
                receiverInfoVerifiedContainer.setVisibility(View.GONE);
                // A preset username fills and locks the name field, tying the new certificate to
                // that receiver; the name row's touch handler then shows the toast.
                if (!TextUtils.isEmpty(username)) {
                    receiverNameInput.setText(username);
                    receiverNameInput.setEnabled(false);
                } else {
                    receiverNameInput.setEnabled(true);
                }
                agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        submitButton.setSelected(isChecked);
                    }
                });
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (agreeCheckBox.isChecked() && validateInput()) {
                            showLoadingDialog("正在提交");
                            List<String> images = new ArrayList<>();
                            images.add(idFrontImage.getTag().toString());
                            images.add(idBackImage.getTag().toString());
                            if (imageUploader == null) {
                                imageUploader = new IdCardImageUploader(CommitIdentityInfoActivity.this);
                            }
                            IdCardImageUploader.uploadImages(images, CommitIdentityInfoActivity.this);
                        }
                    }
                });
                break;
            case MODE_UPLOAD_REQUIRED:
                submitButton.setText("上传身份证");
                // Selected from the start, since this mode hides the agreement box that otherwise
                // drives the button's look.
                submitButton.setSelected(true);
                StringBuilder tipBuilder = new StringBuilder().append("收货人 ")
                        .append(certificateInfo.mName).append(" 的身份证信息已上传成功！");
                receiverNameVerifiedTip.setText(tipBuilder);
                receiverNameVerified.setText(certificateInfo.mName);
                receiverNumVerified.setText(certificateInfo.getNumber());
                infoWrongTip.setVisibility(View.VISIBLE);
                photoTipContainer.setVisibility(View.GONE);
                photoContainer.setVisibility(View.GONE);
                companyPromiseText.setVisibility(View.GONE);
                agreeCheckBox.setVisibility(View.GONE);
                receiverInfoInputContainer.setVisibility(View.GONE);
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reopens this screen for the same certificate with "request_code" set to
                        // MODE_VIEW, which wins over the route in onCreate and shows the photo
                        // pickers. The new instance gets no cid, so it skips the list fetch.
                        Intent i = new Intent(CommitIdentityInfoActivity.this, CommitIdentityInfoActivity.class);
                        Bundle intentExtras = new Bundle();
                        intentExtras.putParcelable("certificateInfo", certificateInfo);
                        i.putExtras(intentExtras);
                        i.putExtra("request_code", MODE_VIEW);
                        IntentLauncher.startActivityWithHistory(CommitIdentityInfoActivity.this, i);
                    }
                });
                break;
            case MODE_MODIFY:
                // Here the button deletes instead of submitting, after a confirmation dialog whose
                // negative button only closes it.
                submitButton.setText("删除此身份信息");
                commitTipContainer.setVisibility(View.GONE);
                StringBuilder modifyTipBuilder = new StringBuilder().append("收货人 ")
                        .append(certificateInfo.mName).append(" 的身份证信息已上传成功！");
                receiverNameVerifiedTip.setText(modifyTipBuilder);
                receiverNameVerified.setText(certificateInfo.mName);
                receiverNumVerified.setText(certificateInfo.getNumber());
                infoWrongTip.setVisibility(View.VISIBLE);
                photoTipContainer.setVisibility(View.GONE);
                photoContainer.setVisibility(View.GONE);
                companyPromiseText.setVisibility(View.GONE);
                agreeCheckBox.setVisibility(View.GONE);
                receiverInfoInputContainer.setVisibility(View.GONE);
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(CommitIdentityInfoActivity.this)
                            .setMessage("你确定要删除此身份信息吗")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DeleteCertificateRequest deleteRequest = new DeleteCertificateRequest();
                                    deleteRequest.setRequestListener(new RequestListener() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            ToastUtil.showToast("删除身份证信息成功");
                                            // Posting an empty CertificateInfo over EventBus tells
                                            // subscribers to reload; RESULT_OK and finish return
                                            // to the caller. On error only a toast shows and the
                                            // screen stays open.
                                            EventBus.getDefault().post(new CertificateInfo()); // the list reloads
                                            setResult(RESULT_OK);
                                            finish();
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            ToastUtil.showToast("删除身份证信息失败, errmsg: " + e.getMessage());
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                                    // Deletes by the id stored in certificateInfo, not by
                                    // certificateId.
                                    deleteRequest.setCid(certificateInfo.mCid);
                                    addRequestToQueue(deleteRequest);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                    }
                });
                break;
        }
    }

    // Routes taps: either ID image opens the album/camera picker, either tip label opens a bottom
    // tip sheet, and the commit-tip container opens a help page in the app's web view.
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_id_front || v.getId() == R.id.iv_id_back) {
            final PersonalInfoPicturePickDialog pickDialog = new PersonalInfoPicturePickDialog(this);
            // The picker's content view and its three actions are set up here from the picture
            // layout; each action dismisses the dialog before acting.
            pickDialog.contentView = pickDialog.getLayoutInflater().inflate(R.layout.identify_layout_store_picture_dialog, null);
            pickDialog.contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            pickDialog.albumView = pickDialog.contentView.findViewById(R.id.tv_from_album);
            pickDialog.cameraView = pickDialog.contentView.findViewById(R.id.tv_from_camera);
            pickDialog.cancelView = pickDialog.contentView.findViewById(R.id.tv_cancel);
            pickDialog.cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickDialog.dismiss();
                }
            });
            pickDialog.setContentView(pickDialog.contentView);
            pickDialog.albumView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickDialog.dismiss();
                    Intent intent = new Intent();
                    intent.setType("image/*");// 选择图片
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // The album is expected to return a content URI in getData; onActivityResult
                    // shows a toast if none comes back.
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, REQUEST_ALBUM);
                }
            });
            pickDialog.cameraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickDialog.dismiss();
                    openCamera();
                }
            });
            pickDialog.show();
            // Recorded so the later crop result lands in the tapped front or back image view.
            pendingView = v;
        } else if (v.getId() == R.id.tv_photo_tip || v.getId() == R.id.tv_receiver_name_verified_tip) {
            // Ignores a second tap while a sheet is already showing.
            if (tipDialog != null && tipDialog.isShowing()) {
                return;
            }
            // A new dialog is built per tap: dimmed, without a title, anchored to the bottom and
            // using the window animation style.
            tipDialog = new Dialog(this, R.style.dialog_dim);
            tipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            tipDialog.getWindow().setWindowAnimations(R.style.WindowDialogAnimation);
            tipDialog.getWindow().setGravity(Gravity.BOTTOM);
            if (v.getId() == R.id.tv_photo_tip) {
                if (photoTipView == null) {
                    photoTipView = LayoutInflater.from(this).inflate(R.layout.identify_dialog_photo_tip, null);
                    ((ImageView)photoTipView.findViewById(R.id.iv_dialog_shut)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.cancel();
                        }
                    });
                }
                // Detaches the cached view when the sheet is cancelled by the back key or the
                // close icon, since a view that still has a parent cannot become content of the
                // next dialog.
                tipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ViewParent viewParent = photoTipView.getParent();
                        if (viewParent instanceof ViewGroup) {
                            ((ViewGroup) viewParent).removeView(photoTipView);
                        }
                    }
                });
                // Width comes from IdCardUploadTask.getDialogWidth; the height wraps the content.
                tipDialog.setContentView(photoTipView, new ViewGroup.LayoutParams(IdCardUploadTask.getDialogWidth(this),
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (v.getId() == R.id.tv_receiver_name_verified_tip) {
                if (receiverTipView == null) {
                    receiverTipView = LayoutInflater.from(this).inflate(R.layout.identify_dialog_receiver_info_tip, null);
                    ((ImageView)receiverTipView.findViewById(R.id.iv_dialog_shut)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.cancel();
                        }
                    });
                }
                tipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ViewParent viewParent = receiverTipView.getParent();
                        if (viewParent instanceof ViewGroup) {
                            ((ViewGroup) viewParent).removeView(receiverTipView);
                        }
                    }
                });
                tipDialog.setContentView(receiverTipView, new ViewGroup.LayoutParams(IdCardUploadTask.getDialogWidth(this),
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (!tipDialog.isShowing()) {
                tipDialog.show();
            }
        } else if (v.getId() == R.id.rl_commit_tip_container) {
            HBRouter.open(this, "minebex://bb/base/webview?url=https://help.shop.example/hms2_page_n/cross_border_qa/zyqjqa.html");
        }
    }

    // Returns false with a toast at the first failing check: front image, back image, then, only
    // while the input container is visible, empty name, empty number and number format. In modes
    // that hide the inputs only the two photos are checked.
    private boolean validateInput() {
        // Uppercased before trimming so a lowercase check letter passes the pattern below; an
        // 18-character number ending in x becomes one ending in X.
        final String idNum = receiverNumInput.getEditableText().toString().toUpperCase().trim();
        if (idFrontImage.getTag() == null) {
            ToastUtil.showToast("请上传身份证正面图片");
            return false;
        }
        if (idBackImage.getTag() == null) {
            ToastUtil.showToast("请上传身份证反面图片");
            return false;
        }
        if (receiverInfoInputContainer.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(receiverNameInput.getText().toString().trim())) {
                ToastUtil.showToast("姓名不能为空");
                return false;
            } else if (TextUtils.isEmpty(idNum)) {
                ToastUtil.showToast("身份证号码不能为空");
                return false;
            } else if (!Pattern.matches("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$", idNum)
                    && !Pattern.matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$", idNum)) {
                ToastUtil.showToast("身份证号码格式不对");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the image view and its tag unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ALBUM:
                    // The album's URI goes straight to cropping; a missing URI shows a toast and
                    // stops.
                    if (data.getData() != null) {
                        startCrop(data.getData());
                    } else {
                        Toast.makeText(this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                case REQUEST_CAMERA:
                    // The camera wrote to the fixed avatar.jpg that openCamera named, so that
                    // file, exposed through the file provider, is the crop input; each new photo
                    // overwrites the last.
                    File file = new File(Consts.IMAGE_DIR, "avatar.jpg");
                    // 获取出来的图片的路径
                    startCrop(CommonFileProvider.getUriForFile(this, file));
                    break;
                case REQUEST_CROP:
                    // The crop screen returns its output URI under this key; a null URI leaves the
                    // view unchanged. The image itself is read from cropOutputFile.
                    Uri output = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                    if (output != null) {
                        String outputPath = Consts.IMAGE_DIR + "output_img.jpg";
                        // The path comes from cropOutputFile, which startCrop set for this crop.
                        outputPath = cropOutputFile.getAbsolutePath();
                        try {
                            // The full-size crop is shown in the view before any downscaling; only
                            // the file that gets uploaded may be a smaller copy.
                            ImageLoader.with(this).load(outputPath).into((ImageView) pendingView);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The first pass only reads the dimensions and allocates no pixels.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(outputPath, options);
                            // A pixel budget of 1024 × 640 = 655,360, the same shape as the crop
                            // ratio. A 2048 × 1280 crop has 2,621,440 pixels, over budget, so it
                            // is decoded with the factor from BitmapUtils.computeSampleSize and
                            // saved to a cache file; a crop at or under budget keeps its original
                            // path.
                            int newSize = 1024 * 640;
                            if (options.outWidth * options.outHeight > newSize) {
                                options.inSampleSize = BitmapUtils.computeSampleSize(options, -1,
                                        newSize);
                                options.inJustDecodeBounds = false;
                                Bitmap cropBitmap = BitmapFactory.decodeFile(outputPath, options);
                                // Named from the crop path's hash, so the same path always maps to
                                // the same cache file. If decoding returns null or saving fails,
                                // the original path is kept.
                                File temp = new File(AppContext.getApplication().getExternalCacheDir(), "upload_" + outputPath.hashCode() + ".jpg");
                                if (cropBitmap != null && BitmapUtils.saveBitmap(cropBitmap, temp)) {
                                    outputPath = temp.getAbsolutePath();
                                }
                                if (cropBitmap != null) {
                                    // Recycled once saved, because only the file on disk is needed
                                    // from here on.
                                    cropBitmap.recycle();
                                }
                            }
                            // The tag carries the file to upload and is read by validateInput and
                            // the submit handlers; an exception above skips this line and leaves
                            // any earlier tag in place.
                            pendingView.setTag(outputPath);
                            // The label over the chosen side appears once that side has a photo.
                            if (pendingView.getId() == idFrontImage.getId()) {
                                idFrontLabel.setVisibility(View.VISIBLE);
                            } else if (pendingView.getId() == idBackImage.getId()) {
                                idBackLabel.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast("请重新添加照片！");
                        }
                    }
                    break;
            }
        }
    }

    // Each crop writes to a new timestamped file in the image directory, whose folders are created
    // if missing, and the crop screen gets the input and output URIs plus a fixed aspect ratio.
    private void startCrop(Uri uri) {
        cropOutputFile = new File(Consts.IMAGE_DIR, System.currentTimeMillis() + ".output_img.jpg");
        cropOutputFile.getParentFile().mkdirs();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.yalantis.ucrop.InputUri", uri);
        bundle.putParcelable("com.yalantis.ucrop.OutputUri", Uri.fromFile(cropOutputFile));
        setCropAspectRatio(bundle);
        intent.setClass(this, BdPhotoCropActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CROP);
    }

    // 设置裁剪的aspectRatio
    private static void setCropAspectRatio(Bundle args) {
        // 1024:640 is a 16:10 ratio, the same shape as the downscale budget in onActivityResult.
        args.putFloat("com.yalantis.ucrop.AspectRatioX", 1024);
        args.putFloat("com.yalantis.ucrop.AspectRatioY", 640);
    }

    // Called once per uploaded image; URLs gather until two different keys are held, then the
    // record is filled and sent. In MODE_VIEW only the images are updated by cid; other modes
    // commit the whole record through Router2 with the order id. A repeated key overwrites its URL
    // and keeps the count at one, so nothing is sent.
    @Override
    public final void onUploadSuccess(String filePath, String url, int uploadFrontOrBack) {
        if (uploadedImages == null) {
            uploadedImages = new HashMap<>();
        }
        uploadedImages.put(uploadFrontOrBack, url);
        if (uploadedImages.size() == 2) {
            dismissLoadingDialog();
            // Name and number are taken from the input fields, uppercased and trimmed the same way
            // validateInput checks them.
            certificateInfo.mName = receiverNameInput.getEditableText().toString().trim();
            certificateInfo.mNumber = receiverNumInput.getEditableText().toString().toUpperCase().trim();
            // Key 0 is read as the front image and key 1 as the back.
            certificateInfo.mFrontImg =  uploadedImages.get(0);
            certificateInfo.mBackImg =  uploadedImages.get(1);
            if (mode == MODE_VIEW) {
                String imgUrl1 = certificateInfo.mFrontImg;
                String imgUrl2 = certificateInfo.mBackImg;
                UpdateImagesRequest request = new UpdateImagesRequest();
                int certificateId = CommitIdentityInfoActivity.this.certificateInfo.mCid;
                request.mEntityParams.put("cid", certificateId);
                // Both URLs travel as one string joined by a semicolon, front first, e.g. "a;b".
                String imgs = imgUrl1 + ";" + imgUrl2;
                request.mEntityParams.put("imgs", imgs);
                updateImagesRequest = request;
                updateImagesRequest.setRequestListener(new RequestListener() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissLoadingDialog();
                        // Reports success to the router caller and closes; on error a toast shows
                        // and the screen stays open so the user can submit again.
                        HBRouter.callbackResult(CommitIdentityInfoActivity.this, true, null);
                        finish();
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.showToast("提交失败");
                    }
                });
                addRequestToQueue(updateImagesRequest);
            } else {
                // The record is serialized to JSON without null fields and passed, with the order
                // id, as query parameters of an action URI; commitCallback handles the answer.
                Router2.execute(String.format("beibeiaction://minebex/commit_id_info?content=%s&oid=%s",
                        GsonUtils.toJsonWithoutNulls(certificateInfo), orderId), commitCallback);
            }
        }
    }

    // One failed image throws away any URL already received, so the next submit uploads both
    // images again.
    @Override
    public final void onUploadFailed(String filePath) {
        if (uploadedImages != null) {
            uploadedImages.clear();
        }
        dismissLoadingDialog();
        ToastUtil.showToast("提交失败");
    }

    // Handles the commit answer: on success it toasts by mode, returns the result to the router
    // caller, posts to EventBus (an empty CertificateInfo when adding, the edited record
    // otherwise) and sets RESULT_OK before finishing. Failures only dismiss the dialog and toast
    // the server message or a generic text.
    private ActionCallback commitCallback = new ActionCallback() {
        @Override
        public void onSuccess(Object result) {
            dismissLoadingDialog();
            if (mode == CommitIdentityInfoActivity.MODE_ADD) {
                ToastUtil.showToast("添加成功");
            } else {
                ToastUtil.showToast("修改成功");
            }
            //成功后结束当前页面，回到上一页
            HBRouter.callbackResult(CommitIdentityInfoActivity.this, true, result);
            // The list reloads; an edited certificate's old entry is deleted first.
            EventBus.getDefault().post(mode == CommitIdentityInfoActivity.MODE_ADD ? new CertificateInfo() : certificateInfo);
            // The updated certificate also goes back through setResult under "certificateInfo" for
            // callers that used startActivityForResult.
            Intent i = new Intent();
            Bundle intentExtras = new Bundle();
            intentExtras.putParcelable("certificateInfo", certificateInfo);
            i.putExtras(intentExtras);
            setResult(RESULT_OK, i);
            finish();
        }

        @Override
        public void onFailure(int code, int subCode, String message) {
            dismissLoadingDialog();
            ToastUtil.showToast(message);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoadingDialog();
            ToastUtil.showToast("提交失败");
        }
    };

    /* 打开相机，并获取返回图片 */
    final void openCamera() {
        // Asks a camera app to write the full photo to avatar.jpg in the image directory; the
        // REQUEST_CAMERA branch then crops that same file.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径，并设置进入结果
        File file = new File(Consts.IMAGE_DIR, "avatar.jpg");
        Uri fileUri = CommonFileProvider.getFileUri(this, file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    // Permission answers are passed to CameraPermissionHelper together with this activity, the
    // request code and the grant results.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        CameraPermissionHelper.handleCameraPermissionResult(this, requestCode, grantResults);
    }
}
