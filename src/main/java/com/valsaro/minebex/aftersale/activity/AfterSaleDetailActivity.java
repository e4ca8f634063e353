/*
 * Shows the detail page of an after-sale (refund or return) case and runs the buyer and seller
 * actions on it. onCreate builds a HotPlugManager from header and footer cell factories and a cell
 * view registry, and shares it between AfterSaleDetailPresenter and the list adapter. The
 * presenter loads the case and calls back through DetailView methods such as showProgress,
 * showCellList, showTopCell, showBottomCell, showContent and showEmpty. Actions arrive as EventBus
 * events and open dialogs, other screens or requests; screens that return RESULT_OK with their
 * request code reload the detail. The refuse and arbitration dialog collects text and images
 * through an ImageUploadManager, with camera capture going through a permission helper.
 */
package com.valsaro.minebex.aftersale.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.minebex.android.hbautumn.AutumnHost;
import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.android.hbview.dialog.CustomContentDialog;
import com.minebex.android.hbview.dialog.CustomDialog;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.aftersale.adapter.RefundDetailAdapter;
import com.valsaro.minebex.aftersale.hotplugui.registry.AsCellViewRegistry;
import com.valsaro.minebex.aftersale.hotplugui.registry.DetailHeaderCellFactory;
import com.valsaro.minebex.aftersale.hotplugui.registry.FooterCellFactory;
import com.valsaro.minebex.aftersale.hotplugui.view.AsExchangeDetailView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsProductView;
import com.valsaro.minebex.aftersale.hotplugui.view.RefundFooterView;
import com.valsaro.minebex.aftersale.model.RefundDetailBizData;
import com.valsaro.minebex.aftersale.request.BuyerOperateRequest;
import com.valsaro.minebex.aftersale.request.SellerOperateRequest;
import com.valsaro.minebex.aftersale.uploadimage.ImageUploadManager;
import com.valsaro.minebex.aftersale.uploadimage.UploadImageView;
import com.valsaro.minebex.aftersale.uploadimage.UploadStatus;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.events.AfterSaleEvents;
import com.valsaro.minebex.hbhotplugui.HotPlugManager;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.provider.CommonFileProvider;
import com.valsaro.minebex.trade.navigation.Navigator;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

/**
 * 退款详情页
 */
@PageTrack
@Router(value = {"bb/trade/refund_detail", "refund_detail"}, bundleName = "Core", login = true)
/*售后-售后中心详情*/
public class AfterSaleDetailActivity extends BaseSwipeBackActivity implements AfterSaleDetailPresenter.DetailView {

