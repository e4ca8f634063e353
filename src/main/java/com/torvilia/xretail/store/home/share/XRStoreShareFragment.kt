/*
 * Shows a full-screen share dialog for a store. It requests share data, renders one poster bitmap
 * per template with the Autumn image renderer, pages the results in a ViewPager, and offers WeChat
 * friend, timeline, copy-link and save-image channels for the visible poster. Control runs from
 * the request listener to renderTemplate, which renders templates one at a time because each
 * render's callback starts the next. It then goes to renderMiniProgramPoster and finally to
 * renderPosters, which lays out the pager and the channel row. posterBitmaps and posterDataList
 * are filled together on each successful render, so a page index selects both the image and the
 * data behind the channels. The type argument ("all", "poster" or "miniprogram") decides which
 * parts of the response are kept and which tabs show.
 */
package com.torvilia.xretail.store.home.share

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.PermissionChecker
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.minebex.android.hbautumn.AutumnEngine
import com.minebex.android.hbautumn.image.AutumnImageCallback
import com.minebex.android.hbautumn.image.AutumnImageRenderer
import com.minebex.common.analyse.Analytics
import com.minebex.common.share.ShareContent
import com.minebex.common.share.view.ScaleInPageTransformer
import com.torvilia.xretail.sdk.share.ShareDispatcher
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.home.model.StoreShareModel
import com.torvilia.xretail.store.home.model.StoreShareModel.StoreShareData
import com.torvilia.xretail.store.home.request.GetStoreShareRequest
import com.dovar.dtoast.ToastUtil
import com.google.gson.JsonObject
import com.valsaro.minebex.AppConfig
import com.valsaro.minebex.analyse.PageInfoRecordCenter
import com.valsaro.minebex.file.FileUtils
import com.valsaro.minebex.fragment.BaseDialogFragment
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.net.RequestListener
import com.valsaro.minebex.utils.CallbackHandler
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.utils.ToastUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

/**
 * All state lives on the fragment itself; the nested callback and listener classes hold a
 * reference to it and read or write its private fields directly, so they belong to its
 * implementation rather than standing alone.
 */
class XRStoreShareFragment : BaseDialogFragment(), CallbackHandler.Callback {
    private lateinit var bottom: ViewGroup
    private lateinit var bottomContainer: ViewGroup
    private lateinit var shareAdapter: XRStoreShareAdapter
    private lateinit var viewPager: ViewPager
    private lateinit var loadingView : View
    private lateinit var sharePosterContainer: View
    private lateinit var shareTabContainer: View
    private lateinit var pictureContainer: View
    /**
     * Bitmap from the mini program poster render; stays null when that render is skipped or fails,
     * and is the image that shareMiniProgramCard sends.
     */
    private var shareImage : Bitmap? = null
    /**
     * Render queue built from the response: miniProgramData first when present, then every entry
     * of cardDataList.
     */
    private var templateList: MutableList<StoreShareData>? = null
    /**
     * Poster templates from the response, kept only when type is "poster" or "all".
     */
    private var cardDataList: List<StoreShareData>? = null
    /**
     * Mini program card from the response, kept only when type is "miniprogram" or "all"; when its
     * poster renders, its data becomes page 0.
     */
    private var miniProgramData: StoreShareData? = null
    /**
     * Index of the visible pager page, used to pick both the bitmap to share and the data for the
     * channel row.
     */
    private var currentIndex : Int = 0
    /**
     * True only when the response has exactly one poster template and no mini program card; then
     * each channel closes the dialog after it acts, and the pager uses a tighter layout without
     * page scaling.
     */
    private var closeAfterShare :Boolean = true
    /**
     * Guards show() against adding the fragment twice; cleared in dismiss().
     */
    private var isShowing: Boolean = false
    private var storeCode: String? = null
    private var shareLink: String? = null
    private var type: String? = null
    private lateinit var shareMiniProgramContainer: View
    private lateinit var shareAutumnImageManager: AutumnImageRenderer
    private lateinit var autumnEngine: AutumnEngine
    private var shareRequest: GetStoreShareRequest? = null
    /**
     * Analytics key/values for the visible page; renderChannels rewrites them, and both
     * trackShareEvent (as kvs) and the timeline share send them.
     */
    private val params = HashMap<String, Any?>()
    /**
     * Successful renders only, in render order; each add is paired with an add to posterDataList,
     * so both lists have the same size and index i in one matches index i in the other.
     */
    private var posterBitmaps : MutableList<Bitmap> = ArrayList<Bitmap>()
    private var posterDataList : MutableList<StoreShareData> = ArrayList<StoreShareData>()
    /**
     * Requested together when saving without write permission; onRequestPermissionsResult reads
     * only the first result, which belongs to the read permission listed first.
     */
    private val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private val PERMISSION_REQUEST_CODE: Int = 1011
    /**
     * Fallback ratio for sizing the pager, used only when the tallest bitmap reports a height of
     * 0.
     */
    private val POSTER_RATIO : Float = 0.5622189f // 海报的宽高比
    /**
     * Handed to every render callback; onDestroyView clears whatever is still queued on it.
     */
    private val handler = CallbackHandler(this)
    /**
     * Subtracted from the screen height when sizing the poster area; stays 0 before Lollipop or
     * when there is no activity.
     */
    private var statusBarHeight = 0

