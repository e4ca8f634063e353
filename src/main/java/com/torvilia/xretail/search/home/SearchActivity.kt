/*
 * Hosts the search home screen. It sets up the layout and status bar, splits the incoming route
 * extras into search arguments and everything else, and hands both to a SearchFragment. The
 * arguments are built on every create but are only used when the content frame does not already
 * hold a SearchFragment.
 */
package com.torvilia.xretail.search.home

import android.os.Build
import android.os.Bundle
import android.view.View
import com.minebex.android.hbrouter.annotations.Router
import com.minebex.android.hbpoplayer.util.Alert
import com.torvilia.xretail.search.ConstConfig
import com.torvilia.xretail.search.R
import com.valsaro.minebex.activity.BaseSwipeBackActivity
import com.valsaro.minebex.utils.StatusBarUtil

@Router(bundleName = "Search", value = ["xr/search/home"])
class SearchActivity : BaseSwipeBackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolBarHelper(false)
        setContentView(R.layout.xr_search_home)

        StatusBarUtil.setStatusBar(this,0,true)

        // The placeholder view gets the status bar height, or 0 before Lollipop.
        val statusHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) Alert.getStatusBarHeight(this) else 0
        val statusView = findViewById<View>(R.id.status_bar)
        statusView.layoutParams.height = statusHeight

        //处理路由传参：搜索相关的参数要放入args中，其他的放入otherData中
        val args = Bundle()
        val argsKeys = arrayListOf<String>()
        argsKeys.add("defaultKeyWord")
        argsKeys.add("eventId")
        argsKeys.add("brandName")
        argsKeys.add("brandId")
        argsKeys.add("inputKeyword")
        argsKeys.add("inputTip")
        argsKeys.add("inputKeywordTarget")
        argsKeys.add("searchScene")
        argsKeys.addAll(ConstConfig.getSearchTransparentExcludeParams())
        argsKeys.add("router_target")
        val otherData = hashMapOf<String, Any?>()
        // Extras with a listed key are copied as strings, or null when the value is null. Every
        // other extra keeps its original object in otherData.
        intent.extras?.let { bundle ->
            bundle.keySet().forEach {
                if (argsKeys.contains(it)) {
                    args.putString(it, bundle.get(it)?.toString())
                } else {
                    otherData.put(it, bundle.get(it))
                }
            }
        }
        args.putSerializable("otherData", otherData)
        args.putString("analyse_target", "xr/search/home")

        var fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        // After recreation the fragment manager may already hold the fragment, and adding another
        // would stack a duplicate.
        if (fragment !is SearchFragment) {
            fragment = SearchFragment()
            fragment.arguments = args
            supportFragmentManager.beginTransaction().add(R.id.content_frame, fragment, "searchFragment").commitAllowingStateLoss()
        }
    }
}
