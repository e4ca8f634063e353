/*
 * Backs the failed-payment page inside PayNewActivity with the same list, hot-plug and EventBus
 * setup as the pay-now page. The button label reads "继续支付", and pay-type action events re-query
 * the payment status with queryPayStatus(true) instead of calling startPayment. Term events still
 * call startPayment. Cells flow from PayHotPlugPresenter through HotPluginAdapter and
 * RecommendCellAdapter into the list. A bank type chosen in BankTypeSelectorActivity returns under
 * request code 2001 into payData. The EventBus registration and the AutumnHost created in onCreate
 * are both released in onDestroy.
 */
package com.valsaro.minebex.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.minebex.android.hbautumn.AutumnHost;
import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.hbhotplugui.HotPlugManager;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.hbhotplugui.adapter.HotPluginAdapter;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.order.adapter.RecommendCellAdapter;
import com.valsaro.minebex.pay.presenter.PayHotPlugPresenter;
import com.valsaro.minebex.pay.hotplugui.service.PayHotplugHandler;
import com.valsaro.minebex.pay.hotplugui.service.PayHotplugRegistry;
import com.valsaro.minebex.pay.hotplugui.service.PayHotplugService;
import com.valsaro.minebex.trade.model.BankType;
import com.valsaro.minebex.trade.navigation.Navigator;
import com.valsaro.minebex.trade.pay.BankTypeSelectorActivity;
import com.valsaro.minebex.trade.pay.payviews.PayThridMethodView;
import com.valsaro.minebex.trade.term.TermEvent;
import com.valsaro.minebex.utils.PayUtils;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.List;

@PageTrack(value = "支付失败页")
public class PayErrorNewFragment extends BaseFragment implements PayHotPlugPresenter.Callback {
    private AutoLoadMoreListView loadMoreListView;
    private ListView refreshableListView;
    private EmptyView headerEmptyView;
    private EmptyView emptyView;

    public PayNewActivity activity;

    public PayHotPlugPresenter presenter;
    private HotPluginAdapter hotPluginAdapter;
    private RecommendCellAdapter orderAdapter;

    public PayThridMethodView thirdMethodView;

    private AutumnHost autumnService;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Paired with the unregister in onDestroy; between the two calls the onEventMainThread
        // handlers below receive events.
        EventBus.getDefault().register(this);

        autumnService = new AutumnHost.Builder().build(getActivity());
        HotPlugManager.HotPluginUiBuilder builder = new HotPlugManager.HotPluginUiBuilder();
        builder.service = new PayHotplugService();
        builder.handler = new PayHotplugHandler();
        builder.registry = new PayHotplugRegistry(autumnService);
        // The manager is only needed to build the presenter and adapter, so it stays a local
        // rather than a field.
        HotPlugManager hotPlugin = builder.build();
        presenter = new PayHotPlugPresenter(this, hotPlugin);
        hotPluginAdapter = new HotPluginAdapter(hotPlugin, presenter.itemCells);
        orderAdapter = new RecommendCellAdapter(getActivity());
        // RecommendCellAdapter delegates to hotPluginAdapter, and this outer adapter is the one
        // attached to the list in onViewCreated.
        orderAdapter.adapter = hotPluginAdapter;

