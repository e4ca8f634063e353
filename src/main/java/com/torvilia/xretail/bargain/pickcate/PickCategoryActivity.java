/*
 * Screen for picking subcategories from a three-level tree of main categories, blocks and
 * subcategories, returning the chosen ids and names to the caller as an activity result. A left
 * list shows the main categories and a right list shows the blocks of the selected one. Sliding
 * past either end of the right pane moves to the previous or next main category with an animation.
 * Ids passed in the launching intent are preselected once the presenter delivers the tree.
 * Selection flags live on the SubCate objects in the main adapter's data, and each CateSelectEvent
 * triggers a recount of the confirm label.
 */
package com.torvilia.xretail.bargain.pickcate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.bargain.pickcate.adapter.BlockAdapter;
import com.torvilia.xretail.bargain.pickcate.adapter.MainCateAdapter;
import com.torvilia.xretail.bargain.pickcate.model.Block;
import com.torvilia.xretail.bargain.pickcate.model.CateSelectEvent;
import com.torvilia.xretail.bargain.pickcate.model.MainCate;
import com.torvilia.xretail.bargain.pickcate.model.SubCate;
import com.torvilia.xretail.bargain.pickcate.presenter.PickCatePresenter;
import com.torvilia.xretail.bargain.pickcate.presenter.PickCateView;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.torvilia.xretail.sdk.view.OverNestedScrollView;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Router(bundleName = "Bargain", value = "xr/bargain/pickcate")
@PageTrack(name = "")
public class PickCategoryActivity extends BaseSwipeBackActivity implements PickCateView {
    /**
     * Kept as a field so that switching main category can scroll the right list back to its top.
     */
    LinearLayoutManager blockLayoutManager;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.main_cate)
    RecyclerView mRvMainCate;
    @BindView(R.id.block)
    RecyclerView mRvBlock;
    @BindView(R.id.nested_scrollview)
    OverNestedScrollView mNestedScrollView;
    @BindView(R.id.block_container)
    View mBlockContainer;
    @BindView(R.id.reset)
    View mReset;
    @BindView(R.id.confirm)
    TextView mConfirm;
    MainCateAdapter mainCateAdapter;
    BlockAdapter blockAdapter;
    Animation bottomAnimation;
    Animation topAnimation;
    /**
     * Ids from the launching intent, or null when that extra is absent or empty; used only to
     * preselect after loading.
     */
    private List<String> selectedCateIds;
    private List<String> selectedCateNames;
    private PickCatePresenter presenter;

    /**
     * Clears the selected flag of every subcategory in every main category, not just the visible
     * one, then redraws both lists and the label.
     */
    @OnClick
    public void onClickReset() {
        List<MainCate> cates = mainCateAdapter.getData();
        if (cates != null) {
            for (MainCate mainCate : cates) {
                if (mainCate != null && mainCate.blocks != null) {
                    for (Block block : mainCate.blocks) {
                        if (block != null && block.subdivisionCategorys != null) {
                            for (SubCate cate : block.subdivisionCategorys) {
                                cate.selected = false;
                            }
                        }
                    }
                }
            }
        }

        // Both lists redraw because the flags changed under both of them.
        mainCateAdapter.notifyDataSetChanged();
        blockAdapter.notifyDataSetChanged();
        updateConfirmText();
    }

    @OnClick
    public void onClickConfirm() {
        // Collects the selected subcategories in tree order: main category, then block, then
        // subcategory.
        StringBuilder idBuilder = new StringBuilder();
        StringBuilder nameBuilder = new StringBuilder();
        List<MainCate> cates = mainCateAdapter.getData();
        if (cates != null) {
            for (MainCate mainCate : cates) {
                if (mainCate != null && mainCate.blocks != null) {
                    for (Block block : mainCate.blocks) {
                        if (block != null && block.subdivisionCategorys != null) {
                            for (SubCate cate : block.subdivisionCategorys) {
                                if (cate.selected) {
                                    // Each id is prefixed with ';' and the leading one is removed
                                    // afterwards, so ids 12 and 34 give "12;34", and a single id
                                    // 12 gives "12".
                                    idBuilder.append(";").append(cate.id);
                                    nameBuilder.append("").append(cate.name);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (idBuilder.length() > 0) {
            idBuilder.deleteCharAt(0);
        }
        if (nameBuilder.length() > 0) {
            nameBuilder.deleteCharAt(0);
        }
        // The result is RESULT_OK even with nothing selected, in which case both extras are empty
        // strings.
        Intent intent = new Intent();
        intent.putExtra("cateId", idBuilder.toString());
        intent.putExtra("cateName", nameBuilder.toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bargain_activity_pick_cate);
        setCenterTitle("");
        // Binding has to follow setContentView so the views it looks up exist.
        ButterKnife.bind(this);
        topAnimation = AnimationUtils.loadAnimation(this, R.anim.bargain_anim_cate_translation_from_top);
        bottomAnimation = AnimationUtils.loadAnimation(this, R.anim.bargain_anim_cate_translation_from_bottom);
        mRvMainCate.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list that onCategoriesLoaded fills in place.
        mainCateAdapter = new MainCateAdapter(this, new ArrayList<MainCate>());
        // Tapping a main category loads its blocks into the right list and scrolls that list to
        // the top.
        mainCateAdapter.listener = new MainCateAdapter.OnCateSelectedListener() {
            @Override
            public final void onCateSelected(MainCate cate) {
                blockAdapter.refreshCategory(cate);
                blockLayoutManager.scrollToPosition(0);
            }
        };
        mRvMainCate.setAdapter(mainCateAdapter);
        // One-shot listener: after the first layout it sets the block container and block list to
        // the scroll view's height, so the block pane fills exactly the visible area. It removes
        // itself first so later layouts do not resize again.
        mNestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                mNestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams params = mBlockContainer.getLayoutParams();
                params.height = mNestedScrollView.getHeight();
                mBlockContainer.setLayoutParams(params);

                ViewGroup.LayoutParams params2 = mRvBlock.getLayoutParams();
                params2.height = mNestedScrollView.getHeight();
                mRvBlock.setLayoutParams(params2);
            }
        });
        // Moves the main selection by one. With four categories and index 2 selected, scrolling up
        // selects 1 with the top animation and scrolling down selects 3 with the bottom animation;
        // up at index 0 and down at index 3 do nothing.
        mNestedScrollView.setSlideCallback(new OverNestedScrollView.SlideCallback() {
            @Override
            public final void onSlide(boolean isScrollUp) {
                MainCateAdapter adapter = mainCateAdapter;
                // position of the currently selected main category, 0 if none is selected
                int selectedPosition = 0;
                if (adapter.getData() != null) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getData().get(i).selected) {
                            selectedPosition = i;
                            break;
                        }
                    }
                }
                if (isScrollUp) {
                    if (selectedPosition > 0) {
                        int targetPosition = selectedPosition - 1;
                        adapter.selectCate(targetPosition);
                        adapter.notifyDataSetChanged();
                        // The listener is called by hand so the right pane loads the new category
                        // just as a tap would.
                        if (adapter.listener != null) {
                            adapter.listener.onCateSelected(adapter.getItem(targetPosition));
                        }
                        mRvBlock.scrollToPosition(0);
                        mRvBlock.startAnimation(topAnimation);
                    }
                } else {
                    if (adapter.getData() != null && selectedPosition < adapter.getData().size() - 1) {
                        int targetPosition = selectedPosition + 1;
                        adapter.selectCate(targetPosition);
                        adapter.notifyDataSetChanged();
                        if (adapter.listener != null) {
                            adapter.listener.onCateSelected(adapter.getItem(targetPosition));
                        }
                        mRvBlock.scrollToPosition(0);
                        mRvBlock.startAnimation(bottomAnimation);
                    }
                }
            }
        });
        // Fixed size is valid because the list's height is set explicitly by the layout listener
        // above.
        mRvBlock.setHasFixedSize(true);
        mRvBlock.setOverScrollMode(View.OVER_SCROLL_NEVER);
        blockLayoutManager = new LinearLayoutManager(this);
        mRvBlock.setLayoutManager(blockLayoutManager);
        blockAdapter = new BlockAdapter(this, new ArrayList<Block>());
        mRvBlock.setAdapter(blockAdapter);

        ViewTagBinder.bindView(mReset, "", false);
        ViewTagBinder.bindView(mConfirm, "", false);

        // Ids are split on ';', the separator onClickConfirm writes, so a result passed back in
        // reselects the same subcategories.
        String cateIds = getIntent().getStringExtra("cateId");
        if (!TextUtils.isEmpty(cateIds)) {
            selectedCateIds = Arrays.asList(cateIds.split(";"));
        }
        String cateNames = getIntent().getStringExtra("cateName");
        if (!TextUtils.isEmpty(cateNames)) {
            selectedCateNames = Arrays.asList(cateNames.split(""));
        }

        presenter = new PickCatePresenter(this);
        // The loading state is shown before the request so that its result or a retry replaces it.
        mEmptyView.showLoading();
        presenter.loadCategories();

        // Registers for CateSelectEvent delivery to onEventMainThread; paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Counts selected subcategories across the whole tree and sets one label when at least one is
     * selected and another when none are.
     */
    private void updateConfirmText() {
        int selectCount = 0;
        List<MainCate> cates = mainCateAdapter.getData();
        if (cates != null) {
            for (MainCate mainCate : cates) {
                if (mainCate != null && mainCate.blocks != null) {
                    for (Block block : mainCate.blocks) {
                        if (block != null && block.subdivisionCategorys != null) {
                            for (SubCate cate : block.subdivisionCategorys) {
                                if (cate.selected) {
                                    selectCount++;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (selectCount > 0) {
            mConfirm.setText(String.format("", selectCount));
        } else {
            mConfirm.setText("");
        }
    }

    @Override
    public final void onRequestStart(BaseApiRequest request) {
        // Requests the presenter starts are queued through the base activity.
        addRequestToQueue(request);
    }

    @Override
    public final void onCategoriesLoaded(List<MainCate> cates) {
        mEmptyView.setVisibility(View.GONE);
        if (selectedCateIds != null && selectedCateIds.size() > 0) {
            for (MainCate mainCate : cates) {
                if (mainCate != null && mainCate.blocks != null) {
                    for (Block block : mainCate.blocks) {
                        if (block != null && block.subdivisionCategorys != null) {
                            for (SubCate cate : block.subdivisionCategorys) {
                                if (selectedCateIds.indexOf(cate.id) >= 0) {
                                    if (selectedCateNames == null || selectedCateNames.indexOf(cate.name) >= 0) {
                                        cate.selected = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (cates != null) {
            // The adapter's own list is cleared and refilled in place. The first main category is
            // then selected and its blocks are shown on the right.
            mainCateAdapter.getData().clear();
            mainCateAdapter.getData().addAll(cates);
            mainCateAdapter.selectCate(0);
            mainCateAdapter.notifyDataSetChanged();
        }
        if (cates != null && cates.size() > 0) {
            blockAdapter.refreshCategory(cates.get(0));
        }
        // Recounted so the label reflects the preselection.
        updateConfirmText();
    }

    @Override
    public final void onMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
        final PickCategoryActivity activity = this;
        mEmptyView.showEmpty(null, "", "", new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                activity.mEmptyView.showLoading();
                activity.presenter.loadCategories();
            }
        });
    }

    @Override
    public final void onError(Exception e) {
        // The base activity handles the exception; the error state offers the same reload as
        // onMessage.
        handleException(e);
        final PickCategoryActivity activity = this;
        mEmptyView.showError(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                activity.mEmptyView.showLoading();
                activity.presenter.loadCategories();
            }
        });
    }

    /**
     * Called by EventBus on the main thread for each CateSelectEvent; recounts the label and
     * redraws the main list.
     */
    public void onEventMainThread(CateSelectEvent event) {
        updateConfirmText();
        mainCateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, because EventBus unregister can be reached without a
        // matching registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
