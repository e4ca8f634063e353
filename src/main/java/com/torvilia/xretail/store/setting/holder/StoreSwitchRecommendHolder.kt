/*
 * Binds a recommend settings row whose switch, through a nested listener, sends an
 * UpdateStoreRecommendStatusRequest when toggled. The listener shows a loading dialog on the
 * hosting activity, then dispatches the request with a listener that refreshes the activity after
 * the update.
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

class StoreSwitchRecommendHolder(val context: Context, view: View) : RecyclerView.ViewHolder(view) {
    var titleView: TextView? = view.findViewById(R.id.store_recommend_text)
    var descView: TextView? = view.findViewById(R.id.store_recommend_desc)
    var switchView: Switch = view.findViewById(R.id.store_recommend_switch)


    class RecommendCheckListener(private val holder: StoreSwitchRecommendHolder) : CompoundButton.OnCheckedChangeListener {
        // Ignored when the context is not a StoreSettingActivity. Programmatic setChecked calls
        // also arrive here and send a request.
        override fun onCheckedChanged(button: CompoundButton?, enable: Boolean) {
            val activity = holder.context
            if (activity is StoreSettingActivity) {
                activity.showLoadingDialog()
                val request = UpdateStoreRecommendStatusRequest().apply {
                    // Checked becomes status 1, unchecked 0.
                    setStatus(if (enable) 1 else 0)
                    setRequestListener(StoreSettingActivity.RefreshAfterQrCodeUpdateListener(activity))
                }
                RequestDispatcher.send(request)
            }
        }
    }

}
