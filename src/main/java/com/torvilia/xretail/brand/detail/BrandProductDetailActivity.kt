/*
 * Shows one product's detail page, which holds a tab pager with a goods tab and up to two more
 * tabs, a cart shortcut and a price-mode switch. onCreate reads "iid" and "tab" from the router
 * extras, wires the header buttons and asks BrandDetailProductPresenter to load the product. The
 * presenter answers through the BrandDetailView callbacks. showProduct builds the tab list and
 * adapter from whichever areas the bean carries, then jumps to the requested tab. EventBus is
 * registered in onCreate and unregistered in onDestroy. Over it the switch broadcasts ShowFlag,
 * and MessageBadgeCnt events refresh the cart badge.
 */
package com.torvilia.xretail.brand.detail

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.astuetz.PagerSlidingTabStrip
import com.minebex.android.hbpoplayer.util.DisplayUtils
import com.minebex.android.hbrouter.HBRouter
import com.minebex.android.hbrouter.annotations.Router
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.detail.adapter.BrandProductTabAdapter
import com.torvilia.xretail.brand.detail.presenter.BrandDetailProductPresenter
import com.torvilia.xretail.brand.detail.presenter.BrandDetailView
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean
import com.torvilia.xretail.brand.detail.sku.SkuCallbacks
import com.torvilia.xretail.sdk.RouterUrls
import com.torvilia.xretail.sdk.badge.BadgeHelper
import com.torvilia.xretail.sdk.badge.MessageBadgeCnt
import com.torvilia.xretail.sdk.base.BasePosterSwipeBackActivity
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.priceswitch.PriceSwitchGuide
import com.torvilia.xretail.sdk.priceswitch.ShowFlag
import com.torvilia.xretail.sdk.utils.AnalyticsTracker
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.view.BadgeTextView
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.analyse.annotation.PageParam
import com.valsaro.minebex.analyse.annotations.PageTrack
import com.valsaro.minebex.utils.PreferenceUtils
import com.valsaro.minebex.utils.StatusBarUtils
import com.valsaro.minebex.views.EmptyView
import de.greenrobot.event.EventBus

@Router(bundleName = "Brand", value = ["xr/product/detail"])
@PageTrack(value = "宝贝详情页", enabled = true)
class BrandProductDetailActivity : BasePosterSwipeBackActivity(), SkuCallbacks.Dismissible, BrandDetailView {
    @BindView(R.id.status_bar)
    lateinit var statusBar: View

    @BindView(R.id.brand_detail_title)
    lateinit var mTitle: TextView

    @BindView(R.id.go_back_black_icon)
    lateinit var mBackIcon: View

    @BindView(R.id.brand_detail_switch_btn)
    lateinit var mSwitchOpen: ImageView

    @BindView(R.id.shop_cart_black_icon)
    lateinit var mCartIcon: View

    @BindView(R.id.cart_count)
    lateinit var mBadgeTextView: BadgeTextView

    /**
     * These three views are looked up with findViewById in onCreate, not bound by ButterKnife, so
     * they are unusable before that point.
     */
    private lateinit var viewPager: ViewPager
    private lateinit var tabStrip: PagerSlidingTabStrip
    private lateinit var emptyView: EmptyView

    /**
     * onCreate overwrites this from the extras, falling back to an empty string, so loadProduct
     * may receive "" but never null from here.
     */
    @PageParam("iid")
    var itemId: String? = null
    /**
     * Only "1" and "2" change the starting page; any other value leaves the pager on its first
     * tab.
     */
    private var selectedTab = "0"
    /**
     * The order of titles fixes each tab's page index, which the tab-jump code and dismiss look up
     * by title.
     */
    private var tabTitles = ArrayList<String>()

    /**
     * Taken from the "iid" query parameter of the material area's target and handed to the adapter
     * as sourceId.
     */
    private var materialItemId: String? = null
    @PageParam("productId")
    private var productId: String? = null
    private var tabAdapter: BrandProductTabAdapter? = null

    /**
     * Gates badge refreshes from EventBus, so the badge is only redrawn while the cart is shown.
     */
    private var displayShopCart: Boolean = false
    private var takePriceMode = true
    private var hasTakePrice = false

