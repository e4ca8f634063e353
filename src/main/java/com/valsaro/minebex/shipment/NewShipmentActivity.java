/*
 * Shows the logistics details for an order in a swipeable pager, with one page per shipment
 * record. With a positive shipment_id in the intent it fetches the records from the server;
 * otherwise it builds a single record from the order, item, tracking number and company extras.
 * The empty view covers the screen while loading and offers a retry on failure, which re-enters
 * loadShipment. On success, a tab strip appears only for more than one record, and a share button
 * appears when the response carries share data.
 */
package com.valsaro.minebex.shipment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.common.share.ShareContent;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.share.ShareDispatcher;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.ViewPagerAnalyzer;
import com.valsaro.minebex.analyse.annotation.PageParam;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.order.model.Logistic;
import com.valsaro.minebex.order.model.NewShipmentDetail;
import com.valsaro.minebex.order.request.NewGetShipmentRequest;
import com.valsaro.minebex.views.EmptyView;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@PageTrack(name = "物流详情页", trackPage = true, trackChildren = true) @Router(bundleName = "Core", isPublic = false, login = true, value = {
    "bb/trade/shippment_check"
}) public class NewShipmentActivity extends BaseSwipeBackActivity {
    @PageParam(value = "oid") String orderId;
    View shareButton;
    EmptyView emptyView;
    PagerSlidingTabStrip tabStrip;
    ViewPagerAnalyzer viewPagerAnalyzer;
    int shipmentId;
    private String orderItemId;
    private String company;
    private String outSn;
    private int mode = 0;// 0为 shipmentId, 1 为logistics
    private NewGetShipmentRequest request;
    private View dividerView;
    ShipFragmentAdapter adapter;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        useToolBarHelper(false);
        setContentView(R.layout.activity_new_shipment);
        setCenterTitle(R.string.app_logictics);

        Intent intent = getIntent();
        if (intent != null) {
            shipmentId = HBRouter.getInt(intent.getExtras(), "shipment_id", 0);
            orderId = HBRouter.getString(intent.getExtras(), "oid");
            orderItemId = HBRouter.getString(intent.getExtras(), "oiid");
            outSn = HBRouter.getString(intent.getExtras(), "out_sid");
            company = HBRouter.getString(intent.getExtras(), "company");

            // Example: a missing shipment_id reads as 0, giving mode 1 and the local record; a
            // shipment_id of 7 gives mode 0 and a server request. With no intent at all, mode
            // keeps its default 0 and the request goes out with shipment id 0.
            if (shipmentId > 0) {
                mode = 0;
            } else {
                mode = 1;
            }
        }

        emptyView = (EmptyView) findViewById(R.id.empty_view);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.content_tab_indicator);
        viewPagerAnalyzer = (ViewPagerAnalyzer) findViewById(R.id.viewpager);

        dividerView = findViewById(R.id.view_divider);
        findViewById(R.id.img_back_top).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Activity activity = NewShipmentActivity.this;
                activity.finish();
                activity.overridePendingTransition(R.anim.hold, R.anim.right_out);
            }
        });
        shareButton = findViewById(R.id.img_share_top);
        // The loading state stays until a branch hides the empty view or replaces it with a retry.
        emptyView.showLoading();

        loadShipment();
    }

    final void loadShipment() {
        // Also the retry entry point; mode is fixed in onCreate, so every retry repeats the same
        // branch.
        if (0 == mode) {
            requestShipment();
        } else {
            showLogistics();
        }
    }

    // Builds one record straight from the intent extras with an empty title, so no server call is
    // made and the tab strip stays hidden.
    private void showLogistics() {
        emptyView.setVisibility(View.GONE);
        List<Logistic> logisticList = new ArrayList<>();
        Logistic logistic = new Logistic();
        logistic.company = company;
        logistic.oiid = orderItemId;
        logistic.oid = orderId;
        logistic.outSid = outSn;
        logistic.title = "";
        logisticList.add(logistic);
        adapter = new ShipFragmentAdapter(getSupportFragmentManager(), viewPagerAnalyzer, logisticList);
        viewPagerAnalyzer.setThisViewPageAdapterBeforePageReady(true);
        viewPagerAnalyzer.setAdapter(adapter);
        tabStrip.setViewPager(viewPagerAnalyzer);
        ViewHelper.setVisible(tabStrip, false);
    }

    private void requestShipment() {
        // An earlier request that has not finished is finished before a new one replaces it in the
        // field.
        if (request != null && !request.isFinished) {
            request.finish();
        }
        request = new NewGetShipmentRequest();
        request.setShipmentId(shipmentId);
        request.setOid(orderId);
        request.setRequestListener(new RequestListener<CommonDataModel<NewShipmentDetail>>() {
            // Nothing runs on completion; the success and error paths update the views themselves.
            @Override public void onComplete() {

            }

            @Override public void onSuccess(
                final CommonDataModel<NewShipmentDetail> newShipmentDetailCommonDataModel) {
                // A failed flag, null data, a null list or an empty list each count as failure and
                // lead to the retry branch.
                if (newShipmentDetailCommonDataModel.isSuccess
                    && newShipmentDetailCommonDataModel.data != null
                    && newShipmentDetailCommonDataModel.data.mLogisticList != null
                    && !newShipmentDetailCommonDataModel.data.mLogisticList.isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                    // Stamps every record with this screen's order id and shipment id before the
                    // adapter sees them; with no scheduler set, this runs synchronously during
                    // subscribe.
                    Observable.fromIterable(newShipmentDetailCommonDataModel.data.mLogisticList)
                        .subscribe(new Consumer<Logistic>() {
                            @Override public void accept(Logistic logistic) throws Exception {
                                logistic.oid = orderId;
                                logistic.shipmentId = shipmentId;
                            }
                        });
                    // The tab strip is shown and attached only for two or more records; a single
                    // record shows the pager alone.
                    ViewHelper.setVisible(tabStrip, newShipmentDetailCommonDataModel.data.mLogisticList.size() > 1);
                    adapter = new ShipFragmentAdapter(getSupportFragmentManager(),
                        viewPagerAnalyzer, newShipmentDetailCommonDataModel.data.mLogisticList);
                    viewPagerAnalyzer.setThisViewPageAdapterBeforePageReady(true);
                    viewPagerAnalyzer.setAdapter(adapter);
                    if (newShipmentDetailCommonDataModel.data.mLogisticList.size() > 1) {
                        tabStrip.setViewPager(viewPagerAnalyzer);
                    }
                    // The listener reads mShareModel only when tapped, and the button is visible
                    // only when mShareModel is non-null.
                    shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            ShareContent content = new ShareContent();
                            content.title = newShipmentDetailCommonDataModel.data.mShareModel.title;
                            content.url = newShipmentDetailCommonDataModel.data.mShareModel.url;
                            content.desc = newShipmentDetailCommonDataModel.data.mShareModel.desc;
                            content.imageUrl = newShipmentDetailCommonDataModel.data.mShareModel.image;
                            Map<String, String> params = new HashMap<>();
                            params.put("oid", orderId);

                            ShareDispatcher dispatcher = new ShareDispatcher();
                            dispatcher.shareParams = content;

                            // Shares through the named channel, using the content from the
                            // response and passing the order id as an extra parameter.
                            dispatcher.share(mContext, "weixin", 0, params);
                        }
                    });
                    ViewHelper.setVisible(shareButton, newShipmentDetailCommonDataModel.data
                        .mShareModel != null);
                } else {
                    // The same toast and retry are used here and in onError, so an unusable
                    // response and a thrown error look alike to the user.
                    ToastUtil.showToast(R.string.failed_on_fetch_shipment);
                    emptyView.showRetry(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            emptyView.showLoading();
                            loadShipment();
                        }
                    });
                }
            }

            @Override public void onError(Exception e) {
                ToastUtil.showToast(R.string.failed_on_fetch_shipment);
                emptyView.showRetry(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        emptyView.showLoading();
                        loadShipment();
                    }
                });
            }
        });
        addRequestToQueue(request);
    }
}
