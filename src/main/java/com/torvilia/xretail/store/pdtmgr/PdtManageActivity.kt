/*
 * Hosts the product-management screen: it reads the "mType" and "mTypeList" router extras, builds
 * one radio tab per listed type, and swaps between a single-item fragment (type "0") and a brand
 * fragment (type "1") in one container. Tab checks reach showTypeFragment through
 * TypeCheckListener and switchType. showTypeFragment hides every attached fragment, then adds or
 * reshows the tagged one. bindTopRightMenu lets callers put a routed link in the subtitle, and the
 * two publish buttons open fixed router URLs.
 */
package com.torvilia.xretail.store.pdtmgr

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.minebex.android.hbrouter.HBRouter
import com.minebex.android.hbrouter.annotations.Router
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.pdtmgr.bean.TopRightMenu
import com.torvilia.xretail.store.pdtmgr.fragment.PdtBrandManageFragment
import com.torvilia.xretail.store.pdtmgr.fragment.PdtSingleManageFragment
import com.valsaro.minebex.activity.BaseSwipeBackActivity

@Router(bundleName = "Store", value = ["xr/store/product_manage"])
class PdtManageActivity : BaseSwipeBackActivity() {

    companion object {
        // Splits the comma-separated "mTypeList" extra; any failure yields an empty list.
        private fun parseTypeList(params: Bundle?): Array<String> {
            val typeListString = HBRouter.getString(params, "mTypeList", "")
            if (TextUtils.isEmpty(typeListString)) {
                return emptyArray()
            }
            return try {
                typeListString.split(",".toRegex()).toTypedArray()
            } catch (e: Exception) {
                return emptyArray()
            }
        }

        /**
         * Hands off to the private showTypeFragment; TypeCheckListener routes every tab change
         * through here.
         */
        fun switchType(activity: PdtManageActivity, type: String) {
            activity.showTypeFragment(type)
        }
    }

    private lateinit var title: TextView
    private lateinit var backIcon: View
    private lateinit var subTitle: TextView
    private lateinit var typeGroup: RadioGroup
    private var publishPlatformView: TextView? = null
    private var publishSelfView: TextView? = null
    private lateinit var fragmentContainer: ViewGroup

    /**
     * Fragment last added or shown by showTypeFragment; set to null after an unrecognised type.
     */
    private var currentFragment: Fragment? = null
    /**
     * Type currently displayed: it starts from the "mType" extra, defaulting to "0", and
     * showTypeFragment updates it after each switch.
     */
    private var currentType: String = "0"
    /**
     * Types, in order, for which tabs are built; empty when the extra is missing or blank.
     */
    private var typeList: Array<String> = emptyArray()

    override fun onCreate(savedInstanceState: Bundle?) {
        useToolBarHelper(false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.store_pdtmgr_activity)
        title = findViewById<View>(R.id.tv_title) as TextView
        subTitle = findViewById<View>(R.id.sub_title) as TextView
        backIcon = findViewById(R.id.iv_back)
        backIcon.setOnClickListener(BackClickListener(this))

        currentType = HBRouter.getString(intent.extras, "mType", "0")
        typeList = parseTypeList(intent.extras)
        // The plain title shows only when there are no tabs; with one or more types, the radio
        // group stands in its place.
        ViewHelper.setVisible(title, typeList.isEmpty())
        typeGroup = findViewById<View>(R.id.type_group) as RadioGroup
        // Clears any children the layout declared, so only the generated tabs remain.
        typeGroup.removeAllViews()
        for (index in typeList.indices) {
            val rb = layoutInflater.inflate(R.layout.store_batch_manage_top_type_view, typeGroup, false) as RadioButton
            val type = typeList[index]
            // Only "0" and "1" have labels; any other type still gets a tab, but with blank text.
            val typeText = when (type) {
                "0" -> {
                    "单品管理"
                }
                "1" -> {
                    "品牌管理"
                }
                else -> {
                    ""
                }
            }
            rb.text = typeText
            // This is set before the change listener is attached after the loop, so the initial
            // check triggers no switch; the first fragment comes from the explicit
            // showTypeFragment call at the end of onCreate.
            rb.isChecked = TextUtils.equals(type, currentType)

            // The index picks the segment shape: for three types, index 0 gets the left selector,
            // 1 the middle and 2 the right. A lone tab matches index 0 first and gets the left
            // one.
            rb.background = when (index) {
                0 -> {
                    ContextCompat.getDrawable(this, R.drawable.store_type_left_rb_selector)
                }
                typeList.size - 1 -> {
                    ContextCompat.getDrawable(this, R.drawable.store_type_right_rb_selector)
                }
                else -> {
                    ContextCompat.getDrawable(this, R.drawable.store_type_middle_rb_selector)
                }
            }

            // Only "1" maps to the brand id; every other type, known or not, shares the
            // single-item id, so checking that tab switches to "0".
            val buttonId = when (type) {
                "1" -> {
                    R.id.store_brand_manage
                }
                else -> {
                    R.id.store_single_manage
                }
            }
            rb.id = buttonId
            typeGroup.addView(rb)
        }
        typeGroup.setOnCheckedChangeListener(TypeCheckListener(this))

        publishPlatformView = findViewById<View>(R.id.store_publish_platform) as TextView
        publishPlatformView?.setOnClickListener(PublishPlatformClickListener(this))
        publishSelfView = findViewById<View>(R.id.store_publish_self) as TextView
        publishSelfView?.setOnClickListener(PublishSelfClickListener(this))
        fragmentContainer = findViewById<View>(R.id.fragment_attach) as ViewGroup

        // Shows the starting type's fragment, even when "mType" is not among the listed tabs.
        showTypeFragment(currentType)
    }

