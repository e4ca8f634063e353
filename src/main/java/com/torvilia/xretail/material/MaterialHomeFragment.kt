/*
 * Runs a pull-to-refresh screen that holds an ad header, a sliding tab strip and a pager of tab
 * pages. refreshData clears two loaded flags and starts two loads. Head ads come back as an
 * EventBus event, handled in onEventMainThread, and tabs come back through the presenter's
 * showTabs, onTabsError and onTabsComplete callbacks. Whichever result finds both flags set
 * schedules a delayed one-time guide overlay. Scroll and layout listeners keep the pager sized to
 * the scroll view and decide whether the tab bar counts as pinned, which sets the strip background
 * and is passed to the current tab page.
 */
package com.torvilia.xretail.material

import android.animation.AnimatorSet
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import com.torvilia.xretail.material.adapter.MaterialTabFragmentAdapter
import com.torvilia.xretail.material.b.MaterialHeadHolder
import com.torvilia.xretail.material.model.MaterialHeadAdsModel
import com.torvilia.xretail.material.model.MaterialTabModel
import com.torvilia.xretail.material.presenter.MaterialTabPresenter
import com.torvilia.xretail.material.presenter.MaterialTabPresenter.MaterialTabView
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.AnalyticsTracker
import com.torvilia.xretail.sdk.utils.EmptyViewUtil
import com.torvilia.xretail.sdk.view.MineBexNestedScrollView
import com.torvilia.xretail.sdk.view.MineBexPullToRefreshNestedScrollView
import com.torvilia.xretail.sdk.view.LimitedEmptyView
import com.torvilia.xretail.sdk.view.strip.XRPagerSlidingTabStrip
import com.torvilia.xretail.store.R
import com.valsaro.minebex.AppContext
import com.valsaro.minebex.analyse.ViewPagerAnalyzer
import com.valsaro.minebex.analyse.annotation.PageTrack
import com.valsaro.minebex.fragment.BaseFragment
import com.valsaro.minebex.event.CloseWeexDialogEvent
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.utils.PreferenceUtils
import de.greenrobot.event.EventBus

@PageTrack(name = "", enabled = true)
class MaterialHomeFragment : BaseFragment(), MaterialTabView {

    private lateinit var pullToRefreshNsv: MineBexPullToRefreshNestedScrollView
    /**
     * The scrollable child of pullToRefreshNsv; the pager-sizing and pinning listeners are
     * attached to it.
     */
    lateinit var nestedScrollView: MineBexNestedScrollView
    private lateinit var materialHeader: ViewGroup
    private lateinit var materialTabBarContainer: ViewGroup
    private lateinit var materialTabStrip: XRPagerSlidingTabStrip
    private lateinit var viewPager: ViewPagerAnalyzer
    lateinit var updateToastView: View
    private lateinit var emptyView: LimitedEmptyView
    private lateinit var publishBtn: View

    private lateinit var controller: MaterialTabPresenter
    private lateinit var tabFragmentAdapter: MaterialTabFragmentAdapter
    private lateinit var headModule: MaterialHeadHolder

    /**
     * Stays 0 below Lollipop; it is added to the top padding of both guide overlays.
     */
    private var statusBarHeight: Int = 0

    /**
     * Both flags are reset by refreshData, and the guide is scheduled only once both are true
     * again.
     */
    private var adsLoaded = false
    private var tabsLoaded = false

    /**
     * True when there are no head ads or the scroll has reached the tab bar; passed to the current
     * MaterialTabFragment through setTabSelected.
     */
    var headerPinned = false
    var needsRefresh = false

    private var cache: HashMap<Any, Any>? = null
    var headerAnimator: AnimatorSet? = null

    /**
     * 设定下一次数据加载完成时，是否需要自动选中某个位置的Tab
     */
    private var selectTabOnLoad = true

