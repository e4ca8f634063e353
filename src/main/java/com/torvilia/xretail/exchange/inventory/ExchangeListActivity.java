/*
 * Screen listing the exchange inventory for one purchase order, reached through the router path
 * xr/exchange/list. onCreate reads the is_local and swapOrderId extras, builds a brand header for
 * the list adapter and shows a loading state. It then fills the list either from the selections
 * held in ExchangeDataManager or from a GetExchangeListRequest. Both paths end in showList, which
 * stores the data and binds the brand header, the items and the header texts. The rule link builds
 * its dialog from the stored data, so it does nothing until showList has run.
 */
package com.torvilia.xretail.exchange.inventory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.exchange.ExchangeDataManager;
import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.exchange.edit.model.ExchangeEditData;
import com.torvilia.xretail.exchange.inventory.adatpter.ExchangeListAdapter;
import com.torvilia.xretail.exchange.inventory.model.ExchangeListData;
import com.torvilia.xretail.exchange.inventory.model.ExchangeListModel;
import com.torvilia.xretail.exchange.inventory.request.GetExchangeListRequest;
import com.torvilia.xretail.exchange.module.ExchangeBrandModule;
import com.torvilia.xretail.sdk.utils.EmptyViewUtil;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.view.LimitedEmptyView;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 换货清单
 */
