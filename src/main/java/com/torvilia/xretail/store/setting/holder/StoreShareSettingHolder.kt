/*
 * Holds the title and description views of the share-setting entry, and a click listener that
 * routes to the entry's target through UrlRouter.
 */
package com.torvilia.xretail.store.setting.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.setting.model.StoreShareSettingModel

class StoreShareSettingHolder(internal val context: Context, view: View) : RecyclerView.ViewHolder(view) {

    internal val titleView: TextView = itemView.findViewById(R.id.store_share_setting_text)
    internal val descView: TextView = itemView.findViewById(R.id.store_share_setting_desc)

    /**
     * The model is fixed when the listener is created at bind time; a null model passes a null
     * target to the router.
     */
    class StoreShareSettingClickListener(private val holder: StoreShareSettingHolder, private val model: StoreShareSettingModel?) : View.OnClickListener{
        override fun onClick(v: View?) {
            UrlRouter.openWithoutParams(model?.target,holder.context)
        }

    }
}