    /**
     * The presenter must be created before refreshData runs, because refreshData calls
     * controller.loadTabs and an unset lateinit would throw. The empty view shows loading until
     * showTabs hides it or onTabsError replaces it with a retry action.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mFragmentView = inflater.inflate(R.layout.material_home_fragment, container, false)
        EventBus.getDefault().register(this)
        statusBarHeight =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DensityUtils.getStatusBarHeight(activity)
        } else {
            0
        }
        needsRefresh = true

        updateToastView = mFragmentView.findViewById(R.id.material_update_toast)
        publishBtn = mFragmentView.findViewById(R.id.material_publish)
        emptyView = mFragmentView.findViewById(R.id.empty_view)
        emptyView.showLoading()


        pullToRefreshNsv = mFragmentView.findViewById(R.id.pull_to_refresh_nsv)
        pullToRefreshNsv.setHeadLayoutBackgroundColor(Color.WHITE)

        nestedScrollView = pullToRefreshNsv.refreshableView

        materialHeader = mFragmentView.findViewById(R.id.material_header)
        materialTabBarContainer = mFragmentView.findViewById(R.id.material_tab_bar_container)
        materialTabStrip = mFragmentView.findViewById(R.id.material_tab_indicator)
        materialTabStrip.tabNumInScreen = 4

        viewPager = mFragmentView.findViewById(R.id.material_viewpager)
        // Tab pages are child fragments of this fragment.
        tabFragmentAdapter = MaterialTabFragmentAdapter(childFragmentManager)
        viewPager.adapter = tabFragmentAdapter

        headModule = MaterialHeadHolder(context, materialHeader)
        materialHeader.addView(headModule.rootView)

        nestedScrollView.addOnLayoutChangeListener(LayoutChangeListener(this))

        nestedScrollView.setOnScrollChangeListener(ScrollChangeListener(this))

        // A pull reruns both loads; onTabsComplete later ends the refresh indicator.
        pullToRefreshNsv.setOnRefreshListener { needsRefresh = true; refreshData() }

        materialTabStrip.delegatePageListener = (object : androidx.viewpager.widget.ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Passes the pinned state to the newly current tab page and logs a tab click with its
            // tab, which is null when that page is not a MaterialTabFragment.
            override fun onPageSelected(position: Int) {
                if (viewPager.currentFragment is MaterialTabFragment) {
                    (viewPager.currentFragment as MaterialTabFragment).setTabSelected(headerPinned)
                }
                AnalyticsTracker.trackEventClick("e_name", "", "tab", (viewPager.currentFragment as? MaterialTabFragment)?.getTab())
            }

        })

        controller = MaterialTabPresenter(this)

        refreshData()

        // The placeholder takes the status bar height on Lollipop and later, matching
        // statusBarHeight; otherwise it is hidden.
        val statusBarV = mFragmentView.findViewById<View>(R.id.status_bar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarV.layoutParams.height = DensityUtils.getStatusBarHeight(activity)
            statusBarV.visibility = View.VISIBLE
        } else {
            statusBarV.visibility = View.GONE
        }

        return mFragmentView
    }

    /**
     * Resetting the flags first makes the guide wait for both new results. The ads result returns
     * through onEventMainThread(MaterialHeadAdsModel), not through the presenter.
     */
    fun refreshData() {
        adsLoaded = false
        tabsLoaded = false

        MaterialTabPresenter.loadHeadAds()

        controller.loadTabs()
    }

    /**
     * The empty view is hidden even when tabsModel is null; in that case tabsLoaded stays false
     * and the adapter keeps its old tabs.
     */
    override fun showTabs(tabsModel: List<MaterialTabModel.MaterialTabData>?, position: Int) {
        emptyView.visibility = View.GONE
        tabsModel?.run {
            tabsLoaded = true

            tabFragmentAdapter.tabs.clear()
            tabFragmentAdapter.tabs.addAll(tabsModel)
            tabFragmentAdapter.notifyDataSetChanged()

            // On the first load the strip is bound to the pager; on later loads it only rebuilds
            // its tabs from the updated adapter.
            if (materialTabStrip.viewPager == null) {
                materialTabStrip.viewPager = viewPager
            } else {
                materialTabStrip.populateTabs()
            }

            // Only the first successful load jumps to the given position, because the flag is
            // cleared inside the post. For example, a first load with position 2 opens the third
            // tab, while later refreshes keep the current tab.
            if (selectTabOnLoad) {
                viewPager.post {
                    viewPager.setCurrentItem(position, false)
                    materialTabStrip.populateTabs()
                    selectTabOnLoad = false
                }
            }

            if (adsLoaded && tabsLoaded) {
                showGuideDelayed()
            }
        }
    }