    init {
        // Set in the initializer so the style is in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.Store_Share_Dialog)
    }

    /**
     * Binds views, resolves type, builds the render engine, wires up the pager and tabs, then
     * starts the share request, whose listener drives everything that follows.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must run before DialogFragment sets the content view (as soon as this view exists),
        // because requestFeature fails once content exists.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.store_share_dialog, container, false)
        activity?.let {
            statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DensityUtils.getStatusBarHeight(it)
            } else {
                0
            }
        }
        loadingView = view.findViewById<View>(R.id.loading)
        bottom = view.findViewById(R.id.share_bottom)
        bottomContainer = view.findViewById(R.id.share_bottom_container)
        shareMiniProgramContainer = view.findViewById(R.id.share_miniprogram_container)
        sharePosterContainer = view.findViewById(R.id.share_poster_container)
        viewPager = view.findViewById(R.id.picture_pager)
        shareTabContainer = view.findViewById(R.id.share_tab_container)
        pictureContainer = view.findViewById(R.id.picture_container)
        // 如果type为空，默认为全部
        type = arguments?.getString("type").takeUnless { it.isNullOrEmpty() } ?: "all"
        // 初始化海报渲染引擎
        autumnEngine = AutumnEngine.Builder().build(activity)
        // The renderer takes one callback through setCallback and returns its result through
        // getBitmap(). Each render therefore sets its own callback just before it starts, and the
        // chain of callbacks keeps renders sequential.
        shareAutumnImageManager = AutumnImageRenderer(activity, autumnEngine)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // currentIndex must be updated before renderChannels runs and before any share
                // reads posterBitmaps[currentIndex].
                currentIndex = position
                // posterDataList is indexed by page, so the channels shown always belong to the
                // visible page.
                renderChannels(posterDataList.getOrNull(currentIndex))
                // Tab highlighting applies only in the two-tab "all" mode: page 0 highlights the
                // mini program tab when a card exists, and every later page highlights the poster
                // tab.
                if ("all" == type) {
                    if (currentIndex == 0) {
                        shareMiniProgramContainer.setSelected(miniProgramData != null)
                        sharePosterContainer.setSelected(miniProgramData == null)
                    } else {
                        shareMiniProgramContainer.setSelected(false)
                        sharePosterContainer.setSelected(true)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        });
        // Tab clicks only switch pages: the poster tab goes to page 1 and the mini program tab to
        // page 0, matching templateList putting the card first.
        if ("all" == type) {
            // 海报item切换
            sharePosterContainer.setOnClickListener(PosterTabClickListener(this))
            // 小程序item切换
            shareMiniProgramContainer.setOnClickListener(MiniProgramTabClickListener(this))
        }
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // 请求分享数据
        if (shareRequest?.isFinish == false) {
            // A request that has not finished yet is left as the only one in flight; its listener
            // targets this same fragment instance, so no second request is sent.
            return  view
        }
        shareRequest = GetStoreShareRequest().apply {
            setRequestListener(StoreShareRequestListener(this@XRStoreShareFragment))
        }
        // The response arrives in StoreShareRequestListener, which fills the data fields and
        // starts the render chain.
        RequestDispatcher.dispatch(shareRequest)
        return view
    }

    override fun onStart() {
        super.onStart()
        // A transparent background and MATCH_PARENT in both directions let the inflated layout
        // cover the whole screen.
        val window = dialog?.window
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            val params = it.attributes;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            it.attributes = params;
        }
    }

    /**
     * 渲染海报模板
     */
    private fun renderTemplate(position: Int, templateList: List<StoreShareData>?) {
        // Renders templateList[position]; a null list does nothing, and a template with no name or
        // no data is skipped straight to the next. position is always valid, because it starts at
        // 0 and renderNextTemplate stops at the last index.
        templateList?.let {
            val template = it[position]
            if (TextUtils.isEmpty(template.templateName) || template.templateData == null) {
                renderNextTemplate(position, templateList)
                return
            }
            // 收集模板中需要加载的店铺二维码地址
            val urls = ArrayList<String>()
            val templateData =  template.templateData
            // Only a primitive storeQrCodeUrl value is collected as a URL for the renderer; a
            // missing value, a JSON null or an object leaves the list empty.
            val qrCodeItemName =  (templateData as? JsonObject)?.asJsonObject?.get("storeQrCodeUrl")?.takeIf { it.isJsonPrimitive }?.asString
            qrCodeItemName?.let { urls.add(it) }
            // 渲染海报
            val b1 = PosterRenderCallback(it, handler, this, templateList, position)
            shareAutumnImageManager.setCallback(b1)
            val name =  template.templateName
            val element =  template.templateData
            // Template data that is not a JSON object is rendered against an empty JsonObject.
            val data: JsonObject = if (element != null && element.isJsonObject) {
                element.asJsonObject
            } else {
                JsonObject()
            } ?: JsonObject()
            // Both the success and the failure handler of PosterRenderCallback call
            // renderNextTemplate, so a failed poster does not stop the chain.
            shareAutumnImageManager.render(name, data, urls, 120)
        }
    }