    /**
     * Keeps the field and icon in step; mSwitchOpen is lateinit, so this must run after
     * ButterKnife.bind.
     */
    private fun updateSwitchIcon(takePriceMode: Boolean) {
        this.takePriceMode = takePriceMode
        if (takePriceMode) {
            mSwitchOpen.setImageResource(R.drawable.xretail_sdk_ic_display)
        } else {
            mSwitchOpen.setImageResource(R.drawable.xretail_sdk_ic_hide)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        StatusBarUtils.setStatusBar(this, 0, true)
        useToolBarHelper(false)
        setContentView(R.layout.brand_product_detail_layout)
        ButterKnife.bind(this)
        // Needed for onEventMainThread to receive badge events; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this)

        itemId = HBRouter.getString(intent.extras, "iid", "")
        selectedTab = HBRouter.getString(intent.extras, "tab", "0")

        emptyView = findViewById<View>(R.id.empty_view) as EmptyView
        viewPager = findViewById<View>(R.id.view_pager) as ViewPager
        tabStrip = findViewById<View>(R.id.tab_strip) as PagerSlidingTabStrip

        // Below Lollipop the spacer collapses to zero height; otherwise it matches the status bar.
        statusBar.layoutParams.height = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) DisplayUtils.getStatusBarHeight(this) else 0

        mBackIcon.setOnClickListener {
            onBackPressed()
        }

        mCartIcon.setOnClickListener {
            AnalyticsTracker.trackEventClick("e_name", "专场详情页_购物车点击")
            UrlRouter.open("xretail://bb/trade/cart", this@BrandProductDetailActivity)
        }

        // Restores the last saved mode, defaulting to take-price mode on first launch.
        updateSwitchIcon(PreferenceUtils.getBoolean(this, "brand_switch_button_status", true))

        // Flips the mode, then broadcasts the new value to listeners, shows a toast and saves it
        // for the next launch.
        mSwitchOpen.setOnClickListener {
            updateSwitchIcon(!takePriceMode)
            EventBus.getDefault().post(ShowFlag(takePriceMode))

            if (takePriceMode && !isPause) {
                ToastUtil.showToast("已切换成到手价展示模式")
            } else {
                ToastUtil.showToast("已切换成拿货价展示模式")
            }
            PreferenceUtils.putBoolean(this, "brand_switch_button_status", takePriceMode)
        }

        presenter = BrandDetailProductPresenter(this)
        presenter?.loadProduct(itemId)
        // The loading state stays until a presenter callback replaces or hides it.
        this.emptyView.showLoading()
    }

    private var presenter: BrandDetailProductPresenter? = null

    override fun showProduct(bean: BrandDetailBean?) {
        emptyView.visibility = View.GONE
        // A null bean counts as having no take price, which hides the switch.
        hasTakePrice = bean?.takePrice != null
        ViewHelper.setVisible(mSwitchOpen, hasTakePrice)
        if (hasTakePrice) {
            PriceSwitchGuide.showSceneGuide(this, "brand_detail")
        }

        // The goods tab is always first. With both areas present the list is ["商品","口碑","素材"] at
        // indexes 0, 1 and 2. With only the material area it is ["商品","素材"], putting "素材" at index
        // 1.
        val tabs = ArrayList<String>().apply {
            add("商品")
            if (bean?.mReputationArea != null) {
                add("口碑")
                productId = Uri.parse(bean.mReputationArea?.target).getQueryParameter("productId")
            }
            if (bean?.mMaterialArea != null) {
                add("素材")
                materialItemId = Uri.parse(bean.mMaterialArea?.target).getQueryParameter("iid")
            }
        }

        tabTitles = tabs
        // The list always holds at least one title, so the plain title shows exactly when there is
        // a single tab and the strip hides.
        ViewHelper.setVisible(mTitle, tabTitles.isEmpty() || tabTitles.size == 1)
        ViewHelper.setVisible(tabStrip, tabTitles.size > 1)

        tabAdapter = BrandProductTabAdapter(supportFragmentManager).apply {
            brandId = itemId
            this.productId = this@BrandProductDetailActivity.productId
            sourceId = this@BrandProductDetailActivity.materialItemId
        }
        viewPager.adapter = tabAdapter
        // A limit of 2 keeps every page of a three-tab list alive while switching.
        viewPager.offscreenPageLimit = 2
        tabAdapter?.let {
            it.tabTitles = tabTitles
            it.notifyDataSetChanged()
        }
        // The strip reads titles from the pager's adapter, so it is attached only after the
        // adapter is set and notified.
        tabStrip.setViewPager(viewPager)

        displayShopCart = bean?.disPlayShopCart ?: false
        ViewHelper.setVisible(mCartIcon, displayShopCart)
        ViewHelper.setVisible(mBadgeTextView, displayShopCart)
        BadgeHelper.showCartBadge(mBadgeTextView)

        // Jump to the tab requested by the router once the pager is laid out
        viewPager.postDelayed({
            // Example: with tab "2" and titles ["商品","素材"] the pager moves to index 1. With tab
            // "1" and no reputation area it stays on index 0.
            when (selectedTab) {
                "1" -> {
                    if (tabTitles.contains("口碑")) {
                        viewPager.currentItem = tabTitles.indexOf("口碑")
                    }
                }
                "2" -> {
                    if (tabTitles.contains("素材")) {
                        viewPager.currentItem = tabTitles.indexOf("素材")
                    }
                }
            }
        }, 500)
    }

    override fun showButtonArea(area: BrandDetailBean.ButtonArea?) {

    }

    /**
     * The button opens the home route and closes this page.
     */
    override fun showError(content: String) {
        emptyView.showMessage(content, R.string.brand_detail_empty_go_home) {
            UrlRouter.open(RouterUrls.buildSchemeUrl("xr/home"), this)
            finish()
        }
    }

    /**
     * Retry reloads with the same itemId.
     */
    override fun showEmpty() {
        emptyView.showRetry(View.OnClickListener {
            presenter?.loadProduct(itemId)
        })
    }

    override fun onItemDownSuccess() {

    }

    /**
     * EventBus calls this on the main thread for each MessageBadgeCnt event.
     */
    fun onEventMainThread(messageBadgeCnt: MessageBadgeCnt) {
        if (displayShopCart) {
            BadgeHelper.showCartBadge(mBadgeTextView)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Moves to the material tab when one exists; otherwise the current page is kept.
     */
    override fun dismiss() {
        if (tabTitles.contains("素材")) {
            viewPager.currentItem = tabTitles.indexOf("素材")
        }
    }

}
