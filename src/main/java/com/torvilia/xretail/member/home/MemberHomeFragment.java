/*
 * Builds the member home screen as a pull-to-refresh list of section models, with an optional
 * poster button and server-driven popups. onCreateView wires the views and the adapter, then
 * creates the presenter and hands it back through setPresenter, which starts the first page, popup
 * and ad loads. The presenter answers through showPage, showPopup, showLoading and hideLoading.
 * Event bus messages arrive from the end of onCreateView until onDestroyView and trigger page
 * reloads, ad redraws and a one-time ad dialog. The resumed and popupShown flags decide whether a
 * resume reloads data, and lifecycle changes are forwarded to every binder the adapter holds.
 */
package com.torvilia.xretail.member.home;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.common.MemberRefreshEvent;
import com.torvilia.xretail.member.home.adapter.MineAdapter;
import com.torvilia.xretail.member.home.contract.BaseContract;
import com.torvilia.xretail.member.home.contract.MineContract;
import com.torvilia.xretail.member.home.model.MineDialogModel;
import com.torvilia.xretail.member.home.model.MinePageResult;
import com.torvilia.xretail.member.home.model.MinePopupResult;
import com.torvilia.xretail.member.home.model.MinePosterEnter;
import com.torvilia.xretail.member.home.model.MineSection;
import com.torvilia.xretail.member.home.presenter.MinePresenterImpl;
import com.torvilia.xretail.member.home.viewbinder.AssetsViewBinder;
import com.torvilia.xretail.member.home.viewbinder.GroupUpViewBinder;
import com.torvilia.xretail.member.home.viewbinder.IconAdsViewBinder;
import com.torvilia.xretail.member.home.viewbinder.LoopBannerViewBinder;
import com.torvilia.xretail.member.home.viewbinder.MemberViewBinder;
import com.torvilia.xretail.member.home.viewbinder.OrderViewBinder;
import com.torvilia.xretail.member.util.AdManager;
import com.torvilia.xretail.sdk.account.XUserManager;
import com.torvilia.xretail.sdk.event.AccountEvent;
import com.torvilia.xretail.sdk.event.BrandEvent;
import com.torvilia.xretail.sdk.event.InviteEvent;
import com.torvilia.xretail.sdk.event.PageShowEvent;
import com.torvilia.xretail.sdk.event.PurchaseEvent;
import com.torvilia.xretail.sdk.hbscene.PriceSwitchState;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.torvilia.xretail.store.home.widget.AdsDialogFragment;
import com.torvilia.xretail.sdk.widget.BdPtrLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.ad.AdLoadEvent;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.event.CloseWeexDialogEvent;
import com.valsaro.minebex.event.UserRefreshEvent;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.TimeUtils;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import okio.Okio;

/**
 * "我的"模块总帅 Fragment
 * "我的"模块封装为 viewbinder
 * App 界面组装 view 的逻辑还是在 fragment
 * <p>
 * 每个ViewBinder负责一个type，Model只要是MineSection的子类即可
 */
@PageTrack(name = "我的", enable = true)
public class MemberHomeFragment extends BaseFragment implements MineContract.MineView {

    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    /**
     * Its item list is replaced wholesale by showPage, and its allBinders list is walked on
     * resume, pause and hidden changes.
     */
    private MineAdapter adapter;
    private ImageView posterEnter;

    /**
     * It is set before the event bus registration in onCreateView, so the event handlers can call
     * it without a null check.
     */
    private MineContract.MinePresenter presenter;

    /**
     * Called from onCreateView once emptyView and adapter exist, so it can show the loading state
     * and start the first page, popup and user refresh along with the three ad slot loads.
     */
    @Override
    public final void setPresenter(MineContract.MinePresenter presenter) {
        this.presenter = presenter;
        emptyView.showLoading();
        reloadData();
        AdManager.INSTANCE.loadAds(2, "xretail_2s");
        AdManager.INSTANCE.loadAds(3, "xretail_3s");
        AdManager.INSTANCE.loadAds(46, "xretail_46s");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.member_fragment_home, container, false);
        emptyView = (EmptyView) mFragmentView.findViewById(R.id.member_empty_view);
        refreshLayout = (PullToRefreshRecyclerView) mFragmentView.findViewById(R.id.ptr_recyclerview);

        posterEnter = (ImageView) mFragmentView.findViewById(R.id.poster_generate_enter);

