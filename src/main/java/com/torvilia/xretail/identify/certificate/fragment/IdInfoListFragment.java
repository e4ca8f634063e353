/*
 * Lists the user's identity certificates fetched from the server, with an action-bar toggle for
 * edit mode and entry points to add a new one. onCreateView binds the adapter to certificateList,
 * and onActivityCreated then registers with EventBus and starts the first load, so the view must
 * exist before loading. A successful load replaces the list contents and leaves edit mode. A
 * CertificateInfo posted on the event bus starts a delete and a reload, and a successful delete
 * removes selectedCertificate from the local list. Each request kind is held in a field, and a
 * pending request of that kind is finished before a new one starts.
 */
package com.torvilia.xretail.identify.certificate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvilia.xretail.identify.R;
import com.torvilia.xretail.identify.certificate.adapter.CertificateListAdapter;
import com.torvilia.xretail.identify.certificate.activity.CommitIdentityInfoActivity;
import com.torvilia.xretail.identify.certificate.model.CertificateList;
import com.torvilia.xretail.identify.certificate.request.DeleteCardNumberRequest;
import com.torvilia.xretail.identify.certificate.request.GetCardNumberRequest;
import com.torvilia.xretail.sdk.model.CertificateInfo;
import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.utils.ToastUtil;
import com.valsaro.minebex.views.EmptyView;
import com.valsaro.minebex.views.MotionTrackListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class IdInfoListFragment extends BaseFragment {
    /**
     * Built over certificateList, so changes to that list appear only after notifyDataSetChanged.
     */
    CertificateListAdapter adapter;
    /**
     * Shared with the adapter and only cleared or refilled, never reassigned, so the adapter keeps
     * seeing the same list object.
     */
    List<CertificateInfo> certificateList = new ArrayList<>();
    /**
     * Must be set before deleteCertificate, because the delete listener removes this entry from
     * the list when the server reports success.
     */
    public CertificateInfo selectedCertificate;
    /**
     * Decides both the menu item shown and the adapter's edit mode; each successful load resets it
     * to false.
     */
    boolean isEditing = false;
    EmptyView emptyView;
    private LinearLayout addIdInfoLayout;

    /**
     * Held so that a later call can finish a request that is still pending.
     */
    private DeleteCardNumberRequest deleteCardNumberRequest;
    private GetCardNumberRequest getCardNumberRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.identify_fragment_certificate_list, container, false);
        MotionTrackListView listView = (MotionTrackListView) mFragmentView.findViewById(R.id.listview);
        emptyView = (EmptyView) mFragmentView.findViewById(R.id.ev_empty);
        addIdInfoLayout = mFragmentView.findViewById(R.id.ll_add_id_info);
        // The list shows this view instead of rows while the adapter reports no items.
        listView.setEmptyView(emptyView);
        adapter = new CertificateListAdapter(getActivity(), certificateList,this);
        listView.setAdapter(adapter);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setCenterTitle("跨境交易实名身份信息");
        }
        setHasOptionsMenu(true);
        addIdInfoLayout.setOnClickListener(addClickListener);
        // Guarded because greenrobot EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadCertificateList();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onActivityCreated, so the bus stops delivering to this
        // fragment once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Always asks for page 1 with 20 rows, so at most the first 20 certificates the server returns
     * are shown.
     */
    final void loadCertificateList() {
        if (getCardNumberRequest != null){
            getCardNumberRequest.finish();
            getCardNumberRequest = null;
        }
        getCardNumberRequest = new GetCardNumberRequest();
        getCardNumberRequest.setPage(1).setPageSize(20);
        getCardNumberRequest.setRequestListener(loadListener);
        emptyView.showLoading();
        addRequestToQueue(getCardNumberRequest);
    }

    private RequestListener<CertificateList> loadListener = new RequestListener<CertificateList>() {
        @Override
        public void onComplete() {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onSuccess(CertificateList result) {
            // Clear then addAll replaces the contents while keeping the list object the adapter
            // holds.
            certificateList.clear();
            // Hidden here and shown again below only when the result has no rows.
            emptyView.setVisibility(View.GONE);
            certificateList.addAll(result.mCertificateList);
            // Leaving edit mode and invalidating the menu makes onCreateOptionsMenu rebuild the
            // item from the new row count.
            isEditing = false;
            adapter.setEditMode(isEditing);
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
            if (certificateList == null || certificateList.size() == 0) {
                emptyView.showEmpty(R.drawable.empty_list, R.string.certificate_no_certificate, -1, R.string.tip_no_certificate, addClickListener);
            }
        }

        @Override
        public void onError(Exception e) {
            // Once the fragment is detached there is no screen to update, so the error is dropped.
            if (getActivity() == null) {
                return;
            }
            handleException(e);
            // The error view's retry starts a fresh load, which finishes any pending load first.
            emptyView.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCertificateList();
                    emptyView.showLoading();
                }
            });
        }
    };

    /**
     * Only sends the delete by cid; removing the row locally relies on selectedCertificate having
     * been set by the caller.
     */
    public final void deleteCertificate(int certCid) {
        if (deleteCardNumberRequest != null) {
            deleteCardNumberRequest.finish();
            deleteCardNumberRequest = null;
        }
        deleteCardNumberRequest = new DeleteCardNumberRequest();
        deleteCardNumberRequest.withCardId(certCid);
        deleteCardNumberRequest.setRequestListener(deleteListener);
        showLoadingDialog("删除中");
        addRequestToQueue(deleteCardNumberRequest);

    }

    /**
     * Used by both the add layout and the empty view; it opens the commit page with request code
     * 10001 and no extras.
     */
    View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openCommitPage(10001, null);
        }
    };

    public final void openCommitPage(int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), CommitIdentityInfoActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Added after the bundle, so a "request_code" key in the bundle is overwritten by
        // requestCode.
        intent.putExtra("request_code", requestCode);
        IntentLauncher.startActivityWithHistory(getActivity(), intent);
    }

    /**
     * onComplete closes the dialog opened in deleteCertificate, refreshes the list and the menu,
     * and shows the empty view when the last row is gone.
     */
    private RequestListener deleteListener = new RequestListener<CommonData>() {
        @Override
        public void onComplete() {
            dismissLoadingDialog();
            adapter.notifyDataSetChanged();
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
            if (certificateList.isEmpty()) {
                emptyView.showEmpty(R.drawable.empty_list, R.string.certificate_no_certificate, -1, R.string.tip_no_certificate, addClickListener);
            }
        }

        @Override
        public void onSuccess(CommonData data) {
            // List.remove matches by equals, and it runs only when the server reports success,
            // while the message is toasted in every case.
            if (data.success) {
                certificateList.remove(selectedCertificate);
            }
            ToastUtil.showToast(data.message);
        }

        @Override
        public void onError(Exception e) {
            handleException(e);
        }
    };

    // EventBus callback: a posted certificate with number and name is deleted, then the list is reloaded
    public void onEventMainThread(CertificateInfo certificateInfo) {
        // Both number and name must be non-empty for a delete; otherwise the event only causes a
        // reload.
        if (!TextUtils.isEmpty(certificateInfo.getNumber()) && !TextUtils.isEmpty(certificateInfo.mName)) {
            selectedCertificate = certificateInfo;
            deleteCertificate(certificateInfo.mCid);
        }
        setHasOptionsMenu(true);
        loadCertificateList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        MenuItem item;
        // With zero rows no item is added, so edit mode cannot be entered on an empty list.
        if (adapter.getCount() != 0) {
            if (isEditing) {
                item = menu.add(Menu.NONE, 1, 1, "完成");
            } else {
                item = menu.add(Menu.NONE, 2, 1, "编辑");
            }
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both ids toggle: while not editing, id 2 sets isEditing to true, and the rebuilt menu
        // then shows id 1.
        if (item.getItemId() == 1 || item.getItemId() == 2) {
            isEditing = !isEditing;
            adapter.setEditMode(isEditing);
        }
        // Runs for every item, so the menu is rebuilt after any selection.
        getActivity().invalidateOptionsMenu();
        return super.onOptionsItemSelected(item);
    }
}
