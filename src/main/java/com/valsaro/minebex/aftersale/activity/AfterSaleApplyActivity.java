/*
 * Collects and submits an after-sale request for one order item, either a new request or an edit
 * of an existing one. onCreate reads the order ids and service type from the Intent, or in edit
 * mode from a RefundDetailBizData JSON extra, into a shared RefundApplyPresenter. It then sends
 * one refund-reason request. The presenter calls back through onServiceTypesLoaded or
 * onNeedRefundInfo to fill the form. Each picker (service type, goods status, reason, quantity)
 * writes its choice into presenter fields and then re-runs the update methods that redraw the
 * dependent rows. On submit, the form text, image JSON, door-to-door flag and the refund amount
 * held in presenter.extraFlag go to presenter.submitRefund.
 */
package com.valsaro.minebex.aftersale.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.android.hbview.dialog.ChoiceDialog;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.dovar.dtoast.ToastUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.aftersale.adapter.ServiceTypeAdapter;
import com.valsaro.minebex.aftersale.model.ProductStatusData;
import com.valsaro.minebex.aftersale.model.RefundDetailBizData;
import com.valsaro.minebex.aftersale.model.RefundReasonData;
import com.valsaro.minebex.aftersale.model.ServiceTypeData;
import com.valsaro.minebex.aftersale.model.TitleModel;
import com.valsaro.minebex.aftersale.request.GetRefundReasonRequestV2;
import com.valsaro.minebex.aftersale.request.RefundReasonRequestHolder;
import com.valsaro.minebex.aftersale.uploadimage.ImageUploadManager;
import com.valsaro.minebex.aftersale.uploadimage.UploadImageView;
import com.valsaro.minebex.aftersale.uploadimage.UploadStatus;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.model.Product;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.provider.CommonFileProvider;
import com.valsaro.minebex.trade.navigation.Navigator;
import com.valsaro.minebex.utils.AppConfigHolder;
import com.valsaro.minebex.utils.ClipboardUtils;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.NumberUtils;
import com.valsaro.minebex.utils.SecurityUtils;
import com.valsaro.minebex.utils.ads.AdRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 售后申请界面
 */
@PageTrack
@Router(bundleName = "Core", value = {"bb/trade/apply_refund"}, isPublic = false, login = true)
public class AfterSaleApplyActivity extends BaseSwipeBackActivity implements View.OnClickListener, RefundApplyPresenter.RefundApplyView{
    private TextView persuadeContentView;
    private Button submitButton;
    private EditText detailEdit;
    private TextView refundTypeView;
    TextView indicatorView;
    private ImageUploadManager imageManager;
    private TextView reasonView;
    private TextView commissionFeeView;

    private LinearLayout shipmentStatusContainer;
    private TextView shipmentStatusView;
    private LinearLayout reasonDescContainer;
    private TextView reasonDescView;
    private TextView reasonDescMoreView;
    private TextView numberView;

    private TextView uploadImgDescView;

    private LinearLayout door2DoorTopBlank;
    private RelativeLayout door2DoorLayout;
    private Switch door2DoorSwitch;
    private RelativeLayout door2DoorDescLayout;
    private LinearLayout door2DoorDescContainer;
    private View door2DoorJumpIcon;

    private LinearLayout feeLayout;
    private EditText feeEdit;

    // Holds all form state (service type, product status, reason id, quantity, refund amount in
    // extraFlag), so every picker and update method reads and writes through it.
    RefundApplyPresenter presenter;

