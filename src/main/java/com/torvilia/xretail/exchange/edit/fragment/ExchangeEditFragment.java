/*
 * Edit screen of the exchange flow. On view creation it reads the order id and status from its
 * arguments, stores the id in the shared data manager, builds a brand header and the item list,
 * shows loading and requests the exchangeable items. A successful reply, or an ExchangeEditData
 * posted on the event bus, goes through bindData, which fills the rule tips, header, item list,
 * shared manager and bottom apply bar. A failure shows an empty view whose action repeats the
 * request. Destroying the view clears the manager's selection and edit data and unregisters from
 * the bus.
 */
package com.torvilia.xretail.exchange.edit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.exchange.ExchangeDataManager;
import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.exchange.edit.adapter.ExchangeEditAdapter;
import com.torvilia.xretail.exchange.edit.model.ExchangeEditData;
import com.torvilia.xretail.exchange.edit.model.ExchangeEditModel;
import com.torvilia.xretail.exchange.edit.request.GetExchangeItemRequest;
import com.torvilia.xretail.exchange.module.ExchangeBrandModule;
import com.torvilia.xretail.sdk.utils.EmptyViewUtil;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.view.LimitedEmptyView;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.dovar.dtoast.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.ErrorLogger;
import com.valsaro.minebex.utils.JsonUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "unchecked"})
public class ExchangeEditFragment extends BaseFragment {


