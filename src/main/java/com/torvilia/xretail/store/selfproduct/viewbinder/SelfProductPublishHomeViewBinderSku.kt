/*
 * Binds the sku section's price and stock fields and converts their text only on demand, when the
 * model is built; both fields use the decimal-places input filter.
 */
package com.torvilia.xretail.store.selfproduct.viewbinder

import com.torvilia.xretail.store.R
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import butterknife.BindView
import butterknife.ButterKnife
import com.torvilia.xretail.sdk.utils.DecimalPlacesInputFilter
import com.torvilia.xretail.store.selfproduct.SelfProductPublishHomeFragment

class SelfProductPublishHomeViewBinderSku(private val rootView: View, private val parent: SelfProductPublishHomeFragment) {
    init {
        ButterKnife.bind(this, rootView)
        etPrice.filters = arrayOf<InputFilter>(DecimalPlacesInputFilter())
        etStock.filters = arrayOf<InputFilter>(DecimalPlacesInputFilter())
    }
    @BindView(R.id.et_stock)
    lateinit var etStock: EditText
    @BindView(R.id.et_price)
    lateinit var etPrice: EditText

    fun getPrice(): Int? {
        // Shifts two decimal places and truncates, e.g. "9.99" gives 999; empty or unparseable
        // text gives null.
        return etPrice.text.toString().toBigDecimalOrNull()?.movePointRight(2)?.toDouble()?.toInt()
    }

    fun getStock(): Int {
        // Only whole-number text parses; empty text or an entry with a decimal part gives 0.
        return etStock.text.toString().toIntOrNull() ?: 0
    }

}