    /**
     * The retry action shows loading again and restarts both loads.
     */
    override fun onTabsError() {
        EmptyViewUtil.showEmptyWithAction(emptyView) {
            emptyView.showLoading()
            refreshData()
        }
    }

    /**
     * Ends the pull-to-refresh animation, then reloads the current page. A MaterialTabFragment
     * gets reload and loadData, a MaterialWebViewFragment gets reload, and other page types are
     * left alone.
     */
    override fun onTabsComplete() {
        pullToRefreshNsv.onRefreshComplete()

        val curFragment = viewPager.currentFragment
        when (curFragment) {
            is MaterialTabFragment -> {
                (viewPager.currentFragment as MaterialTabFragment).reload()
                (viewPager.currentFragment as MaterialTabFragment).loadData()
            }
            is MaterialWebViewFragment -> (viewPager.currentFragment as MaterialWebViewFragment).reload()
        }
    }

    override fun showPublishTarget(publishTarget: String?) {
        // A null or empty target hides the button. Otherwise a click opens the target through
        // UrlRouter and logs the click.
        if (!TextUtils.isEmpty(publishTarget)) {
            publishBtn.visibility = View.VISIBLE
            publishBtn.setOnClickListener {
                UrlRouter.openWithoutParams(publishTarget, context)
                AnalyticsTracker.trackEventClick()
            }
        } else {
            publishBtn.visibility = View.GONE
        }
    }

    /**
     * A null ad list becomes an empty list. Pinning is decided inside post, so an empty ad list
     * pins the tab bar. The both-loaded check also runs inside post, after the pinned state is
     * applied.
     */
    fun onEventMainThread(adsModel: MaterialHeadAdsModel) {
        adsLoaded = true

        headModule.adapter.adList = adsModel.materialHeadAds ?: ArrayList()
        headModule.adapter.notifyDataSetChanged()

        nestedScrollView.post {
            applyHeaderPinned(adsModel.materialHeadAds.isNullOrEmpty())

            if (adsLoaded && tabsLoaded) {
                showGuideDelayed()
            }
        }
    }

