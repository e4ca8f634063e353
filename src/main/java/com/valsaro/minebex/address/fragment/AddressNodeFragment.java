/*
 * Lists one level of the region tree, the children of parentId, inside the AddressSelectDialog of
 * a host AddressItemActivity, and builds the chosen province, city and district path. Tapping a
 * node trims regionNodes to the levels above this one and appends the node. At province or city
 * level it then asks the dialog to open the next level with the path; at district level it copies
 * the path into the activity's Address, updates its regionView and dismisses the dialog. A server
 * reply with no children makes the current path final in the same way, so regions with fewer
 * levels end early. Failures show a retry that reloads the same parentId.
 */
package com.valsaro.minebex.address.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minebex.android.hbview.topbar.HBTopbar;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.address.activity.AddressItemActivity;
import com.valsaro.minebex.address.adapter.AddressNodeAdapter;
import com.valsaro.minebex.address.model.RegionNodeList;
import com.valsaro.minebex.address.request.GetRegionNodesRequest;
import com.valsaro.minebex.address.widget.AddressSelectDialog;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.model.Address;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance lists one level; select_mode 1001, 1002 or 1003 sets the title and how much of the
 * region path a tap keeps.
 */
public class AddressNodeFragment extends BaseFragment {
    // 当前父节点id
    int parentId;
    // 已选择的省市区节点
    List<RegionNodeList.RegionNode> regionNodes;
    // 选择模式 1001省，1002市，1003区县
    private int selectMode;
    // 宿主Activity
    AddressItemActivity activity;

    // 对话框
    AddressSelectDialog selectDialog;
    // 省市区列表适配器
    AddressNodeAdapter adapter;

