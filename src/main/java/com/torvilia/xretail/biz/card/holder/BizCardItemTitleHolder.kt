/*
 * Binds the title row of a business card (avatar, nick, tag, time and a "more" button) and runs a
 * dropdown popup of per-card actions. Tapping "more" rebuilds the popup's rows from the model's
 * rightActions and shows it under the button; an edit row routes a rewritten URL through openUrl,
 * and a delete row posts a deletion request. Each holder owns one popup, one loading dialog and
 * one delete-request slot, and any unfinished request in that slot is finished before a new one is
 * dispatched. A successful delete posts a CardCount with the model and position on EventBus, and
 * the loading dialog closes when the request completes.
 */
package com.torvilia.xretail.biz.card.holder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.minebex.android.hbleaf.view.HBLeafIconView
import com.minebex.android.hbleaf.view.HBLeafTextView
import com.minebex.android.hbrouter.HBPath
import com.minebex.android.hbrouter.HBRouter
import com.torvilia.xretail.biz.R
import com.torvilia.xretail.biz.info.CardCount
import com.torvilia.xretail.biz.model.BizCardModel
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.AnalyticsTracker
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.model.MineBexBaseModel
import com.valsaro.minebex.model.CommonData
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.views.LoadingDialog
import de.greenrobot.event.EventBus
import java.net.URLEncoder

class BizCardItemTitleHolder(view: View) : BizBaseCardRecyclerHolder<BizCardModel>(view) {

    companion object {
        /**
         * Turns url into a routable URI, keeps every query parameter except "url", re-appends
         * "url" with entry and position tracking added, and opens the result. A null or empty url
         * does nothing.
         */
        fun openUrl(url: String?, context: Context, position: Int) {
            url?.let {
                if (url.isNotEmpty()) {
                    var newUrl = url
                    var hasScheme = true
                    // URLs that already start with the app scheme or http(s) keep their form.
                    if (url.startsWith(HBRouter.URL_SCHEME) || url.startsWith("http://") || url.startsWith("https://")) {
                        //已有app跳转协议
                    } else if (url.startsWith("")) {
                        newUrl = "".toRegex().replaceFirst(url, HBRouter.URL_SCHEME + "://")
                    } else {
                        hasScheme = false
                    }
                    if (!hasScheme && !newUrl.contains("://")) {
                        newUrl = HBRouter.URL_SCHEME + "://" + newUrl
                    }

                    // An inline beibeiapp_info JSON has its escaped quotes restored, and each "#"
                    // is percent-encoded so Uri.parse does not read the rest of the string as a
                    // fragment.
                    if (newUrl.contains("beibeiapp_info={")) {
                        newUrl = newUrl.replace("\\\"", "\"")
                        newUrl = newUrl.replace("#", URLEncoder.encode("#"))
                    }

                    //这里增加入口参数
                    val con = HBPath.create(Uri.parse(newUrl)).uri
                    // The query is cleared and rebuilt so that "url" can be appended last with
                    // extra values. queryParameterNames holds each name once and getQueryParameter
                    // returns the first decoded value, so a repeated key collapses to its first
                    // value.
                    val uriBuilder = con.buildUpon()
                    uriBuilder.clearQuery()
                    con.queryParameterNames.forEach {
                        if (!TextUtils.equals("url", it)) {
                            uriBuilder.appendQueryParameter(it, con.getQueryParameter(it))
                        }
                    }

                    var targetUrl = con.getQueryParameter("url")
                    // Example: with url=a?b=1 and position 3, the value becomes
                    // "a?b=1&entry=storeHome&position=3". appendQueryParameter then encodes it as
                    // one value of the outer "url" parameter.
                    if (!TextUtils.isEmpty(targetUrl)) {
                        targetUrl =
                            targetUrl + "&entry=" + "storeHome" + "&position=" + position
                    }
                    targetUrl = uriBuilder.appendQueryParameter("url", targetUrl).build().toString()
                    newUrl = targetUrl
                    UrlRouter.openWithoutParams(newUrl, context)
                }
            }
        }
    }

    val avatar = itemView.findViewById(R.id.biz_avatar) as HBLeafIconView

    val nick = itemView.findViewById<HBLeafTextView>(R.id.biz_nick)

    val tag = itemView.findViewById(R.id.biz_tag) as HBLeafIconView

    val time = itemView.findViewById<HBLeafTextView>(R.id.biz_time)

    val more = itemView.findViewById<View>(R.id.biz_more)

    /**
     * Inflated once per holder with no parent; its size comes from the PopupWindow below.
     */
    private val popupView: View = LayoutInflater.from(itemView.context).inflate(R.layout.xretail_biz_card_action_more_popup_window, null)

    private val actionContainer = popupView.findViewById<ViewGroup>(R.id.aciton_container)

    /**
     * Width is fixed at 74dp converted to pixels, and height wraps the action rows.
     */
    private val popupWindow: PopupWindow = PopupWindow(popupView, DensityUtils.dp2px(74f), WindowManager.LayoutParams.WRAP_CONTENT)