    // ImageUploadManager calls this when a slot wants a photo; it hands the activity, group id and
    // slot index to AfterSaleApplyPermissions instead of starting the camera here.
    private ImageUploadManager.ImageUploadListener uploadCameraListener = (activity, groupId, index) ->
            AfterSaleApplyPermissions.showCameraWithPermission(this, (AppCompatActivity) activity, groupId, index);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_after_sale_apply);
        // The presenter is built after setContentView but before any findViewById call, because
        // the view lookups below depend on it returning an activity.
        presenter = new RefundApplyPresenter(this);
        AppCompatActivity activity = presenter.getActivity();
        // Returning here leaves every view field null, including imageManager; the null checks in
        // onSaveInstanceState, onRestoreInstanceState and onDestroy guard against that case.
        if (activity == null) {
            return;
        }
        Intent intent = activity.getIntent();
        presenter.eventType = intent.getStringExtra("eventType");
        presenter.orderId = intent.getStringExtra("oid");
        presenter.orderItemId = intent.getStringExtra("oiid");
        // Defaults to 0 when the extra is missing; in edit mode the value parsed from
        // RefundDetailBizData below replaces it.
        presenter.refundType = intent.getIntExtra("serviceTypeCode", 0);
        // In edit mode the stored request overrides the Intent values for type, reason,
        // description, quantity and amount, so the later refresh in onNeedRefundInfo redraws the
        // previous answers.
        if (intent.hasExtra("RefundDetailBizData")) {
            // 修改已有的售后申请
            presenter.isEditMode = true;
            presenter.refundPolicy = JsonUtils.fromJson(intent.getStringExtra("RefundDetailBizData"), RefundDetailBizData.class);
            presenter.saleId = String.valueOf(presenter.refundPolicy.id);
            presenter.isExchange = presenter.refundPolicy.isExchange;
            presenter.refundType = NumberUtils.parseInt(presenter.refundPolicy.serviceTypeCode);
            presenter.reasonId = presenter.refundPolicy.reasonId;
            presenter.description = presenter.refundPolicy.description;
            presenter.refundNumber = presenter.refundPolicy.refundNumber;
            // extraFlag carries the refund amount that submitRefund receives; it starts from the
            // stored amount and is recomputed when the fee view or quantity changes.
            presenter.extraFlag = presenter.refundPolicy.refundAmount;
            // eventType is only defaulted to "c2c" when the Intent gave none and the stored
            // request has bizType 1; an explicit eventType is kept.
            if (TextUtils.isEmpty(presenter.eventType) && presenter.refundPolicy.bizType == 1) {
                presenter.eventType = "c2c";
            }
        } else {
            presenter.isEditMode = false;
        }

        // Three titles: edit of an exchange, edit of another type, or a new request.
        setCenterTitle(presenter.isEditMode ? presenter.isExchange ? "补充售后原因" : "申请售后修改" : "申请售后");

        persuadeContentView = (TextView) findViewById(R.id.aftersale_persuade_content);
        // With no app config the tip is an empty string.
        String tip = AppConfigHolder.getConfig() != null ? AppConfigHolder.getConfig().getAfterSale() : "";
        ViewHelper.setHtmlText(persuadeContentView, tip);

        refundTypeView = (TextView) findViewById(R.id.tv_after_sale_refund_type);
        refundTypeView.setOnClickListener(this);

        door2DoorTopBlank = (LinearLayout) findViewById(R.id.card_door2door_service_top_blank);
        door2DoorLayout = (RelativeLayout) findViewById(R.id.refund_rl_door2door_service);
        door2DoorSwitch = (Switch) findViewById(R.id.refund_switch_door2door);
        door2DoorDescLayout = (RelativeLayout) findViewById(R.id.refund_rl_door2door_service_desc);
        door2DoorDescContainer = (LinearLayout) findViewById(R.id.refund_ll_door2door_service_desc);
        door2DoorJumpIcon = findViewById(R.id.refund_door2door_service_jump_icon);

        door2DoorDescLayout.setOnClickListener(this);

        shipmentStatusContainer = (LinearLayout) findViewById(R.id.card_shipment_status_container);
        shipmentStatusView = (TextView) findViewById(R.id.tv_after_sale_shipment_status);

        reasonView = (TextView) findViewById(R.id.tv_after_sale_reason);

        reasonView.setOnClickListener(this);

        reasonDescContainer = (LinearLayout) findViewById(R.id.ll_after_sale_reason_desc_container);
        reasonDescView = (TextView) findViewById(R.id.tv_after_sale_reason_desc);

        reasonDescMoreView = (TextView) findViewById(R.id.tv_after_sale_reason_desc_more);
        reasonDescMoreView.setOnClickListener(v -> {
            String msg = presenter.getReasonTips();
            AlertDialog dialog = new AlertDialog.Builder(AfterSaleApplyActivity.this)
                .setTitle("详情")
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton("知道了", (dialog1, which) -> dialog1.dismiss())
                .create();
            dialog.show();
        });

        numberView = (TextView) findViewById(R.id.tv_after_sale_number);

        feeLayout = (LinearLayout) findViewById(R.id.ll_after_sale_fee);

        feeEdit = (EditText) findViewById(R.id.tv_after_sale_fee);

        commissionFeeView = (TextView) findViewById(R.id.commission_fee_text);

        imageManager = new ImageUploadManager();
        // Five upload slots are registered in this order, so slot index 0 is uiv_image_0; only
        // that first slot is put into Ready state here.
        imageManager.addImageView((UploadImageView) findViewById(R.id.uiv_image_0));
        imageManager.addImageView((UploadImageView) findViewById(R.id.uiv_image_1));
        imageManager.addImageView((UploadImageView) findViewById(R.id.uiv_image_2));
        imageManager.addImageView((UploadImageView) findViewById(R.id.uiv_image_3));
        imageManager.addImageView((UploadImageView) findViewById(R.id.uiv_image_4));
        imageManager.getImageView(0).setState(UploadStatus.Ready);
        // Group 0 becomes part of every request code this manager builds, which onActivityResult
        // later splits apart again.
        imageManager.groupId = 0;
        imageManager.uploadListener = uploadCameraListener;

        uploadImgDescView = (TextView) findViewById(R.id.tv_after_sale_upload_img_desc);

        detailEdit = (EditText) findViewById(R.id.et_after_sale_detail);
        indicatorView = (TextView) findViewById(R.id.et_indicator);
        detailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Shows the current length against 500, for example "37/500"; it only updates
                    // the counter text.
                    indicatorView.setText(s.length() + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        submitButton = (Button) findViewById(R.id.refund_btn_submit);
        submitButton.setOnClickListener(this);

        // The loading dialog is shown before the reason request is sent.
        presenter.getActivity().showLoadingDialog();
        RefundReasonRequestHolder requestHolder = presenter.reasonRequestHolder;
        String orderItemId = presenter.orderItemId;
        String orderId = presenter.orderId;
        // When editing, the order id comes from the stored request's orderInfo rather than the
        // "oid" extra.
        if (presenter.isEditMode && presenter.refundPolicy != null && presenter.refundPolicy.orderInfo != null) {
            orderId = presenter.refundPolicy.orderInfo.mOrderId;
        }
        RefundApplyPresenter.RefundReasonListener listener = presenter.new RefundReasonListener();
        // 上一次请求未结束时不重复请求
        if (requestHolder.request == null || requestHolder.request.isFinished) {
            GetRefundReasonRequestV2 request = new GetRefundReasonRequestV2();
            // The order item id is sent encrypted under "id", while the order id goes out as is.
            request.mEntityParams.put("id", SecurityUtils.encrypt(orderItemId));
            request.mEntityParams.put("oid", orderId);
            requestHolder.request = request;
            requestHolder.request.setRequestListener(listener);
            RequestDispatcher.dispatch(requestHolder.request);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageManager != null) {
            // Saves each upload slot's state under "image"; onRestoreInstanceState reads the same
            // key back.
            outState.putParcelableArrayList("image", imageManager.getImageStates());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (imageManager != null) {
            // Android only calls onRestoreInstanceState with a non-null bundle, so only
            // imageManager needs a check.
            imageManager.restoreImageStates(savedInstanceState.getParcelableArrayList("image"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageManager != null) {
            imageManager.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Camera permission results are passed straight to AfterSaleApplyPermissions with this
        // activity.
        AfterSaleApplyPermissions.onCameraPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as a cancelled camera or gallery screen, is logged and dropped
        // without touching the upload slots.
        if (resultCode != RESULT_OK) {
            LogUtils.debug("alex", "not ok activity result. requestCode:" + String.valueOf(requestCode));
            return;
        }

        // Results of request type 2 are first sent to the image check screen and come back with
        // type 3. The group (code / 1000) and index (code % 100) are kept; a code of 2005 gives
        // group 2 and index 5.
        if (ImageUploadManager.getRequestType(requestCode) == 2) {
            Intent intent = Navigator.imageCheckIntent(this);
            intent.putExtra("url_key_for_data", data.getDataString());
            Navigator.startForResultWithSlide(this, intent, ImageUploadManager.buildRequestCode(requestCode / 1000, 3, requestCode % 100));
            return;
        }
        // Every other result, including camera type 1 and the type 3 reply from the check screen,
        // is handed to the image manager for the slot encoded in the request code.
        imageManager.handleActivityResult(requestCode, data, true);
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            //上传中，取消申请
            for (UploadImageView uploadImageView : imageManager.imageViews) {
                if (uploadImageView != null && uploadImageView.getState() == UploadStatus.Uploading) {
                    ToastUtil.showToast(R.string.tip_is_uploading);
                    return;
                }
            }
            // For service type 1 outside c2c, the fee row is hidden by updateFeeView. So the
            // amount is not parsed or checked, and 0 is sent as the amount.
            if (presenter.refundType == 1 && !presenter.isC2c()) {
                String detail = detailEdit.getText().toString();
                // needUpload is true whenever the first slot has not reached Done, which includes
                // a request sent with no pictures.
                boolean needUpload = imageManager.getImageView(0).getState() != UploadStatus.Done;
                String imageMultiJson = imageManager.getImageJson();
                // The door-to-door option only counts when its row is visible for the chosen
                // service type and the switch is on.
                boolean isSevenDeliver = door2DoorLayout.getVisibility() == View.VISIBLE && door2DoorSwitch.isChecked();
                int extraFlag = 0;
                presenter.submitRefund(detail, needUpload, imageMultiJson, isSevenDeliver, extraFlag);
                return;
            }
            String fee = feeEdit.getText().toString().trim();
            // The fee text is written with a leading "¥" by updateFeeView and the quantity dialog,
            // so the symbol is removed before the amount is parsed.
            if (fee.startsWith("¥")) {
                fee = fee.substring(1);
            }
            // Only an editable price is checked. An empty entry or a lone "." is rejected, as is
            // any amount above presenter.getRefundAmount(). A valid entry replaces extraFlag.
            if (presenter.hasEditablePrice()) {
                if (TextUtils.isEmpty(fee) || TextUtils.equals(fee, ".")) {
                    ToastUtil.showToast("请输入退款金额");
                    return;
                }
                int refundAmount = ClipboardUtils.parsePrice(fee);
                if (refundAmount > presenter.getRefundAmount()) {
                    ToastUtil.showToast(String.format("退款金额不能超过总金额：\uffe5%s",
                            ClipboardUtils.formatPrice(presenter.getRefundAmount())));
                    return;
                }
                presenter.extraFlag = refundAmount;
            }
            String detail = detailEdit.getText().toString();
            boolean needUpload = imageManager.getImageView(0).getState() != UploadStatus.Done;
            String imageMultiJson = imageManager.getImageJson();
            boolean isSevenDeliver = door2DoorLayout.getVisibility() == View.VISIBLE && door2DoorSwitch.isChecked();
            // Without an editable price, extraFlag still holds the amount computed by
            // updateFeeView or the quantity dialog.
            int extraFlag = presenter.extraFlag;
            presenter.submitRefund(detail, needUpload, imageMultiJson, isSevenDeliver, extraFlag);
            return;
        }
        // Opens a custom list dialog of the loaded service types; picking one calls
        // applyServiceType, which clears the status and reason chosen before.
        if (v.getId() == R.id.tv_after_sale_refund_type) {
            //售后类型下拉框选择
            RefundReasonData refundReasonData = presenter.refundReasonData;
            // Nothing opens until the reason request has filled refundReasonData with at least one
            // service type.
            if (refundReasonData == null) {
                return;
            }
            List<ServiceTypeData> serviceTypes = refundReasonData.lstService;
            if (serviceTypes == null || serviceTypes.size() == 0) {
                return;
            }
            List<String> names = new ArrayList<>();
            List<String> typeDescs = new ArrayList<>();
            for (int i = 0; i < serviceTypes.size(); i++) {
                names.add(serviceTypes.get(i).name);
                typeDescs.add(serviceTypes.get(i).desc);
            }
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.aftersale_select_layout, null);
            // The dialog uses a themed plain Dialog whose window content is the inflated select
            // layout, not an AlertDialog.
            final Dialog dialog = new Dialog(this, R.style.AftersaleNoContentDialogTheme);
            dialog.getWindow().setContentView(view);
            ListView selectListView = (ListView) view.findViewById(R.id.trade_select_list);
            selectListView.setAdapter(new ServiceTypeAdapter(this, names, typeDescs, new ServiceTypeAdapter.OnServiceTypeClickListener() {
                @Override
                public void onServiceTypeClick(int position) {
                    applyServiceType(serviceTypes.get(position));
                    dialog.dismiss();
                }
            }));
            View cancel = view.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return;
        }
        if (v.getId() == R.id.tv_after_sale_reason) {
            // 售后原因
            if (presenter.serviceType == null) {
                ToastUtil.showToast("请先选择售后类型");
                return;
            }
            if (presenter.productStatus == -1) {
                ToastUtil.showToast("请先选择货物状态");
                return;
            }
            RefundReasonData refundReasonData = presenter.refundReasonData;
            if (refundReasonData != null) {
                // Reasons are looked up by the current service type id and product status, then
                // shown in showReasonDialog.
                showReasonDialog(refundReasonData.getReasons(presenter.serviceType.id, presenter.productStatus));
            }
            return;
        }
        if (v.getId() == R.id.tv_after_sale_number) {
            // 售后数量
            showNumberDialog();
            return;
        }
        // The description row only navigates when the chosen service type has a non-empty
        // door-to-door URL; otherwise the click does nothing.
        if (v == door2DoorDescLayout) {
            if (presenter.serviceType != null && !TextUtils.isEmpty(presenter.serviceType.door2DoorDescUrl)) {
                Ads ads = new Ads();
                ads.target = presenter.serviceType.door2DoorDescUrl;
                AdRegistry.navigate(ads, this);
                return;
            }
        } else if (v.getId() == R.id.tv_after_sale_shipment_status) {
            showShipmentStatusDialog();
        }
    }

    // Fills the quantity and amount for the current product. With one unit the quantity is fixed
    // to 1 and the amount is the subtotal, plus shipping when isFinalQuantity(1). For example, a
    // subtotal of 1000 and shipping of 200 give extraFlag 1200 and the text "¥" +
    // formatPrice(1200) + "(含运费)".
    private void updateFeeView() {
        Product product = presenter.product;
        int deliverFee = presenter.getShippingFee();
        if (product.mNum == 1) {
            numberView.setText("1");
            presenter.refundNumber = 1;
            if (product.mSubTotal != 0) {
                feeLayout.setVisibility(View.VISIBLE);
                if (presenter.isFinalQuantity(1)) {
                    presenter.extraFlag = product.mSubTotal + deliverFee;
                    feeEdit.setText("¥" + ClipboardUtils.formatPrice(product.mSubTotal + deliverFee) + (deliverFee != 0 ? "(含运费)" : ""));
                } else {
                    presenter.extraFlag = product.mSubTotal;
                    feeEdit.setText("¥" + ClipboardUtils.formatPrice(product.mSubTotal));
                }
            } else {
                // A zero subtotal is shown as the raw number without the "¥" prefix, and extraFlag
                // is not changed.
                feeEdit.setText(product.mSubTotal + "");
            }
        } else {
            // Only a multi-unit product makes the quantity row clickable; the amount shown is the
            // presenter's full refund amount until a quantity is picked.
            numberView.setOnClickListener(this);
            feeEdit.setText("¥" + ClipboardUtils.formatPrice(presenter.getRefundAmount()));
        }

        // The amount can only be typed when the presenter allows an editable price and the goods
        // status id is 2. The current text is copied into the hint and set again.
        if (presenter.hasEditablePrice() && presenter.productStatus == 2) {
            feeEdit.setEnabled(true);
            feeEdit.setHint(feeEdit.getText());
            feeEdit.setText(feeEdit.getText());
        } else {
            feeEdit.setEnabled(false);
        }
        // This last step overrides any earlier visibility change, so service type 1 outside c2c
        // always hides the fee row, matching the submit branch that skips the amount.
        if (presenter.refundType == 1 && !presenter.isC2c()) {
            feeLayout.setVisibility(View.GONE);
        } else {
            feeLayout.setVisibility(View.VISIBLE);
        }
        updateCommissionFee();
    }

    private void updateCommissionFee() {
        // The commission note is shown whenever the product has a nonzero commission fee, whatever
        // quantity is picked.
        if (presenter.product.mCommissionFee == 0) {
            commissionFeeView.setVisibility(View.GONE);
        } else {
            commissionFeeView.setVisibility(View.VISIBLE);
            commissionFeeView.setText("抵扣金支付金额将退回至抵扣金账户");
        }
    }

    private void updateUploadImgDesc() {
        // The upload hint depends on the service type, goods status and reason together, so it is
        // refreshed after each of those changes.
        String desc = presenter.refundReasonData.getUploadImgDesc(presenter.refundType, presenter.productStatus, presenter.reasonId);
        ViewHelper.setText(uploadImgDescView, desc, View.GONE);
    }

    private void updateReasonDesc() {
        // The same tip text is shown inline here and in full in the "详情" dialog opened by
        // reasonDescMoreView.
        String remark = presenter.getReasonTips();
        if (!TextUtils.isEmpty(remark)) {
            reasonDescContainer.setVisibility(View.VISIBLE);
            reasonDescView.setText(remark);
        } else {
            reasonDescContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onServiceTypesLoaded(List<ServiceTypeData> serviceTypeList, int selectedType) {
        // Selects the first loaded service type whose id equals selectedType; if none matches, the
        // form stays unchanged.
        for (ServiceTypeData t : serviceTypeList) {
            if (t.id == selectedType) {
                applyServiceType(t);
                break;
            }
        }
    }

    @Override
    public final void onNeedRefundInfo() {
        // Rebuilds the form from the edit data once the reason data is loaded, using the service
        // type whose id equals presenter.refundType.
        List<ServiceTypeData> serviceTypes = presenter.refundReasonData.lstService;
        if (serviceTypes != null) {
            ServiceTypeData s = null;
            for (ServiceTypeData st : serviceTypes) {
                if (st.id == presenter.refundType) {
                    s = st;
                    break;
                }
            }
            presenter.serviceType = s;
            presenter.refundType = s.id;
            refundTypeView.setText(s.name);
            // 查找当前售后类型下已选货物状态的文案
            String tagListString = "";
            // Finds the text for the saved goods status inside the matching service type. The
            // labelled break leaves both loops on a hit. The plain break stops after the matching
            // type even when its list has no such status.
            if (presenter.refundReasonData != null && presenter.refundReasonData.lstService != null && presenter.productStatus != 0) {
                List<ServiceTypeData> serviceTypeList = presenter.refundReasonData.lstService;
                findStatus:
                for (int i = 0; i < serviceTypeList.size(); i++) {
                    if (presenter.refundType == serviceTypeList.get(i).id) {
                        List<ProductStatusData> productStatusDatas = serviceTypeList.get(i).productStatusDatas;
                        if (productStatusDatas != null) {
                            for (int j = 0; j < productStatusDatas.size(); j++) {
                                ProductStatusData statusData = productStatusDatas.get(j);
                                if (statusData.id == presenter.productStatus) {
                                    tagListString = statusData.status;
                                    break findStatus;
                                }
                            }
                        }
                        break;
                    }
                }
            }
            // With no matching status text the whole status row is hidden, unlike setupStatusList,
            // which always shows it.
            if (!TextUtils.isEmpty(tagListString)) {
                shipmentStatusContainer.setVisibility(View.VISIBLE);
                shipmentStatusView.setText(tagListString);
                shipmentStatusView.setOnClickListener(this);
            } else {
                shipmentStatusContainer.setVisibility(View.GONE);
            }
            // The update methods run before the saved quantity and amount are written below, so
            // the stored values replace what updateFeeView computed.
            updateReasonDesc();
            updateFeeView();
            updateUploadImgDesc();
            updateDoor2DoorViews(s);
            updateReasonView();
            if (presenter.refundNumber > 0) {
                numberView.setText(String.valueOf(presenter.refundNumber));
            }
            // A stored refund amount of 0 or more is shown in place of the computed fee text.
            if (presenter.refundPolicy != null && presenter.refundPolicy.refundAmount >= 0) {
                feeEdit.setText("¥" + ClipboardUtils.formatPrice(presenter.refundPolicy.refundAmount));
            }

            // For an exchange the description box starts empty; otherwise the stored description
            // is restored when present.
            if (presenter.isExchange) {
                detailEdit.setText("");
            } else if (presenter.refundPolicy != null && !TextUtils.isEmpty(presenter.refundPolicy.description)) {
                detailEdit.setText(presenter.refundPolicy.description);
            }
        }
    }

    private void updateReasonView() {
        // A reasonId of -1 clears the reason text. Otherwise the text is only replaced by the
        // stored reasonText, so a reason just picked in the dialog keeps its label.
        if (presenter.reasonId == -1) {
            reasonView.setText("");
        } else if (presenter.refundPolicy != null && !TextUtils.isEmpty(presenter.refundPolicy.reasonText)) {
            reasonView.setText(presenter.refundPolicy.reasonText);
        }
    }

    private void updateDoor2DoorViews(ServiceTypeData serviceTypeData) {
        // Three parts follow the service type: the switch row when isShowDoor2Door, the jump icon
        // when a description URL exists, and the description list.
        if (serviceTypeData.isShowDoor2Door) {
            door2DoorLayout.setVisibility(View.VISIBLE);
        } else {
            door2DoorLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(serviceTypeData.door2DoorDescUrl)) {
            door2DoorJumpIcon.setVisibility(View.VISIBLE);
        } else {
            door2DoorJumpIcon.setVisibility(View.GONE);
        }
        List<TitleModel> door2DoorDescs = serviceTypeData.lstDoor2DoorDesc;
        if (door2DoorDescs != null && door2DoorDescs.size() > 0) {
            door2DoorDescLayout.setVisibility(View.VISIBLE);
            // The description rows are cleared before inflating, so switching service types does
            // not stack old rows.
            door2DoorDescContainer.removeAllViews();
            for (TitleModel desc : door2DoorDescs) {
                View descView = LayoutInflater.from(this).inflate(R.layout.aftersale_door2door_desc_view, door2DoorDescContainer, false);
                TextView title = (TextView) descView.findViewById(R.id.refund_tv_desc_title);
                title.setText(desc.mLeftTitle);
                TextView subTitle = (TextView) descView.findViewById(R.id.refund_tv_desc_sub_title);
                subTitle.setText(desc.mRightTitle);
                door2DoorDescContainer.addView(descView);
            }
        } else {
            door2DoorDescLayout.setVisibility(View.GONE);
        }
        // The top spacer is hidden only when both the switch row and the description list are
        // absent.
        if (!serviceTypeData.isShowDoor2Door && (door2DoorDescs == null || door2DoorDescs.size() == 0)) {
            door2DoorTopBlank.setVisibility(View.GONE);
        } else {
            door2DoorTopBlank.setVisibility(View.VISIBLE);
        }
    }

    private void applyServiceType(ServiceTypeData serviceType) {
        // Choosing a type resets status and reason to -1 before setupStatusList runs, so a single
        // goods status can then be auto-selected. The update calls that follow see the new status.
        presenter.serviceType = serviceType;
        presenter.refundType = serviceType.id;
        refundTypeView.setText(serviceType.name);
        presenter.productStatus = -1;
        presenter.reasonId = -1;
        presenter.reasonId = -1;
        setupStatusList(serviceType.productStatusDatas);
        updateReasonDesc();
        updateFeeView();
        updateUploadImgDesc();
        updateDoor2DoorViews(serviceType);
        updateReasonView();

    }

    private void setupStatusList(List<ProductStatusData> productStatusDatas) {
        // The status row is always shown. With exactly one status it is filled in, stored and made
        // unclickable. With none or several it is left blank and clickable.
        shipmentStatusContainer.setVisibility(View.VISIBLE);
        if (productStatusDatas == null || productStatusDatas.size() != 1) {
            shipmentStatusView.setText("");
            shipmentStatusView.setOnClickListener(this);
        } else {
            shipmentStatusView.setText(productStatusDatas.get(0).status);
            presenter.productStatus = productStatusDatas.get(0).id;
            shipmentStatusView.setOnClickListener(null);
        }
    }

    // 拍照上传图片
    final void openCamera(AppCompatActivity activity, int groupId, int index) {
        // The camera writes the photo to the fixed file upload.jpg in the image cache directory
        // through a content URI. Each shot replaces the last one, and the request code carries
        // type 1 with the group and slot index.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", CommonFileProvider.getUriForFile(this, new File(Consts.IMAGE_CACHE_DIR, "upload.jpg")));
        Navigator.startForResultSafely(activity, intent, ImageUploadManager.buildRequestCode(groupId, 1, index));
    }

    // 售后数量列表
    private void showNumberDialog() {
        // 售后数量
        final String[] numberStr = new String[presenter.product.mNum];
        // Offers the quantities 1 through the product's unit count and preselects the current
        // refundNumber, falling back to the first entry.
        int selectIndex = 0;
        for (int i = 0; i < presenter.product.mNum; i++) {
            numberStr[i] = String.valueOf(i + 1);
            if (TextUtils.equals(numberStr[i], String.valueOf(presenter.refundNumber))) {
                selectIndex = i;
            }
        }

        // With a unit count of 0 the array is empty and no dialog is shown.
        if (numberStr.length == 0) {
            return;
        }
        ChoiceDialog.Builder builder = new ChoiceDialog.Builder(this);
        builder.setTitle(getString(R.string.tip_select_after_sale_num));
        builder.setSingleChoiceItems(numberStr, selectIndex, (dialog, which) -> {
            numberView.setText(numberStr[which]);
            presenter.refundNumber = Integer.valueOf(numberStr[which]);
            String deliverStr = "";
            // When the picked quantity is final, the amount is the whole subtotal plus shipping;
            // otherwise it is a share of the subtotal.
            if (presenter.isFinalQuantity(presenter.refundNumber)) {
                presenter.extraFlag = presenter.product.mSubTotal + presenter.getShippingFee();
                deliverStr = presenter.getShippingFee() != 0 ? "(含运费)" : "";
            } else {
                // The multiplication comes before the integer division, so the share is rounded
                // down: with 3 units and a subtotal of 1000, picking 2 gives 2 * 1000 / 3 = 666.
                presenter.extraFlag = presenter.refundNumber * presenter.product.mSubTotal / presenter.product.mNum;
            }
            feeEdit.setText("¥" + ClipboardUtils.formatPrice(presenter.extraFlag) + deliverStr);
            updateCommissionFee();
            dialog.dismiss();
        });
        builder.show();
    }

    private void showShipmentStatusDialog() {
        // 货物状态
        if (presenter.serviceType == null || presenter.serviceType.productStatusDatas == null) {
            return;
        }
        // Offers the goods statuses of the current service type and preselects the one whose text
        // matches the row, otherwise the first.
        final List<ProductStatusData> statusDatas = presenter.serviceType.productStatusDatas;
        final String[] statusStr = new String[statusDatas.size()];
        int selectIndex = 0;
        for (int i = 0; i < statusDatas.size(); i++) {
            statusStr[i] = statusDatas.get(i).status;
            if (TextUtils.equals(shipmentStatusView.getText().toString(), statusStr[i])) {
                selectIndex = i;
            }
        }
        if (statusStr.length == 0) {
            return;
        }
        ChoiceDialog.Builder builder = new ChoiceDialog.Builder(this);
        builder.setTitle(getString(R.string.title_after_sale_ems_status));
        builder.setSingleChoiceItems(statusStr, selectIndex, (dialog, which) -> {
            shipmentStatusView.setText(statusDatas.get(which).status);
            presenter.productStatus = statusDatas.get(which).id;
            // A new goods status clears the reason because the reason list depends on the status;
            // the fee and upload hint are redrawn too.
            presenter.reasonId = -1;
            updateReasonView();
            updateReasonDesc();
            updateFeeView();
            updateUploadImgDesc();
            dialog.dismiss();
        });
        builder.show();
    }

    // 售后原因列表
    private void showReasonDialog(final List<JsonObject> reasonJsonList) {
        // Shows the reason choices. An empty or missing list shows nothing.
        if (reasonJsonList == null || reasonJsonList.size() == 0) {
            return;
        }
        for (Iterator<JsonObject> iterator = reasonJsonList.iterator(); iterator.hasNext(); ) {
            JsonObject jsonItem = iterator.next();
            JsonElement element = jsonItem.get("text");
            // Entries without a primitive "text" field are removed from the list passed in, so the
            // indexes used by the dialog match the reasons array built below.
            if (element == null || !element.isJsonPrimitive()) {
                // Ignore invalid json items.
                iterator.remove();
            }
        }

        if (reasonJsonList.size() == 0) {
            return;
        }

        ChoiceDialog.Builder builder = new ChoiceDialog.Builder(this);
        builder.setTitle(getString(R.string.tip_select_after_sale_reason));

        final String[] reasons = new String[reasonJsonList.size()];
        int selectIndex = 0;
        for (int i = 0; i < reasonJsonList.size(); i++) {
            reasons[i] = reasonJsonList.get(i).getAsJsonPrimitive("text").getAsString();
            // The preselected entry is the one whose text equals the current reason label,
            // otherwise the first.
            if (TextUtils.equals(reasonView.getText().toString(), reasons[i])) {
                selectIndex = i;
            }
        }
        builder.setSingleChoiceItems(reasons, selectIndex, (dialog, which) -> {
            JsonObject reasonObj = reasonJsonList.get(which);
            reasonView.setText(reasonObj.getAsJsonPrimitive("text").getAsString());
            // Each reason entry must carry a primitive "id"; it becomes presenter.reasonId, which
            // the upload hint and reason tip then use.
            presenter.reasonId = reasonObj.getAsJsonPrimitive("id").getAsInt();

            updateReasonDesc();
            updateUploadImgDesc();
            dialog.dismiss();
        });
        builder.show();
    }
}