    /**
     * Hides every fragment the manager holds, each in its own transaction, then shows the one for
     * the given type. An existing fragment found by its tag is reshown; otherwise a new one is
     * added under that tag, so each type keeps a single instance and its state across switches.
     * commitAllowingStateLoss lets these commits run even after the activity state is saved, with
     * the change then possibly not restored.
     */
    private fun showTypeFragment(type: String) {
        supportFragmentManager.fragments.forEach { fragment ->
            supportFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
        }
        when (type) {
            "0" -> {
                val singleFragment = supportFragmentManager.findFragmentByTag("singleFragment")
                if (singleFragment == null) {
                    val newFragment = PdtSingleManageFragment()
                    currentFragment = newFragment
                    supportFragmentManager.beginTransaction()
                            .add(R.id.fragment_attach, newFragment, "singleFragment")
                            .commitAllowingStateLoss()
                } else {
                    currentFragment = singleFragment
                    supportFragmentManager.beginTransaction().show(singleFragment).commitAllowingStateLoss()
                }
            }
            "1" -> {
                val brandFragment = supportFragmentManager.findFragmentByTag("brandFragment")
                if (brandFragment == null) {
                    val newFragment = PdtBrandManageFragment()
                    currentFragment = newFragment
                    supportFragmentManager.beginTransaction()
                            .add(R.id.fragment_attach, newFragment, "brandFragment")
                            .commitAllowingStateLoss()
                } else {
                    currentFragment = brandFragment
                    supportFragmentManager.beginTransaction().show(brandFragment).commitAllowingStateLoss()
                }
            }
            else -> {
                // For an unknown type, everything stays hidden and the container shows nothing.
                currentFragment = null
            }
        }
        // Recorded even for unknown types.
        currentType = type
    }

    /**
     * Binds the subtitle to a routed link. A null menu or a blank title leaves the subtitle and
     * any earlier click listener untouched.
     */
    fun bindTopRightMenu(topRightMenu: TopRightMenu?) {
        if (!TextUtils.isEmpty(topRightMenu?.title)) {
            ViewHelper.setText(subTitle, topRightMenu?.title)
            subTitle.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val bundle = Bundle()
                    // Each appendParams entry becomes a string extra for the target URL opened
                    // below.
                    topRightMenu?.appendParams?.forEach { (key, value) ->
                        bundle.putString(key, value)
                    }
                    UrlRouter.openUrl(topRightMenu?.target, bundle, this@PdtManageActivity)
                }
            })
        }
    }

    /**
     * Opens the home route with no extras.
     */
    private class PublishPlatformClickListener(private val activity: PdtManageActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            UrlRouter.openWithoutParams("${HBRouter.URL_SCHEME}://xr/home", activity)
        }

    }

    /**
     * Opens the self-product publish route with no extras.
     */
    private class PublishSelfClickListener(private val activity: PdtManageActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            UrlRouter.openWithoutParams("${HBRouter.URL_SCHEME}://xr/store/self_product/publish", activity)
        }

    }

    /**
     * Closes the screen.
     */
    private class BackClickListener(private val activity: PdtManageActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            activity.finish()
        }

    }

    private class TypeCheckListener(private val activity: PdtManageActivity) : RadioGroup.OnCheckedChangeListener {

        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            // Unrecognised ids fall back to type "0".
            when (checkedId) {
                R.id.store_single_manage -> {
                    switchType(activity, "0")
                }
                R.id.store_brand_manage -> {
                    switchType(activity, "1")
                }
                else -> {
                    switchType(activity, "0")
                }
            }
        }

    }
}