    /**
     * One dialog per holder, shown by each delete and dismissed when that request completes.
     */
    private var loadingDialog: LoadingDialog? = LoadingDialog(itemView.context, itemView.context.resources?.getString(R.string.loading_message))

    init {
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        loadingDialog?.setCancelable(true)
    }

    /**
     * Clears the container first, so repeated taps on "more" do not stack duplicate rows. One text
     * row is inflated per right action, and only "edit" and "delete" rows get click listeners. A
     * null model or null action list leaves the popup empty.
     */
    private fun fillActionItems(holder: BizCardItemTitleHolder, model: BizCardModel?, position: Int) {
        holder.actionContainer.removeAllViews()
        model?.rightActions?.forEach {
            val tv = LayoutInflater.from(holder.itemView.context).inflate(R.layout.xretail_biz_card_action_item, holder.actionContainer, false) as HBLeafTextView
            tv.setModel(it)
            //只加这两个事件
            when (it.actionType) {
                "edit" -> tv.setOnClickListener(EditClickListener(it, holder, model, position))
                "delete" -> tv.setOnClickListener(DeleteClickListener(holder, model, position))
                else -> holder.popupWindow.dismiss()
            }
            holder.actionContainer.addView(tv)
        }
    }

    /**
     * Rebuilds the rows on every tap, so the popup reflects the model passed in at construction.
     */
    class MoreButtonClickListener(private val holder: BizCardItemTitleHolder, private val model: BizCardModel?, private val position: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            holder.fillActionItems(holder, model, position)
            holder.popupWindow.isOutsideTouchable = true
            holder.popupWindow.isFocusable = true
            // If the popup is already showing, only its rows are refreshed.
            if (!holder.popupWindow.isShowing) {
                // The -140 horizontal offset is in raw pixels, not dp.
                holder.popupWindow.showAsDropDown(view, -140, 0)
            }
        }
    }

    /**
     * For the "store" scene, fires a click event first, then delegates to the avatar's own click
     * handler; a null model or avatar does nothing further.
     */
    class AvatarClickListener(val model: BizCardModel?, val position: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            when (model?.scene) {
                "store" -> AnalyticsTracker.trackEventClick()
            }

            model?.avatar?.click?.handleClick(view)
        }
    }

    class EditClickListener(private val action: BizCardModel.RightAction, private val holder: BizCardItemTitleHolder, private val model: BizCardModel, private val position: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            when (model.scene) {
                "store" -> AnalyticsTracker.trackEventClick()
            }

            // A null url still reaches openUrl, which ignores it.
            action.click?.url.let { openUrl(it, holder.itemView.context, position) }
            holder.popupWindow.dismiss()
        }
    }

    /**
     * Sends the delete at once with no confirmation step, then closes the popup.
     */
    class DeleteClickListener(private val holder: BizCardItemTitleHolder, private val model: BizCardModel, private val position: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            when (model.scene) {
                "store" -> AnalyticsTracker.trackEventClick()
            }

            holder.sendDeleteRequest(holder, model, position)
            holder.popupWindow.dismiss()
        }
    }

    /**
     * Shows the loading dialog, finishes any previous request that has not finished, then stores
     * and dispatches a POST to "xretail.moment.del" carrying the model's albumId.
     */
    private fun sendDeleteRequest(holder: BizCardItemTitleHolder, model: BizCardModel?, position: Int) {
        holder.loadingDialog?.show()
        if (holder.deleteRequest != null && !holder.deleteRequest!!.isFinished) {
            holder.deleteRequest?.finish()
        }
        holder.deleteRequest = DeleteRequest(holder, model, position)
                .withRequestType(NetRequest.RequestType.POST)
                .withApiMethod("xretail.moment.del")
                .withEntityParam("", model?.albumId)
        RequestDispatcher.dispatch(holder.deleteRequest)
    }

    /**
     * Holds the last dispatched delete so that a newer one can finish it first.
     */
    private var deleteRequest: RequestTerminator<MineBexBaseModel>? = null

    class DeleteRequest(val holder: BizCardItemTitleHolder, val model: BizCardModel?, val position: Int) : RequestTerminator<CommonData>() {
        override fun onRequestSuccess(result: CommonData?) {
            val data = result as CommonData?
            super.onRequestSuccess(result)
            // A deletion counts as successful only when the result is non-null and its success
            // flag is true; anything else shows a toast.
            if (data != null && data.success) {
                EventBus.getDefault().post(CardCount(model, position))
            } else {
                ToastUtil.showToast("")
            }
        }

        override fun onRequestError(e: Exception?) {
            super.onRequestError(e)
            ToastUtil.showToast("")
        }

        /**
         * The dialog is closed here rather than in the success or error handlers.
         */
        override fun onRequestComplete() {
            super.onRequestComplete()
            holder.loadingDialog?.dismiss()
        }
    }
}