    /**
     * 渲染下一个模板[position] 海报的position
     * [templateList] 模板list
     */
    private fun renderNextTemplate(position: Int, templateList: List<StoreShareModel.StoreShareData>) {
        // Continues until the last index, then hands the same list to the mini program poster
        // step. Example: with 3 templates, positions 0, 1 and 2 render in turn, and position 2
        // leads to renderMiniProgramPoster.
        if (position != templateList.size -1) {
            renderTemplate(position + 1, templateList)
        } else { // 渲染完成
            renderMiniProgramPoster(templateList)
        }
    }

    /**
     * 获取runtime渲染好的海报
     * [cardDataList] 海报数据
     */
    private fun renderPosters(cardDataList: List<StoreShareData>) {
        // Reached after every template and the optional mini program poster have been tried; if no
        // bitmap succeeded, the dialog closes with an error toast.
        if (posterBitmaps.isEmpty()) {
            ToastUtil.showToast("分享失败，请重试")
            dismissAllowingStateLoss()
            return
        }
        // 小程序类型且有小程序数据时直接分享小程序卡片
        if ("miniprogram" == type
                && !TextUtils.isEmpty(cardDataList?.get(0)?.miniProgramId) && !TextUtils.isEmpty(cardDataList?.get(0)?.miniProgramPath)) {
            // In "miniprogram" mode templateList holds only the card, so index 0 is that card;
            // when it has both an id and a path, it is shared at once and no pager is shown.
            shareMiniProgramCard(cardDataList[0])
            dismissAllowingStateLoss()
            return
        }
        // 如果只有一张海报，放大显示
        shareAdapter = XRStoreShareAdapter(context, posterBitmaps, closeAfterShare)
        val screenWidth = DensityUtils.getScreenWidth(context)
        // Side padding is 15% of the screen width per side for a single poster and 18% otherwise.
        // Example: a 1080 px screen gives 162 px or 194 px per side.
        val padding = if (closeAfterShare) (screenWidth * 0.15f).toInt() else (screenWidth * 0.18f).toInt()
        viewPager.setPadding(padding, 0, padding, 0)
        // 以最高的海报为标准
        var tallestBitmap = posterBitmaps[0];
        // The tallest bitmap sets the aspect ratio; because the test is <=, the last of several
        // equally tall bitmaps wins.
        for (b: Bitmap in posterBitmaps) {
            if (tallestBitmap.height <= b.height) {
                tallestBitmap = b
            }
        }
        // 宽高比
        val ratio = if (tallestBitmap.height > 0) tallestBitmap.width.toFloat() / tallestBitmap.height else POSTER_RATIO
        // 最大高度
        val maxHeight = (DensityUtils.getScreenHeight(context) -  DensityUtils.dp2px(200F) - statusBarHeight)
        // The poster area gets the screen height minus 200 dp and minus the status bar height.
        pictureContainer.layoutParams.height = maxHeight
        // 最大宽度
        val maxWidth = (DensityUtils.getScreenWidth(activity) - (padding shl 1))
        // Pager height fits the padded width at the chosen ratio, capped at maxHeight. Example: a
        // 1080 px screen with 162 px padding gives a maxWidth of 756; a ratio of 0.5 gives 1512
        // px, which is capped if maxHeight is smaller.
        val imgHeight = (maxWidth / ratio).toInt()
        viewPager.layoutParams.height = if (imgHeight > maxHeight) maxHeight else imgHeight
        // Multi-page layouts get a 30 dp gap between pages, a scaling transformer, and two
        // offscreen pages kept on each side.
        viewPager.pageMargin = if (closeAfterShare) 0 else DensityUtils.dp2px(30F)
        if (!closeAfterShare) {
            val scalePageTransformer = ScaleInPageTransformer()
            scalePageTransformer.setViewPager(viewPager)
            viewPager.setPageTransformer(false, scalePageTransformer)
            viewPager.offscreenPageLimit = 2
        }
        // The adapter's cancel action closes the dialog.
        shareAdapter.cancelListener = View.OnClickListener { dismissAllowingStateLoss() }
        viewPager.adapter = shareAdapter

        // 设置分享内容
        renderChannels(posterDataList.getOrNull(currentIndex))
        // Channels are built for the current page before the bottom row is revealed.
        loadingView.visibility = View.GONE
        viewPager.visibility = View.VISIBLE
        bottomContainer.visibility = View.VISIBLE
        // The mini program tab is shown and highlighted only when a card exists.
        ViewHelper.setVisible(shareMiniProgramContainer, miniProgramData != null)
        shareMiniProgramContainer.setSelected(miniProgramData != null)
        // In "all" mode the poster tab is highlighted only when there is no card, and clickable
        // only when there is one. In other modes it shows only when the response had poster
        // templates, read from the field rather than the parameter.
        if ("all" == type) {
            sharePosterContainer.setSelected(miniProgramData == null)
            sharePosterContainer.setEnabled(miniProgramData != null)
        } else {
            ViewHelper.setVisible(sharePosterContainer, this.cardDataList.isNullOrEmpty() == false)
            sharePosterContainer.setSelected(this.cardDataList.isNullOrEmpty() == false)
        }
    }

