/*
 * Hosts a product detail screen whose tabs swap three fragments in one container. onCreate reads
 * the route extras, registers with EventBus, wires the back and cart icons and opens the product
 * tab. A fragment then calls setTabs with the available tabs and ids, and every tab switch goes
 * through selectTab. selectTab hides the other fragments and shows the chosen one, creating it on
 * first use. The cart badge is refreshed on badge events only while the cart is visible. The
 * submit area appears only on the materials tab, where bindSubmitButton fills it and
 * fadeSubmitArea dims it.
 */
package com.torvilia.xretail.brand.detail

import android.os.Bundle
import androidx.collection.SparseArrayCompat
import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import com.minebex.android.hbrouter.HBRouter
import com.minebex.android.hbrouter.annotations.Router
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.detail.contract.DetailCallbacks
import com.torvilia.xretail.brand.material.MaterialCardFragment
import com.torvilia.xretail.brand.material.model.MaterialModel
import com.torvilia.xretail.brand.rate.RateFragment
import com.torvilia.xretail.brand.view.stv.SelectedTabView
import com.torvilia.xretail.sdk.badge.BadgeHelper
import com.torvilia.xretail.sdk.badge.MessageBadgeCnt
import com.torvilia.xretail.sdk.router.Navigator
import com.torvilia.xretail.sdk.utils.CheckUtils
import com.torvilia.xretail.sdk.utils.TrackUtils
import com.torvilia.xretail.sdk.utils.ViewUtils
import com.torvilia.xretail.sdk.view.BadgeTextView
import com.valsaro.minebex.analyse.annotations.PageTag
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.PageHelper

@Router(bundleName = "Brand", value = ["xr/product/detail"])
@PageTag(value = "", enabled = true)
class BrandDetailProductActivity : com.torvilia.xretail.sdk.base.BaseActivity(), DetailCallbacks.TabSelectListener, DetailCallbacks.SubmitFadeListener {
    companion object Utils

    @BindView(R.id.select_tab_view)
    lateinit var mTabs: SelectedTabView
    @BindView(R.id.brand_detail_title)
    lateinit var mTitle: android.widget.TextView
    @BindView(R.id.cart_count)
    lateinit var mBadgeTextView: BadgeTextView
    @BindView(R.id.shop_cart_black_icon)
    lateinit var mCartIcon: View
    @BindView(R.id.go_back_black_icon)
    lateinit var mBackIcon: View
    @BindView(R.id.submit_tv)
    lateinit var mSubmitTv: android.widget.TextView
    @BindView(R.id.submit_icon)
    lateinit var mSubmitIcon: android.widget.ImageView
    @BindView(R.id.submit_area)
    lateinit var mSubmitArea: View

    private val pageHelper = PageHelper(this)
    @com.valsaro.minebex.analyse.annotations.TrackParam(key = "iid")
    private var itemId: String? = null
    @com.valsaro.minebex.analyse.annotations.TrackParam(key = "productId")
    private var productId: String? = null
    /**
     * Raw "tab" extra, defaulting to "0". Only the value 1 has an effect: it opens the materials
     * tab when that tab exists.
     */
    private var tabIndex: String? = null
    private var materialId: String? = null
    private val tabTitles = SparseArrayCompat<String>()
    /**
     * Each fragment is created on its first selection and then kept. Later selections only show or
     * hide it.
     */
    private var productFragment: BrandDetailProductFragment? = null
    private var materialFragment: MaterialCardFragment? = null
    private var rateFragment: RateFragment? = null

    public override fun onCreate(savedInstanteState: Bundle?) {
        super.onCreate(savedInstanteState)
        useToolBarHelper(false)

        setContentView(R.layout.brand_detail_product_activity_new)
        ButterKnife.bind(this)
        de.greenrobot.event.EventBus.getDefault().register(this)

        itemId = HBRouter.getString(intent.extras, "", "0")
        tabIndex = HBRouter.getString(intent.extras, "tab", "0")

        this.mBackIcon.setOnClickListener { _ ->
            onBackPressed()
        }

        this.mCartIcon.setOnClickListener {
            TrackUtils.track()
            Navigator.open("xretail://bb/trade/cart", this)
        }

        // This runs before setTabs has supplied productId or materialId, so the first fragment is
        // built from itemId alone.
        selectTab(0)
    }

    override fun setTabs(tabs: List<Int>, materialId: String?, productId: String?) {
        // The title shows for zero or one tab and the tab strip for two or more. With an empty
        // list only the title is shown, and the early return leaves the tabs untouched.
        ViewUtils.setVisible(mTitle, tabs.size <= 1)
        ViewUtils.setVisible(mTabs, tabs.size > 1)
        if (tabs.isEmpty()) {
            return
        }
        // Clearing first keeps a repeated setTabs call from adding duplicate tabs.
        this.mTabs.removeAllTabs()
        for (index in tabs) {
            this.mTabs.addTab(when (index) {
                0 -> ""
                1 -> ""
                2 -> ""
                else -> ""
            }, index)
        }
        this.mTabs.setOnTabClickListener(object : SelectedTabView.OnTabClickListener {
            override fun onTabClick(index: Int) {
                this@BrandDetailProductActivity.selectTab(index)
            }
        })
        this.materialId = materialId
        this.productId = productId
        // Example: with tabs [0,1,2] and a tab extra of "1", index 2 is highlighted. With [0,1]
        // and "1", index 0 stays highlighted. A non-numeric extra makes toInt throw here.
        mTabs.selectedIndex = if (tabs.contains(2)) {
            if ((tabIndex?.toInt() ?: 0) == 1) 2 else 0
        } else {
            0
        }
        // Setting selectedIndex above only moves the highlight, so this call is needed to actually
        // swap in the materials fragment. Index 0 needs no call because onCreate already showed
        // the product fragment.
        if (tabs.contains(2)) {
            if ((tabIndex?.toInt() ?: 0) == 1) {
                this.selectTab(2)
            }
        }
    }

