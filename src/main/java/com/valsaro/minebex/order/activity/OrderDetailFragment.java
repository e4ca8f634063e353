/*
 * Shows one order: onCreate builds a HotPlugManager from a converter, a seller-row filter and
 * holder registrar, and the list adapter and OrderDetailPresenter share it. The presenter loads
 * the order by oid and calls back through DetailView: showItems fills the list, showFooter builds
 * the button row, and the request callbacks drive the empty view. EventBus events from the title
 * bar and from the buttons change the hidden-parts mode, cancel the order or reload it.
 * Registration happens in onViewCreated and ends in onDestroyView, so events reach only a page
 * that has its views.
 */
package com.valsaro.minebex.order.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dovar.dtoast.ToastUtil;
import com.google.gson.JsonObject;
import com.minebex.android.hbautumn.AutumnHost;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.dialog.ConfirmDialog;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.hbhotplugui.HotPlugManager;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.order.adapter.OrderCellAdapter;
import com.valsaro.minebex.order.event.OrderDetailEyeEvent;
import com.valsaro.minebex.order.event.TurnBackEvent;
import com.valsaro.minebex.order.hotpotui.adapter.CommonModelConverter;
import com.valsaro.minebex.order.hotpotui.adapter.OrderDetailHolderRegistrar;
import com.valsaro.minebex.order.hotpotui.adapter.SellerInfoConfig;
import com.valsaro.minebex.order.hotpotui.cell.OrderActionCell;
import com.valsaro.minebex.order.hotpotui.holder.OrderActionViewHolder;
import com.valsaro.minebex.recommend.model.RecommendData;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 订单详情: the order's cells (OrderDetailPresenter, OrderDetailHolderRegistrar) and, at the
 * bottom, the order's buttons from ext_obj.footer.properties, shown as an action row. Arguments:
 * oid, and comefrom_chat, which leaves out the seller row.
 */
public class OrderDetailFragment extends BaseFragment implements OrderDetailPresenter.DetailView {

    private OrderDetailPresenter presenter;
    private OrderCellAdapter adapter;
    private AutumnHost autumnHost;
    private EmptyView emptyView;
    private LinearLayout footerContainer;
    private ConfirmDialog cancelDialog;
    private String oid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments become an empty Bundle, so oid may be null and comefrom_chat defaults
        // to false.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        oid = args.getString("oid");
        // The host is built before the holder registrar that takes it, and it is released in
        // onDestroyView.
        autumnHost = new AutumnHost.Builder().build(getActivity());
        HotPlugManager.HotPluginUiBuilder builder = new HotPlugManager.HotPluginUiBuilder();
        builder.converter = new CommonModelConverter();
        builder.cellFilter = new SellerInfoConfig(args.getBoolean("comefrom_chat", false));
        builder.holderRegistrar = new OrderDetailHolderRegistrar(autumnHost);
        HotPlugManager manager = builder.build();
        adapter = new OrderCellAdapter(getActivity(), manager);
        // The adapter and the presenter get the same manager, so cells the presenter produces find
        // view holders registered above.
        presenter = new OrderDetailPresenter(this, manager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.lv_order_detail);
        emptyView = (EmptyView) view.findViewById(R.id.view_empty);
        footerContainer = (LinearLayout) view.findViewById(R.id.ll_order_detail_footer);
        listView.setAdapter(adapter);
        // This is paired with unregister in onDestroyView. The handlers below touch emptyView and
        // the adapter, which exist only between these two calls.
        EventBus.getDefault().register(this);
        // The loading view stays until a request callback replaces it.
        emptyView.showLoading();
        presenter.loadDetail(oid);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (autumnHost != null) {
            autumnHost.release();
        }
        super.onDestroyView();
    }

    /** The eye of the title bar hides the private parts of the rows. */
    public void onEventMainThread(OrderDetailEyeEvent event) {
        // The adapter passes this flag to every read-mode or simple-mode row on the next redraw.
        adapter.eyeSelected = event.selected;
        adapter.notifyDataSetChanged();
    }

    /** "Cancel order": asked and sent as the order list does; then the cancelled order shows. */
    public void onEventMainThread(TurnBackEvent event) {
        // The returned dialog is stored so the next cancel reuses it; the Runnable reloads the
        // order after a cancel succeeds.
        cancelDialog = OrderListFragment.askTurnBack(this, cancelDialog, event, new Runnable() {
            @Override
            public void run() {
                presenter.loadDetail(oid);
            }
        });
    }

    /**
     * A button of the order ran its request: show the answer and load the order again, or leave
     * the page when the order was deleted.
     */
    public void onEventMainThread(HotPlugEvents.RequestResult event) {
        // Results that arrive while the page is not resumed are dropped without a toast or a
        // reload.
        if (!isResumed()) {
            return;
        }
        // A failed request or a missing result shows only the generic network error message.
        if (!event.networkSuccess || event.result == null) {
            ToastUtil.showToast(getString(R.string.order_network_error));
            return;
        }
        if (!TextUtils.isEmpty(event.result.message)) {
            ToastUtil.showToast(event.result.message);
        }
        // A successful "trade_delete" closes the activity, since the order no longer exists; any
        // other success reloads it, and a failed result shows only its message.
        if (event.result.success && event.clickEvent != null && "trade_delete".equals(event.clickEvent.type)) {
            getActivity().finish();
        } else if (event.result.success) {
            presenter.loadDetail(oid);
        }
    }

    @Override
    public void showItems(List<ItemCell> list) {
        adapter.setData(list);
    }

    @Override
    public void showFooter(JsonObject properties) {
        // The footer is rebuilt on every load. A null properties object hides it.
        footerContainer.removeAllViews();
        if (properties == null) {
            footerContainer.setVisibility(View.GONE);
            return;
        }
        // The properties are wrapped as a cell with cell_type "actions" and the properties as its
        // fields, so the same action holder as the list rows can bind them.
        JsonObject cellJson = new JsonObject();
        cellJson.addProperty("cell_type", "actions");
        cellJson.add("fields", properties);
        OrderActionViewHolder holder = new OrderActionViewHolder(getActivity());
        // The view is created before bindCell so the holder has its widgets when it binds.
        View row = holder.createView(footerContainer);
        holder.bindCell(new OrderActionCell(cellJson));
        footerContainer.addView(row);
        footerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRecommend(RecommendData recommendData, boolean firstPage) {
    }

    @Override
    public void onRequestStart(int requestType) {
        // Only request type 1 hides the empty view; other types leave it as it is.
        if (requestType == 1) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestFinish(int requestType) {
    }

    @Override
    public void onRequestError(Exception exception, int requestType) {
        // Errors of other request types are ignored. For type 1 the error view's retry shows
        // loading again and reloads the same oid.
        if (requestType != 1) {
            return;
        }
        if (exception != null) {
            handleException(exception);
        }
        emptyView.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyView.showLoading();
                presenter.loadDetail(oid);
            }
        });
    }
}
