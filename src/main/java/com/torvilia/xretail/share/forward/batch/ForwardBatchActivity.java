/*
 * Android screen that lists a brand's products, or the results of a keyword search, for batch
 * forwarding. onCreate reads the intent extras into eventId, keywords, source and extraParams,
 * picks mode 0 (brand) or 1 (search), registers on the EventBus and builds a ForwardPresenterImpl;
 * attachPresenter, which receives the presenter, is where the load request goes out. Each reload
 * is done by building a new ForwardPresenterImpl. showProducts fills the list, the two selection
 * managers, the bottom settings area and the share button, which opens a share URL that carries
 * the selected iids and the parameters kept in ForwardBatchSettingMgr. EventBus handlers reload
 * after settings change, refresh the counters when the selection changes, and record the share
 * either at once or at the next onStart.
 */
package com.torvilia.xretail.share.forward.batch;

import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.sdk.event.CodeEvent;
import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.torvilia.xretail.sdk.view.LimitedEmptyView;
import com.torvilia.xretail.sdk.view.TopLayoutManager;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.forward.batch.adapter.ForwardBatchAdapter;
import com.torvilia.xretail.share.forward.batch.contract.BaseContract;
import com.torvilia.xretail.share.forward.batch.contract.ForwardContract;
import com.torvilia.xretail.share.forward.batch.presenter.ForwardPresenterImpl;
import com.torvilia.xretail.share.forward.modle.ForwardBatchMainDataBean;
import com.torvilia.xretail.share.forward.modle.ForwardBottomArea;
import com.torvilia.xretail.share.forward.modle.ProductBean;
import com.torvilia.xretail.share.state.ForwardParmsEvent;
import com.torvilia.xretail.share.state.ForwardRequestHolder;
import com.torvilia.xretail.share.state.SelectionChangedEvent;
import com.dovar.dtoast.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.PageInfo;
import com.valsaro.minebex.analyse.PageInfoManager;
import com.valsaro.minebex.analyse.annotations.PageParam;
import com.valsaro.minebex.analyse.annotations.PageTrack;
import com.valsaro.minebex.utils.JsonUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@PageTrack(auto = true, pageKey = "")
@Router(value = {"xr/share/all_product", "xr/share/all_search_product"}, bundleName = "Share")
public class ForwardBatchActivity extends BaseSwipeBackActivity implements ForwardContract.ForwardView {

    // Mirrors the select-all checkbox: onChoiceAllClicked toggles it, showProducts forces it to
    // true, and the SelectionChangedEvent handler matches it to whether anything is selected.
    private boolean allChecked;