    override fun hasTab(index: Int): Boolean {
        return mTabs.hasTab(index)
    }

    /**
     * Each branch hides the other two fragments and shows the target, or adds it tagged with its
     * class name, then commits one transaction. An index outside 0..2 changes only the highlight
     * and hides the submit area.
     */
    override fun selectTab(index: Int) {
        mTabs.selectedIndex = index
        when (index) {
            0 -> {
                val transaction = supportFragmentManager.beginTransaction()
                materialFragment?.run {
                    transaction.hide(this)
                }
                rateFragment?.run {
                    transaction.hide(this)
                }
                if (productFragment != null) {
                    transaction.show(productFragment!!)
                } else {
                    productFragment = BrandDetailProductFragment.ProductFragmentFactory.newInstance(itemId ?: "")
                    transaction.add(R.id.fragment_container, productFragment!!, BrandDetailProductFragment::class.java.simpleName)
                }
                transaction.commit()
            }
            1 -> {
                val transaction = supportFragmentManager.beginTransaction()
                productFragment?.run {
                    transaction.hide(this)
                }
                materialFragment?.run {
                    transaction.hide(this)
                }
                if (rateFragment != null) {
                    transaction.show(rateFragment!!)
                } else {
                    // The fragment keeps the productId in place when it is first created. Later
                    // setTabs calls do not reach an existing fragment.
                    rateFragment = RateFragment.newInstance("", productId ?: "", true)
                    transaction.add(R.id.fragment_container, rateFragment!!, RateFragment::class.java.simpleName)
                }
                transaction.commit()
            }
            2 -> {
                val transaction = supportFragmentManager.beginTransaction()
                productFragment?.run {
                    transaction.hide(this)
                }
                rateFragment?.run {
                    transaction.hide(this)
                }
                if (materialFragment != null) {
                    transaction.show(materialFragment!!)
                } else {
                    // Created with materialId as it stands when tab 2 is first selected.
                    materialFragment = MaterialCardFragment.MaterialCardFactory.newInstance("", materialId, false)
                    transaction.add(R.id.fragment_container, materialFragment!!, MaterialCardFragment::class.java.simpleName)
                }
                transaction.commit()
            }
        }
        // The submit area belongs only to the materials tab.
        ViewUtils.setVisible(mSubmitArea, index == 2)
    }

    /**
     * Starts as null so that the first setCartVisible call always applies, whether it passes true
     * or false.
     */
    private var cartVisible: Boolean? = null

    override fun setCartVisible(visible: Boolean) {
        // Repeating a call with the same value skips the badge refresh.
        if (cartVisible == visible) {
            return
        }
        cartVisible = visible
        ViewUtils.setVisible(mCartIcon, visible)
        ViewUtils.setVisible(mBadgeTextView, visible)
        BadgeHelper.refresh(mBadgeTextView)
    }

    /**
     * EventBus delivers this on the main thread. The comparison with true also skips the refresh
     * while cartVisible is still null.
     */
    fun onEventMainThread(messageBadgeCnt: MessageBadgeCnt) {
        if (cartVisible == true) {
            BadgeHelper.refresh(mBadgeTextView)
        }
    }

    override fun bindSubmitButton(submitButton: MaterialModel.SubmitButton) {
        // An invalid button leaves the previous icon, text and click listener in place.
        if (CheckUtils.isValid(submitButton)) {
            ImageLoader.with(this@BrandDetailProductActivity).load(submitButton.icon).into(mSubmitIcon)
            ViewUtils.setText(mSubmitTv, submitButton.title)
            mSubmitArea.setOnClickListener { _ ->
                val bundle = Bundle()
                // The button's default material travels to the target screen under
                // "defaultMaterial".
                bundle.putParcelable("defaultMaterial", submitButton.mDefault)
                TrackUtils.track()
                Navigator.openWithExtras(submitButton.target, bundle, this@BrandDetailProductActivity)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so this destroyed activity no longer receives
        // badge events.
        de.greenrobot.event.EventBus.getDefault().unregister(this)
    }

    // State 1 dims the submit area, state 0 restores it.
    override fun fadeSubmitArea(state: Int) {
        // Both changes animate over 300 ms. Any state other than 0 or 1 is ignored.
        if (state == 1) {
            mSubmitArea.animate().alpha(0.5f).setDuration(300).start()
        } else if (state == 0) {
            mSubmitArea.animate().alpha(1f).setDuration(300).start()
        }
    }
}
