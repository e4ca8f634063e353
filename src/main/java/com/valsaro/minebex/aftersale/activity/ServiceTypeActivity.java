/*
 * Lets the user pick an after-sale service type for one order item, then opens
 * AfterSaleApplyActivity with it. onCreate reads oid, oiid and eventType from the intent and
 * starts loadServiceTypes. That load fills the adapter with a non-empty service list, or shows an
 * empty or retry view. The adapter calls onSelect with the chosen type code, which is forwarded
 * together with the three intent values before this screen finishes.
 */
package com.valsaro.minebex.aftersale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.dovar.dtoast.ToastUtil;
import com.minebex.android.hbrouter.annotations.Router;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.aftersale.adapter.ServiceTypeAdapter2;
import com.valsaro.minebex.aftersale.model.RefundReasonListModel;
import com.valsaro.minebex.aftersale.request.GetRefundReasonRequestV2;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.trade.navigation.Navigator;
import com.valsaro.minebex.utils.SecurityUtils;
import com.valsaro.minebex.views.EmptyView;

/**
 * 选择售后类型: the service types an order item offers (ServiceTypeAdapter2); the chosen one
 * opens the application form with it. Takes oid, oiid and eventType.
 */
@Router(bundleName = "Core", value = {"bb/trade/refund_type", "bb/trade/refund_check"}, login = true)
public class ServiceTypeActivity extends BaseSwipeBackActivity implements ServiceTypeAdapter2.OnServiceTypeClickListener {

    // These three intent values are passed on unchanged to the apply screen; orderItemId is also
    // sent, encrypted, as the request's id.
    private String orderId;
    private String orderItemId;
    private String eventType;
    private ServiceTypeAdapter2 adapter;
    private EmptyView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_type);
        setCenterTitle(R.string.tip_select_after_sale_type);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("oid");
        orderItemId = intent.getStringExtra("oiid");
        eventType = intent.getStringExtra("eventType");
        ListView listView = (ListView) findViewById(R.id.lv_service_type);
        emptyView = (EmptyView) findViewById(R.id.view_empty);
        // The activity is passed as the listener, so taps on a type come back to onSelect.
        adapter = new ServiceTypeAdapter2(this, this);
        listView.setAdapter(adapter);
        loadServiceTypes();
    }

    private void loadServiceTypes() {
        // Loading shows on every call, including retries from the error view.
        emptyView.showLoading();
        GetRefundReasonRequestV2 request = new GetRefundReasonRequestV2();
        // The item id is sent through SecurityUtils.encrypt under "id", while the order id goes as
        // it is.
        request.mEntityParams.put("id", SecurityUtils.encrypt(orderItemId));
        request.mEntityParams.put("oid", orderId);
        request.setRequestListener(new RequestListener<RefundReasonListModel>() {
            @Override
            public void onSuccess(RefundReasonListModel result) {
                // A null answer, a failure flag, missing data and an empty service list all end in
                // the same empty view; the server message is toasted only when there is one.
                if (result == null || !result.isSuccess || result.refundReasonData == null
                        || result.refundReasonData.lstService == null || result.refundReasonData.lstService.isEmpty()) {
                    if (result != null && !TextUtils.isEmpty(result.message)) {
                        ToastUtil.showToast(result.message);
                    }
                    emptyView.showEmpty(null, getString(R.string.aftersale_no_service_type), null, null);
                    return;
                }
                emptyView.setVisibility(View.GONE);
                adapter.setData(result.refundReasonData.lstService);
            }

            @Override
            public void onError(Exception e) {
                handleException(e);
                // The retry click reruns the whole load, which first puts the empty view back to
                // loading.
                emptyView.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadServiceTypes();
                    }
                });
            }

            @Override
            public void onComplete() {
            }
        });
        addRequestToQueue(request);
    }

    @Override
    public void onSelect(int type) {
        Intent intent = new Intent(this, AfterSaleApplyActivity.class);
        intent.putExtra("oid", orderId);
        intent.putExtra("oiid", orderItemId);
        intent.putExtra("eventType", eventType);
        intent.putExtra("serviceTypeCode", type);
        Navigator.startWithSlide(this, intent);
        // Finishing after starting the form keeps this picker from staying under it in the back
        // stack.
        finish();
    }
}
