/*
 * Lists an event's products for selection and sharing. onCreate registers with EventBus, builds
 * the views and has the presenter load page 0 for the eventId from the router extras. The
 * presenter answers through the view interface methods. showData refills the adapter, sets the
 * selection limit and builds the settings panel. Its share button joins the selected ids into a
 * comma list and opens a share route with the chosen picture type and markup price. Bus events
 * refresh the count label and, after a share status of 1 or 2, send a record request for the same
 * ids. onDestroy releases the presenter, the adapter and the bus subscription.
 */
package com.torvilia.xretail.share.all;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.sdk.event.ShareStatusEvent;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.util.NumberRangeInputFilter;
import com.torvilia.xretail.share.util.ShareUtils;
import com.torvilia.xretail.share.all.adapter.ProductShareAdapter;
import com.torvilia.xretail.share.all.event.ShareCountChangedEvent;
import com.torvilia.xretail.share.all.presenter.AllProductSharePresenter;
import com.torvilia.xretail.share.all.request.modle.SettingBean;
import com.torvilia.xretail.share.all.request.modle.ShareMainDataBean;
import com.torvilia.xretail.share.record.ShareRecordRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.activity.BaseActivity2;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.utils.ToastUtils;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

@Router(bundleName = "Share", value = {"xr/share/all_product"})
public class AllProductShareActivity extends BaseActivity2 implements AllProductShareView {
    private ImageView backIcon;
    private TextView titleView;
    private RelativeLayout settingContainer;
    private RecyclerView recyclerView;
    private PullToRefreshRecyclerView refreshView;
    private EmptyView emptyView;
    private ProductShareAdapter productAdapter;
    private AllProductSharePresenter presenter;

    private TextView shareButtonText;
    private RadioButton leftRadio;
    private RadioButton rightRadio;
    private ImageView sampleImage;
    private EditText priceEdit;
    private LinearLayout shareButton;
    private ShareRecordRequest recordRequest;

