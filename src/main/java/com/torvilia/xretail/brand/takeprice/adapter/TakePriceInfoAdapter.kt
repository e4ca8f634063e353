/*
 * Feeds a RecyclerView from the info rows of a take price response: each row gets a
 * TakePriceViewHolder and shows its label and text, and its action area appears only when the row
 * has an action.
 */
package com.torvilia.xretail.brand.takeprice.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.brand.takeprice.holder.TakePriceViewHolder
import com.torvilia.xretail.brand.takeprice.model.TakePriceModel
import com.torvilia.xretail.sdk.utils.ViewHelper

class TakePriceInfoAdapter(private val context: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list shows no rows, and assigning this list does not refresh the view by itself.
     */
    var infos: MutableList<TakePriceModel.Info>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TakePriceViewHolder(context, parent)
    }

    override fun getItemCount(): Int {
        return infos?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as  TakePriceViewHolder
        // Returns without binding if the list was cleared.
        val info = infos?.get(position) ?: return

        ViewHelper.setText(holder.label, info.label)
        ViewHelper.setText(holder.text, info.text)

        // Holders are reused, so visibility is set in both branches; otherwise a row with no
        // action could keep the action area of an earlier row.
        if (info.action == null) {
            holder.actionContainer.visibility = View.GONE
        } else {
            holder.actionContainer.visibility = View.VISIBLE
            ViewHelper.setText(holder.actionLabel, info.action?.title)
            ViewHelper.setText(holder.actionText, info.action?.text)

            // Each bind sets a new listener, replacing the one from the holder's previous row.
            holder.actionText.setOnClickListener(TakePriceViewHolder.TakePriceClickListener(holder, info))
        }
    }
}
