/*
 * Shows a tabbed page of bargain categories. The tabs come from a TabPresenter, and an EmptyView
 * shows loading, empty or error states until they arrive. onCreateView binds views, creates the
 * presenter and registers for EventBus. onViewCreated wires the pager and tab strip and starts the
 * first load. The presenter then answers through showTabs, showMessage or showError. FlagEvent
 * messages slide the tab strip up or back down, and onDestroyView ends the event registration.
 */
package com.torvilia.xretail.bargain.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.bargain.home.adapter.HomeTabAdapter;
import com.torvilia.xretail.bargain.home.model.NavIconModel;
import com.torvilia.xretail.bargain.home.model.TabModel;
import com.torvilia.xretail.bargain.home.model.TabResult;
import com.torvilia.xretail.bargain.home.presenter.TabPresenter;
import com.torvilia.xretail.bargain.timelimit.TimeLimitFragment;
import com.torvilia.xretail.sdk.badge.BadgeHelper;
import com.torvilia.xretail.sdk.badge.MessageBadgeCnt;
import com.torvilia.xretail.sdk.config.ConfigManager;
import com.torvilia.xretail.sdk.event.FlagEvent;
import com.torvilia.xretail.sdk.event.StringEvent;
import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.view.MultiListenerViewPager;
import com.torvilia.xretail.sdk.widget.GoodPagerTabStrip;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.List;

@PageTrack(value = "淘货")
public class BargainHomeFragment extends BaseFragment implements TabPresenter.TabView {
    @BindView(R.id.tv_msg_badge)
    TextView mMsgBadge;
    @BindView(R.id.viewpager)
    MultiListenerViewPager mViewPager;
    @BindView(R.id.tab_indicator)
    GoodPagerTabStrip mTabStrip;
    @BindView(R.id.tab_indicator_divider)
    View mTabStripDivider;
    @BindView(R.id.emptyview)
    EmptyView mEmptyView;
    @BindView(R.id.title_image)
    ImageView mTitleImage;
    @BindView(R.id.topbar)
    View mTopBar;
    @BindView(R.id.msg_group)
    View msg_group;
    @BindView(R.id.back_group)
    View back_group;

    /**
     * Created in onViewCreated. showTabs refills its tabs list, and the page listener reads the
     * same list.
     */
    private HomeTabAdapter tabAdapter;
    /**
     * Created in onCreateView, before onViewCreated first calls loadTabs. The retry buttons use it
     * again.
     */
    private TabPresenter presenter;

    @OnClick(R.id.msg_group)
    public void onClickMsg() {
        // Opens the message-center target taken from config. This group is visible only when the
        // host activity is not BargainHomeActivity.
        UrlRouter.openWithoutParams(ConfigManager.getInstance().getMessageCenterTarget(), getActivity());
    }

    @OnClick(R.id.back_group)
    public void onClickBack() {
        IntentLauncher.goBack(getActivity());
    }

