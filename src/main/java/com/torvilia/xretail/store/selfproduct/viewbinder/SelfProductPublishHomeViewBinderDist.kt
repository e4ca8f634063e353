/*
 * Drives the distribution section. It tracks a typed price in hundredths and a rate taken from
 * DistInfo, shows both on the setting label, and opens a routed settings screen when that label is
 * tapped. bindInfo must run first to show the section and install the click handler. After that,
 * each edit of the price field rewrites the label through updateSettingText.
 */
package com.torvilia.xretail.store.selfproduct.viewbinder

import com.torvilia.xretail.store.R
import android.content.Intent
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.minebex.android.hbrouter.HBRouter
import com.torvilia.xretail.sdk.utils.DecimalPlacesInputFilter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.widget.SimpleTextWatcher
import com.torvilia.xretail.store.distribution.model.ProductInfo
import com.torvilia.xretail.store.selfproduct.SelfProductPublishHomeFragment
import com.torvilia.xretail.store.selfproduct.model.DistInfo
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.utils.DensityUtils

class SelfProductPublishHomeViewBinderDist(val rootView: View, val parent: SelfProductPublishHomeFragment) {
    init {
        ButterKnife.bind(this, rootView)
        etPrice.filters = arrayOf<InputFilter>(DecimalPlacesInputFilter())
        etPrice.addTextChangedListener(object: SimpleTextWatcher(){
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // the whole entry, decimal digits included, is parsed into the price
                val currentPriceFen = sequence?.toString()?.toBigDecimalOrNull()?.movePointRight(2)?.toDouble()?.toInt() ?: 0
                // Skips relabeling when the parsed value has not changed.
                if (price == currentPriceFen) {
                    return
                }
                price = currentPriceFen
                updateSettingText()
            }
        })
    }

    @BindView(R.id.tv_qun_tui_guang)
    lateinit var tvDesc: TextView
    @BindView(R.id.tv_qun_tui_guang_setting)
    lateinit var tvSetting: TextView
    @BindView(R.id.et_tui_guang)
    lateinit var etPrice: EditText

    var rate = 0

    var price = 0

    var rateType: Int = 0

    fun bindInfo(info: DistInfo?) {
        // A null info hides the section and leaves rate, rateType and any click handler as they
        // were.
        ViewHelper.setVisible(rootView, info != null)
        info?.let {
            rateType = it.rateType ?: 0
            rate = info.rate ?: 0
            updateSettingText()
            //setup setting target
            it.rateSettingTarget?.let { target ->
                setupSettingClick(target)
            }
        }
    }

    private fun setupSettingClick(target: String) {
        tvSetting.setOnClickListener {
            // A zero price stops here with a toast, so the settings screen never opens without a
            // price.
            if (this.price == 0) {
                ToastUtil.showToast("先设置拿货价才可进行社群推广设置哦~")
                return@setOnClickListener
            }
            HBRouter.getActivityName(target)?.let {
                val intent = Intent(rootView.context, it)
                parent.getModel()?.run {
                    // Inside run, price and ptPrice are the model's fields, not this binder's
                    // price. The screen launches with product, rate and rateType extras only when
                    // the model's price exceeds ptPrice; a null model or a failed check falls
                    // through to the second toast.
                    if ((price ?: 0) > (ptPrice ?: 0)) {
                        intent.putExtra("productInfo", ProductInfo(iid, imgs?.getOrNull(0), price ?: 0, ptPrice ?: 0, stock ?: 0))
                        intent.putExtra("rate", this@SelfProductPublishHomeViewBinderDist.rate)
                        intent.putExtra("rateType", this@SelfProductPublishHomeViewBinderDist.rateType)
                        (rootView.context as AppCompatActivity).startActivity(intent)
                        return@setOnClickListener
                    }
                }
                ToastUtil.showToast("拿货价要小于零售价")
            }
        }
    }

    /**
     * Picks one of three labels: rate 0 gives the plain prompt, price 0 shows only the rate, and
     * otherwise the amount is added, e.g. price 1000 and rate 8000 give 1000*8000/10000 = 800,
     * shown as 8.0.
     */
    fun updateSettingText() {
        ViewHelper.setText(tvSetting, when {
            this.rate == 0 -> "去设置"
            this.price == 0 -> "拿货折扣${DensityUtils.formatDecimal(this.rate, 100)}%"
            else -> "拿货折扣${DensityUtils.formatDecimal(this.rate, 100)}%(${this.price * this.rate / 10000 /100.0}元)"
        })
    }
}