        BdPtrLoadingLayout headerLayout = new BdPtrLoadingLayout(getActivity(), PullToRefreshBase.Mode.PULL_FROM_START,
                PullToRefreshBase.Orientation.VERTICAL, null);
        headerLayout.switchVersion(0);
        headerLayout.setPtrBackgroundDrawable(R.drawable.xsdk_bg_gradient_pull_refresh);
        refreshLayout.setHeaderLayout(headerLayout);
        // A pull gesture reloads through refreshData.
        refreshLayout.setOnRefreshListener(base -> refreshData(base));
        recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Turning off change animations makes notifyDataSetChanged redraw rows in place rather
        // than crossfading them.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // Binders are registered before the presenter is created below, so the first showPage
        // already finds a binder for each model class.
        adapter = new MineAdapter(this, new ArrayList<>());
        adapter.registerViewBinder(MineSection.MemberInfoModel.class, new MemberViewBinder());
        adapter.registerViewBinder(MineSection.AssetsInfoModel.class, new AssetsViewBinder());
        adapter.registerViewBinder(MineSection.GrowUpModel.class, new GroupUpViewBinder());
        adapter.registerViewBinder(MineSection.OrderTypeModel.class, new OrderViewBinder());
        adapter.registerViewBinder(MineSection.LoopBannerTypeModel.class, new LoopBannerViewBinder());
        adapter.registerViewBinder(MineSection.IconAdsTypeModel.class, new IconAdsViewBinder());
        recyclerView.setAdapter(adapter);

        // The presenter is linked both ways here, and setPresenter starts loading at once, so
        // emptyView and adapter must already be assigned above.
        MinePresenterImpl minePresenter = new MinePresenterImpl();
        minePresenter.view = this;
        minePresenter.view.setPresenter(minePresenter);