    /**
     * 渲染渠道
     * [data] 海报数据
     */
    private fun renderChannels(data : StoreShareData?) {
        // A null page does nothing, so the previous row and shareLink stay in place. Otherwise
        // shareLink and the shared analytics params are overwritten for this page, and the row is
        // rebuilt from platforms, an underscore-separated list such as
        // "weixin_timeline_saveimage".
        data?.let {
            shareLink = it.urlString
            params["e_name"] = "店铺分享"
            params["shop_id"] = storeCode
            params["link"] = it.urlString
            val columns = it?.let {
                it.platforms?.split("_")
            }
            columns?.let {
                // The row is cleared only when platforms is present, so a page without platforms
                // keeps the previous page's buttons.
                bottom.removeAllViews()
                it.forEach { column: String ->
                    context?.let {context->
                        val inflater = LayoutInflater.from(context)
                        val view = inflater.inflate(R.layout.store_share_item, bottom, false)
                        val mShareLp = view.layoutParams as? LinearLayout.LayoutParams
                        if (mShareLp != null) {
                            // Fewer than 4 items get fixed side margins, sized as if four 60 dp
                            // items were laid out. Example: a 1080 px screen at density 3 gives
                            // (1080 − 720) / 8 = 45 px on each side. Four or more items share the
                            // width by weight.
                            if (columns.size < 4) {
                                val margin = (DensityUtils.getScreenWidth(context) - (DensityUtils.dp2px(60F) shl 2)) / 8
                                mShareLp.rightMargin = margin
                                mShareLp.leftMargin = margin
                            } else {
                                mShareLp.weight = 1F
                            }
                        }
                        val shareChannelIcon = view.findViewById<ImageView>(R.id.share_channel_icon)
                        val shareChannelText = view.findViewById<TextView>(R.id.share_channel_text)
                        // Each recognized name gets its icon, label and listener; any other name
                        // still adds the item as inflated, with no click listener.
                        when (column) {
                            "weixin" -> {
                                shareChannelIcon.setImageResource(R.drawable.ic_share_weixin)
                                shareChannelText.setText("微信好友")
                                // The page data is passed twice, as data and as miniProgramData,
                                // so the Weixin listener tests the page's own id and path.
                                view.setOnClickListener(WeixinShareClickListener(columns, column, data, this, data))
                            }
                            "timeline" -> {
                                shareChannelIcon.setImageResource(R.drawable.ic_share_pengyouquan)
                                shareChannelText.setText("朋友圈")
                                view.setOnClickListener(TimelineShareClickListener(columns, column, data, this, data))
                            }
                            "sharelink" -> {
                                shareChannelIcon.setImageResource(R.drawable.ic_share_copy)
                                shareChannelText.setText("复制链接")
                                view.setOnClickListener(CopyLinkClickListener(columns, column, data, this, data))
                            }
                            "saveimage" -> {
                                shareChannelIcon.setImageResource(R.drawable.ic_share_save_imge)
                                shareChannelText.setText("保存图片")
                                view.setOnClickListener(SaveImageClickListener(context, columns, column, data, this, data))
                            }
                        }
                        // Items are appended in the order the names appear in platforms.
                        bottom.addView(view)
                    }
                }
            }
        }
    }

