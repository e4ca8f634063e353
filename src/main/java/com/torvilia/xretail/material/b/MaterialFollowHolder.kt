/*
 * Inflates a follow module and fills it from one MaterialFollowModel.Data: title and label, a
 * title row that opens the data's target, and up to four user tiles. Callers take rootView after
 * construction and call bind whenever the data changes. bind clears and rebuilds the tiles on each
 * call, so repeated binds do not stack views. Each tile opens its own item target on tap and hides
 * its badge dot. Each bind with non-null data sends one exposure event listing the shown ids.
 */
package com.torvilia.xretail.material.b

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.torvilia.xretail.material.model.MaterialFollowModel
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.AnalyticsTracker
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils

class MaterialFollowHolder(
    private var context: Context?,
    parent: ViewGroup,
) {
    val rootView = LayoutInflater.from(context).inflate(R.layout.material_follow_module, parent, false)

    private val titleView = rootView.findViewById<TextView>(R.id.title)
    private val titleLayout = rootView.findViewById<View>(R.id.title_layout)
    private val labelView = rootView.findViewById<TextView>(R.id.label)

    private val followContainer = rootView.findViewById<ViewGroup>(R.id.follow_container)

    fun bind(data: MaterialFollowModel.Data?) {
        // Null data hides the whole module and skips every other step.
        ViewHelper.setVisible(rootView, data != null)
        if (data != null) {
            ViewHelper.setText(titleView, data.title)
            ViewHelper.setText(labelView, data.label)

            titleLayout.setOnClickListener(FollowClickListener(data, this))

            val userIds = StringBuilder()
            followContainer.removeAllViews()
            // Shows at most four tiles. A null list gives zero iterations, and a list of six shows
            // items 0 to 3 only.
            for (i in 0 until (data.userFollowList?.size ?: 0).coerceAtMost(4)) {
                val item = data.userFollowList?.get(i)
                val followView = LayoutInflater.from(context)
                    .inflate(R.layout.material_follow_module_item, followContainer, false)

                // Each tile takes a quarter of the screen width left after 24dp. For example, on a
                // 1080px screen at 3x density, 24dp is 72px, so each tile is (1080 - 72) / 4 =
                // 252px.
                followView.layoutParams.width = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(24f)) / 4 // 每行放 4 个

                val avatarView = followView.findViewById<ImageView>(R.id.avatar)
                val nickView = followView.findViewById<TextView>(R.id.nick)
                val dotView = followView.findViewById<View>(R.id.dot_view)
                ImageLoader.with(context).load(item?.avatar).into(avatarView)
                ViewHelper.setText(nickView, item?.nick)
                ViewHelper.setVisible(dotView, item?.showBadge ?: false)

                followView.setOnClickListener(FollowItemClickListener(item, dotView, this))

                followContainer.addView(followView)
                // Ids are joined with a trailing comma, so users 7 and 9 give "7,9,". A null item
                // appends "null,".
                userIds.append("${item?.id},")
            }
            AnalyticsTracker.trackFloatStart("e_name", "素材馆_我关注的好友区块_曝光", "ids", userIds.toString())
        }
    }

    private class FollowClickListener(
        private val data: MaterialFollowModel.Data,
        private val holder: MaterialFollowHolder
    ): View.OnClickListener {
        override fun onClick(view: View?) {
            UrlRouter.openWithoutParams(data.target, holder.context)
        }
    }

    private class FollowItemClickListener(
        private val item: MaterialFollowModel.Item?,
        private val dotView: View,
        private val holder: MaterialFollowHolder
    ): View.OnClickListener {
        override fun onClick(view: View?) {
            UrlRouter.openWithoutParams(item?.target, holder.context)
            // The dot is hidden only on this view. The next bind sets it again from showBadge.
            dotView.visibility = View.GONE

            AnalyticsTracker.trackEventClick()
        }
    }

}