    // Loading and error overlay over the list; showContent hides it, and showEmpty turns it into a
    // retry screen.
    private EmptyView emptyView;
    // Footer view; it receives the footer cell the presenter parsed through FooterCellFactory.
    private RefundFooterView footerView;
    // productView and exchangeDetailView are both given the same header cell in showTopCell.
    private AsProductView productView;
    private AsExchangeDetailView exchangeDetailView;
    // Its cellList is replaced as a whole in showCellList, not merged with the old list.
    private RefundDetailAdapter adapter;
    // Null until the first showRefuseDialog call, and replaced by a new instance on every later
    // call. onActivityResult, onSaveInstanceState, onRestoreInstanceState and onDestroy therefore
    // check it for null first.
    private ImageUploadManager imageUploadManager;
    // Built for this activity in onCreate, handed to AsCellViewRegistry, and destroyed in
    // onDestroy before super.onDestroy.
    private AutumnHost autumn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale_detail);

        setCenterTitle(R.string.aftersale_detail_title);
        autumn = new AutumnHost.Builder().build(this);

        // One HotPlugManager instance goes to both the presenter and the adapter. Cells the
        // presenter parses are then rendered by the adapter through the same AsCellViewRegistry.
        HotPlugManager.HotPluginUiBuilder hotPlugBuilder = new HotPlugManager.HotPluginUiBuilder();
        hotPlugBuilder.parserFactory = new DetailHeaderCellFactory();
        hotPlugBuilder.footerFactory = new FooterCellFactory();
        hotPlugBuilder.cellViewRegistry = new AsCellViewRegistry(autumn);
        HotPlugManager mHotPlugManager = hotPlugBuilder.build();
        presenter = new AfterSaleDetailPresenter(this,mHotPlugManager);

        adapter = new RefundDetailAdapter(mHotPlugManager);

        ListView lvDetail = findViewById(R.id.lv_refund_detail);
        emptyView = findViewById(R.id.view_empty);

        productView = findViewById(R.id.as_detail_header);
        exchangeDetailView=findViewById(R.id.as_exchange_detail_header);
        footerView = findViewById(R.id.as_detail_footer);

        lvDetail.setAdapter(adapter);

        // Registration with EventBus follows the first load request. It is undone at the start of
        // onDestroy.
        presenter.loadRefundDetail();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) return;
        // These three codes are the ones used by postInputCompany, postAppendRefundApply and
        // postModifyRefundApply, and a successful return from any of them reloads the detail. The
        // image switch below does not run for them.
        if (requestCode == 1001
                || requestCode == 2001
                || requestCode == 2002) {//售后操作成功，需要刷新页面
            presenter.loadRefundDetail();
            return;
        }
        // Type 2 is forwarded to the image check screen. Every other type goes to the upload
        // manager, which picks the image slot from the last two digits of the code.
        switch (ImageUploadManager.getRequestType(requestCode)) {
            case 2:
                // 选图返回后，跳转到提交凭证图片的activity
                Intent intent = Navigator.imageCheckIntent(this);
                // For a picked image, getDataString is the URI of the chosen image. It travels to
                // the check screen under "url_key_for_data".
                intent.putExtra("url_key_for_data", data.getDataString());
                // The new code reuses requestCode / 1000 as its first part and requestCode % 100
                // as its position, with type 3. For example 2205 gives parts 2 and 5. The
                // returning result then reaches the default branch for the same slot.
                Navigator.startForResultWithSlide(this, intent, ImageUploadManager.buildRequestCode(requestCode / 1000, 3, requestCode % 100));
                break;
            default:
                if (imageUploadManager != null) {
                    // A slot with no image view throws only when LogUtils.isDebug is set.
                    // Otherwise the result is ignored.
                    if (imageUploadManager.getImageView(requestCode % 100) == null) {
                        if (LogUtils.isDebug)
                            throw new RuntimeException("invalid request code");
                    } else {
                        imageUploadManager.handleActivityResult(requestCode, data, true);
                    }
                }
                break;
        }
    }

    // Assigned in onCreate. Every action method reads the loaded case from presenter.refundBizData
    // and sends requests through it.
    AfterSaleDetailPresenter presenter;

    @Override
    public final void showProgress() {
        emptyView.showLoading();
    }

    @Override
    public final void showCellList(List<ItemCell> cellList) {
        adapter.cellList = cellList;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showContent() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public final void showTopCell(ItemCell headerCell) {
        productView.setItemCell(headerCell);
        exchangeDetailView.setItemCell(headerCell);
    }

    @Override
    public final void showBottomCell(ItemCell footerCell) {
        footerView.setItemCell(footerCell);
    }

    @Override
    public final void onCancelSucceeded() {
        presenter.loadRefundDetail();
    }

    @Override
    public final void showEmpty() {
        emptyView.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadRefundDetail();
                emptyView.showLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post("AfterSaleDetailActivity_onDestroy");
        if (autumn != null) {
            autumn.destroy();
        }
        super.onDestroy();
        if (imageUploadManager != null) {
            imageUploadManager.release();
        }
    }

    // Any RefreshEvent, from wherever it is posted, reloads the detail.
    public void onEventMainThread(AfterSaleEvents.RefreshEvent event) {
        presenter.loadRefundDetail();
    }

    public void onEventMainThread(AfterSaleEvents.WebViewEvent event) {
        // The target URL is encoded with Uri.encode. Its own "?" and "&" characters therefore stay
        // inside the single url query parameter.
        HBRouter.open(this, String.format("minebex://bb/base/webview?url=%s", Uri.encode(event.url)));
    }

    public void onEventMainThread(AfterSaleEvents.ImagePreviewEvent event) {
        // The activity class is resolved from the display_image route. The image list and start
        // index are passed as extras.
        Intent intent = new Intent();
        intent.setClass(this, HBRouter.getActivityName(HBRouter.URL_SCHEME + "://bb/other/display_image"));
        intent.putStringArrayListExtra("images", event.images);
        intent.putExtra("index", event.index);
        Navigator.startWithZoomIn(this, intent);
    }

    public void onEventMainThread(AfterSaleEvents.ActionEvent event) {
        // Dispatches on the action type string sent by footer cells. Types not listed fall through
        // silently.
        switch (event.data.type) {
            case "inputDeliveryNo":
                postInputCompany();
                break;
            case "appendAfterSale":
                postAppendRefundApply();
                break;
            case "modifyRefundApply":
                postModifyRefundApply();
                break;
            case "cancelAfterSale":
                postCancelAfterSale();
                break;
            // Both logistics types open the same web view with the URL carried by the event, with
            // sharing turned off.
            case "queryLogistics":
            case "sellerCheckShipment":
                String url = event.data.url;
                Intent intent = Navigator.webviewIntent(AfterSaleDetailActivity.this);
                intent.putExtra("url", url);
                intent.putExtra("display_share", false);
                intent.putExtra("title", "物流信息");
                Navigator.startWithSlideSafely(AfterSaleDetailActivity.this, intent);
                break;
            case "confirmProduct":
                postConfrimProduct();
                break;
            // Agree actions map to seller operate type 2 for product return and 1 for cash refund,
            // inside showSellerAgreeDialog.
            case "sellerAllowedProductBack":
                showSellerAgreeDialog(false);
                break;
            case "sellerAllowedCashBack":
                showSellerAgreeDialog(true);
                break;
            // The reason doubles as the seller operate type: 4 refuses a product return, 3 a cash
            // refund, and 5 asks the platform. -1 marks the buyer's platform request, which uses
            // BuyerOperateRequest instead.
            case "sellerRefusedProductBack":
                showRefuseDialog(4);
                break;
            case "sellerRefusedCashBack":
                showRefuseDialog(3);
                break;
            case "sellerApplyPlatform":
                showRefuseDialog(5);
                break;
            case "buyerApplyPlatform":
                showRefuseDialog(-1);
                break;
            case "cancelHomeDelivery":
                postCancelDelivery();
                break;
        }
    }

    // Asks for confirmation, then dismisses the dialog before presenter.postCancelDelivery. Cancel
    // only closes it.
    private void postCancelDelivery() {
        new CustomDialog.Builder(this).setMessage("确认要取消上门服务么？").setCancelable(true).setMessageColor(Color.parseColor("#333333")).setNegativeTextColor(Color.parseColor("#333333")).setPositiveTextColor(Color.parseColor("#FF1A1A")).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.postCancelDelivery();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    // The order id comes from orderInfo.mOrderId, and the whole case is passed as JSON. The
    // request code 2001 makes onActivityResult reload the detail on success.
    private void postAppendRefundApply() {
        final RefundDetailBizData refundBizData = presenter.refundBizData;
        Intent intent = new Intent(this, AfterSaleApplyActivity.class);
        intent.putExtra("oid", String.valueOf(refundBizData.orderInfo.mOrderId));
        intent.putExtra("oiid", String.valueOf(refundBizData.orderItemId));
        intent.putExtra("eventType", refundBizData.eventType);
        intent.putExtra("RefundDetailBizData", JsonUtils.toJson(presenter.refundBizData));
        Navigator.startForResultWithSlide(this, intent, 2001);
    }

    // Does nothing when the detail has not loaded. Otherwise it passes the return contact, phone
    // and address to the shipment screen under request code 1001.
    private void postInputCompany() {
        RefundDetailBizData refundBizData = presenter.refundBizData;
        if (refundBizData != null) {
            Intent intent = new Intent(this, AfterSaleShipmentActivity.class);
            intent.putExtra("id", refundBizData.id);
            intent.putExtra("return_contact", refundBizData.returnContact);
            intent.putExtra("return_tel", refundBizData.returnTel);
            intent.putExtra("return_address", refundBizData.returnAddress);
            Navigator.startForResultWithSlide(this, intent, 1001);
        }
    }

    // Confirms receipt of the returned product, then calls presenter.postRefundProductConfirm.
    private void postConfrimProduct() {
        new CustomDialog.Builder(this).setMessage("是否确认收货？").setCancelable(true).setMessageColor(Color.parseColor("#333333")).setNegativeTextColor(Color.parseColor("#333333")).setPositiveTextColor(Color.parseColor("#FF1A1A")).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.postRefundProductConfirm();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    private void postCancelAfterSale() {
        // A bizType of 1 selects the c2c message and, on confirm, the c2c cancel call. The title
        // color is set through the builder's params field directly.
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(this).setTitle("提示").setMessage(getString(presenter.refundBizData.bizType == 1 ? R.string.tip_confirm_cancel_sales_return_c2c : R.string.tip_confirm_cancel_sales_return)).setCancelable(true);
        dialogBuilder.params.titleColor = Color.parseColor("#333333");
        dialogBuilder.setMessageColor(Color.parseColor("#333333")).setNegativeTextColor(Color.parseColor("#333333")).setPositiveTextColor(Color.parseColor("#FF1A1A")).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // bizType is read again at click time, so it reflects the data loaded when the
                // button is pressed.
                if (presenter.refundBizData.bizType != 1) {
                    presenter.postCancelRefundApply();
                } else {
                    presenter.postCancelC2CRefundApply();
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    // Unlike postAppendRefundApply, the "oid" extra here carries refundBizData.id. Request code
    // 2002 triggers a reload on success.
    private void postModifyRefundApply() {
        RefundDetailBizData refundBizData = presenter.refundBizData;
        Intent intent = new Intent(this, AfterSaleApplyActivity.class);
        intent.putExtra("oid", String.valueOf(refundBizData.id));//这里是oid
        intent.putExtra("oiid", String.valueOf(refundBizData.orderItemId));
        intent.putExtra("eventType", refundBizData.eventType);
        intent.putExtra("RefundDetailBizData", JsonUtils.toJson(presenter.refundBizData));
        Navigator.startForResultWithSlide(this, intent, 2002);
    }

    private void showSellerAgreeDialog(final boolean returnCash) {
        // The title and message come from the loaded case data, not from local strings.
        String title = presenter.refundBizData.agreeTitle;
        String message = presenter.refundBizData.agreeMessage;
        new CustomDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setMessageColor(Color.parseColor("#333333"))
                .setNegativeTextColor(Color.parseColor("#333333"))
                .setPositiveTextColor(Color.parseColor("#FF1A1A"))
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        int refundId = presenter.refundBizData.id;
                        // Uses the presenter's operateListener, so the result of this request is
                        // handled by the presenter's shared operate handling.
                        RequestListener<CommonData> listener = presenter.operateListener;
                        SellerOperateRequest request = new SellerOperateRequest();
                        request.setRefundId(refundId);
                        if (returnCash) {
                            request.setOperateType(1);
                        } else {
                            request.setOperateType(2);
                        }
                        request.setRequestListener(listener);
                        presenter.executeRequest(request);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private void showRefuseDialog(final int reason) {
        // reason selects the title and tips through getRefuseTitle and getRefuseTips, and later
        // the request type and operate type.
        final View view = LayoutInflater.from(this).inflate(R.layout.aftersale_seller_refuse_dialog, null, false);
        final EditText edtInput = view.findViewById(R.id.edt_product_desc);
        final TextView tvDescNum = view.findViewById(R.id.tv_desc_num);
        final TextView tvInputNum = view.findViewById(R.id.tv_input_num);
        final TextView refuseTitle = view.findViewById(R.id.tv_refuse_title);
        final TextView refuseTips = view.findViewById(R.id.tv_refuse_tips);
        refuseTitle.setText(getRefuseTitle(reason));
        refuseTips.setText(getRefuseTips(reason));
        edtInput.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Text past 200 characters is cut off. The delete re-enters afterTextChanged, and
                // on that pass the length is exactly 200, so the toast shows once. Pasting 250
                // characters leaves 200 and the counter reads 200.
                if (s.length() > 200) {
                    s.delete(200, s.length());
                    Toast.makeText(AfterSaleDetailActivity.this, "最大输入200字", Toast.LENGTH_LONG).show();
                }
                tvInputNum.setText(String.valueOf(s.length()));
                tvDescNum.setText("/200");
            }
        });

        // Each dialog gets a new manager bound to its three slots, 0 to 2. Only slot 0 starts
        // Ready and selected, and the listener routes camera requests through the permission flow.
        imageUploadManager = new ImageUploadManager();
        imageUploadManager.addImageView((UploadImageView) view.findViewById(R.id.uiv_image_0));
        imageUploadManager.addImageView((UploadImageView) view.findViewById(R.id.uiv_image_1));
        imageUploadManager.addImageView((UploadImageView) view.findViewById(R.id.uiv_image_2));
        imageUploadManager.getImageView(0).setState(UploadStatus.Ready);
        imageUploadManager.selectedIndex = 0;
        imageUploadManager.listener = imageUploadListener;

        CustomContentDialog.Builder builder = new CustomContentDialog.Builder(this);
        builder.setContentView(view);
        // Not cancelable, so only the two buttons close the dialog.
        builder.cancelable = false;

        builder.setNegativeText("取消")
                .setNegativeListener(new CustomContentDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(CustomContentDialog dialog) {
                        dialog.dismiss();
                    }
                }).setPositiveText("确认")
                .setPositiveListener(new CustomContentDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(final CustomContentDialog dialog) {
                        String desc = edtInput.getText().toString().trim();
                        // Uploaded image URLs are joined with ";", so URLs a and b become "a;b".
                        // Both a description and at least one image are required before the dialog
                        // closes.
                        String immsStr = TextUtils.join(";", imageUploadManager.getImageUrls());
                        if (TextUtils.isEmpty(desc) || TextUtils.isEmpty(immsStr)) {
                            ToastUtil.showToast("请输入文字和添加图片");
                            return;
                        }
                        dialog.dismiss();
                        // -1 sends a BuyerOperateRequest with "rid". Every other reason sends a
                        // SellerOperateRequest whose operate type is the reason itself.
                        if (reason == -1) {
                            int refundId = presenter.refundBizData.id;
                            RequestListener<CommonData> listener = presenter.operateListener;
                            BuyerOperateRequest request = new BuyerOperateRequest();
                            request.mEntityParams.put("rid", refundId);
                            if (!TextUtils.isEmpty(desc)) {
                                request.mEntityParams.put("desc", desc);
                            }
                            if (!TextUtils.isEmpty(immsStr)) {
                                request.mEntityParams.put("imgs", immsStr);
                            }
                            request.setRequestListener(listener);
                            presenter.executeRequest(request);
                        } else {
                            int refundId = presenter.refundBizData.id;
                            RequestListener<CommonData> listener = presenter.operateListener;
                            SellerOperateRequest request = new SellerOperateRequest();
                            request.setRefundId(refundId);
                            request.setOperateType(reason);
                            if (!TextUtils.isEmpty(desc)) {
                                request.mEntityParams.put("desc", desc);
                            }
                            if (!TextUtils.isEmpty(immsStr)) {
                                request.mEntityParams.put("imgs", immsStr);
                            }
                            request.setRequestListener(listener);
                            presenter.executeRequest(request);
                        }
                    }
                });
        CustomContentDialog dialog = builder.create();

        // The buttons are restyled after create() because leftButton and rightButton are read from
        // the created dialog.
        TextView negativeButton = dialog.leftButton;
        negativeButton.setBackgroundResource(R.drawable.aftersale_cancel_button_round_bg);
        negativeButton.setTextSize(16);
        negativeButton.setTextColor(Color.parseColor("#FF1A1A"));

        TextView positiveButton = dialog.rightButton;
        positiveButton.setTextSize(16);
        positiveButton.setTextColor(Color.parseColor("#FFFFFF"));
        positiveButton.setBackgroundResource(R.drawable.aftersale_confirm_button_round_bg);

        dialog.show();
        // The keyboard is shown 100 ms after dialog.show() through a new Handler, not at once.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                DensityUtils.showKeyboard(AfterSaleDetailActivity.this, edtInput);
            }
        }, 100);
    }

    // Reasons 3 and 4 use the refuse fields, and -1 and 5 use the platform fields. Any other value
    // gives an empty string.
    private String getRefuseTitle(int reason) {
        String title = "";
        switch (reason) {
            case 3:
            case 4:
                title = presenter.refundBizData.refuseTitle;
                break;
            case -1://买家登入
            case 5:
                title = presenter.refundBizData.platformTitle;
                break;
        }
        return title;
    }

    // Uses the same reason grouping as getRefuseTitle, applied to the tip fields.
    private String getRefuseTips(int reason) {
        String tip = "";
        switch (reason) {
            case 3:
            case 4:
                tip = presenter.refundBizData.refuseTips;
                break;
            case -1://买家登入
            case 5:
                tip = presenter.refundBizData.platformTips;
                break;
        }
        return tip;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The images are saved under "image_" only when a refuse dialog has created a manager.
        if (imageUploadManager != null) {
            outState.putParcelableArrayList("image_", imageUploadManager.getSavedImages());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved images are restored only into a manager that already exists in this instance.
        if (imageUploadManager != null) {
            imageUploadManager.restoreSavedImages(savedInstanceState.getParcelableArrayList("image_"));
        }
    }

    // Passed to each new ImageUploadManager. It hands camera starts to AfterSaleDetailPermissions
    // together with this activity, the request code part and the slot position.
    private ImageUploadManager.ImageUploadListener imageUploadListener = new ImageUploadManager.ImageUploadListener() {
        @Override
        public final void startCamera(Activity activity, int resultCode, final int position) {
            AfterSaleDetailPermissions.showCameraWithPermission(AfterSaleDetailActivity.this, (AppCompatActivity) activity,
                    resultCode, position);
        }
    };

    // Each capture writes to the same upload.jpg in Consts.uploadDir through a file-provider URI,
    // overwriting the previous capture. The request code carries the slot position, so
    // onActivityResult can route the result to that slot.
    static void startCameraCapture(AppCompatActivity activity, int resultCode, int position) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 将拍摄的照片保存至某文件夹
        File baseDir = Consts.uploadDir;
        File imageFile = new File(baseDir, "upload.jpg");
        Uri imageUri = CommonFileProvider.getUriForFile(activity, imageFile);//关键:自定义Uri
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // 1: 拍照
        Navigator.startForResultSafely(activity, cameraIntent, ImageUploadManager.buildRequestCode(resultCode, 1, position));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AfterSaleDetailPermissions.onCameraPermissionResult(this, requestCode, grantResults);
    }
}
