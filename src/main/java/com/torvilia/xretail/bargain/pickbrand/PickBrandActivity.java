/*
 * Screen for picking several brands from a list loaded by PickBrandPresenter, returning the chosen
 * ids and names to the caller. Ids chosen earlier arrive in the "brandId" extra and are marked
 * selected when showBrands receives the list. An index bar jumps the list to a section, and each
 * BrandSelectedEvent from the event bus recounts the selection for the confirm button. Confirm
 * joins the selected ids with ';' and returns them with RESULT_OK, and reset clears every
 * selection. An empty result or a load error shows a retry on the empty view.
 */
package com.torvilia.xretail.bargain.pickbrand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.bargain.R2;
import com.torvilia.xretail.bargain.pickbrand.adapter.PickBrandAdapter;
import com.torvilia.xretail.bargain.pickbrand.model.BrandSelectedEvent;
import com.torvilia.xretail.bargain.pickbrand.presenter.PickBrandPresenter;
import com.torvilia.xretail.bargain.pickbrand.presenter.PickBrandView;
import com.torvilia.xretail.sdk.model.BrandCateModel;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.torvilia.xretail.sdk.view.StickyItemDecoration;
import com.torvilia.xretail.sdk.view.indexview.IndexBar;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.annotations.PageTrack;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.views.EmptyView;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@PageTrack(value = "")
@Router(value = "xr/bargain/pickbrand", bundleName = "Bargain")
public class PickBrandActivity extends BaseSwipeBackActivity implements PickBrandView {

    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R2.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R2.id.index_bar)
    IndexBar mIndexBar;
    @BindView(R2.id.index_text)
    TextView mIndexText;
    @BindView(R2.id.confirm)
    TextView mConfirm;
    @BindView(R2.id.reset)
    View mReset;

    PickBrandAdapter adapter;
    /**
     * Kept as a field so the index bar listener can scroll the list by position.
     */
    LinearLayoutManager layoutManager;

    @OnClick(R2.id.confirm)
    public void onClickConfirm() {
        StringBuilder brandIdBuilder = new StringBuilder();
        StringBuilder brandNameBuilder = new StringBuilder();
        List<BrandCateModel> datas = adapter.getData();
        if (null != datas && !datas.isEmpty()) {
            for (BrandCateModel model : datas) {
                if (model.isSelected()) {
                    // Each id is prefixed with ';' and the first one is removed below; for
                    // example, selected ids 12 and 34 give ";12;34", then "12;34".
                    brandIdBuilder.append(";");
                    brandIdBuilder.append(model.getBid());
                    brandNameBuilder.append("");
                    brandNameBuilder.append(model.getBrand());
                }
            }
        }
        // Removes the leading separator; when nothing is selected the builder is empty and the id
        // extra becomes an empty string.
        if (brandIdBuilder.length() > 0) {
            brandIdBuilder.deleteCharAt(0);
        }
        if (brandNameBuilder.length() > 0) {
            brandNameBuilder.deleteCharAt(0);
        }
        Intent intent = new Intent();
        // Both extras are set on every confirm, even when nothing was chosen.
        intent.putExtra("brandId", brandIdBuilder.toString());
        intent.putExtra("brandName", brandNameBuilder.toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R2.id.reset)
    public void onClickReset() {
        List<BrandCateModel> datas = adapter.getData();
        if (null != datas && !datas.isEmpty()) {
            for (BrandCateModel model : datas) {
                if (null != model) {
                    model.setSelected(false);
                }
            }
        }
        // Rebinds every row to show the cleared state, then refreshes the confirm text, which now
        // takes the zero-count branch.
        adapter.notifyDataSetChanged();
        updateConfirmText();
    }

    private PickBrandPresenter presenter;

    /**
     * Stays null when no brandId extra is given, and showBrands then skips preselection.
     */
    private List<String> selectedBrandIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bargain_activity_pick_brand);
        setCenterTitle("");
        ButterKnife.bind(this);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        List<BrandCateModel> brandList = new ArrayList<>();
        adapter = new PickBrandAdapter(this, brandList);
        mRecyclerView.addItemDecoration(new StickyItemDecoration(this, brandList));
        mRecyclerView.setAdapter(adapter);

        mIndexBar.setOnIndexChangeListener(new IndexBar.OnIndexChangeListener() {
            @Override
            public final void onIndexChanged(String index, float translationY) {
                // A non-empty index shows the floating letter at the bar's translationY and jumps
                // the list; an empty one hides the letter.
                if (!TextUtils.isEmpty(index)) {
                    mIndexText.setVisibility(View.VISIBLE);
                    mIndexText.setText(index);
                    mIndexText.setTranslationY(translationY);
                    int position = adapter.getPositionByIndex(index);
                    // Negative positions are ignored, leaving the list where it is.
                    if (position >= 0) {
                        // An offset of 0 puts the matched item at the top of the list.
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                } else {
                    mIndexText.setVisibility(View.GONE);
                }
            }
        });

        ViewTagBinder.bindView(mReset, "", false);
        ViewTagBinder.bindView(mConfirm, "", false);

        // Brand ids chosen earlier arrive as one string separated by ';'
        String brandIdParams = getIntent().getStringExtra("brandId");
        if (!TextUtils.isEmpty(brandIdParams)) {
            // Splitting "12;34" gives the list [12, 34]; Arrays.asList returns a fixed-size list,
            // which is only read here through indexOf.
            selectedBrandIds = Arrays.asList(brandIdParams.split(";"));
        }

        presenter = new PickBrandPresenter(this);
        // Loading shows until showBrands hides the empty view or showMessage or showError replaces
        // it.
        mEmptyView.showLoading();
        presenter.loadBrands();
        // Registration comes after the adapter and views are ready, since onEventMainThread reads
        // the adapter; it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Counts the non-null selected brands, and the count is formatted into the button text only
     * when it is above zero.
     */
    private void updateConfirmText() {
        int size = 0;
        List<BrandCateModel> brands = adapter.getData();
        if (null != brands && !brands.isEmpty()) {
            for (BrandCateModel model : brands) {
                if (null != model && model.isSelected()) {
                    size++;
                }
            }
        }
        if (size > 0) {
            mConfirm.setText(String.format("", size));
        } else {
            mConfirm.setText("");
        }
    }

    /**
     * EventBus calls this on the main thread for each posted BrandSelectedEvent, so the count
     * follows every selection change.
     */
    public void onEventMainThread(BrandSelectedEvent event) {
        updateConfirmText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check skips unregister for an instance that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void addRequest(BaseApiRequest request) {
        addRequestToQueue(request);
    }

    @Override
    public final void showBrands(List<BrandCateModel> data) {
        mEmptyView.setVisibility(View.GONE);
        // Preselection matches each brand's getBid() against the ids from the extra with indexOf,
        // which compares by equals.
        if (null != selectedBrandIds && selectedBrandIds.size() > 0) {
            for (BrandCateModel brand : data) {
                if (null != brand) {
                    if (selectedBrandIds.indexOf(brand.getBid()) >= 0) {
                        brand.setSelected(true);
                    }
                }
            }
        }
        // The adapter's own list is cleared and refilled in place instead of being replaced, so a
        // retry reload reuses it.
        adapter.getData().clear();
        adapter.getData().addAll(data);
        adapter.notifyDataSetChanged();
        updateConfirmText();
    }

    @Override
    public final void showMessage(String message) {
        // An empty message skips the toast, but the empty state with retry is still shown.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
        // Retry shows loading again and repeats the same load through the presenter.
        mEmptyView.showEmpty(null, "", "", new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                mEmptyView.showLoading();
                presenter.loadBrands();
            }
        });
    }

    @Override
    public final void showError(Exception e) {
        // The exception goes to the base activity's handler before the error state with its retry
        // is shown.
        handleException(e);
        mEmptyView.showError(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                mEmptyView.showLoading();
                presenter.loadBrands();
            }
        });
    }
}