    /**
     * 渲染小程序海报
     * [templateList] 海报模板数据
     */
    private fun renderMiniProgramPoster(templateList: List<StoreShareModel.StoreShareData>) {
        // Goes straight to renderPosters when there is no card, when its templateName is empty, or
        // when it has no miniProgramPosterTemplateName; only miniProgramPosterTemplateName names
        // the template that is rendered.
        if (miniProgramData?.templateName.isNullOrEmpty() || miniProgramData?.miniProgramPosterTemplateName == null) {
            renderPosters(templateList)
            return
        }
        // 渲染小程序海报
        val b1 = MiniProgramPosterCallback(this, templateList, handler)
        shareAutumnImageManager.setCallback(b1)
        val templateData =  miniProgramData?.templateData
        val data: JsonObject = if (( templateData?.isJsonObject) == true) {
            templateData?.asJsonObject
        } else {
            JsonObject()
        } ?: JsonObject()
        // No QR code URLs are passed for this render.
        shareAutumnImageManager.render(miniProgramData?.miniProgramPosterTemplateName, data, ArrayList<String>(), 120)
    }

    /**
     * 分享小程序卡片
     */
    private fun shareMiniProgramCard(data : StoreShareData) {
        // Sends a share on the "miniprogram" channel that is not image-only, carrying the card's
        // path and id with shareImage as the image; shareImage is null when no mini program poster
        // was rendered. It builds its own params map rather than using the shared field.
        val content = ShareContent()
        content.title = data.title
        content.url = data.urlString
        content.imageUrl = data.imageUrlString
        content.desc = data.desc
        content.imageOnly = false
        content.miniProgramPath = data.miniProgramPath
        content.miniProgramId = data.miniProgramId
        content.image = shareImage
        val params = HashMap<String, Any?>()
        params["shop_id"] = storeCode
        params["link"] = data.urlString
        params["e_name"] = "店铺分享"
        val share = ShareDispatcher()
        share.shareContent = content
        share.share(activity, "miniprogram", 0, params)
        // Dismissal follows only in the single-poster, no-card case set by the request listener.
        if(this@XRStoreShareFragment.closeAfterShare == true) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * 分享按钮Track
     * [title] 分享按钮标题
     * [channel] 分享渠道
     */
    fun trackShareEvent(title: String, channel : String) {
        // 分享浮层按钮点击
        val shareTrack = HashMap<String , Any?>()
        // Sends two events: a click on the share layer with the button title, and a share call
        // with the channel, shareLink and the current page's tab and url. Both carry the shared
        // params map as kvs, so they describe the page that renderChannels last set up.
        shareTrack["router"] = PageInfoRecordCenter.getInstance().getCurrentPageInfo()?.router
        shareTrack["e_name"] = "分享浮层"
        shareTrack["title"] = title
        shareTrack["kvs"] = params
        Analytics.getInstance().onEvent("event_click", shareTrack)

        // 调用分享组件
        val innerShareTrack = HashMap<String , Any?>()
        innerShareTrack["router"] = PageInfoRecordCenter.getInstance().getCurrentPageInfo()?.router
        // Missing page info leaves router, tab and url null rather than failing.
        val pageParams : Map<String, Any?>? = PageInfoRecordCenter.getInstance().getCurrentPageInfo()?.getParams()
        innerShareTrack["tab"] = pageParams?.get("tab")
        innerShareTrack["url"] = pageParams?.get("url")
        innerShareTrack["e_name"] = "调用分享组件"
        innerShareTrack["share_link"] = shareLink
        innerShareTrack["channel"] = channel
        innerShareTrack["kvs"] = params
        Analytics.getInstance().onEvent("event_share", innerShareTrack)
    }

    /**
     * 微信好友分享
     * [data] 分享数据
     */
    private fun shareToWeixin(data : StoreShareData) {
        // Shares only the visible poster bitmap; posterBitmaps[currentIndex] matches the page data
        // because both lists are indexed by page.
        val content = ShareContent()
        content.title = data.title
        content.url = data.urlString
        content.imageUrl = data.imageUrlString
        content.desc = data.desc
        content.imageOnly = true
        content.image = posterBitmaps[currentIndex]
        val params = HashMap<String, Any?>()
        params["shop_id"] = storeCode
        params["link"] = data.urlString
        params["e_name"] = "店铺分享"
        val share = ShareDispatcher()
        share.shareContent = content
        share.share(activity, "weixin", 0, params)
        if(this@XRStoreShareFragment.closeAfterShare == true) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * 微信朋友圈分享
     * [data] 分享数据
     */
    private fun shareToTimeline(data : StoreShareData) {
        // Same image-only content as shareToWeixin, but passes context and the shared params map
        // filled by renderChannels instead of a local map.
        val content = ShareContent()
        content.title = data.title
        content.url = data.urlString
        content.imageUrl = data.imageUrlString
        content.desc = data.desc
        content.imageOnly = true
        content.image = posterBitmaps[currentIndex]
        val share = ShareDispatcher()
        share.shareContent = content
        share.share(context, "timeline", 0, params)
        if(this@XRStoreShareFragment.closeAfterShare == true) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * 复制链接
     * [shareUrl] 分享链接
     */
    private fun copyLink(shareUrl: String?) {
        // A null or empty link does nothing: no clipboard write, no toast, no dismiss.
        shareUrl?.let {
            if (TextUtils.isEmpty(it)) return
            val cm = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val mClipData = ClipData.newPlainText("Label", shareUrl)
            cm?.setPrimaryClip(mClipData)
            ToastUtil.showToast("复制成功")
            if(this@XRStoreShareFragment.closeAfterShare == true) {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * 保存图片
     */
    private fun saveImage() {
        // Writes the visible poster as a quality-100 JPEG, named by the current millisecond time,
        // into Pictures/<app name>/ on external storage, then asks the media scanner to index the
        // file.
        if(context == null) {
            ToastUtil.showToast("图片保存失败")
            return
        }
        val path = Environment.getExternalStorageDirectory()
                .toString() + "/Pictures/" + AppConfig.appName + "/"
        FileUtils.createDirs(File(path))
        val name = System.currentTimeMillis().toString() + ".jpg"
        val file = File(path, name)
        val bitmap: Bitmap? = posterBitmaps[currentIndex];
        try {
            // A FileNotFoundException or IOException while opening, writing or closing the file
            // shows the failure toast and returns before the scan broadcast and the dismiss.
            val outputStream = FileOutputStream(file)
            // JPEG格式保存图片
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            ToastUtil.showToast("图片保存失败")
            return
        } catch (e: IOException) {
            e.printStackTrace()
            ToastUtil.showToast("图片保存失败")
            return
        }
        // The scan broadcast names the exact file just written.
        context?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
        ToastUtil.showToast("保存图片成功")
        if(this@XRStoreShareFragment.closeAfterShare == true) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * 捕获dismiss时抛出的异常
     */
    override fun dismissAllowingStateLoss() {
        // Exceptions from the base dismiss are printed and swallowed, so the request and render
        // callbacks can call this in whatever state the fragment is in.
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The engine is created in onCreateView; the check avoids touching the lateinit before it
        // is assigned.
        if (this::autumnEngine.isInitialized) {
            autumnEngine.release()
        }
        // Passing null removes every pending callback and message on the handler given to the
        // render callbacks.
        handler.removeCallbacksAndMessages(null)
    }

    override fun dismiss() {
        // Clearing the flag lets the same instance be shown again.
        super.dismiss()
        isShowing = false
    }

    override fun show(manager: FragmentManager?, tag: String?) {
        // A null manager or an instance that is already showing is ignored; committing with state
        // loss allowed lets show run even after the host's state was saved.
        if (manager == null || isShowing) {
            return
        }
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        isShowing = true
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only grantResults[0] is read, which belongs to READ_EXTERNAL_STORAGE given the order
            // of permissions. On grant the save runs; otherwise a permission message is shown.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 允许存储
                saveImage()
            } else {
                ToastUtils.show(activity, R.string.string_permission_external_storage, false, null)
            }
        }
    }

    /**
     * 海报渲染回调
     */
    class PosterRenderCallback(
            private val cardDataList: List<StoreShareData>,
            handler: Handler,
            private val owner: XRStoreShareFragment,
            private val templates: List<StoreShareData>,
            private val index: Int) : AutumnImageCallback(handler) {

        /**
         * Adds the bitmap and its template data together so the two lists stay aligned; a null
         * bitmap adds neither. Either way, the next template is rendered.
         */
        override fun onRenderSuccess() {
            val bitmap = owner.shareAutumnImageManager.getBitmap();
            bitmap?.let {
                owner.posterBitmaps.add(it)
                owner.posterDataList.add(cardDataList[index])
            }
            owner.renderNextTemplate(index, cardDataList)
        }

        /**
         * A failed render adds nothing, so the failed template gets no pager page.
         */
        override fun onRenderFail() {
            owner.renderNextTemplate(index, cardDataList)
        }
    }


    /**
     * 海报标签点击
     * [fragment] 分享浮层对象
     */
    class PosterTabClickListener(private val fragment: XRStoreShareFragment) : View.OnClickListener {
        /**
         * In "all" mode, page 1 is the first poster after the mini program card.
         */
        override fun onClick(v: View) {
            fragment.viewPager.setCurrentItem(1)
        }
    }

    /**
     * 小程序标签点击
     * [fragment] 分享浮层对象
     */
    class MiniProgramTabClickListener(private val fragment: XRStoreShareFragment) : View.OnClickListener {
        /**
         * Page 0 holds the mini program card's poster when it rendered.
         */
        override fun onClick(v: View) {
            fragment.viewPager.setCurrentItem(0)
        }
    }

    /**
     * 小程序海报回调
     */
    class MiniProgramPosterCallback(private val fragment: XRStoreShareFragment, private val cardList: List<StoreShareData>, handler: Handler) : AutumnImageCallback(handler) {
        /**
         * Both outcomes end in renderPosters; only success sets shareImage.
         */
        override fun onRenderSuccess() {
            fragment.shareImage = fragment.shareAutumnImageManager.getBitmap()
            fragment.renderPosters(cardList)
        }

        override fun onRenderFail() {
            fragment.renderPosters(cardList)
        }
    }

    /**
     * 保存图片按钮点击
     * [context] 上下文环境
     * [templates] 分享渠道列表
     * [channel] 分享渠道
     * [data] 海报数据
     * [fragment] 分享浮层对象
     * [miniProgramData] 分享数据
     */
    class SaveImageClickListener(private val context: Context,
                                 private val templates: List<String>,
                                 private val channel: String,
                                 private val data: StoreShareData,
                                 private val fragment: XRStoreShareFragment,
                                 private val miniProgramData: StoreShareData) : View.OnClickListener {
        /**
         * The save runs at once when write permission is held; otherwise it waits for
         * onRequestPermissionsResult. The event is tracked in both cases, before the outcome is
         * known.
         */
        override fun onClick(v: View) {
            if (PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                fragment.saveImage()
            } else {
                fragment.requestPermissions(fragment.permissions, fragment.PERMISSION_REQUEST_CODE)
            }
            fragment.trackShareEvent("保存图片", "saveimage")
        }
    }

    /**
     * 复制链接按钮点击
     * [templates] 分享渠道列表
     * [channel] 分享渠道
     * [data] 海报数据
     * [fragment] 分享浮层对象
     * [miniProgramData] 分享数据
     */
    class CopyLinkClickListener(private val templates: List<String>,
                                private val channel: String,
                                private val data: StoreShareData,
                                private val fragment: XRStoreShareFragment,
                                private val miniProgramData: StoreShareData) : View.OnClickListener {
        /**
         * Copies this page's link and then tracks; tracking happens even when the link was empty
         * and nothing was copied.
         */
        override fun onClick(v: View) {
            fragment.copyLink(data.urlString)
            fragment.trackShareEvent("复制链接", "sharelink")
        }
    }

    /**
     * 微信朋友圈按钮点击
     * [templates] 分享渠道列表
     * [channel] 分享渠道
     * [data] 海报数据
     * [fragment] 分享浮层对象
     * [miniProgramData] 分享数据
     */
    class TimelineShareClickListener(private val templates: List<String>,
                                     private val channel: String,
                                     private val data: StoreShareData,
                                     private val fragment: XRStoreShareFragment,
                                     private val miniProgramData: StoreShareData) : View.OnClickListener {
        /**
         * Delegates straight to shareToTimeline, with no trackShareEvent call.
         */
        override fun onClick(v: View) {
            fragment.shareToTimeline(data)
        }
    }

    /**
     * 微信好友按钮点击
     * [templates] 分享渠道列表
     * [channel] 分享渠道
     * [data] 海报数据
     * [fragment] 分享浮层对象
     * [miniProgramData] 分享数据
     */
    class WeixinShareClickListener(private val templates: List<String>,
                                   private val channel: String,
                                   private val data: StoreShareData,
                                   private val fragment: XRStoreShareFragment,
                                   private val miniProgramData: StoreShareData) : View.OnClickListener {
        /**
         * miniProgramData here is the same page data, so a page that has both miniProgramId and
         * miniProgramPath is shared as a mini program card; any other page shares its poster image
         * to a friend.
         */
        override fun onClick(v: View) {
            if(!TextUtils.isEmpty(miniProgramData.miniProgramId) && !TextUtils.isEmpty(miniProgramData.miniProgramPath)) {
                fragment.shareMiniProgramCard(data)
            } else {
                fragment.shareToWeixin(data)
            }
        }
    }

    /**
     * 获取分享海报数据回调
     */
    class StoreShareRequestListener( private val fragment: XRStoreShareFragment) : RequestListener<StoreShareModel?> {
        override fun onComplete() {}

        /**
         * A null result or an unsuccessful one closes the dialog; on failure, the server message
         * is shown when present.
         */
        override fun onSuccess(result: StoreShareModel?) {
            val shareResult = result
            if (shareResult == null) {
                ToastUtil.showToast("分享失败，请重试")
                fragment.dismissAllowingStateLoss()
                return;
            }
            if (shareResult.success) {
                fragment.storeCode = shareResult.storeCode
                // type decides which parts of the response are kept; "all" keeps both.
                if ("miniprogram" == fragment.type || "all" == fragment.type) {
                    fragment.miniProgramData = shareResult.data?.cardData
                }
                if(fragment.type == "poster" || fragment.type == "all") {
                    fragment.cardDataList = shareResult.data?.templateList
                }
                // Order matters: the card goes first so that it becomes page 0 when its poster
                // renders, which the tab listeners rely on.
                fragment.templateList = mutableListOf<StoreShareData>();
                fragment.templateList?.let {
                    fragment.miniProgramData?.let {
                        fragment.templateList?.add(fragment.miniProgramData as StoreShareData)
                    }
                    fragment.cardDataList?.let {
                        fragment.templateList?.addAll(fragment.cardDataList as List<StoreShareData>)
                    }
                }
                // closeAfterShare is true only for exactly one poster template and no card.
                // Example: 1 template and no card gives true; 1 template plus a card gives false.
                if (fragment.templateList.isNullOrEmpty() == false) {
                    // 仅有一个海报且无小程序数据
                    fragment.closeAfterShare = fragment.cardDataList?.size == 1 && fragment.miniProgramData == null
                    fragment.templateList?.let { fragment.renderTemplate(0, it) }
                } else {
                    ToastUtil.showToast("分享失败，请重试")
                    fragment.dismissAllowingStateLoss()
                }
            } else {
                if (!TextUtils.isEmpty(shareResult.message)) {
                    ToastUtil.showToast(shareResult.message)
                }
                fragment.dismissAllowingStateLoss()
            }
        }

        /**
         * Any request error closes the dialog without a message.
         */
        override fun onError(e: Exception) {
            fragment.dismissAllowingStateLoss()
        }
    }


    /**
     * Messages delivered through the handler callback are left unhandled here.
     */
    override fun handleMessage(msg: Message) {

    }

    companion object {
        /**
         * The type goes into the arguments; onCreateView turns a null or empty value into "all".
         */
        fun newInstance(type: String?): XRStoreShareFragment {
            val fragment = XRStoreShareFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
