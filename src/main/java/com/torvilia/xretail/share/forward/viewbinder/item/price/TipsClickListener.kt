/*
 * Click handler that opens an anchored dialog with the sub item's tips text, shown at the clicked
 * view and positioned on top. anchorView only supplies the dialog's context.
 */
package com.torvilia.xretail.share.forward.viewbinder.item.price

import android.view.View
import com.torvilia.xretail.sdk.view.AnchorDialog
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean

internal class TipsClickListener(private val anchorView: View, private val subItem: ForwardSettingBean.PriceSubItem?) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = AnchorDialog(anchorView.context, true)
        dialog.setContent(subItem?.tips)
        dialog.showAt(v)
        dialog.setPosition("top")
        dialog.show()
    }
}
