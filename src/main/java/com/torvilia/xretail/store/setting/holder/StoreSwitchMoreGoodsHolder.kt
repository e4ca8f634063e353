/*
 * Binds a settings row whose switch, through a nested listener, sends a status update request when
 * toggled. The listener reaches the screen through the holder's context, shows a loading dialog,
 * then dispatches the request with a refresh listener built on that activity.
 */
package com.torvilia.xretail.store.setting.holder

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.setting.StoreSettingActivity
import com.torvilia.xretail.store.setting.request.UpdateStoreRecommendStatusRequest
import com.valsaro.minebex.net.RequestDispatcher

class StoreSwitchMoreGoodsHolder(val context: Context, view: View) : RecyclerView.ViewHolder(view) {
    var titleView: TextView? = view.findViewById(R.id.more_goods_text)
    var descView: TextView? = view.findViewById(R.id.more_goods_desc)
    var switchView: Switch = view.findViewById(R.id.more_goods_switch)


    class MoreGoodsCheckListener(private val holder: StoreSwitchMoreGoodsHolder) : CompoundButton.OnCheckedChangeListener {
        // Does nothing unless the context is a StoreSettingActivity. Android also calls this for
        // programmatic setChecked calls, so setting the switch state while the listener is
        // attached sends a request too.
        override fun onCheckedChanged(button: CompoundButton?, enable: Boolean) {
            val activity = holder.context
            if (activity is StoreSettingActivity) {
                activity.showLoadingDialog()
                val request = UpdateStoreRecommendStatusRequest().apply {
                    // Checked maps to status 1, unchecked to 0.
                    setStatus(if (enable) 1 else 0)
                    setRequestListener(StoreSettingActivity.RefreshAfterUpdateListener(activity))
                }
                RequestDispatcher.send(request)
            }
        }
    }
}
