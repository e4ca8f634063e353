/*
 * Renders the price-estimate section of an expense payment form from an ExpPayCalData and lets the
 * user recompute the estimate. renderData fills the views and, when editable, wires the calculate
 * button to calculatePrice, which sends the typed link to the server. A valid reply writes the
 * estimate, server link and bizId back into the same data object, while a failed one opens a
 * dialog for a manually entered competitor price. buildParams later reads outUrl, writePrice and
 * outerHistoryId from that object, so it sends whatever those callbacks last stored.
 */
package com.valsaro.minebex.expensepay.module;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.expensepay.model.ExpPayCalData;
import com.valsaro.minebex.expensepay.model.ExpPayCalResult;
import com.valsaro.minebex.expensepay.request.GetCalculateExpensePayPriceRequest;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class ExpPayCalModule extends ExpPayBaseModule<ExpPayCalData> {

    /**
     * Set by renderData; the click handlers mutate the same instance, so it carries the outcome of
     * later calculations too.
     */
    public ExpPayCalData payData;

    @BindView(R.id.edit_link)
    EditText mEditLink;

    @BindView(R.id.tip_icon)
    ImageView mTipIcon;

    @BindView(R.id.btn_calculate)
    TextView mBtnCalculate;

    @BindView(R.id.divider_line)
    View     mDividerLine;

    @BindView(R.id.real_pay_text)
    TextView mRealPayText;

    @BindView(R.id.pay_tip)
    TextView mPayTip;

    @BindView(R.id.pay_notice)
    TextView mPayNotice;

    @BindView(R.id.title_container)
    View     mTitleContainer;

    /**
     * Manual price dialog, kept so onError can skip building another while one is still showing.
     */
    CustomContentDialog dialog;

    /**
     * Chooses between the editable layout (link field enabled, calculate button wired) and the
     * read-only one.
     */
    private boolean editable = true;


    @Override
    protected final int getLayoutId() {
        return R.layout.trade_expense_pay_cal;
    }

    @Override
    protected final void renderData(final ExpPayCalData data) {
        payData = data;
        // A non-empty estimatePrice wins. Otherwise a positive writePrice is used. With neither,
        // realPayText stays null and that null is passed to setHtmlText.
        String realPayText = null;
        if (!TextUtils.isEmpty(data.estimatePrice)) {
            realPayText = data.estimatePriceText.replace("@@price@@", data.estimatePrice);
        } else if (data.writePrice > 0) {
            // writePrice is in whole units and price in hundredths, hence the factor 100. Example:
            // price 5000 and writePrice 30.5 give 5000 - 3050 = 1950, which the int cast keeps and
            // formatPrice receives with divisor 100.
            float midprice = data.price - data.writePrice * 100;
            realPayText = data.estimatePriceText.replace("@@price@@", DensityUtils.formatPrice((int)midprice, 100));
        }
        ViewHelper.setHtmlText(mRealPayText, realPayText);

        // The field is overwritten on every render, so an earlier link does not linger when outUrl
        // is empty.
        if (!TextUtils.isEmpty(data.outUrl)) {
            mEditLink.setText(data.outUrl);
        } else {
            mEditLink.setText("");
        }

        mEditLink.setEnabled(editable);
        // In read-only mode every click listener is cleared and the title container hidden, so no
        // request can start from this section.
        if (editable) {
            // The tip icon appears only when there is an outTarget to open.
            if (!TextUtils.isEmpty(data.outTarget)) {
                mTipIcon.setVisibility(View.VISIBLE);
                mTipIcon.setOnClickListener(view -> openTargetUrl(data, view));
            } else {
                mTipIcon.setVisibility(View.GONE);
                mTipIcon.setOnClickListener(null);
            }

            mTitleContainer.setVisibility(View.VISIBLE);
            // The lambda captures this render's data, so a calculation updates the object passed
            // to the most recent renderData.
            mBtnCalculate.setOnClickListener(view -> calculatePrice(data, view));
        } else {
            mTipIcon.setVisibility(View.GONE);
            mTipIcon.setOnClickListener(null);

            mTitleContainer.setVisibility(View.GONE);
            mBtnCalculate.setOnClickListener(null);
        }

        ViewHelper.setText(mPayTip, data.estimateCalculateText, View.GONE);
        ViewHelper.setText(mPayNotice, data.notice, View.GONE);

        // Must run last, since it reads the visibility that the calls above leave on the real-pay
        // text and title container.
        updateDividerVisibility();
    }



    /**
     * Keeps only fields that carry a value: empty strings and a writePrice of zero or below are
     * left out, and a null payData gives an empty map. Example: after a server calculation
     * writePrice is 0, so the map holds outUrl and outerHistoryId. After a manual entry
     * outerHistoryId is empty, so it holds outUrl and writePrice.
     */
    public static Map<String, Object> buildParams(ExpPayCalData payData) {
        Map<String, Object> params = new HashMap<>();
        if (payData != null) {
            if (!TextUtils.isEmpty(payData.outUrl)) {
                params.put("outUrl", payData.outUrl);
            }
            if (payData.writePrice > 0) {
                params.put("writePrice", payData.writePrice);
            }
            if (!TextUtils.isEmpty(payData.outerHistoryId)) {
                params.put("outerHistoryId", payData.outerHistoryId);
            }
        }
        return params;
    }

    /**
     * Request in flight, if any. A new one starts only when this is null or finished, so taps
     * during a request do nothing.
     */
    private GetCalculateExpensePayPriceRequest calRequest;
    private void calculatePrice(final ExpPayCalData data, View view) {

        // Read from the field at tap time rather than from data.outUrl, so the user's edits are
        // what get sent.
        final String link = mEditLink.getText().toString().trim();
        if (TextUtils.isEmpty(link)) {
            ToastUtil.showToast("请填入竞价平台链接");
            return;
        }

        if (calRequest == null || calRequest.isFinish()) {
            // The loading dialog is shown only for a BaseActivity context, and onComplete
            // dismisses it under the same check.
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).showLoadingDialog();
            }
            calRequest = new GetCalculateExpensePayPriceRequest();
            // The typed link is the only parameter sent.
            calRequest.mUrlParams.put("outUrl", link);
            calRequest.setRequestListener(new RequestListener<ExpPayCalResult>() {
                @Override
                public void onComplete() {
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).dismissLoadingDialog();
                    }
                }

                @Override
                public void onSuccess(ExpPayCalResult calResult) {
                    // A reply that is unsuccessful or has no data goes to onError(null), which
                    // offers manual entry.
                    if (calResult != null && calResult.success && calResult.data != null) {
                        try {
                            float price = Float.parseFloat(calResult.data.price);
                            // Example: data.price 5000 and outerPrice "45.00" give 5000 - 4500 =
                            // 500, which is shown. An outerPrice of "60" gives -1000 and takes the
                            // rejection branch.
                            int midprice = (int) (data.price - price * 100);
                            // The competitor price is above ours. Earlier results are cleared so
                            // buildParams sends none of them, and the shown text is cleared
                            // too.
                            if (midprice < 0) {
                                ToastUtil.showToast("系统获取的竞品到手价高于示例商城，不满足贵必赔申请条件。如果系统获取到的价格有误，你也可以在链接栏输入：链接无法获取真实价格，点击测算手动输入到手价后提交审核。");
                                data.estimatePrice = "";
                                data.outerHistoryId = "";
                                data.writePrice = 0;
                                ViewHelper.setHtmlText(mRealPayText, null);
                                updateDividerVisibility();
                                return;
                            }
                            // A server estimate replaces any manual entry. Resetting writePrice to
                            // 0 makes buildParams send the bizId as outerHistoryId instead.
                            data.estimatePrice = DensityUtils.formatPrice(midprice, 100);
                            String realPayText = data.estimatePriceText.replace("@@price@@", data.estimatePrice);
                            ViewHelper.setHtmlText(mRealPayText, realPayText);
                            data.outUrl = calResult.data.outUrl;
                            data.outerHistoryId = calResult.data.bizId;
                            data.writePrice = 0;
                            updateDividerVisibility();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        onError(null);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // Only one manual-entry dialog at a time. If one is showing, none is built,
                    // but the resets at the end of this method still run.
                    if(dialog==null || !dialog.isShowing()) {
                        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.trade_expense_pay_dialog_append_view, null);
                        // Read by the confirm button when it is clicked, not when the dialog is
                        // built.
                        final EditText text = contentView.findViewById(R.id.edit_price);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog =
                                new CustomContentDialog.Builder(mContext)
                                        .addView(contentView, layoutParams)
                                        .setLeftButton("取消", new CustomContentDialog.ButtonClickListener() {
                                            @Override
                                            public void onClicked(Dialog dialog, View v) {
                                                // The keyboard is hidden before dismissing, since
                                                // the dialog's edit field may hold focus.
                                                if (mContext instanceof BaseActivity) {
                                                    InputMethodManager imm = (InputMethodManager) ((BaseActivity) mContext).getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    if (imm != null) {
                                                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                        })
                                        .setRightButton("确认", new CustomContentDialog.ButtonClickListener() {
                                            @Override
                                            public void onClicked(Dialog dialog, View v) {
                                                String amount = text.getText().toString().trim();
                                                // An empty amount shows a toast and leaves the
                                                // dialog open.
                                                if (!TextUtils.isEmpty(amount)) {
                                                    try {
                                                        // Stored only after the check below, so a rejected
                                                        // amount never reaches data.writePrice.
                                                        float writePrice = Float.parseFloat(amount);
                                                        // Same scale as in renderData: price 3000 and amount
                                                        // 35 give 3000 - 3500 = -500, which is refused while
                                                        // the dialog stays open.
                                                        int midprice = (int) (data.price - writePrice * 100);
                                                        if (midprice<0) {
                                                            ToastUtil.showToast("竞品支付金额不得大于支付单价");
                                                            return;
                                                        }
                                                        data.writePrice = writePrice;
                                                        String realPayText = data.estimatePriceText.replace("@@price@@", DensityUtils.formatPrice(midprice, 100));
                                                        ViewHelper.setHtmlText(mRealPayText, realPayText);
                                                        updateDividerVisibility();
                                                    } catch (NumberFormatException e) {
                                                        e.printStackTrace();
                                                    }
                                                    if (mContext instanceof BaseActivity) {
                                                        InputMethodManager imm = (InputMethodManager) ((BaseActivity) mContext).getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        if (imm != null) {
                                                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                                        }
                                                    }
                                                    dialog.dismiss();
                                                } else {
                                                    ToastUtil.showToast("请输入竞品支付价格");
                                                }
                                            }
                                        }).setButtonPaddingTop(20).setContentPaddingBottom(20).build();
                        dialog.show();
                    }
                    // These run as soon as the dialog is shown, before the user answers. The
                    // server estimate and bizId are dropped and the typed link is kept, so
                    // buildParams sends outUrl plus any writePrice, which is left unchanged here.
                    data.estimatePrice = "";
                    data.outerHistoryId = "";
                    data.outUrl=link;
                }
            });
            // Sent only when the check above allowed a new request.
            RequestDispatcher.dispatch(calRequest);
        }
    }

    /**
     * editable is assigned after the base constructor returns; renderData reads it.
     */
    public ExpPayCalModule(Context context, ViewGroup container,boolean editable) {
        super(context, container);
        this.editable = editable;
    }

    private void openTargetUrl(ExpPayCalData data, View view) {
        // Opens outTarget without extra parameters; only reachable when the icon was shown for a
        // non-empty outTarget.
        UrlRouter.openWithoutParams(data.outTarget,mContext);
    }

    /**
     * The divider shows only when both the real-pay text and the title container are visible. Each
     * path that changes either view calls this afterwards.
     */
    final void updateDividerVisibility() {
        mDividerLine.setVisibility(
            mRealPayText.getVisibility()==View.VISIBLE && mTitleContainer.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }
}
