/*
 * Screen that shows one product, chosen by the iid extra, as a one-row vertical list. It opens
 * through the route annotation, reads iid, builds the list and queues a GET detail request; on
 * success the single item is wrapped in a list for the adapter. The empty view covers the list
 * while loading and on failure, and its retry reissues the request with the same iid. The last
 * request is finished when the activity is destroyed.
 */
package com.torvilia.xretail.brand.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.detail.request.BrandDetailSingleProductRequest;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailSingleProductWrappedBean;
import com.torvilia.xretail.brand.home.adapter.BrandProductAdapter;
import com.torvilia.xretail.brand.home.request.model.ItemListBean;
import com.valsaro.minebex.activity.BaseActivity2;
import com.valsaro.minebex.net.ProductRequestListener;
import com.valsaro.minebex.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Route key under which the router opens this screen.
 */
@Router(bundleName = "Brand", value = "xr/product/detail")
public class BrandDetailSingleProductActivity extends BaseActivity2 {
    private EmptyView emptyView;
    private RecyclerView recyclerView;
    private BrandProductAdapter adapter;
    private BrandDetailSingleProductRequest request;
    /**
     * Product id read once in onCreate and reused by every retry.
     */
    private String iid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_detail_single_product_activity);
        setCenterTitle("宝贝详情");

        Bundle bundle = getIntent().getExtras();
        // A missing extra falls back to "0", which is still sent as the iid parameter.
        iid = HBRouter.getString(bundle, "iid", "0");

        initViews();
        loadProduct(iid);
    }

    private void initViews(){
        emptyView = (EmptyView)findViewById(R.id.empty_view);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        adapter = new BrandProductAdapter(mContext);
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on start and on every retry; an unfinished earlier request is ended before a fresh one
     * with the same iid is queued.
     */
    private void loadProduct(String iid){
        emptyView.showLoading();
        if(request != null && !request.isFinish()){
            request.finish();
        }
        request = new BrandDetailSingleProductRequest();
        request.setRequestListener(new ProductRequestListener<BrandDetailSingleProductWrappedBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(BrandDetailSingleProductWrappedBean data) {
                // A reply counts as usable only when it is non-null, flagged success and holds an
                // item; any other reply gets the same retry view as a network error.
                if(data != null && data.success && data.data != null){
                    // The adapter takes a list, so the single item goes into a one-element list.
                    List<ItemListBean> list = new ArrayList<>();
                    list.add(data.data);
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                }else{
                    emptyView.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadProduct(iid);
                        }
                    });
                }
            }

            @Override
            public void onError(Exception e) {
                handleException(e);
                emptyView.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadProduct(iid);
                    }
                });
            }
        });
        // The iid has to be set before queuing because it travels as a URL parameter.
        request.withIid(iid);
        addRequestToQueue(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the last request that loadProduct created.
        finishRequest(request);
    }
}
