/*
 * Application page for one order, identified by the oiid intent extra. onCreate builds four
 * modules inside the content container, and loadData fetches the form data; on success it binds
 * the data into the modules and wires the submit and rule actions. Picked images come back through
 * onActivityResult, are uploaded, and are handed to the product or order comparison module. Submit
 * checks the price and both image sets, then a confirmation dialog sends the merged module
 * parameters. On success it posts a refresh event and finishes.
 */
package com.valsaro.minebex.expensepay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.android.hbview.topbar.HBTopbar;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.expensepay.event.ExpPayRefreshEvent;
import com.valsaro.minebex.expensepay.model.ExpPayApplyResult;
import com.valsaro.minebex.expensepay.model.ExpPayData;
import com.valsaro.minebex.expensepay.model.ExpPayModel;
import com.valsaro.minebex.expensepay.module.ExpPayCalModule;
import com.valsaro.minebex.expensepay.module.ExpPayCompareModule;
import com.valsaro.minebex.expensepay.module.ExpPayProductModule;
import com.valsaro.minebex.expensepay.request.ApplyExpensePayRequest;
import com.valsaro.minebex.expensepay.request.GetExpensePayDataRequest;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.ImageUploader;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 贵必赔申请页面
 */
@Router(value = "xr/trade/apply_expense_pay", bundleName = "Core")
@PageTrack
public class ExpensePayApplyActivity extends BaseSwipeBackActivity {
    @BindView(R.id.top_bar)
    HBTopbar mTopBar;
    @BindView(R.id.ll_content_container)
    LinearLayout mContentContainer;
    @BindView(R.id.btn_submit)
    TextView mBtnSubmit;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    /**
     * Read from the oiid extra; it stays null without that extra and is still sent as oiid in both
     * requests.
     */
    String orderInfoId;//订单id

    private CustomContentDialog confirmDialog;

    /**
     * Kept so loadData can skip starting a second fetch while one is in flight.
     */
    private GetExpensePayDataRequest detailRequest;
    /**
     * Same guard for the apply request, checked when confirm is pressed.
     */
    ApplyExpensePayRequest applyRequest;

