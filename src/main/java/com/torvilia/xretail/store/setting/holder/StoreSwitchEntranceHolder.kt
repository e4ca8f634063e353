/*
 * Wraps the store-entrance switch row inside the share config layout and supplies the listener
 * that sends the switch's new state to the server. The parent holder fills the title, description
 * and switch state, then attaches the listener.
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
import com.torvilia.xretail.store.setting.request.UpdateStoreStatusRequest
import com.valsaro.minebex.net.RequestDispatcher

class StoreSwitchEntranceHolder(internal val context: Context, view: View) : RecyclerView.ViewHolder(view) {

    internal val titleView: TextView = itemView.findViewById(R.id.store_share_link_text)
    internal val descView: TextView = itemView.findViewById(R.id.store_share_link_desc)
    internal val statusSwitch: Switch = itemView.findViewById(R.id.store_share_link_switch)

    /**
     * Installed by StoreShareConfigHolder only after the stored state is restored, so it runs on
     * user toggles rather than on binding.
     */
    class StoreSwitchEntranceCheckListener(private val holder: StoreSwitchEntranceHolder) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            val context: Context = holder.context
            // Only a StoreSettingActivity context shows the loading dialog and sends the request;
            // otherwise the toggle is just local.
            if (context is StoreSettingActivity) {
                context.showLoadingDialog()
                RequestDispatcher.dispatch(UpdateStoreStatusRequest().apply {
                    // On maps to 1 and off to 0, the same value that storeEntranceStatus == 1
                    // reads when binding.
                    mEntityParams["status"] = if (isChecked) 1 else 0
                    setRequestListener(StoreSettingActivity.RefreshAfterAvatarUpdateListener(context))
                })
            }
        }

    }
}