    // Stays empty unless the launching extras carry an eventId.
    private String eventId = "";
    // Default picture type, used unless a radio is marked selected by the settings or clicked.
    private String picType = "xr_share_puzzle_one";
    // Rebuilt on each share tap and kept so ShareStatusEvent can record the same ids; null until
    // the first tap.
    private StringBuilder selectedIids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.xr_share_all_product_activity);
        // The two onEventMainThread methods are the subscribers; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    private void initViews() {

        backIcon = (ImageView) findViewById(R.id.back_icon);
        titleView = (TextView) findViewById(R.id.title);
        settingContainer = (RelativeLayout) findViewById(R.id.setting_container);
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_rv);
        // Pull-to-refresh is disabled, so only page 0 is ever requested from here.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = refreshView.getRefreshableView();
        emptyView = (EmptyView) findViewById(R.id.share_empty_view);

        shareButtonText = (TextView)findViewById(R.id.share_btn_content);
        leftRadio = (RadioButton)findViewById(R.id.setting_share_puzzle_left);
        rightRadio = (RadioButton)findViewById(R.id.setting_share_puzzle_right);
        sampleImage = (ImageView)findViewById(R.id.share_sample);
        priceEdit = (EditText)findViewById(R.id.all_product_price_raise_price);
        shareButton = (LinearLayout) findViewById(R.id.share_button);

        // The loading state lasts until showData hides the empty view or showError swaps in the
        // error state.
        emptyView.showLoading();
        productAdapter = new ProductShareAdapter(this);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(productAdapter);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        presenter = new AllProductSharePresenter(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            eventId = HBRouter.getString(getIntent().getExtras(), "eventId");
        }
        loadPage(0);
    }

    private void loadPage(int page) {
        presenter.loadData(page, eventId);
    }

    // count and total fill the share button's format string. A null setting hides the whole
    // settings panel.
    private void updateSetting(final SettingBean setting, int count, int total) {
        if (setting != null) {
            settingContainer.setVisibility(View.VISIBLE);
            shareButtonText.setText(String.format(getResources().getString(R.string.share_button_content), count, total));
            // The left radio needs at least one picture type and the right one needs two. If both
            // are marked selected, the right one's type wins because it is applied second.
            if (setting.picType == null || setting.picType.size() < 1) {
                leftRadio.setVisibility(View.GONE);
            } else {
                ShareUtils.bindRadio(leftRadio, setting.picType.get(0).desc);
                leftRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the type at click time from the setting captured when the panel
                        // was built.
                        picType = setting.picType.get(0).type;
                    }
                });
                if (1 == setting.picType.get(0).selectedStatus) {
                    leftRadio.setChecked(true);
                    picType = setting.picType.get(0).type;
                }

            }
            if (setting.picType == null || setting.picType.size() < 2) {
                rightRadio.setVisibility(View.GONE);
            } else {
                ShareUtils.bindRadio(rightRadio, setting.picType.get(1).desc);
                rightRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        picType = setting.picType.get(1).type;
                    }
                });
                if (1 == setting.picType.get(1).selectedStatus) {
                    rightRadio.setChecked(true);
                    picType = setting.picType.get(1).type;
                }
            }

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedIids = new StringBuilder();
                    // With nothing selected, a toast is shown and nothing is opened.
                    if (productAdapter.getSelectedIids().size() <= 0) {
                        ToastUtils.showToast("请选择转发商品");
                    } else {
                        for (String iid: productAdapter.getSelectedIids()) {
                            // Each id gets a trailing comma, and the last one is cut off below.
                            // Example: "a","b" becomes "a,b," and then "a,b".
                            selectedIids.append(iid + ",");
                        }
                        int price = 0;
                        // An empty or unparsable price stays 0; the parse error only goes to
                        // handleException.
                        try {
                            if (!TextUtils.isEmpty(priceEdit.getText().toString())) {
                                price = Integer.parseInt(priceEdit.getText().toString());
                            }
                        } catch (Exception e) {
                            handleException(e);
                        }
                        // The price is sent in hundredths, e.g. 12 becomes addPrice=1200. cms is
                        // always -1.
                        ShareUtils.openTarget(mContext, "xretail://xr/base/share?" +
                                "api_method=xretail.share.template&request_type=post&iids="
                                + selectedIids.toString().substring(0, selectedIids.toString().length() - 1) +
                                "&type=" + picType + "&cms=-1&addPrice=" + price * 100);
                    }
                }
            });
            // Keeps typed prices within 0 to 9999 before they are parsed on share.
            priceEdit.setFilters(new InputFilter[]{new NumberRangeInputFilter(0, 9999)});
            sampleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtils.openTarget(AllProductShareActivity.this, setting.sampleTarget);
                }
            });
        } else {
            settingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showData(ShareMainDataBean data, boolean isFirstPage) {
        emptyView.setVisibility(View.GONE);
        // 标题
        if (null != data.product && !TextUtils.isEmpty(data.product.brandName)) {
            titleView.setText(data.product.brandName);
        }

        // Each showData replaces the list instead of adding to it.
        productAdapter.clear();

        if (null != data.product) {
            productAdapter.addData(data.product.list, recyclerView);
            // The limit is set on the class, so every ProductShareAdapter shares it.
            ProductShareAdapter.SelectionLimit.maxSelected = data.product.maxSelected;
        }

        // Total falls back to 0 when the product or its list is null.
        int total = data.product != null && data.product.list != null ? data.product.list.size() : 0;
        // The count is read after the new data is added, so it reflects the adapter's current
        // selection.
        updateSetting(data.setting, productAdapter.getSelectedCount(), total);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void addRequest(BaseApiRequest request) {
        addRequestToQueue(request);
    }

    @Override
    public void removeRequest(BaseApiRequest request) {
        finishRequest(request);
    }

    @Override
    public void onLoadFinished(boolean isLoadMore) {
        // Stops the footer for a load-more and the pull indicator otherwise.
        if (isLoadMore) {
            productAdapter.loadMoreCompleted();
        } else {
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void showError(Exception e, boolean isFirstPage) {
        if (e != null) {
            handleException(e);
        }
        // Only a first-page failure replaces the content; its retry reloads page 0.
        if (isFirstPage) {
            emptyView.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadPage(0);
                }
            });
        }
    }

    public void onEventMainThread(ShareCountChangedEvent event) {
        // Recomputed from the adapter on every selection change, with the adapter's data size as
        // the total.
        shareButtonText.setText(String.format(getResources().getString(R.string.share_button_content), productAdapter.getSelectedCount(), productAdapter.getData().size()));
    }

    public void onEventMainThread(ShareStatusEvent event) {
        // Ignores share results when no share was started from this screen, since no ids were
        // collected.
        if (selectedIids == null || selectedIids.length() == 0) {
            return;
        }
        // Statuses 1 and 2 both record the share with the comma list minus its trailing comma; any
        // other status is ignored.
        if (event.getStatus() == 1) {
            recordRequest = new ShareRecordRequest();
            recordRequest.setIids(selectedIids.toString().substring(0, selectedIids.toString().length() - 1));
            addRequestToQueue(recordRequest);
        } else if (event.getStatus() == 2) {
            recordRequest = new ShareRecordRequest();
            recordRequest.setIids(selectedIids.toString().substring(0, selectedIids.toString().length() - 1));
            addRequestToQueue(recordRequest);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        productAdapter.release();
        // The guard skips unregistering when the activity is no longer registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