    ExpPayProductModule productModule;//购买商品
    ExpPayCalModule calModule;//测算
    ExpPayCompareModule productCompareModule;//商品对比
    ExpPayCompareModule orderCompareModule;//订单截图

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        useToolBarHelper(false);
        setContentView(R.layout.trade_expense_pay_apply_layout);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            orderInfoId = getIntent().getStringExtra("oiid");
        }

        // The loading state stays until a successful, non-empty response hides the empty view.
        mEmptyView.showLoading();
        mTopBar.setTitle("贵必赔", getResources().getColor(R.color.text_main_33), DensityUtils.dp2px(16.0F));
        mTopBar.setLeftIcon(R.drawable.ic_navibar_backarrow, v -> onBackClicked(v));

        productModule = new ExpPayProductModule(this, mContentContainer);
        calModule = new ExpPayCalModule(this, mContentContainer, true);
        // Types 1 and 2 are the values onActivityResult derives from the request code to pick
        // which comparison module gets the uploaded images.
        productCompareModule = new ExpPayCompareModule(this, mContentContainer, 1, true);
        orderCompareModule = new ExpPayCompareModule(this, mContentContainer, 2, true);

        loadData();
    }

    /**
     * Re-entry guard: a retry tap while the previous request is unfinished returns without
     * starting another.
     */
    void loadData() {
        if (detailRequest != null && !detailRequest.isFinish()) {
            return;
        }
        detailRequest = new GetExpensePayDataRequest().setOiid(orderInfoId);
        detailRequest.setRequestListener(new RequestListener<ExpPayModel>() {
            @Override
            public void onSuccess(ExpPayModel data) {
                // A null result neither hides the loading view nor shows the error view.
                if (data != null) {
                    // A failed result shows its message, then reuses onError to show the retry
                    // view.
                    if (!data.success) {
                        ToastUtil.showToast(data.message);
                        onError(null);
                        return;
                    }
                    if (data.mExpPayData == null) {
                        onError(null);
                        return;
                    }
                    mEmptyView.setVisibility(View.GONE);
                    productModule.bindData(data.mExpPayData.mExpPayProductItem);
                    calModule.bindData(data.mExpPayData.getExpPayCalData());
                    productCompareModule.bindData(data.mExpPayData.mExpPayCompareItem);
                    orderCompareModule.bindData(data.mExpPayData.mExpPayCompareOrder);
                    // The submit and rule actions are wired only here, so they exist only after a
                    // successful load and capture that load's data.
                    mBtnSubmit.setOnClickListener(v -> onSubmitClicked(data.mExpPayData, v));
                    mTopBar.setRightText("规则", v -> onRuleClicked(data.mExpPayData, v));
                }
            }

            @Override
            public void onError(Exception e) {
                mEmptyView.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reruns loadData, which rebinds all modules and listeners on
                        // success.
                        loadData();
                    }
                });
            }

            @Override
            public void onComplete() {

            }
        });
        RequestDispatcher.dispatch(detailRequest);
    }

    private void onBackClicked(View v) {
        scrollToFinishActivity();
    }

    private void onRuleClicked(ExpPayData data, View v) {
        UrlRouter.openWithoutParams(data.ruleTarget, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a cancelled pick, is ignored.
        if (resultCode == RESULT_OK) {
            // Maps the request code to a module: 1006 gives type 1 (product) and 1007 gives type 2
            // (order); other codes still upload but assign the URLs nowhere.
            int type = requestCode - 1005;
            List<String> list = data.getStringArrayListExtra("pick_extra_out_array");
            final List<String> urls = new ArrayList<>();

            if (list != null) {
                showLoadingDialog("图片上传中...", false);
                ImageUploader.upload(list, new ImageUploader.UploadListener() {
                    // Counts successes and failures alike, so completion fires once every picked
                    // image has reported. For example, 3 picks with 1 failure reach 3 on the last
                    // callback, and the module receives the 2 successful URLs.
                    private int uploadedCount = 0;

                    @Override
                    public void onUploadSuccess(String localPath, String bbimgUrl, int index) {
                        // URLs are appended in callback order, not by index.
                        urls.add(bbimgUrl);
                        uploadedCount++;
                        if (uploadedCount == list.size()) {
                            if (type == 1) {
                                if (productCompareModule != null) {
                                    productCompareModule.setImages(urls);
                                }
                            } else if (type == 2) {
                                if (orderCompareModule != null) {
                                    orderCompareModule.setImages(urls);
                                }
                            }
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onUploadFailed(String message) {
                        uploadedCount++;
                        if (uploadedCount == list.size()) {
                            if (type == 1) {
                                if (productCompareModule != null) {
                                    productCompareModule.setImages(urls);
                                }
                            } else if (type == 2) {
                                if (orderCompareModule != null) {
                                    orderCompareModule.setImages(urls);
                                }
                            }
                            dismissLoadingDialog();
                        }
                        // The failure toast appears when this failure arrives before any upload
                        // has succeeded.
                        if (urls.isEmpty()) {
                            ToastUtil.showToast("上传失败");
                        }
                    }
                }, "basedir");
            }
        }
    }

    /**
     * The checks run in order and each is gated by allChecked, so only the first missing item gets
     * a toast.
     */
    private void onSubmitClicked(ExpPayData data, View v) {
        boolean allChecked = data != null;

        // The price counts as measured if estimatePrice is non-empty or writePrice is positive;
        // for example, an empty estimate with writePrice 0 shows the measure-price toast.
        if (allChecked && !(calModule.payData != null
                && (!TextUtils.isEmpty(calModule.payData.estimatePrice) || calModule.payData.writePrice > 0.0F))) {
            ToastUtil.showToast("请测算价格");
            allChecked = false;
        }
        if (allChecked && !productCompareModule.hasImages()) {
            ToastUtil.showToast("请上传商品图片");
            allChecked = false;
        }
        if (allChecked && !orderCompareModule.hasImages()) {
            ToastUtil.showToast("请上传订单图片");
            allChecked = false;
        }
        if (allChecked) {
            // Skips building a new dialog while one is already showing, so repeat taps do not
            // stack dialogs.
            if (this.confirmDialog == null || !this.confirmDialog.isShowing()) {
                CustomContentDialog.Builder builder = new CustomContentDialog.Builder(this);
                builder.addMessage("确认提交", true);
                if (!TextUtils.isEmpty(data.confirmText)) {
                    builder.addStyledMessage(14.0F, 0xff333333, 16.0F, data.confirmText, 3,
                            false);
                }
                builder.setLeftButton("取消", new CustomContentDialog.ButtonClickListener() {

                    @Override
                    public void onClicked(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                });
                builder.setRightButton("确认", new CustomContentDialog.ButtonClickListener() {

                    @Override
                    public void onClicked(Dialog dialog, View view) {
                        dialog.dismiss();
                        //申请
                        if (applyRequest != null && !applyRequest.isFinish()) {
                            return;
                        }
                        showLoadingDialog();
                        // putAll overwrites equal keys, so later sources win: product comparison
                        // params override order comparison params, which override the calculation
                        // params, bizId and oiid.
                        Map<String, Object> params = new HashMap<>();
                        if (!TextUtils.isEmpty(data.bizId)) {
                            params.put("bizId", data.bizId);
                        }
                        params.put("oiid", orderInfoId);
                        // The calculation params come from the loaded data's calculation object
                        // through the static builder.
                        params.putAll(ExpPayCalModule.buildParams(data.getExpPayCalData()));
                        params.putAll(orderCompareModule.getParams());
                        params.putAll(productCompareModule.getParams());
                        applyRequest = new ApplyExpensePayRequest();
                        applyRequest.mEntityParams.putAll(params);
                        applyRequest.setRequestListener(new RequestListener<ExpPayApplyResult>() {
                            @Override
                            public void onSuccess(ExpPayApplyResult data) {
                                if (data != null) {
                                    // On success the refresh event is posted before finish; the
                                    // server message is shown as a toast in both outcomes.
                                    if (data.success) {
                                        //当前页面finish 发送刷新事件
                                        EventBus.getDefault().post(new ExpPayRefreshEvent());
                                        finish();
                                    }
                                    ToastUtil.showToast(data.message);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                ToastUtil.showToast("提交失败");
                            }

                            @Override
                            public void onComplete() {
                                // Closes the loading dialog opened before dispatch.
                                dismissLoadingDialog();
                            }
                        });
                        RequestDispatcher.dispatch(applyRequest);

                    }
                });
                builder.setButtonPaddingTop(20);
                builder.setContentPaddingBottom(20);
                this.confirmDialog = builder.build();
                this.confirmDialog.show();
            }
        }
    }
}