        // The host must be a PayNewActivity, or this cast throws; payController.payData is reached
        // through it everywhere below.
        activity = (PayNewActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        headerEmptyView = new EmptyView(getActivity());
        mFragmentView = inflater.inflate(R.layout.fragment_pay_error_new, container, false);
        loadMoreListView = (AutoLoadMoreListView) findViewById(R.id.cart_list_view);
        emptyView = (EmptyView) findViewById(R.id.cart_empty_view);
        TextView payOrderBtn = (TextView) findViewById(R.id.btn_pay_order);
        payOrderBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The trade is resubmitted only when showAuthPopups returns true for all three
                // auth infos, including extraAuthInfo.
                if (!activity.showAuthPopups(activity.payController.payData.primaryAuthInfo, activity.payController.payData.secondaryAuthInfo, activity.payController.payData.extraAuthInfo)) {
                    return;
                }
                activity.submitTrade();
            }
        });

        // Example: payPrice "8.50" gives "继续支付 8.50"; with an empty price the layout's default
        // text stays.
        if (!TextUtils.isEmpty(activity.payController.payData.payPrice)) {
            payOrderBtn.setText(String.format("继续支付 %s", activity.payController.payData.payPrice));
        }

        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With refresh disabled the list only loads more; it needs the views looked up in
        // onCreateView.
        loadMoreListView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshableListView = loadMoreListView.getRefreshableView();
        refreshableListView.setAdapter(orderAdapter);
    }

    public final int getPayType() {
        if (thirdMethodView != null) {
            return thirdMethodView.getThridPayType();
        }
        // 0 means no third-party method view has been attached.
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code matches openBankTypeSelector. A cancelled result, a missing view or a
        // missing bank_type extra leaves payData unchanged.
        if (requestCode == 2001) {
            if (resultCode == Activity.RESULT_OK) {
                if (thirdMethodView != null) {
                    BankType bankType = data.getParcelableExtra("bank_type");
                    if (bankType != null) {
                        activity.payController.payData.bankType = bankType;
                        thirdMethodView.setBankType(bankType);
                    }
                }
            }
        }
    }

    @Override
    public final void onLoadFinished() {
        // Hides the empty view and ends the load-more state once loading finishes.
        emptyView.setVisibility(View.GONE);
        loadMoreListView.onLoadMoreCompleted();
    }

    @Override
    public final void onRefreshed() {
        loadMoreListView.onRefreshComplete();
        refreshableListView.removeHeaderView(headerEmptyView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the presenter's reference to this fragment on detach.
        presenter.callback = null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The null check covers a destroy without the AutumnHost having been built.
        if (autumnService != null) {
            autumnService.destroy();
        }
        super.onDestroy();
    }

    public void onEventMainThread(HotPlugEvents.ErrorEvent event) {
        // The alert is shown only when the event's showAlert flag is set.
        if (event.showAlert) {
            activity.showAlertDialog("提示", "页面出错，请稍后再试");
        }
    }

    public void onEventMainThread(HotPlugEvents.ActionEvent event) {
        // With no activity there is no payData to change, so the event is ignored.
        if (activity == null) {
            return;
        }

        if (TextUtils.equals("pey_select_other_pay_type", event.action.type)) {
            int payType = event.action.getIntValue("pay_type");

            // pay_type 2 flips otherPayTypeSelected only when PayUtils.isAvailable passes, and 0
            // flips defaultPayTypeSelected; either flip then re-queries the status. Example:
            // otherPayTypeSelected true becomes false before queryPayStatus(true) runs.
            if (payType == 2) {

                if (PayUtils.isAvailable(activity)) {
                    activity.payController.payData.otherPayTypeSelected = !activity.payController.payData.otherPayTypeSelected;
                    activity.queryPayStatus(true);
                }

            } else if (payType == 0) {
                activity.payController.payData.defaultPayTypeSelected = !activity.payController.payData.defaultPayTypeSelected;
                activity.queryPayStatus(true);
            }
        }
    }

    public void onEventMainThread(TermEvent event) {
        if (activity == null) {
            return;
        }

        // Unlike the pay-type actions above, a term change restarts payment with startPayment
        // after saving the checkbox state.
        activity.payController.payData.termChecked = event.checked;
        activity.startPayment();
    }

    @Override
    public final void onCellsLoaded(List<ItemCell> cells, Object result) {
        // Dismisses the loading dialog, swaps the cells into the inner adapter, then notifies the
        // outer adapter so the list redraws.
        dismissLoadingDialog();
        hotPluginAdapter.setCells(cells);
        orderAdapter.notifyDataSetChanged();
    }

    // Opens the bank type picker; the result comes back in onActivityResult
    static void openBankTypeSelector(PayErrorNewFragment fragment) {
        // Keep 2001 in step with onActivityResult, which ignores any other request code.
        Navigator.startForResult(fragment, new Intent(fragment.getContext(), BankTypeSelectorActivity.class), 2001);
    }
}