    ForwardBatchAdapter adapter;
    @PageParam(key = "event_id")
    private String eventId = "";
    private String keywords = "";
    @BindView(R.id.cb_chocie_all)
    ImageView mCbClickChoiceAll;
    @BindView(R.id.cb_copy_to_my_shop)
    ImageView mCbCopyToMyShop;
    @BindView(R.id.share_empty_view)
    LimitedEmptyView mEmptyView;
    @BindView(R.id.forward_setting_area)
    RelativeLayout mForwardArea;
    @BindView(R.id.forward_setting_area_setting)
    TextView mForwardAreaSetting;
    @BindView(R.id.forward_setting_area_contents)
    LinearLayout mForwardContentArea;
    @BindView(R.id.ll_copy_to_my_shop)
    LinearLayout mLlCopyToMyShop;
    @BindView(R.id.pull_to_refresh_rv)
    PullToRefreshRecyclerView mPullToRefreshRV;
    @BindView(R.id.share_button)
    LinearLayout mShareButton;
    @BindView(R.id.share_btn_content)
    TextView mShareButtonContent;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_chocie_all)
    TextView mTvClickChoiceAll;
    @BindView(R.id.tv_copy_to_my_shop)
    TextView mTvCopyToMyShop;
    // Comma-joined selected iids, rebuilt in attachPresenter and in the share click;
    // submitSelectedIds sends whatever the last rebuild left here.
    StringBuilder selectedIds;
    String source = "";
    // Router target from the extras; onCreate sets mode to 1 only when it is the search route.
    private String currentTarget = "xr/share/all_product";
    // 0 loads brand products and 1 runs a search with keywords; other values send no request.
    private int mode = 0;
    // Picks the scroll target in showProducts; it is cleared after each load and set again by
    // onShareSuccess.
    private boolean firstLoad = true;
    // Set by CodeEvent codes 2 and 3 so that onStart calls submitSelectedIds once and then clears
    // it.
    private boolean pendingRefresh = false;
    // Smallest maxMinusPrice among selected items; it stays Integer.MAX_VALUE when none are
    // selected.
    private int minMinusPrice = Integer.MAX_VALUE;
    // Indexes of items that came back selected in the last load; select-all restores only these,
    // not every row.
    private List<Integer> selectedPositions = new ArrayList<>();
    // Every intent extra except eventId, keywords and router_target, sent with each load.
    private Map<String, Object> extraParams = new HashMap<String, Object>();
    // Copy of ForwardBatchSettingMgr's parameter map, refreshed by the settings events before they
    // reload.
    private Map<String, Object> parmsMap = new HashMap<String, Object>();
    // Written into the page-tracking info in onStart.
    private String routerTarget;

    private ForwardContract.ForwardPresenter presenter;
    private RecyclerView recyclerView;

    // Joins the adapter's selected iids and strips the trailing comma, so "a" and "b" become
    // "a,b,", then "a,b"; with no selection the request gets an empty string.
    @Override
    public final void attachPresenter(ForwardContract.ForwardPresenter iPresenter) {
        this.presenter = iPresenter;
        selectedIds = new StringBuilder();
        for (String id : adapter.selectManager.getIIds()) {
            selectedIds.append(id + ",");
        }
        String ids = "";
        if (selectedIds.length() > 0) {
            ids = selectedIds.substring(0, selectedIds.length() - 1);
        }
        if (mode == 0) {
            this.presenter.loadBrandProducts(eventId, extraParams, parmsMap, ids);
        } else if (mode == 1) {
            this.presenter.searchProducts(eventId, keywords, extraParams, parmsMap, ids);
        }
    }

    @OnClick
    public void onBackClicked() {
        IntentLauncher.finishActivity(this);
    }

    @OnClick
    public void onShareClicked() {
        IntentLauncher.finishActivity(this);
    }

    @OnClick
    public void onChoiceAllClicked() {
        allChecked = !allChecked;
        mCbClickChoiceAll.setBackgroundResource(allChecked ? R.drawable.xr_share_checkbox_selected : R.drawable.xr_share_checkbox_unselected);
        // Clearing the shared selection and zeroing every item's selectedStatus first means that
        // unchecking leaves nothing selected.
        ForwardBatchAdapter.SelectManager.INS.clear();
        Observable.fromIterable(adapter.getData()).subscribe((Consumer<ProductBean.ListBean>) listBean -> listBean.selectedStatus = 0);
        // Checking brings back only the server-preselected positions from the last load; the loop
        // stops at the first position past the current data size.
        if (allChecked) {
            for (Integer selectedPosition : selectedPositions) {
                List<ProductBean.ListBean> dataList = adapter.getData();
                if (selectedPosition < dataList.size()) {
                    dataList.get(selectedPosition).selectedStatus = 1;
                    ForwardBatchAdapter.SelectManager.INS.add(dataList.get(selectedPosition).iid);
                } else {
                    break;
                }
            }
        }
        // The SelectionChangedEvent handler recounts the selection, redraws the list and updates
        // the button text.
        de.greenrobot.event.EventBus.getDefault().post(new SelectionChangedEvent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        useToolBarHelper(false);

        setContentView(R.layout.activity_forward_batch);
        ButterKnife.bind(this);

        // The loading state stays until showProducts, hideLoading or showError replaces it.
        mEmptyView.showLoading();

        adapter = new ForwardBatchAdapter(ForwardBatchActivity.this);
        // Pull-to-refresh is off, so reloads happen only by building a new presenter.
        mPullToRefreshRV.setMode(PullToRefreshBase.Mode.DISABLED);
        TopLayoutManager layoutManager = new TopLayoutManager(ForwardBatchActivity.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView = mPullToRefreshRV.getRefreshableView();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        ViewTagBinder.bindView(mShareButton, "", false);

        Bundle bundle = getIntent().getExtras();
        routerTarget = HBRouter.getString(bundle, "router_target");
        // A missing or empty target falls back to the brand product route.
        if (TextUtils.isEmpty(routerTarget)) {
            routerTarget = "xr/share/all_product";
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            eventId = HBRouter.getString(getIntent().getExtras(), "eventId");
            keywords = HBRouter.getString(getIntent().getExtras(), "keywords", "");
            source = HBRouter.getString(getIntent().getExtras(), "source", "");
            currentTarget = HBRouter.getString(getIntent().getExtras(), "router_target", "xr/share/all_product");

            // These three keys are kept in their own fields, so they are left out of extraParams.
            for (String key : getIntent().getExtras().keySet()) {
                if ("eventId".equals(key) || "keywords".equals(key) || "router_target".equals(key)) continue;
                extraParams.put(key, getIntent().getExtras().get(key));
            }
        }

        mode = "xr/share/all_search_product".equals(currentTarget) ? 1 : 0;
        // SelectManager.INS is reached statically, so selections left by an earlier screen are
        // cleared before the first load.
        ForwardBatchAdapter.SelectManager.INS.clear();
        adapter.clear();

        // The onEventMainThread methods below are the handlers; onDestroy unregisters them.
        de.greenrobot.event.EventBus.getDefault().register(this);

        // The load itself is sent from attachPresenter, once the presenter is handed over.
        new ForwardPresenterImpl(this);
    }

    @Override
    public final void showProducts(ForwardBatchMainDataBean products) {
        // The empty view is hidden even when product is null, so a response with no product leaves
        // a blank list.
        mEmptyView.setVisibility(View.GONE);
        if (products.product == null) {
            return;
        }

        if (!TextUtils.isEmpty(products.product.brandName)) {
            mTitle.setText(products.product.brandName);
        }

        // The whole list size is the total shown in the "selected of total" button text.
        int total = products.product == null || products.product.list == null ? 0 : products.product.list.size();

        // 转发设置相关
        ForwardBatchSettingMgr.INS.setForwardBean(products.forwardSetting);
        // The share click later reads the parameter map and the payOnline setting from this shared
        // manager.
        ForwardBatchSettingMgr.INS.refreshParmsMap();

        ForwardBottomArea forwardbottomArea = products.forwardbottomArea;
        // With no bottom area the row is hidden; when its items are null the row shows but its
        // contents are not rebuilt.
        mForwardArea.setVisibility(forwardbottomArea == null ? View.GONE : View.VISIBLE);
        if (forwardbottomArea != null && forwardbottomArea.items != null) {

            // Rows are removed first so repeated loads don't stack duplicate cells.
            mForwardContentArea.removeAllViews();
            if (!forwardbottomArea.items.isEmpty()) {
                for (ForwardBottomArea.ForwardBottomAreaItem item : forwardbottomArea.items) {
                    TextView txt = ((TextView) LayoutInflater.from(ForwardBatchActivity.this).inflate(R.layout.xr_share_all_product_forward_item_cell, mForwardContentArea, false));
                    txt.setText(item.title);
                    txt.setEnabled(item.isOn);
                    mForwardContentArea.addView(txt);
                }
            }

            ViewHelper.setText(mForwardAreaSetting, forwardbottomArea.title, View.GONE);
            mForwardAreaSetting.setOnClickListener(v -> onForwardAreaClicked(forwardbottomArea, v));

            // The copy-to-my-shop row shows only when storeInfo is non-empty.
            ViewHelper.setVisible(mLlCopyToMyShop, StringUtils.isNotEmpty(forwardbottomArea.storeInfo));
            ViewHelper.loadIcon(mCbCopyToMyShop, mContext, forwardbottomArea.storeStatus, 16.0f);
            ViewHelper.setText(mTvCopyToMyShop, forwardbottomArea.storeInfo, View.GONE);
        }

        this.adapter.clear();
        selectedPositions.clear();
        computeMinMinusPrice(products.product.list);
        ForwardBatchAdapter.SelectManager.INS.clear();

        // This first pass records every preselected position and fills SelectManager.INS, items
        // with productStatus 1 included.
        for (int i = 0; products.product.list != null && i < products.product.list.size(); i++) {
            ProductBean.ListBean listBean = products.product.list.get(i);
            if (listBean.selectedStatus == 1) {
                selectedPositions.add(i);
                ForwardBatchAdapter.SelectManager.INS.add(listBean.iid);
            }

        }
        List<ProductBean.ListBean> dataList = products.product.list;
        if (dataList != null) {
            adapter.selectManager.clear();
            // first load scrolls to the first selected item, later loads to the last one
            int scrollPosition = -1;
            // This second pass fills the adapter's own selection and skips productStatus 1. With
            // matches at 2, 5 and 7, a first load scrolls to 2 and a later load to 7; with no
            // match the position stays -1.
            for (int i = 0; i < dataList.size(); i++) {
                ProductBean.ListBean listBean = dataList.get(i);
                if (listBean.selectedStatus == 1 && listBean.productStatus != 1) {
                    adapter.selectManager.add(listBean.iid);
                    if (!firstLoad || scrollPosition == -1) {
                        scrollPosition = i;
                    }
                }
            }
            adapter.clear();
            adapter.addAll(dataList);
            recyclerView.scrollToPosition(scrollPosition);
        }
        // The server's maxSelected is kept in a static field, so every screen sharing
        // SelectManager sees it.
        ForwardBatchAdapter.SelectManager.MAX_SELECT = products.product.maxSelected;
        refreshSelectedSummary();

        int select = adapter.getSelectedCount();
        mShareButtonContent.setText(String.format(getResources().getString(R.string.share_button_content), select, total));
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read again at click time, so the URL matches what the user sees
                // and not what was loaded.
                selectedIds = new StringBuilder();
                List<String> selected = adapter.selectManager.getIIds();
                if (selected.size() <= 0) {
                    ToastUtil.showToast("请选择转发商品");
                    return;
                }
                for (String id : adapter.selectManager.getIIds()) {
                    selectedIds.append(id + ",");
                }
                if (selectedIds.length() > 0) {
                    selectedIds.deleteCharAt(selectedIds.length() - 1);
                }

                // A flat key/value list that serves both as the analytics click arguments and, as
                // JSON, as the analyse_list parameter.
                List<Object> datas = new LinkedList<>();
                datas.add("e_name");
                datas.add(AnalyticsTracker.buildPageNameWithSuffix(source) + "立即转发点击");
                datas.add("ids");
                datas.add(selectedIds.toString());
                StringBuilder url = new StringBuilder();
                url.append("xretail://xr/base/share?api_method=xretail.share.template&request_type=get&iids=");
                // For iids a and b the URL so far ends in "iids=a,b&cms=-1&analyse_prefix="
                // followed by the page name.
                url.append(selectedIds.toString()).append("&cms=-1").append("&analyse_prefix=" + AnalyticsTracker.buildPageNameWithSuffix(source));

                // Without a parameter map from the settings manager, the click opens nothing.
                if (ForwardBatchSettingMgr.INS.getParmsMap() == null) {
                    return;
                }
                Set<String> set = ForwardBatchSettingMgr.INS.getParmsMap().keySet();
                // Each settings parameter goes into both the URL and the analytics list.
                for (String key : set) {
                    url.append('&').append(key).append('=').append(ForwardBatchSettingMgr.INS.getParmsMap().get(key));
                    datas.add(key);
                    datas.add(ForwardBatchSettingMgr.INS.getParmsMap().get(key));
                }

                // payOnline is added only when the forward bean, its title and its default setting
                // are all present.
                if (ForwardBatchSettingMgr.INS.getForwardBean() != null &&
                        ForwardBatchSettingMgr.INS.getForwardBean().forwardTitle != null &&
                        ForwardBatchSettingMgr.INS.getForwardBean().forwardTitle.defaultSetting != null) {
                    url.append('&').append("payOnline=").append(ForwardBatchSettingMgr.INS.getForwardBean().forwardTitle.defaultSetting.payOnline);
                    datas.add("payOnline");
                    datas.add(ForwardBatchSettingMgr.INS.getForwardBean().forwardTitle.defaultSetting.payOnline);
                }

                url.append('&').append("analyse_list=").append(JsonUtils.toJson(datas));
                AnalyticsTracker.trackEventClick(datas.toArray());
                UrlRouter.openWithoutParams(url.toString(), mContext);
            }
        });
        // After every load the checkbox is shown as checked, whatever the selection; the next
        // SelectionChangedEvent brings it back in line with the count.
        allChecked = true;
        mCbClickChoiceAll.setBackgroundResource(R.drawable.xr_share_checkbox_selected);
        firstLoad = false;
    }

    private void refreshSelectedSummary() {
        // The text is only the selected count, and the span colors all of it; a count of 3 shows a
        // colored "3".
        String content = String.valueOf(adapter.getSelectedCount()) + "";
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.xr_share_selected_count)),
                0, String.valueOf(adapter.getSelectedCount()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ViewHelper.setText(mTvClickChoiceAll, spannableString, View.GONE);
    }

    // Recomputes minMinusPrice from the current rows, then opens the area's target with eventId,
    // the comma-joined selected iids and source; an empty target does nothing.
    private void onForwardAreaClicked(ForwardBottomArea forwardbottomArea, View v) {
        AnalyticsTracker.trackEventClick();
        computeMinMinusPrice(adapter.getData());
        if (!TextUtils.isEmpty(forwardbottomArea.target)) {
            Uri.Builder builder = Uri.parse(forwardbottomArea.target).buildUpon();
            builder.appendQueryParameter("eventId", eventId);

            StringBuilder defaultIids = new StringBuilder();
            List<String> iIds = adapter.selectManager.getIIds();
            if (iIds != null && iIds.size() > 0) {
                for (String id : iIds) {
                    defaultIids.append(id);
                    defaultIids.append(",");
                }
                if (defaultIids.length() > 0) {
                    defaultIids.deleteCharAt(defaultIids.length() - 1);
                }
            }
            builder.appendQueryParameter("", defaultIids.toString());
            builder.appendQueryParameter("source", source);
            UrlRouter.openWithoutParams(builder.build().toString(), mContext);
        }
    }

    private void computeMinMinusPrice(List<ProductBean.ListBean> dataList) {
        // A null list leaves the previous value untouched; otherwise selected prices 30 and 20
        // give 20, and no selection gives Integer.MAX_VALUE.
        if (dataList == null) {
            return;
        }
        minMinusPrice = Integer.MAX_VALUE;
        for (ProductBean.ListBean listBean : dataList) {
            if (listBean.selectedStatus == 1) {
                minMinusPrice = Math.min(minMinusPrice, listBean.maxMinusPrice);
            }
        }
    }


    // Copies the latest settings parameters into parmsMap, then reloads by building a new
    // presenter, which passes them to the next request.
    public void onEventMainThread(ForwardRequestHolder holder) {
        parmsMap.clear();
        parmsMap.putAll(ForwardBatchSettingMgr.INS.getParmsMap());
        new ForwardPresenterImpl(this);
    }

    // Handled the same way as ForwardRequestHolder: copy the settings parameters, then reload.
    public void onEventMainThread(ForwardParmsEvent event) {
        parmsMap.clear();
        parmsMap.putAll(ForwardBatchSettingMgr.INS.getParmsMap());
        new ForwardPresenterImpl(this);
    }

    // Any selection checks the box and none unchecks it; deselecting the last item turns a checked
    // box off. The total here is the current row count.
    public void onEventMainThread(SelectionChangedEvent event) {
        int select = adapter.getSelectedCount();
        if (select > 0 && !allChecked) {
            allChecked = true;
            mCbClickChoiceAll.setBackgroundResource(R.drawable.xr_share_checkbox_selected);
        } else if (select == 0 && allChecked) {
            allChecked = false;
            mCbClickChoiceAll.setBackgroundResource(R.drawable.xr_share_checkbox_unselected);
        }
        refreshSelectedSummary();
        adapter.notifyDataSetChanged();
        mShareButtonContent.setText(String.format(getResources().getString(R.string.share_button_content), select, adapter.getData().size()));
    }

    public void onEventMainThread(CodeEvent event) {
        // Codes 2 and 3 put the share record off until the next onStart; any other code records it
        // at once.
        if (event.code == 2 || event.code == 3) {
            pendingRefresh = true;
        } else {
            submitSelectedIds();
        }
    }

    // Clears the selection and sets firstLoad again, so the reload scrolls to the first
    // preselected item.
    @Override
    public final void onShareSuccess() {
        ForwardBatchAdapter.SelectManager.INS.clear();
        firstLoad = true;
        new ForwardPresenterImpl(this);
    }

    private void submitSelectedIds() {
        // Sends the ids built by the last attachPresenter call or share click.
        presenter.recordShare(selectedIds.toString());
    }

    @Override
    public void onStart() {
        super.onStart();

        // A failure while setting up page tracking is only printed, so the deferred submit below
        // still runs.
        try {
            PageInfo pageInfo = PageInfoManager.getInstance().getPageInfo(this);
            if (pageInfo != null) {
                pageInfo.target = routerTarget;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!pendingRefresh) {
            return;
        }
        pendingRefresh = false;

        submitSelectedIds();
    }

    @Override
    public final void hideLoading() {
        ViewHelper.setVisible(mEmptyView, false);
    }

    @Override
    public final void showError() {
        // Retry clears the static selection and the list before building a new presenter to load
        // again.
        mEmptyView.showError(v -> {
            ForwardBatchAdapter.SelectManager.INS.clear();
            adapter.clear();
            new ForwardPresenterImpl(ForwardBatchActivity.this);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's selection manager is dropped and the maps are emptied; unregistering is
        // guarded so that a second call does no harm.
        adapter.selectManager = null;
        extraParams.clear();
        parmsMap.clear();
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
    }
}