    /**
     * Covers the list while loading or after a failure, and is hidden once a non-empty child list
     * arrives.
     */
    EmptyView emptyView;
    /**
     * Only the latest region request is kept here, so loadRegionNodes and onDestroyView can finish
     * it while it is still running.
     */
    private GetRegionNodesRequest request;
    // 请求省市区结果监听器
    private RequestListener<RegionNodeList> listener = new RequestListener<RegionNodeList>() {
        // An empty child list means the parent has no lower level, so the path so far becomes the
        // chosen region; a non-empty list replaces the adapter's items.
        @Override
        public void onSuccess(RegionNodeList response) {
            if (response.mSuccess) {
                if (response.mRegionLists == null || response.mRegionLists.isEmpty()) {
                    // 已经是末级节点
                    List<RegionNodeList.RegionNode> regionNodes = AddressNodeFragment.this.regionNodes;
                    // The Address is created on demand so the region fields below have an object
                    // to land in.
                    if (activity.address == null) {
                        activity.address = new Address();
                    }
                    // Path index 0 is province, 1 city and 2 district; the size checks skip levels
                    // the path lacks, so for a path [P, C] the district fields keep whatever the
                    // Address already held.
                    if (regionNodes != null && !regionNodes.isEmpty()) {
                        if (regionNodes.get(0) != null) {
                            activity.address.mProvince = regionNodes.get(0).mName;
                            activity.address.mProvinceId = DensityUtils.parseId(regionNodes.get(0).mId);
                        }
                        if (regionNodes.size() > 1 && regionNodes.get(1) != null) {
                            activity.address.mCity = regionNodes.get(1).mName;
                            activity.address.mCityId = DensityUtils.parseId(regionNodes.get(1).mId);
                        }
                        if (regionNodes.size() > 2 && regionNodes.get(2) != null) {
                            activity.address.mArea = regionNodes.get(2).mName;
                            activity.address.mAreaId = DensityUtils.parseId(regionNodes.get(2).mId);
                        }
                        //update region field
                        activity.regionView.setText(activity.address.getRegion());
                    }
                    if (selectDialog != null) {
                        selectDialog.dismiss();
                    }
                } else {
                    adapter.replaceItems(response.mRegionLists);
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                // A failed response toasts the server message, and the error view's action reloads
                // the same parentId.
                ToastUtil.showToast(response.mMessage);
                emptyView.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadRegionNodes(parentId);
                    }
                });
            }
        }

        // Exceptions go through handleException, with the same retry on the error view as a failed
        // response.
        @Override
        public void onError(Exception e) {
            handleException(e);
            emptyView.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadRegionNodes(parentId);
                }
            });
        }

        @Override
        public void onComplete() {
            dismissLoadingDialog();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here, and missing int arguments read as 0.
        parentId = getArguments().getInt("parent_id");
        selectMode = getArguments().getInt("select_mode");
        // The path chosen at higher levels; a missing list starts empty so taps can append to it.
        regionNodes = getArguments().getParcelableArrayList("region_nodes");
        if (regionNodes == null) {
            regionNodes = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trade_fragment_address_node, container, false);

        HBTopbar topbar = (HBTopbar) view.findViewById(R.id.top_bar);
        String title;
        // Only 1001 and 1002 get their own titles; any other mode, including 1003, shows the
        // district title.
        switch (selectMode) {
            case 1001:
                title = "选择省份";
                break;
            case 1002:
                title = "选择城市";
                break;
            default:
                title = "选择区";
        }
        topbar.setTitleText(title, null);
        final AddressNodeFragment pFragment = this;
        topbar.setOnClickListener(new HBTopbar.OnTopbarClickListener() {
            @Override
            public void onTopbarClick(View view) {
                // Only a clicked view whose id is 2 steps the dialog back; other topbar clicks are
                // ignored, as is every click when no dialog was found.
                if (view.getId() == 2 && pFragment.selectDialog != null) {
                    pFragment.selectDialog.goBack();
                }
            }
        });

        emptyView = (EmptyView) view.findViewById(R.id.ev);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AddressNodeAdapter(pFragment, new ArrayList<RegionNodeList.RegionNode>());
        adapter.listener = new AddressNodeAdapter.OnRegionClickListener() {
            @Override
            public void onRegionClick(RegionNodeList.RegionNode node) {
                // 移除下级
                switch (selectMode) {
                    case 1001: {
                        // 当前选择的是省，则清空省市区列表
                        regionNodes.clear();
                        break;
                    }
                    // Counting down keeps indexes valid while removing; example at city level with
                    // path [P, C1, D1]: index 2 then index 1 are removed, leaving [P], and the
                    // tapped city is appended to give [P, C2].
                    case 1002: {
                        // 当前选择的是市，则清空市区列表
                        for (int i = regionNodes.size() - 1; i >= 1; i--) {
                            regionNodes.remove(i);
                        }
                        break;
                    }
                    // Keeps province and city and drops any stale district before the new one is
                    // appended.
                    case 1003: {
                        // 当前选择的是区，则清空区列表
                        for (int i = regionNodes.size() - 1; i >= 2; i--) {
                            regionNodes.remove(i);
                        }
                        break;
                    }
                }
                // After the trimming above, the tapped node sits at the index that matches this
                // level.
                regionNodes.add(node);

                // Province and city taps open the next level with the node id as parent and
                // selectMode + 1, so 1001 becomes 1002; nothing opens when the host is not
                // AddressItemActivity or no dialog was found.
                if (selectMode < 1003) {
                    if (getActivity() instanceof AddressItemActivity) {
                        if (selectDialog != null) {
                            // 继续请求下级
                            selectDialog.openNodeFragment(DensityUtils.parseId(node.mId), selectMode + 1, regionNodes);
                        }
                    }
                } else {
                    // A district tap ends the selection by writing the path into the activity's
                    // Address, as the leaf case in onSuccess does.
                    List<RegionNodeList.RegionNode> regionNodes = AddressNodeFragment.this.regionNodes;
                    if (activity.address == null) {
                        activity.address = new Address();
                    }
                    if (regionNodes != null && !regionNodes.isEmpty()) {
                        if (regionNodes.get(0) != null) {
                            activity.address.mProvince = regionNodes.get(0).mName;
                            activity.address.mProvinceId = DensityUtils.parseId(regionNodes.get(0).mId);
                        }
                        if (regionNodes.get(1) != null) {
                            activity.address.mCity = regionNodes.get(1).mName;
                            activity.address.mCityId = DensityUtils.parseId(regionNodes.get(1).mId);
                        }
                        if (regionNodes.get(2) != null) {
                            activity.address.mArea = regionNodes.get(2).mName;
                            activity.address.mAreaId = DensityUtils.parseId(regionNodes.get(2).mId);
                        }
                        //update region field
                        activity.regionView.setText(activity.address.getRegion());
                    }
                    // Closing the dialog ends the selection and returns to the address form.
                    if (selectDialog != null) {
                        selectDialog.dismiss();
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);

        // Loading starts as soon as the view exists, and the empty view shows a loading state
        // until the listener answers.
        loadRegionNodes(parentId);
        emptyView.showLoading();
        return view;
    }

    @Override
    public void onDestroyView() {
        // An unfinished request is finished so it does not outlive the view its listener updates.
        if (request != null && !request.isFinished) {
            request.finish();
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be AddressItemActivity because the listener writes its address and
        // regionView; any other context fails at once.
        if (!(context instanceof AddressItemActivity)) {
            throw new IllegalStateException("context should be AddressItemActivity and context null = " + (context == null));
        }
        activity = (AddressItemActivity) context;
        // The dialog is found by tag in the activity's fragment manager and may be null, which
        // every use checks.
        selectDialog = (AddressSelectDialog) activity.getSupportFragmentManager().findFragmentByTag("AddressSelectDialog");
    }

    // 请求省市区列表
    final void loadRegionNodes(int parentId) {
        // An earlier unfinished request is finished before the field is replaced, so the field
        // always refers to the request just dispatched.
        if (request != null && !request.isFinished) {
            request.finish();
        }
        request = new GetRegionNodesRequest();
        request.setParentId(parentId);
        request.setRequestListener(listener);
        RequestDispatcher.dispatch(request);
    }
}