    /**
     * Acts only on a dialog-close event whose data name matches. It animates to the first tab, or
     * reloads the first tab if it is already current. Any exception is printed and swallowed.
     */
    fun onEventMainThread(event: CloseWeexDialogEvent) {
        try {
            if (event.data != null && event.data.opt("name") == "kXRStoreHomeUpdateNotification") {
                if (viewPager.currentItem != 0) {
                    viewPager.setCurrentItem(0, true)
                    materialTabStrip.populateTabs()
                } else {
                    (viewPager.currentFragment as? MaterialTabFragment)?.reload()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called on every scroll change and after ads load. A pinned strip gets a white background;
     * otherwise it uses the color resource.
     */
    private fun applyHeaderPinned(pinned: Boolean) {
        headerPinned = pinned
        if (headerPinned) {
            materialTabStrip.setBackgroundColor(Color.WHITE)
        } else {
            materialTabStrip.setBackgroundColor(resources.getColor(R.color.material_tab_strip_bg))
        }

        (viewPager.currentFragment as? MaterialTabFragment)?.setTabSelected(headerPinned)
    }

    private fun showGuideDelayed() {
        // The runnable runs 500 ms later and holds a reference to this fragment.
        mFragmentView.postDelayed(GuideRunnable(this), 500L)
    }

    /**
     * Adds a second overlay to the activity content; it is reached only from a tap on the first
     * guide. The top padding of 44dp plus header height plus status bar places the image under the
     * header. The image height is 346/750 of the screen width, so 1080 px gives 373680 / 750 = 498
     * with integer division. A tap removes the overlay, and nothing is written to preferences.
     */
    private fun showSecondGuide() {
        activity?.run {
            val secondGuide = FrameLayout(this)
            secondGuide.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            secondGuide.background = ColorDrawable(getColor(R.color.material_guide_bg))
            secondGuide.setPadding(0, DensityUtils.dp(44f) + headModule.rootView.height + statusBarHeight, 0, 0)

            val imageView = ImageView(this)
            val screenWidth = DensityUtils.screenWidth(this)
            val height = screenWidth * 346 / 750
            imageView.layoutParams = FrameLayout.LayoutParams(screenWidth, height)
            imageView.setImageResource(R.drawable.material_guide_two)
            secondGuide.addView(imageView)

            addContentView(secondGuide, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            secondGuide.setOnClickListener {
                val parent = it.parent
                if (parent is ViewGroup) {
                    parent.removeView(it)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the register call in onCreateView.
        EventBus.getDefault().unregister(this)
        cache?.clear()
    }

    /**
     * When the scroll view's height changes to a nonzero value, the pager gets that height minus
     * the tab bar container's height. For example, 1600 − 120 gives 1480, so the tab bar plus
     * pager fill one viewport.
     */
    private class LayoutChangeListener(private val fragment: MaterialHomeFragment) : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            val height = bottom - top
            if ((height - (oldBottom - oldTop) != 0) && height != 0) {
                val tabStripHeight = fragment.materialTabBarContainer.height
                val lp = fragment.viewPager.layoutParams
                lp.height = height - tabStripHeight
                fragment.viewPager.layoutParams = lp
            }
        }
    }

    private class ScrollChangeListener(private val fragment: MaterialHomeFragment) : NestedScrollView.OnScrollChangeListener {
        override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            // The bar counts as pinned from one pixel before its top; a tab bar container at top
            // 600 pins at scrollY 599.
            fragment.applyHeaderPinned(scrollY >= (fragment.materialTabBarContainer.top - 1))
        }
    }

    /**
     * Returns early once the preference flag is set. Otherwise it adds the first overlay, sets the
     * flag so the overlay never shows again, and logs the overlay start. A tap on the overlay
     * leads to the second guide.
     */
    private class GuideRunnable(private val fragment: MaterialHomeFragment) : Runnable {
        override fun run() {
            if (PreferenceUtils.getBoolean(AppContext.getApplication(), "material_tab_guide_showed", false)) {
                return
            }
            fragment.activity?.run {
                val guide = FrameLayout(this)
                guide.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                guide.background = ColorDrawable(getColor(R.color.material_guide_bg))
                guide.setPadding(0, DensityUtils.dp(44f) + fragment.headModule.rootView.height + fragment.statusBarHeight, 0, 0)

                val imageView = ImageView(this)
                val screenWidth = DensityUtils.screenWidth(this)
                val height = screenWidth * 346 / 750
                imageView.layoutParams = FrameLayout.LayoutParams(screenWidth, height)
                imageView.setImageResource(R.drawable.material_guide_one)
                guide.addView(imageView)

                addContentView(guide, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                PreferenceUtils.putBoolean(this, "material_tab_guide_showed", true)
                guide.setOnClickListener(GuideClickListener(this@GuideRunnable))
                AnalyticsTracker.trackFloatStart("e_name", "")
            }
        }

        /**
         * Removes the tapped overlay from its parent, then shows the second guide through the
         * fragment held by the runnable.
         */
        private class GuideClickListener(private val guideRunnable: GuideRunnable) : View.OnClickListener {
            override fun onClick(v: View?) {
                val parent = v?.parent
                if (parent is ViewGroup) {
                    parent.removeView(v)
                }
                guideRunnable.fragment.showSecondGuide()
            }
        }
    }
}
