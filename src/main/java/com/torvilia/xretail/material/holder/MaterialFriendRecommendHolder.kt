/*
 * Shows a horizontal list of recommended users, each with an avatar, a nickname, a description and
 * a follow button. The outer holder owns the adapter. One shared click listener reads the item and
 * position stored as tags on the tapped button, then posts a follow request. On success the item's
 * status becomes true and only that row is rebound, which turns the button into a disabled
 * followed label. Failures show a toast. While the request runs, a loading dialog is shown if the
 * context is a BaseActivity.
 */
package com.torvilia.xretail.material.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.biz.card.holder.BizBaseCardRecyclerHolder
import com.torvilia.xretail.material.model.MaterialFriendRecommend
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.model.ResultModel
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.activity.BaseActivity
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.utils.DensityUtils

class MaterialFriendRecommendHolder(private val context: Context, parent: ViewGroup) : BizBaseCardRecyclerHolder<MaterialFriendRecommend>(LayoutInflater.from(context).inflate(R.layout.material_friend_recommend_layout, parent, false)) {
    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view)
    val titleView = itemView.findViewById<TextView>(R.id.title)

    /**
     * One listener instance serves every row. The row's data comes from view tags set in
     * onBindViewHolder, so it reflects the latest bind rather than a captured value.
     */
    private val itemClickListener = View.OnClickListener {
        val item = it.getTag(R.id.friend_recommend_item) as? MaterialFriendRecommend.Item
        val position = it.getTag(R.id.friend_recommend_position) as? Int
        // A missing position tag falls back to row 0 for the later refresh.
        request(item, position ?: 0)
    }

    val adapter = FriendRecommendAdapter(context)

    /**
     * Read on each bind. When true, descriptions go through the ViewHelper overload that takes 4.
     * A change only affects rows bound afterwards.
     */
    var useCompactDesc = false

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    private fun request(item: MaterialFriendRecommend.Item?, position: Int) {
        (context as? BaseActivity)?.showLoadingDialog()
        // Each callback calls super first. onRequestComplete dismisses the dialog opened above.
        val request = object : RequestTerminator<ResultModel>() {
            override fun onRequestSuccess(model: ResultModel?) {
                super.onRequestSuccess(model)
                // success is compared to true, so a null flag counts as failure, the same as a
                // null model.
                if (model != null && model.success == true) {
                    item?.status = true
                    // Only the tapped row is rebound. Its bind now sees status true and shows the
                    // disabled followed state.
                    adapter.notifyItemChanged(position)
                } else {
                    ToastUtil.showToast("关注失败")
                }
            }

            override fun onRequestError(e: Exception?) {
                super.onRequestError(e)
                ToastUtil.showToast("关注失败")
            }

            override fun onRequestComplete() {
                super.onRequestComplete()
                (context as? BaseActivity)?.dismissLoadingDialog()
            }
        }.withRequestType(NetRequest.RequestType.POST)
                .withApiMethod("xretail.moment.user.follow.create")

        // Each entry of the item's param map becomes a request parameter. A null item or a null
        // map sends the request with no extra parameters.
        item?.param?.forEach { entry ->
            request.withEntityParam(entry.key, entry.value)
        }
        RequestDispatcher.send(request)
    }

    inner class FriendRecommendAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Assigned from outside. Null counts as an empty list, and assigning this property does
         * not notify the adapter by itself.
         */
        var items: List<MaterialFriendRecommend.Item>? = null

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return FriendRecommendItemHolder(context, parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val fHolder: FriendRecommendItemHolder = holder as FriendRecommendItemHolder
            // Every branch sets both margins because holders are recycled. A view reused from
            // position 0 would otherwise keep its 12dp left margin elsewhere. With a single item,
            // the position 0 branch runs, so it gets only the left margin.
            val layoutParams = fHolder.itemView.layoutParams as? RecyclerView.LayoutParams
            if (layoutParams != null) {
                if (position == 0) {
                    layoutParams.leftMargin = DensityUtils.dpToPx(12f)
                    layoutParams.rightMargin = 0
                } else if (position == itemCount - 1) {
                    layoutParams.rightMargin = DensityUtils.dpToPx(12f)
                    layoutParams.leftMargin = 0
                } else {
                    layoutParams.leftMargin = 0
                    layoutParams.rightMargin = 0
                }
            }
            val item = items?.get(position)
            if (item != null) {
                ImageLoader.with(fHolder.context).load(item.avatar).build().into(fHolder.avatar)
                ViewHelper.setText(fHolder.nick, item.nickName)
                if (useCompactDesc) {
                    ViewHelper.setText(fHolder.desc, item.desc, 4)
                } else {
                    ViewHelper.setText(fHolder.desc, item.desc)
                }
                // status is nullable. Anything but true, including null, shows the enabled follow
                // button.
                if (item.status == true) {
                    fHolder.status.isEnabled = false
                    fHolder.status.text = "已关注"
                } else {
                    fHolder.status.isEnabled = true
                    fHolder.status.text = "关注"
                }
                // itemClickListener reads these tags back. The position is the one from this bind.
                fHolder.status.setTag(R.id.friend_recommend_item, item)
                fHolder.status.setTag(R.id.friend_recommend_position, position)
                fHolder.status.setOnClickListener(itemClickListener)

                // Tapping the rest of the card opens the item's target. The button has its own
                // click listener, so taps on it take the follow path instead.
                fHolder.itemView.setOnClickListener { UrlRouter.openWithoutParams(item.target, fHolder.context) }
            }
        }

    }

    /**
     * Holds the row's views for onBindViewHolder. Its context is also used for image loading and
     * routing.
     */
    inner class FriendRecommendItemHolder(val context: Context, parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.material_friend_recommend_item, parent, false)) {
        val avatar = itemView.findViewById<ImageView>(R.id.avatar)
        val nick = itemView.findViewById<TextView>(R.id.nick)
        val desc = itemView.findViewById<TextView>(R.id.desc)
        val status = itemView.findViewById<TextView>(R.id.status)
    }


}