    @OnClick(R.id.pick_group)
    public void onClickPick() {
        // Logs the click before opening the pick page, whose address is built from the router's
        // URL scheme.
        AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "组货按钮点击"});
        UrlRouter.openWithoutParams(HBRouter.URL_SCHEME + "://xr/bargain/pick", getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.bargain_fragment_bargain_home, container, false);
        // Binds the annotated fields and click handlers. They stay null until this runs.
        ButterKnife.bind(this, mFragmentView);
        presenter = new TabPresenter(this);
        // Registers the onEventMainThread handlers below. The matching unregister is in
        // onDestroyView.
        EventBus.getDefault().register(this);
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inside BargainHomeActivity the page gets a back button. In any other host it shows the
        // message entry instead.
        if (getActivity() instanceof BargainHomeActivity) {
            ViewHelper.setVisible(msg_group, false);
            ViewHelper.setVisible(back_group, true);
        } else {
            ViewHelper.setVisible(msg_group, true);
            ViewHelper.setVisible(back_group, false);
        }
        // Moves the top bar to the front of its parent's drawing order. The FlagEvent handler
        // later slides the tab strip upward by its own height.
        mTopBar.bringToFront();
        tabAdapter = new HomeTabAdapter(getChildFragmentManager());
        mViewPager.setAdapter(tabAdapter);
        mTabStrip.setTabNumInScreen(4);
        mTabStrip.setViewPager(mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // show the tab strip again unless the time-limit tab was selected
                if (position < 0 || position >= tabAdapter.tabs.size() || !TextUtils.equals(tabAdapter.tabs.get(position).categoryId, "1")) {
                    // FlagEvent(true) also reaches this fragment's own handler, which slides the
                    // strip back to translation 0. The bounds check stops an out-of-range position
                    // from indexing past the list.
                    EventBus.getDefault().post(new FlagEvent(true));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        BadgeHelper.showMessageBadge(mMsgBadge);
        // The loading state stays until a presenter callback replaces it.
        mEmptyView.showLoading();
        presenter.loadTabs();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // mViewPager is null until the views are bound. Only a current TimeLimitFragment page
        // needs work here.
        if (mViewPager != null && mViewPager.getCurrentFragment() instanceof TimeLimitFragment) {
            TimeLimitFragment timeLimitFragment = (TimeLimitFragment) mViewPager.getCurrentFragment();
            // Auto-scroll stops while this fragment is hidden. When shown, it restarts and
            // refreshes content that has expired.
            if (hidden) {
                timeLimitFragment.stopAutoScroll();
            } else {
                timeLimitFragment.startAutoScroll();
                if (timeLimitFragment.contentHolder != null) {
                    timeLimitFragment.contentHolder.refreshIfExpired();
                }
            }
        }
    }

    @Override
    public void addRequest(BaseApiRequest request) {
        addRequestToQueue(request);
    }

    @Override
    public void showMessage(String msg) {
        // An empty message shows no toast, but the empty state with its retry button appears
        // either way.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
        mEmptyView.showEmpty(null, "暂无内容", "点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry switches back to loading and reloads through the same presenter, so a
                // later callback replaces this view.
                mEmptyView.showLoading();
                presenter.loadTabs();
            }
        });
    }

    @Override
    public void showError(Exception exception) {
        // The base class handles the exception before the retry error state appears.
        handleException(exception);
        mEmptyView.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyView.showLoading();
                presenter.loadTabs();
            }
        });
    }

    @Override
    public void showTabs(TabResult result) {
        mEmptyView.setVisibility(View.GONE);
        // load bar icon
        NavIconModel iconModel = result.navIcon;
        // Both sizes must be positive, which also keeps the division below from dividing by zero.
        if (iconModel != null && iconModel.height > 0 && iconModel.width > 0 && !TextUtils.isEmpty(iconModel.url)) {
            // Height is fixed at 20.5dp and width follows the icon's aspect ratio. For example, a
            // 200x50 icon at 2x density gives h = 41 and w = 200*41/50 = 164. Multiplying before
            // dividing limits integer rounding.
            int h = DensityUtils.dp2px(20.5f);
            int w = iconModel.width * h / iconModel.height;
            mTitleImage.getLayoutParams().width = w;
            mTitleImage.getLayoutParams().height = h;
            ImageRequest imageRequest = ImageLoader.with(getActivity());
            imageRequest.placeholderResId = R.drawable.bargain_ic_logo;
            imageRequest.load(iconModel.url).into(mTitleImage);
        }
        List<TabModel> tabs = result.tabs;
        // A null or empty list keeps the previous tabs, but the refresh below still runs.
        if (tabs != null && !tabs.isEmpty()) {
            tabAdapter.tabs.clear();
            tabAdapter.tabs.addAll(tabs);
        }
        mTabStrip.notifyDataSetChanged();
        // The adapter reports POSITION_NONE for every page, so each page fragment is rebuilt from
        // the current list.
        tabAdapter.notifyDataSetChanged();
        mViewPager.selectPage(0, null);
    }

    public void onEventMainThread(StringEvent event) {
        // Any StringEvent scrolls back to the first tab with animation. The event's content is not
        // read.
        mViewPager.setCurrentItem(0, true);
    }

    public void onEventMainThread(FlagEvent event) {
        if (event == null) {
            return;
        }
        // true returns the strip and divider to their laid-out place, and false slides both up by
        // the strip height. Both take 200 ms.
        if (event.flag) {
            mTabStrip.animate().setDuration(200).translationY(0).start();
            mTabStripDivider.animate().setDuration(200).translationY(0).start();
        } else {
            mTabStrip.animate().setDuration(200).translationY(-getResources().getDimensionPixelSize(R.dimen.bargain_tab_strip_height)).start();
            mTabStripDivider.animate().setDuration(200).translationY(-getResources().getDimensionPixelSize(R.dimen.bargain_tab_strip_height)).start();
        }
    }

    public void onEventMainThread(MessageBadgeCnt event) {
        BadgeHelper.showMessageBadge(mMsgBadge);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters in step with the register in onCreateView, so a re-created view can register
        // again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
