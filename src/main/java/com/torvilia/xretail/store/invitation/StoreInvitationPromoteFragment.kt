/*
 * Shows one invitation-promote tab: a pull-to-refresh list whose header holds a SharePosterView,
 * filled from a GET request for the tab's type and iid. Each successful load binds the description
 * and share buttons, then renders the poster template through an AutumnImageRenderer kept on the
 * helper. Pulling down reloads, errors offer a retry, permission results are passed to
 * handleSharePermissionsResult, and the renderer host is destroyed with the view.
 */
package com.torvilia.xretail.store.invitation

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minebex.android.hbautumn.render.AutumnImageRenderer
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.invitation.a.SharePosterView
import com.torvilia.xretail.store.invitation.adapter.SimpleAdapter
import com.torvilia.xretail.store.invitation.model.StoreInvitationPromoteModel
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.valsaro.minebex.fragment.BaseFragment
import com.valsaro.minebex.model.MineBexBaseModel
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.views.EmptyView

class StoreInvitationPromoteFragment : BaseFragment() {

    /**
     * Read from the arguments in onCreateView before the share header is built, so SharePosterView
     * receives the tab's type; defaults to 0.
     */
    private var tabType = 0
    private var iid: String? = null
    private lateinit var emptyView: EmptyView
    private lateinit var pullToRefresh: PullToRefreshRecyclerView
    private var recyclerView: RecyclerView? = null
    private var adapter: SimpleAdapter? = null
    private var shareHelper: SharePosterView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        mFragmentView = LayoutInflater.from(context).inflate(R.layout.store_invitation_promate_fragment, container, false)
        arguments?.apply {
            tabType = getInt("tabType", 0)
            iid = getString("iid")
        }
        emptyView = mFragmentView.findViewById(R.id.empty_view)
        pullToRefresh = mFragmentView.findViewById(R.id.pull_to_refresh)
        pullToRefresh.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener<RecyclerView> {
            override fun onRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                loadData()
            }
        })
        recyclerView = pullToRefresh.refreshableView
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = linearLayoutManager
        // The list itself starts empty; all of the poster UI lives in the header view set below.
        adapter = SimpleAdapter(context, ArrayList<Any>())
        val headerContainer = LinearLayout(context)
        headerContainer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        adapter?.setHeaderView(headerContainer)
        recyclerView?.adapter = adapter
        // Built after the header container is attached to the adapter; its root is then added into
        // that container.
        shareHelper = SharePosterView(activity, headerContainer, tabType)
        headerContainer.addView(shareHelper?.root)
        // The loading state stays until the first success hides it; an error before then shows the
        // failure with a retry that reloads.
        emptyView.showLoading()
        loadData()
        return mFragmentView
    }

    private fun loadData() {
        val request = object : RequestTerminator<StoreInvitationPromoteModel>() {
            override fun onRequestSuccess(result: StoreInvitationPromoteModel?) {
                val inviteData = result as StoreInvitationPromoteModel?
                bindData(inviteData?.data)
                // A missing name falls back to an empty string, which renderTemplate treats as a
                // reset; missing data becomes an empty JSON object.
                val templateName = inviteData?.data?.templateName ?: ""
                val templateData = inviteData?.data?.templateData ?: JsonObject()
                renderTemplate(templateName, templateData)
                // Once hidden here, later errors such as a failed pull-to-refresh leave the loaded
                // content on screen.
                emptyView.visibility = View.GONE
            }

            override fun onRequestComplete() {
                pullToRefresh.onRefreshComplete()
            }

            override fun onRequestError(exception: Exception?) {
                // Each error sets the retry listener again; it reloads with the same tabType and
                // iid.
                emptyView.setOnRetryClickListener(View.OnClickListener { loadData() })
                // Still covering the page (nothing loaded yet): the failure and its retry show.
                if (emptyView.visibility == View.VISIBLE) emptyView.showError(null)
            }
        }.withApiMethod("xretail.storeitem.managepage.invitepromote")
                .withUrlParam("tabType", tabType)
                .withUrlParam("iid", iid)
                .withRequestType(NetRequest.RequestType.GET)
                .withRouter("xr/store/invitation_promote")
        RequestDispatcher.execute(request)
    }

    /**
     * Called after each load and from the storage-permission path, through startShare and
     * SharePermissionRequest.
     */
    fun renderTemplate(templateName: String, templateData: JsonElement) {
        val helper = shareHelper ?: return
        // An empty name renders nothing and resets the helper's image listener instead.
        if (TextUtils.isEmpty(templateName)) {
            helper.imageListener.reset()
            return
        }
        val context = helper.context
        val host = helper.host
        // The renderer is created once and kept on the helper; without a context or host nothing
        // is rendered.
        if (helper.renderer == null && context != null && host != null) {
            helper.renderer = AutumnImageRenderer(context, host)
        }
        val renderer = helper.renderer ?: return
        renderer.setCallback(helper.imageListener)
        // Non-object data is swapped for an empty object, and the link is used only when it is a
        // JSON primitive; a nested object under link yields an empty string.
        val dataObject = if (templateData.isJsonObject) templateData.asJsonObject else JsonObject()
        val link = if (dataObject.has("link") && dataObject["link"]?.isJsonPrimitive == true) dataObject["link"].asString else ""
        renderer.render(templateName, dataObject, link, 120)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards results so a render waiting on storage permission either proceeds or is
        // dropped.
        handleSharePermissionsResult(requestCode, grantResults)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the renderer's host with the view; a new helper is built on the next
        // onCreateView.
        shareHelper?.host?.destroy()
    }

    /**
     * Each listed platform switches its button to visible and unknown names are ignored; this
     * method hides no button, so visibility set by earlier loads carries over.
     */
    private fun bindData(data: StoreInvitationPromoteModel.Data?) {
        val helper = shareHelper ?: return
        ViewHelper.setHtmlText(helper.descView, data?.desc)
        helper.shareModel = data?.shareModel
        helper.shareModel?.platforms?.forEach {
            when (it) {
                "weixin" -> helper.wechatButton.visibility = View.VISIBLE
                "timeline" -> helper.timelineButton.visibility = View.VISIBLE
                "saveimage" -> helper.saveImageButton.visibility = View.VISIBLE
                "copylink" -> helper.copyLinkButton.visibility = View.VISIBLE
            }
        }
        // Listeners are attached to all four buttons, shown or not, each bound to the same helper.
        helper.wechatButton.setOnClickListener(SharePosterView.WeChatShareListener(helper))
        helper.timelineButton.setOnClickListener(SharePosterView.WeChatOpenListener(helper))
        helper.saveImageButton.setOnClickListener(SharePosterView.SaveImageListener(helper))
        helper.copyLinkButton.setOnClickListener(SharePosterView.CopyLinkListener(helper))
    }

}
