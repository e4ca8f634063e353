/*
 * Shows a bottom-anchored dialog that lists goods in a three-column grid for the material being
 * published. On view creation it reuses the goods already held by the shared
 * MaterialPublishSession when the session's requestKey and requestValue match this dialog's
 * eventId and iid. Otherwise it ends any unfinished session request, dispatches a new
 * GetMaterialSelectItemRequest and shows the loading view. The fragment registers on the default
 * EventBus in onCreateView and unregisters in onDestroyView, and a GoodsSelectedEvent finishes the
 * host activity. Views are bound in onCreateView, used from onViewCreated on, and unbound in
 * onDestroyView.
 */
package com.torvilia.xretail.brand.material.publish;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.material.model.MaterialPublishGoodsModel;
import com.torvilia.xretail.brand.material.publish.contract.SelectedGoodsView;
import com.torvilia.xretail.brand.material.publish.adapter.MaterialSelectItemAdapter;
import com.torvilia.xretail.brand.material.publish.adapter.MaterialSelectItemDecoration;
import com.torvilia.xretail.brand.material.publish.event.GoodsSelectedEvent;
import com.torvilia.xretail.brand.material.publish.state.MaterialPublishSession;
import com.torvilia.xretail.brand.material.publish.state.MaterialPublishSession$1;
import com.torvilia.xretail.brand.material.request.GetMaterialSelectItemRequest;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.view.MaxHeightRecyclerView;
import com.valsaro.minebex.fragment.BaseDialogFragment;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.views.loading.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 选择关联的商品浮层
 */
public class MaterialPublishSelectedFragment extends BaseDialogFragment implements SelectedGoodsView {
    /**
     * Host activity, set in onActivityCreated and null until then, so the event handler checks it
     * before finishing.
     */
    private FragmentActivity activity;
    @BindView(R.id.rv_goods_selected)
    MaxHeightRecyclerView rvGoodsSelected;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.round_bg_view)
    View roundBgView;
    @BindView(R.id.round_bg_view_2)
    View roundBgView2;
    private MaterialSelectItemAdapter goodsAdapter;
    private String eventId;
    private String iid;
    /**
     * Running sum of vertical scroll deltas in pixels; it drives the two rounded background views.
     */
    private int scrollOffset;
    private Unbinder unbinder;

    /**
     * Each pair becomes a string argument keyed by its first value, and a repeated key keeps the
     * last value. onViewCreated reads the keys eventId and iid. The list must not be null, or the
     * loop throws.
     */
    public static MaterialPublishSelectedFragment newInstance(List<Pair<String, String>> list) {
        MaterialPublishSelectedFragment f = new MaterialPublishSelectedFragment();
        Bundle bundle = new Bundle();
        for (Pair<String, String> pair : list) {
            bundle.putString(pair.first, pair.second);
        }
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window == null) {
                return;
            }
            // A transparent background lets the layout's own rounded views show at the corners,
            // and bottom gravity with full width makes the dialog sit across the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.WindowDialogAnimation);
            // 跟随键盘移动
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.brand_detail_material_selecte_goods_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AnalyticsTracker.trackEvent("float_start", new Object[]{"e_name", "发布素材页_选择关联商品浮层_浮层曝光"});
        return view;
    }

    @Override
    public final void showLoading() {
        ViewHelper.setVisible(loadingView, true);
    }

    @Override
    public final void hideLoading() {
        ViewHelper.setVisible(loadingView, false);
    }

    @Override
    public final void onLoadComplete() {
        ViewHelper.setVisible(loadingView, false);
    }

    @Override
    public final void showGoods(List<MaterialPublishGoodsModel> goodsList) {
        // Replaces the whole list rather than adding to it, so calling this twice with the same
        // data still shows each item once. The full refresh follows.
        goodsAdapter.clear();
        goodsAdapter.append(goodsList);
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MaterialPublishSelectedFragment self = this;
        goodsAdapter = new MaterialSelectItemAdapter(getActivity(), null);
        rvGoodsSelected.setAdapter(goodsAdapter);
        rvGoodsSelected.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Every cell gets 3dp on the left and right and 6dp on the top and bottom, so neighbouring
        // cells sit 6dp apart and rows sit 12dp apart.
        rvGoodsSelected.addItemDecoration(new MaterialSelectItemDecoration(3, 3, 6, 6));
        rvGoodsSelected.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when the list scrolls toward its end. Example: two scrolls of 30
                // give 60, so the first background moves up 60px and the second one shows.
                // Scrolling back 20 gives 40 and hides it again, since only values above 50 show
                // it.
                self.scrollOffset += dy;
                self.roundBgView.setTranslationY(-self.scrollOffset);
                if (self.scrollOffset > 50) {
                    self.roundBgView2.setVisibility(View.VISIBLE);
                } else {
                    self.roundBgView2.setVisibility(View.GONE);
                }
            }
        });

        eventId = HBRouter.getString(getArguments(), "eventId");
        iid = HBRouter.getString(getArguments(), "iid");
        MaterialPublishSession materialPublishSession = MaterialPublishSession.getInstance();
        // This counts as a cache hit only when the session holds a non-empty goods list and its
        // key and value match. TextUtils.equals treats two nulls as equal, so an absent eventId
        // matches an absent requestKey.
        if (StringUtils.hasValue(materialPublishSession.selectedGoods)
                && !materialPublishSession.selectedGoods.isEmpty()
                && TextUtils.equals(eventId, materialPublishSession.requestKey)
                && TextUtils.equals(materialPublishSession.requestValue, iid)) {
            List<MaterialPublishGoodsModel> goods = materialPublishSession.selectedGoods;
            showGoods(goods);
            hideLoading();
        } else {
            // 取消未完成的请求后重新请求
            if (materialPublishSession.goodsRequest != null && !materialPublishSession.goodsRequest.isFinish()) {
                materialPublishSession.goodsRequest.finish();
            }
            // The request is stored in the session so that onDestroyView, or the next opening of
            // this dialog, can end it while it is still running.
            materialPublishSession.goodsRequest = new GetMaterialSelectItemRequest();
            GetMaterialSelectItemRequest request = materialPublishSession.goodsRequest;
            // Each parameter is added only when StringUtils.hasValue accepts its value.
            if (StringUtils.hasValue(eventId)) {
                request.mUrlParams.put("eventId", eventId);
            }
            if (StringUtils.hasValue(iid)) {
                request.mUrlParams.put("iid", iid);
            }
            request.setRequestListener(new MaterialPublishSession$1(materialPublishSession, eventId, iid, this));
            RequestDispatcher.dispatch(materialPublishSession.goodsRequest);
            showLoading();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = getActivity();
    }

    /**
     * Because of its name, EventBus delivers this method on the main thread. The event closes the
     * whole host activity, not only this dialog, and does nothing before onActivityCreated has
     * run.
     */
    public void onEventMainThread(GoodsSelectedEvent event) {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        MaterialPublishSession materialPublishSession = MaterialPublishSession.getInstance();
        // Ends the session request if it is still running. The session's selectedGoods are not
        // cleared here, so a later dialog with the same keys can take the cache path.
        if (materialPublishSession.goodsRequest != null && !materialPublishSession.goodsRequest.isFinish()) {
            materialPublishSession.goodsRequest.finish();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
