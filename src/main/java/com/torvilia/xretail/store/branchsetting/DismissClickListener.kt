/*
 * Dialog button listener shared as one object that just closes whichever dialog reported the
 * click.
 */
package com.torvilia.xretail.store.branchsetting

import android.app.Dialog
import android.view.View
import com.torvilia.xretail.sdk.widget.CustomContentDialog

/**
 * 关闭弹窗用的监听器
 */
internal object DismissClickListener : CustomContentDialog.ButtonClickListener {
    override fun onClicked(dlg: Dialog, which: View) {
        dlg.dismiss()
    }
}