    BaseActivity activity;
    // Last bound data; it stays null until the first bindData, and the rule dialog reads its rule
    // text.
    ExchangeEditData editData;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.exchange_rule)
    TextView mExchangeRule;
    @BindView(R.id.unqualified_text)
    TextView mUnqualifiedText;
    @BindView(R.id.top_bar_container)
    RelativeLayout mTopBarContainer;
    @BindView(R.id.rule_text)
    TextView mRuleText;
    @BindView(R.id.remind_price)
    TextView mRemindPrice;
    @BindView(R.id.remind_text)
    TextView mRemindText;
    @BindView(R.id.rule_container)
    LinearLayout mRuleContainer;
    @BindView(R.id.total_price)
    TextView mTotalPrice;
    @BindView(R.id.fee_price)
    TextView mFeePrice;
    @BindView(R.id.btn_apply)
    AdvancedTextView mBtnApply;
    @BindView(R.id.apply_btn_container)
    LinearLayout mApplyBtnContainer;
    @BindView(R.id.disable_text)
    AdvancedTextView mDisableText;
    @BindView(R.id.exchange_product_list)
    RecyclerView mExchangeProductList;
    @BindView(R.id.empty_view)
    LimitedEmptyView mEmptyView;
    private ExchangeEditAdapter productAdapter;

    // Current request, kept so that requestData can skip starting another while one is still
    // running.
    private GetExchangeItemRequest request;
    private ExchangeBrandModule brandModule;
    // Kept so that a tap while the dialog is showing does not open a second one.
    CustomContentDialog ruleDialog;

    private String purchaseOrderId;
    private String purchaseOrderStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = (BaseActivity) getActivity();
        mFragmentView = LayoutInflater.from(activity).inflate(R.layout.exchange_edit_fragment, container, false);
        ButterKnife.bind(this, mFragmentView);

        Bundle bundle = getArguments();
        // Missing keys fall back to empty strings, which are then sent with the request as they
        // are.
        purchaseOrderId = bundle.getString("purchaseOrderId", "");
        purchaseOrderStatus = bundle.getString("purchaseOrderStatus", "");
        // Stored in the shared manager so other exchange screens can read the order id.
        ExchangeDataManager.getInstance().purchaseOrderId = purchaseOrderId;
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });

        mExchangeRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built only when none is showing. Before any data is bound, taps
                // do nothing.
                if (ruleDialog == null || !ruleDialog.isShowing()) {
                    if (editData == null) {
                        return;
                    }
                    View contentView = LayoutInflater.from(activity).inflate(R.layout.exchange_rule_content, null);
                    TextView tvContent = ((TextView) contentView.findViewById(R.id.content));
                    ViewHelper.setText(tvContent, editData.exchangeRule, View.GONE);

                    ruleDialog = new CustomContentDialog.Builder(activity)
                            .addMessage("换货规则")
                            .addView(contentView)
                            .setRightButton("知道了")
                            .setCanceledOnTouchOutside(true)
                            .setCancelable(true)
                            .build();

                    ruleDialog.show();
                }
            }
        });

        //店铺信息头部
        LinearLayout headerView = new LinearLayout(activity);
        // RecyclerView layout params are used because the header is placed inside the recycler as
        // a row.
        RecyclerView.LayoutParams headParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(headParams);
        headerView.setOrientation(LinearLayout.VERTICAL);
        brandModule = new ExchangeBrandModule(activity, headerView);
        headerView.addView(brandModule.rootView);

        //商品列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mExchangeProductList.setLayoutManager(layoutManager);
        productAdapter = new ExchangeEditAdapter(activity);
        // The header is set on the adapter before the adapter is attached, so it is there for the
        // first layout.
        productAdapter.mHeaderView = headerView;
        mExchangeProductList.setAdapter(productAdapter);
        // Loading stays visible until bindData hides the empty view or a failure replaces it.
        mEmptyView.showLoading();
        requestData();
        // Posted ExchangeEditData events reach onEventMainThread from here on, until onDestroyView
        // unregisters.
        EventBus.getDefault().register(this);
        return mFragmentView;
    }

    public void requestData() {
        // While a request is unfinished, further calls such as repeated retry taps are ignored.
        if (request != null && !request.isFinish()) return;
        request = new GetExchangeItemRequest().setPurchaseOrderId(purchaseOrderId).setPurchaseOrderStatus(purchaseOrderStatus);
        request.setRequestListener(new RequestListener<ExchangeEditModel>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(ExchangeEditModel result) {
                // A null result leaves the screen as it is. A result marked unsuccessful shows its
                // message both as a toast and in the empty view.
                if (result != null) {
                    if (result.success) {
                        bindData(result.mEditData);
                    } else {
                        ToastUtil.showToast(result.message);
                        // The retry action calls requestData again, which the in-flight guard
                        // above throttles.
                        EmptyViewUtil.showEmptyWithSubtitle(mEmptyView, result.message, "重新加载", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestData();
                            }
                        });

                    }
                }
            }

            @Override
            public void onError(Exception e) {
                ErrorLogger.log(e);
                EmptyViewUtil.showEmptyWithAction(mEmptyView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestData();
                    }
                });

            }
        });
        RequestExecutor.execute(request);
    }

    // Null data returns early and keeps whatever was bound before.
    void bindData(ExchangeEditData data) {
        if (data == null) {
            return;
        }
        editData = data;
        //设置换货规则

        if (data.exchangeTip == null) {
            // With no tip object the whole rule block is hidden.
            mRuleContainer.setVisibility(View.GONE);
        } else {
            mRuleContainer.setVisibility(View.VISIBLE);
            ViewHelper.setText(mRuleText, data.exchangeTip.exchangeRule, View.GONE);
            ViewHelper.setText(mRemindPrice, data.exchangeTip.remindPrice, View.GONE);
            ViewHelper.setText(mRemindText, data.exchangeTip.remindText, View.GONE);
        }

        ViewHelper.setText(mUnqualifiedText, data.unqualifiedText, View.GONE);

        //店铺信息
        brandModule.bindBrandInfo(data.brandInfo);

        //商品列表
        List<ExchangeEditData.Item> list = null;
        if (data.items != null && !data.items.isEmpty()) {
            // Items are round-tripped through JSON and parsed into new Item objects. The adapter
            // and the manager's items therefore hold objects separate from data.items, which
            // loadData still uses to fill selectedItems.
            String json = JsonUtils.toJson(data.items);
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            ArrayList<JsonObject> jsonObjs = new Gson().fromJson(json, type);
            list = new ArrayList<>();
            for (JsonObject jsonObj : jsonObjs) {
                ExchangeEditData.Item item = new Gson().fromJson(jsonObj, ExchangeEditData.Item.class);
                list.add(item);
            }
            // The adapter's own list is cleared and refilled in place, then one full refresh is
            // requested.
            productAdapter.getData().clear();
            productAdapter.getData().addAll(list);
            productAdapter.notifyDataSetChanged();
            mEmptyView.setVisibility(View.GONE);
            ExchangeDataManager.getInstance().items = list;
        } else {
            productAdapter.getData().clear();
            productAdapter.notifyDataSetChanged();
            // Uses an empty list instead of null, so readers of items get zero entries when
            // nothing is available.
            ExchangeDataManager.getInstance().items = new ArrayList<>();
            EmptyViewUtil.showEmpty(mEmptyView, "暂无可用换货商品", null);
        }

        // Has to run before the bottom bar below, because the button's count reads the selection
        // that this call rebuilds.
        ExchangeDataManager.getInstance().loadData(data);


        //底部
        if (data.enable) {
            mApplyBtnContainer.setVisibility(View.VISIBLE);
            mDisableText.setVisibility(View.GONE);

            //费用
            ViewHelper.setText(mFeePrice, data.feePriceText, View.GONE);
            ViewHelper.setText(mTotalPrice, data.totalPriceText);

            int selectCount = ExchangeDataManager.getInstance().getSelectedCount();
            // The count is the summed num of selected items, so base text T with items of num 1
            // and 2 selected reads T(3); with none it stays T.
            String btnText = selectCount == 0 ? data.btnText : data.btnText + "(" + selectCount + ")";
            ViewHelper.setText(mBtnApply, btnText, View.GONE);
            // Apply is disabled while nothing is selected.
            mBtnApply.setEnabled(selectCount != 0);
            mBtnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards this fragment's own arguments, including order id and status, to
                    // the submit route.
                    HBRouter.open(activity, HBRouter.URL_SCHEME + "://xr/exchange/submit", getArguments());
                }
            });
        } else {
            // When not enabled, the apply bar is swapped for a text giving the disable reason.
            mApplyBtnContainer.setVisibility(View.GONE);
            mDisableText.setVisibility(View.VISIBLE);
            ViewHelper.setText(mDisableText, data.disableText, View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //编辑页面关闭的时候清掉数据
        ExchangeDataManager dataManager = ExchangeDataManager.getInstance();
        // Clears the shared selection and edit data so the next edit screen starts fresh; items,
        // brand info and order id are left as they are.
        dataManager.selectedItems.clear();
        dataManager.editData = null;
        // Pairs with the register call in onCreateView, so a destroyed view gets no more bus
        // events.
        EventBus.getDefault().unregister(this);
    }

    // greenrobot EventBus calls methods named onEventMainThread on the main thread for posted
    // events of the parameter type, here to rebind the screen.
    public void onEventMainThread(ExchangeEditData data) {
        bindData(data);
    }
}