        View statusBar = mFragmentView.findViewById(R.id.status_bar);
        // From Lollipop on, the spacer view is sized to the status bar height so the content
        // starts below it; on older versions the spacer is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBar.getLayoutParams().height = DensityUtils.getStatusBarHeight(getActivity());
            statusBar.setVisibility(View.VISIBLE);
        } else {
            statusBar.setVisibility(View.GONE);
        }

        // Registered last so that no handler runs before the presenter exists; the matching
        // unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        return mFragmentView;
    }

    /**
     * Repeats the loads done in setPresenter and ends the pull gesture right after requesting them
     * rather than waiting for showPage.
     */
    private void refreshData(PullToRefreshBase base) {
        reloadData();
        AdManager.INSTANCE.loadAds(2, "xretail_2s");
        AdManager.INSTANCE.loadAds(3, "xretail_3s");
        AdManager.INSTANCE.loadAds(46, "xretail_46s");
        refreshLayout.onRefreshComplete();
    }

    /**
     * Requests the page sections and the popup from the presenter and refreshes the signed-in
     * user's info.
     */
    private void reloadData() {
        presenter.loadPage();
        presenter.loadPopup();
        XUserManager.refreshUserInfo();
    }

    /**
     * A null result leaves the current list untouched; otherwise the result's JSON is cached to
     * disk, the list is replaced and the poster button is shown or hidden.
     */
    @Override
    public final void showPage(MinePageResult result) {
        if (result == null) {
            return;
        }

        String json = result.toJsonString();
        // The JSON goes to mineCache/mine_cache_1_0 under the external cache dir, and any failure
        // while writing is only printed so the list update below still runs.
        try {
            StringBuilder sb = new StringBuilder();
            File cacheDir = AppContext.getApplication().getExternalCacheDir();
            String cacheDirPath = null;
            if (cacheDir != null && cacheDir.exists()) {
                cacheDir = new File(cacheDir, "mineCache");
                cacheDir.mkdirs();
                cacheDirPath = cacheDir.getAbsolutePath();
            }
            sb.append(cacheDirPath).append(File.separator).append("mine_cache").append("_").append("1_0");
            Okio.buffer(Okio.sink(new File(sb.toString()))).writeUtf8(json).close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clears and refills the adapter's own list and redraws every row rather than diffing
        // them.
        adapter.getItems().clear();
        adapter.getItems().addAll(result.mList);
        adapter.notifyDataSetChanged();

        MinePosterEnter mineEnter = result.mMinePosterEnter;

        // The poster button needs a positive width and height plus a non-empty image url, so a
        // width of 0 hides it even when a url is present.
        if (mineEnter == null || mineEnter.height <= 0 || mineEnter.width <= 0
                || TextUtils.isEmpty(mineEnter.url)) {
            posterEnter.setVisibility(View.GONE);
        } else {
            ViewHelper.setSize(posterEnter, mineEnter.width, mineEnter.height);
            ImageRequest imageRequest = ImageLoader.with(getActivity()).load(mineEnter.url);
            imageRequest.scaleType = 2;
            imageRequest.into(posterEnter);

            posterEnter.setVisibility(View.VISIBLE);
            posterEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mineEnter is captured from this result, so a click opens the target of the
                    // page that was last shown.
                    UrlRouter.openWithoutParams(mineEnter.target, getActivity());
                }
            });

            ViewTagBinder.bindView(posterEnter, "开启海报生成器", mineEnter.getNeZha(), false);
        }
    }

    /**
     * A popup needs a live activity and a successful result with a template name and data. Then
     * the guide flag forces it open, a stored close flag for this user and template blocks it, and
     * otherwise the last-shown time and the interval decide.
     */
    @Override
    public final void showPopup(MinePopupResult result) {
        if (result == null || getActivity() == null) {
            return;
        }

        if (!result.success || result.data == null) {
            return;
        }
        if (TextUtils.isEmpty(result.data.templateName) || result.data.templateData == null) {
            return;
        }

        String templateId = result.data.templateId;

        if (PriceSwitchState.guideShown) {
            openPopupView(result, templateId);
            return;
        }

        // The CloseWeexDialogEvent handler sets this flag, and once set it blocks the popup for
        // this user and template for good unless the guide flag forces it.
        if (PreferenceUtils.get(getActivity(), "xretail_mine_pop_close_" + XUserManager.getUserInfo().uid + templateId, false)) {
            return;
        }

        int showIntervalDay = result.data.showIntervalDay;
        long currentTime = System.currentTimeMillis();
        long lastTime = 0;
        // With an empty template id no last-shown time is read, so the interval check is skipped
        // and the popup opens every time control reaches this point.
        if (!TextUtils.isEmpty(templateId)) {
            lastTime = PreferenceUtils.get(getActivity(), "xretail_mine_pop_" + XUserManager.getUserInfo().uid + templateId, 0L);
        }
        if (lastTime > 0) {
            // A popup already shown once with an interval of zero or less is never shown again.
            if (showIntervalDay <= 0) {
                return;
            }

            // The next allowed time is midnight at the start of the day that falls showIntervalDay
            // days after lastTime. If it was shown Monday at 15:00 with an interval of 2, that
            // gives Wednesday 00:00, so it can show again from Wednesday midnight, not after a
            // full 48 hours.
            Calendar lastDate = Calendar.getInstance();
            lastDate.setTimeInMillis(lastTime);
            lastDate.add(Calendar.DATE, showIntervalDay);
            lastDate.set(Calendar.HOUR_OF_DAY, 0);
            lastDate.set(Calendar.SECOND, 0);
            lastDate.set(Calendar.MINUTE, 0);
            lastDate.set(Calendar.MILLISECOND, 0);
            long dayEnd = lastDate.getTimeInMillis();
            if (currentTime < dayEnd) {
                return;
            }
        }

        openPopupView(result, templateId);
    }

    /**
     * Opens the popup page with the template name, its data as JSON and the background alpha, then
     * records the show time that showPopup reads back. popupShown stops the next onResume from
     * reloading when the popup closes.
     */
    private void openPopupView(MinePopupResult result, String templateId) {
        Bundle extras = new Bundle();
        extras.putString("animate", "pop");
        extras.putString("template_name", result.data.templateName);
        extras.putString("data", JsonUtils.toJson(result.data.templateData));
        extras.putInt("dismiss_when_back_clicked", 0);
        extras.putFloat("dark_bg_alpha", result.data.bgAlpha);

        HBRouter.open(getActivity(), "xretail://xr/autumn/popview", extras);

        PreferenceUtils.put(getActivity(), "xretail_mine_pop_" + XUserManager.getUserInfo().uid + templateId, TimeUtils.getCurrentTime());
        popupShown = true;
    }

    /**
     * Ends any pull refresh and hides the empty view, which reveals the list.
     */
    @Override
    public final void showLoading() {
        refreshLayout.onRefreshComplete();
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Turns the empty view into an error state whose retry reloads only the page, not the popup,
     * and shows the loading state again.
     */
    @Override
    public final void hideLoading() {
        emptyView.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadPage();
                emptyView.showLoading();
            }
        });
    }

    /**
     * 刷新广告流
     */
    public void onEventMainThread(AdLoadEvent event) {
        // Empty ad batches are ignored; otherwise AdManager gets the batch, and the list is
        // redrawn only when it already has rows.
        if (event == null || event.ads == null || event.ads.isEmpty()) {
            return;
        }
        AdManager.INSTANCE.onEventMainThread(event);
        if (adapter.getItems() != null && adapter.getItems().size() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * User, purchase, brand, invite and account events each reload only the page sections.
     */
    public void onEventMainThread(UserRefreshEvent event) {
        presenter.loadPage();
    }

    public void onEventMainThread(PurchaseEvent event) {
        presenter.loadPage();
    }

    public void onEventMainThread(BrandEvent event) {
        presenter.loadPage();
    }

    public void onEventMainThread(InviteEvent event) {
        presenter.loadPage();
    }

    public void onEventMainThread(CloseWeexDialogEvent event) {
        // Only the popup named kXRVipTeacherGuidePop records a close flag, keyed by user id and
        // template id, which showPopup checks.
        if (event != null && event.data != null
                && TextUtils.equals(event.data.optString("name"), "kXRVipTeacherGuidePop")) {
            String templateId = event.data.optString("templateId");
            if (!TextUtils.isEmpty(templateId)) {
                PreferenceUtils.put(getActivity(), "xretail_mine_pop_close_" + XUserManager.getUserInfo().uid + templateId, true);
            }
        }
    }

    /**
     * Reloads the page and the three ad slots, but not the popup or the user info.
     */
    public void onEventMainThread(MemberRefreshEvent event) {
        presenter.loadPage();
        AdManager.INSTANCE.loadAds(2, "xretail_2s");
        AdManager.INSTANCE.loadAds(3, "xretail_3s");
        AdManager.INSTANCE.loadAds(46, "xretail_46s");
    }

    /**
     * Shows the active ad for slot xretail_49s at most once per rid and sid pair, because the
     * stored count becomes 1 after the dialog is shown and a count of 1 skips it. When nothing is
     * shown, including when there is no activity, the presenter refreshes instead.
     */
    public void onEventMainThread(MineDialogModel mineDialogModel) {
        boolean showed = false;
        Ads ads = mineDialogModel.mineDialogAds == null ? null : AdsDialogFragment.findActiveAd(mineDialogModel.mineDialogAds, "xretail_49s");
        if (ads != null) {
            String key = String.format("%s_%s_%s", "mine_ad_dialog", ads.rid, ads.sid);
            int count = PreferenceUtils.getInt(AppContext.getApplication(), key, 0);
            if (count != 1) {
                AdsDialogFragment adsDialogFragment = AdsDialogFragment.newInstance("mine", ads);
                if (getActivity() != null) {
                    adsDialogFragment.show(getActivity().getSupportFragmentManager(), MemberHomeFragment.class.getSimpleName());
                    showed = true;
                    PreferenceUtils.put(AppContext.getApplication(), key, 1);
                    popupShown = true;
                }
            }
        }
        if (!showed) {
            presenter.refresh();
        }
    }

    /**
     * Refreshes only after this fragment has resumed at least once and while it is visible.
     */
    public void onEventMainThread(PageShowEvent event) {
        if (resumed && isVisible()) {
            presenter.refresh();
        }
    }

    public void onEventMainThread(AccountEvent event) {
        presenter.loadPage();
    }

    /**
     * resumed stays false until the first onResume and is reset in onDestroyView; popupShown is
     * set when a popup or ad dialog opens and cleared on every resume.
     */
    private boolean resumed = false;
    private boolean popupShown;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after view creation skips reloading because setPresenter already loaded
        // the data. Later resumes reload unless the pause came from a popup this fragment opened.
        if (resumed & isVisible() && !popupShown) {
            reloadData();
        }
        popupShown = false;
        if (adapter != null) {
            // Each binder is told the current visibility on every resume.
            for (int i = 0; i < adapter.allBinders.size(); i++) {
                adapter.allBinders.get(i).onVisibilityChanged(isVisible());
            }
        }
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Each binder gets onRelease when the fragment pauses.
            for (int i = 0; i < adapter.allBinders.size(); i++) {
                adapter.allBinders.get(i).onRelease();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment reloads all data, and each binder is told the new hidden state
        // either way.
        if (!hidden) {
            reloadData();
        }
        if (adapter != null) {
            for (int i = 0; i < adapter.allBinders.size(); i++) {
                adapter.allBinders.get(i).onSelectionChanged(hidden);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery when the view goes away. Resetting resumed makes the first resume
        // after a new view skip the reload again.
        EventBus.getDefault().unregister(this);
        resumed = false;
    }
}
