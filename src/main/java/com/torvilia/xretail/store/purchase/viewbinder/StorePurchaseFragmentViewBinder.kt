/*
 * Binds the purchase screen's views to fields, wires both select-all views to post AllChooseEvent,
 * and shows products in a three-column grid with a StorePurchaseAdapter and spacing decoration.
 * updateSelectedCount redraws the select-all checkbox and the count label from a number of chosen
 * items, and it relies on init having already bound the views.
 */
package com.torvilia.xretail.store.purchase.viewbinder

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.purchase.StorePurchaseFragment
import com.torvilia.xretail.store.purchase.adapter.StorePurchaseAdapter
import com.torvilia.xretail.store.purchase.adapter.StorePurchaseItemDecoration
import com.valsaro.minebex.imageloader.ImageLoader

class StorePurchaseFragmentViewBinder(private val mRootView: View, private val mParent: StorePurchaseFragment) {

    @BindView(2131430312)
    lateinit var flAllChoose: FrameLayout
    @BindView(2131432601)
    lateinit var imgAllChoose: ImageView
    @BindView(2131434329)
    lateinit var rvProduct: RecyclerView
    @BindView(2131436325)
    lateinit var tvAllChoose: TextView

    /**
     * Property initializers run in declaration order, so this adapter exists before init runs and
     * can be attached to rvProduct there.
     */
    var adapter: StorePurchaseAdapter = StorePurchaseAdapter(mParent, null)

    init {
        // Must run first, because every lateinit view used below is assigned here and reading one
        // earlier throws.
        ButterKnife.bind(this, mRootView)
        flAllChoose.setOnClickListener(AllChooseClickListener)
        tvAllChoose.setOnClickListener(AllChooseTextClickListener)

        // 给RV设置三列
        val gridLayoutManager = GridLayoutManager(mRootView.context, 3)
        rvProduct.layoutManager = gridLayoutManager
        rvProduct.adapter = adapter

        // 给RV设置item间隔
        rvProduct.addItemDecoration(StorePurchaseItemDecoration(3F, 3F, 5F, 5F))
    }

    fun updateSelectedCount(count: Int) {
        // Any count above zero shows the checked box, and zero or a negative count shows the empty
        // one.
        ImageLoader.with(mParent)
                .load(if (count > 0)
                    R.drawable.store_ic_checkbox_enable_checked
                else
                    R.drawable.store_ic_checkbox_enable)
                .into(imgAllChoose)
        val stringBuilder = SpannableString("当前已选${count}款商品")
        // Index 4 skips the four-character prefix, so for count 12 the span covers indices 4 to 6
        // and colors just "12".
        stringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#FF1940")), 4, 4 + count.toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ViewHelper.setText(tvAllChoose, stringBuilder)
    }

    companion object {

    }
}
