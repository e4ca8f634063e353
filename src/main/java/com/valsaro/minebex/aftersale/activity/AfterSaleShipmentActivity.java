/*
 * Collects the carrier name and waybill number of a return parcel and submits them under the
 * application id taken from the launching intent. onCreate reads the id, fills in the return
 * contact, phone and address, and wires the button to submit. submit checks both inputs, then
 * queues a RefundShipmentSubmitRequest whose listener closes the screen with RESULT_OK on a
 * successful answer and otherwise shows a message.
 */
package com.valsaro.minebex.aftersale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dovar.dtoast.ToastUtil;
import com.minebex.android.hbrouter.annotations.Router;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.aftersale.request.RefundShipmentSubmitRequest;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.RequestListener;

/**
 * 填写退货物流: shows where the goods go back to (return_contact, return_tel, return_address)
 * and sends the carrier and waybill number of the returned parcel for application id. Answers
 * RESULT_OK once they are taken.
 */
@Router(bundleName = "Core", value = {"bb/trade/refound_shipment_back"}, login = true)
public class AfterSaleShipmentActivity extends BaseSwipeBackActivity {

    // Application id sent with the shipment; it stays 0 when the intent carries no usable id.
    private int refundId;
    private EditText companyEdit;
    private EditText outSidEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aftersale_shipment);
        setCenterTitle(R.string.aftersale_shipment_title);
        Intent intent = getIntent();
        // getIntExtra gives the default 0 when the id was put in as a string, so the string form
        // is parsed next: " 42 " becomes 42, while "abc" stays 0.
        refundId = intent.getIntExtra("id", 0);
        if (refundId == 0 && intent.getStringExtra("id") != null) {
            refundId = parseInt(intent.getStringExtra("id"));
        }
        ((TextView) findViewById(R.id.tv_return_contact)).setText(intent.getStringExtra("return_contact"));
        ((TextView) findViewById(R.id.tv_return_tel)).setText(intent.getStringExtra("return_tel"));
        ((TextView) findViewById(R.id.tv_return_address)).setText(intent.getStringExtra("return_address"));
        companyEdit = (EditText) findViewById(R.id.et_shipment_company);
        outSidEdit = (EditText) findViewById(R.id.et_shipment_out_sid);
        findViewById(R.id.btn_shipment_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Both inputs are trimmed, so text of only spaces counts as empty and blocks the submit
        // with its toast.
        String company = companyEdit.getText().toString().trim();
        String outSid = outSidEdit.getText().toString().trim();
        // The company is checked first, so with both fields empty only the missing-company toast
        // appears.
        if (TextUtils.isEmpty(company)) {
            ToastUtil.showToast(getString(R.string.aftersale_shipment_no_company));
            return;
        }
        if (TextUtils.isEmpty(outSid)) {
            ToastUtil.showToast(getString(R.string.aftersale_shipment_no_out_sid));
            return;
        }
        RefundShipmentSubmitRequest request = new RefundShipmentSubmitRequest(refundId, company, outSid);
        request.setRequestListener(new RequestListener<CommonData>() {
            @Override
            public void onSuccess(CommonData result) {
                // A null or unsuccessful answer keeps the screen open; the server's message is
                // shown when present, otherwise the generic failure text.
                if (result == null || !result.success) {
                    ToastUtil.showToast(result != null && !TextUtils.isEmpty(result.message) ? result.message
                            : getString(R.string.aftersale_shipment_failed));
                    return;
                }
                // RESULT_OK tells the caller the shipment was taken; no data is attached.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Exception e) {
                handleException(e);
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }
        });
        // The dialog goes up before the request is queued, and onComplete is the only place that
        // takes it down.
        showLoadingDialog();
        addRequestToQueue(request);
    }

    // Parses the trimmed text as a decimal int; anything that is not a number or lies outside the
    // int range gives 0, the same value as a missing id.
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