@Router(value = "xr/exchange/list", bundleName = "Exchange")
@PageTrack
public class ExchangeListActivity extends BaseSwipeBackActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.exchange_rule)
    TextView mExchangeRule;
    @BindView(R.id.header_container)
    LinearLayout mHeaderContainer;
    @BindView(R.id.exchange_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.purchase_order_id)
    TextView mPurchaseOrderIdText;
    @BindView(R.id.create_time)
    TextView mCreateTime;
    @BindView(R.id.total_product_text)
    TextView mTotalProductText;
    @BindView(R.id.empty_view)
    LimitedEmptyView mEmptyView;
    @BindView(R.id.header_tip)
    TextView mHeaderTip;

    private ExchangeListAdapter adapter;
    //是否是本地换货清单
    private boolean isLocal;
    /**
     * Last data passed to showList. It stays null until then, which keeps the rule dialog from
     * opening.
     */
    ExchangeListData listData;
    /**
     * Rule dialog, kept so a tap while it is showing can be ignored.
     */
    CustomContentDialog dialog;
    /**
     * Current list request; loadList checks it so that a second request is not started.
     */
    private GetExchangeListRequest listRequest;
    /**
     * Brand header module; its root view sits inside the adapter's header.
     */
    private ExchangeBrandModule brandModule;
    /**
     * Swap order id from the intent, sent with the remote request. It is null if the extra is
     * absent.
     */
    private String swapOrderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.exchange_list_layout);
        // Has to run after setContentView, so the bound views exist in the inflated layout.
        ButterKnife.bind(this);
        // Defaults to false, so without the extra the list is loaded from the server.
        isLocal = getIntent().getBooleanExtra("is_local", false);
        swapOrderId = getIntent().getStringExtra("swapOrderId");

        mExchangeRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps while the dialog is open are ignored, so only one dialog is shown.
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                if (listData != null) {
                    // Inflated without a parent; it becomes the dialog content through addView.
                    View contentView = LayoutInflater.from(ExchangeListActivity.this).inflate(R.layout.exchange_rule_content, null);
                    TextView rule = contentView.findViewById(R.id.content);
                    ViewHelper.setText(rule, listData.exchangeRule, View.GONE);
                    dialog = new CustomContentDialog.Builder(ExchangeListActivity.this)
                            .addMessage("换货规则")
                            .addView(contentView)
                            .setRightButton("知道了")
                            .setCanceledOnTouchOutside(true)
                            .setCancelable(true)
                            .build();
                    dialog.show();
                }
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The header is a vertical LinearLayout with RecyclerView item params, full width and
        // wrapped height. That lets it sit in the list as a row.
        LinearLayout header = new LinearLayout(this);
        header.setLayoutParams(new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        header.setOrientation(LinearLayout.VERTICAL);
        brandModule = new ExchangeBrandModule(this, header);
        header.addView(brandModule.rootView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExchangeListAdapter(this);
        adapter.headerView = header;
        mRecyclerView.setAdapter(adapter);
        // Loading stays visible until showList hides the empty view or an error turns it into a
        // retry action.
        mEmptyView.showLoading();
        if (isLocal) {
            loadLocalList();
        } else {
            loadList();
        }
    }

    final void loadList() {
        // A request still running makes this call a no-op, so repeated retry taps don't stack
        // requests. A finished request is replaced.
        if (listRequest != null && !listRequest.isFinish()) {
            return;
        }
        listRequest = new GetExchangeListRequest().setSwapOrderId(swapOrderId);
        listRequest.setRequestListener(new RequestListener() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Object o) {
                ExchangeListModel model = (ExchangeListModel) o;
                // A null model leaves the screen as it is. With success false, the server message
                // is shown as a toast, and neither the list nor the loading view changes.
                if (model != null) {
                    if (model.success) {
                        showList(model.mExchangeListData);
                    } else {
                        ToastUtil.showToast(model.message);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // On failure the error is logged and the empty view offers a retry that calls
                // loadList again.
                ErrorLogger.log(e);
                EmptyViewUtil.showEmptyWithAction(mEmptyView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadList();
                    }
                });
            }
        });
        RequestExecutor.execute(listRequest);
    }

    final void showList(ExchangeListData data) {
        // Null data leaves everything untouched, including listData.
        if (data == null) {
            return;
        }
        listData = data;
        // Hides the loading view; it is shown again below only when there are no items.
        mEmptyView.setVisibility(View.GONE);
        brandModule.bindBrandInfo(data.brandInfo);
        if (data.items != null && !data.items.isEmpty()) {
            // Replaces the items rather than appending them, so calling showList twice doesn't
            // duplicate rows.
            adapter.getData().clear();
            adapter.getData().addAll(data.items);
            adapter.notifyDataSetChanged();
        } else {
            EmptyViewUtil.showEmpty(mEmptyView, "暂无换货清单", null);
        }
        // Header texts are set whether or not there are items. Because of the prefix, the order id
        // text is never empty, even when purchaseOrderId is null.
        ViewHelper.setText(mTotalProductText, data.totalNumText, View.GONE);
        ViewHelper.setText(mPurchaseOrderIdText, "进货单号：" + data.purchaseOrderId, View.GONE);
        ViewHelper.setText(mCreateTime, data.createTime, View.GONE);
        ViewHelper.setText(mHeaderTip, data.tip, View.GONE);
    }

    /**
     * 加载本地换货清单
     */
    private void loadLocalList() {
        // Builds the same ExchangeListData shape from the selections in ExchangeDataManager. For
        // each selected item it copies the image, quantity, price, SKU text and title. With no
        // selection list, items is not assigned; an empty selection gives an empty list, which
        // showList reports with its empty message.
        List<ExchangeEditData.Item> selectedItems = ExchangeDataManager.getInstance().selectedItems;
        ExchangeListData data = new ExchangeListData();
        if (selectedItems != null) {
            List<ExchangeListData.ExchangeListItem> items = new ArrayList<>();
            for (int i = 0; i < selectedItems.size(); i++) {
                ExchangeEditData.Item item = selectedItems.get(i);
                ExchangeListData.ExchangeListItem listItem = new ExchangeListData.ExchangeListItem();
                listItem.productImg = item.productImg;
                listItem.productNum = item.num;
                listItem.productPrice = item.price;
                listItem.productSku = item.skuText;
                listItem.productTitle = item.productTitle;
                items.add(listItem);
            }
            data.items = items;
        }
        data.brandInfo = ExchangeDataManager.getInstance().brandInfo;
        // A fixed tip, since local data has no server tip.
        data.tip = "货物较多，请按照清单仔细核对，避免错寄漏寄";
        data.exchangeRule = ExchangeDataManager.getInstance().exchangeRule;
        data.purchaseOrderId = ExchangeDataManager.getInstance().purchaseOrderId;
        // The total text comes from a string resource, formatted with the manager's selected count
        // text.
        data.totalNumText = mContext.getString(R.string.exchange_total_product_text,
                ExchangeDataManager.getInstance().getSelectedCountText());
        showList(data);
    }
}
