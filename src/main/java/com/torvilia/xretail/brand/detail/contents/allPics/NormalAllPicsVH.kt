/*
 * Binds one product's detail item, made of many sub-holders (title, name, sale, prices, limited,
 * notice, tax, discount, self, brand area, qualify, services), plus the flag and activity icons,
 * the intro rows and the image list. The constructor builds the sub-holders in a fixed order into
 * `holders` and registers this instance on the default EventBus. bindContent first gives every
 * sub-holder the shared sku provider, this parent and the editable flag, then binds each one.
 * Stock events for this item's iid store the stock and refresh the price and stock sub-holders.
 * Selection events update the provider's `skuValues`, and unregisterEvent passes down to every
 * sub-holder.
 */
package com.torvilia.xretail.brand.detail.contents.allPics

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.R2
import com.torvilia.xretail.brand.detail.contents.BaseBrandDetailProductContent
import com.torvilia.xretail.brand.detail.contents.allPics.adapter.NormalAllPicAdapter
import com.torvilia.xretail.brand.detail.contents.allPics.dicountvh.NormalAllPicDiscountVHkt
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean
import com.torvilia.xretail.brand.detail.sku.SkuCallbacks
import com.torvilia.xretail.brand.event.EmptyEvent
import com.torvilia.xretail.brand.home.dialog.guarantee.GuaranteeDialogFragment
import com.torvilia.xretail.brand.view.ExpandLinearLayout
import com.torvilia.xretail.sdk.event.SkuSelectEvent
import com.torvilia.xretail.sdk.event.SkuStockEvent
import com.torvilia.xretail.sdk.model.SKUInfo
import com.torvilia.xretail.sdk.priceswitch.BooleanCallback
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils

import de.greenrobot.event.EventBus

import io.reactivex.Flowable

class NormalAllPicsVH : BaseBrandDetailProductContent,BooleanCallback {

    companion object {
        /**
         * The constructor is private, so this is the only way to build the holder. The layout is
         * inflated with attachToRoot false because the RecyclerView attaches item views itself.
         */
        fun createHolder(context: Context, group: ViewGroup): NormalAllPicsVH {
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.brand_detail_product_detail_all_pics_item_vh, group, false)
            return NormalAllPicsVH(context, itemView)
        }

        /**
         * Collects one image's url for the adapter's url list. A null url is still added, so the
         * url list keeps the same length and order as the image list.
         */
        private fun addImageUrl(list: ArrayList<String?>, image: BrandDetailBean.ImageBean) {
            list.add(image.url)
        }
    }

    @BindView(R2.id.brand_detail_web_container)
    lateinit var mViewContainer:LinearLayout
    @BindView(R2.id.brand_detail_item_flag_icon)
    lateinit var mNewAdd:ImageView
    @BindView(R2.id.brand_detail_intro_container)
    lateinit var mItemIntrosContainer: ExpandLinearLayout
    @BindView(R2.id.brand_detail_activity_icon)
    lateinit var mImgActivityIcon:ImageView
    @BindView(R2.id.brand_detail_product_detail_vh_all_pics_list)
    lateinit var mRecyclerView: RecyclerView

    /**
     * Passed to every sub-holder as skuSelection on each bind. The SkuSelectEvent handler
     * dereferences it with !!, so it must be set before a selection event with a kind arrives.
     */
    var kindProvider: SkuCallbacks.SkuProvider? = null
    /**
     * The order in which sub-holders are added is the order in which they are bound and
     * unregistered.
     */
    private val holders = ArrayList<BaseNormalAllPicsVH>()


    private lateinit var titleHolder: NormalAllPicTitleVH
    private lateinit var nameHolder: NormalAllPicNameVH
    private lateinit var saleHolder: NormalAllPicSaleVH
    private lateinit var normalSaleHolder: NormalAllPicsNormalSaleVH
    private lateinit var hotSaleHolder: NormalAllPicsHotSaleVH
    private lateinit var preSaleHolder: NormalAllPicPreSalePriceVHkt
    private lateinit var limitedHolder: NormalAllPicLimitedVH
    private lateinit var noticeHolder: NormalAllPicNoticeVH
    private lateinit var taxHolder: NormalAllPicsTaxVH
    private lateinit var discountHolder: NormalAllPicDiscountVHkt
    private lateinit var productSelfHolder: NormalAllPicProductSelfVH
    private lateinit var brandAreaHolder: NormalAllPicsBrandArea
    private lateinit var qualifyHolder  :NormalAllPicQualifyVH
    private lateinit var servicesHolder : NormalAllPicServicesVH

    /**
     * Set only by a SkuStockEvent whose skuCode matches iid, and read through selectedStock.
     */
    private var currentStock: SKUInfo.Stock? = null
    /**
     * Defaults to true. It is copied to every sub-holder's `enabled` on each bind.
     */
    private var editable: Boolean = true
    private lateinit var picAdapter: NormalAllPicAdapter
    /**
     * Read once in the constructor, before any bind changes the padding, so the activity-icon
     * offset is always added to the layout's original value. For example, with an original 8px and
     * dp2px(10f) giving 30px, the top padding is 38px with an icon and returns to 8px when a later
     * bind has none, instead of growing on each bind.
     */
    private var containerPaddingTop: Int = 0

    private constructor(context: Context, itemView: View) : super(context, itemView) {
        // Some sub-holders find their own views through create(itemView, context), and the others
        // receive the child view looked up by id.
        titleHolder = NormalAllPicTitleVH.create(itemView, context)

        holders.add(titleHolder)
        nameHolder = NormalAllPicNameVH.create(itemView, context)
        holders.add(nameHolder)
        saleHolder = NormalAllPicSaleVH(
            context,
            itemView.findViewById(R.id.brand_detail_product_detail_all_pics_item_sale)
        )
        holders.add(saleHolder)
        normalSaleHolder = NormalAllPicsNormalSaleVH(
            context,
            itemView.findViewById(R.id.brand_detail_product_detail_all_pics_item_vh_normal_price_container)
        )
        holders.add(normalSaleHolder)
        hotSaleHolder = NormalAllPicsHotSaleVH(
            context,
            itemView.findViewById(R.id.brand_detail_product_detail_all_pics_item_vh_hotsel_price_container)
        )

        holders.add(hotSaleHolder)
        preSaleHolder = NormalAllPicPreSalePriceVHkt(
            context,
            itemView.findViewById(R.id.brand_detail_product_detail_all_pics_item_vh_pre_sale_price)
        )
        holders.add(preSaleHolder)
        limitedHolder = NormalAllPicLimitedVH.create(itemView, context)
        holders.add(limitedHolder)

        noticeHolder = NormalAllPicNoticeVH.create(itemView, context)
        holders.add(noticeHolder)

        taxHolder = NormalAllPicsTaxVH(
            context,
            itemView.findViewById(R.id.brand_detail_product_detail_all_pics_item_vh_tax)
        )
        holders.add(taxHolder)

        discountHolder =
            NormalAllPicDiscountVHkt(context, itemView.findViewById(R.id.brand_detail_product_detail_all_pics_item_vh_discount))
        holders.add(discountHolder)
        productSelfHolder =
            NormalAllPicProductSelfVH(context, itemView.findViewById(R.id.brand_detail_product_detail_all_pics_vh_self))
        holders.add(productSelfHolder)

        brandAreaHolder =
            NormalAllPicsBrandArea(context, itemView.findViewById(R.id.brand_detail_product_detail_all_pics_item_vh_brand_area))
        holders.add(brandAreaHolder)

        qualifyHolder = NormalAllPicQualifyVH.create(itemView,context)
        holders.add(qualifyHolder)

        servicesHolder = NormalAllPicServicesVH.create(itemView,context)
        holders.add(servicesHolder)

        // The adapter starts with no data. Images are filled in lazily by the first bindContent
        // that has any.
        picAdapter = NormalAllPicAdapter(this.context,null)
        mRecyclerView.layoutManager = LinearLayoutManager(this.context)
        mRecyclerView.adapter = picAdapter
        // Turned off so the inner image list does not take part in the outer list's nested
        // scrolling.
        mRecyclerView.isNestedScrollingEnabled = false
        containerPaddingTop = mViewContainer.paddingTop


        // The check keeps this instance from being registered more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    /**
     * Every sub-holder gets the provider, this parent and the current editable state before its
     * own bind, so it can read them while binding.
     */
    override fun bindContent(wrappedBean: BrandDetailWrappedBean) {
        holders.forEach {
            it.skuSelection = kindProvider
            it.allPicsVH = this
            it.enabled = editable
            it.bind(wrappedBean)
        }

        // The flag view is shown only for a non-empty icon, but load is still called either way.
        if (!TextUtils.isEmpty(detailBean.mTopLeftFlagIcon))
            ViewHelper.setVisible(mNewAdd, true)
        else
            ViewHelper.setVisible(mNewAdd, false)
        ImageLoader.with(context).load(detailBean.mTopLeftFlagIcon).into(mNewAdd)

        // Without an activity icon, the icon view is hidden and the container keeps its original
        // top padding.
        if (detailBean.mActivityIcon == null){
            ViewHelper.setVisible(mImgActivityIcon, false)
            mViewContainer.setPadding(mViewContainer.paddingLeft,containerPaddingTop,mViewContainer.paddingRight,
                mViewContainer.paddingBottom)
        }else{
            ViewHelper.setVisible(mImgActivityIcon,true)
            ViewHelper.setSize(mImgActivityIcon,detailBean.mActivityIcon.width,detailBean.mActivityIcon.height)
            ImageLoader.with(context).load(detailBean.mActivityIcon.url).into(mImgActivityIcon)
            mViewContainer.setPadding(mViewContainer.paddingLeft,containerPaddingTop+ DensityUtils.dp2px(10f),mViewContainer.paddingRight,
                mViewContainer.paddingBottom)
        }
        val items = detailBean.mItemIntros
        // The rows are cleared on every bind so that rebinding a recycled holder does not pile up
        // duplicate intro rows.
        mItemIntrosContainer.removeAllViews()
        // Intro rows are skipped entirely in the special scene or when there are none.
        if (!isSpecialScene && items != null && !items.isEmpty()) {
            mItemIntrosContainer.visibility = View.VISIBLE
            for (i in items.indices) {
                val introInfo = items[i]
                val itemView = LayoutInflater.from(context).inflate(R.layout.brand_detail_intro_item, mItemIntrosContainer.contentViewGroup, false)
                val label = itemView.findViewById<TextView>(R.id.brand_detail_intro_label)
                val txt = itemView.findViewById<TextView>(R.id.brand_detail_intro_text)
                val icon = itemView.findViewById<ImageView>(R.id.brand_detail_intro_icon)
                ViewHelper.setText(label, introInfo.label, 4)
                ViewHelper.setText(txt, introInfo.text, 8)
                ViewHelper.loadIcon(icon, context, introInfo.icon, 14f)
                // Tapping a row's icon opens the guarantee dialog with that row's own description
                // list and title.
                icon.setOnClickListener{
                    showGuaranteeDialog(introInfo, it)
                }

                mItemIntrosContainer.mContentContainer.addView(itemView)
                // 超出可见数量的条目隐藏，并显示展开按钮和渐变遮罩
                if (mItemIntrosContainer.mContentContainer.childCount > mItemIntrosContainer.maxShowCount) {
                    itemView.visibility = View.GONE
                    mItemIntrosContainer.mContentOperate.visibility = View.VISIBLE
                    mItemIntrosContainer.mContentFadding.visibility = View.VISIBLE
                } else {
                    itemView.visibility = View.VISIBLE
                    mItemIntrosContainer.mContentOperate.visibility = View.GONE
                    mItemIntrosContainer.mContentFadding.visibility = View.GONE
                }
            }
            // A long press anywhere on the intro container copies the bean's mCopyText, not the
            // text of the rows.
            mItemIntrosContainer.setOnLongClickListener {
                copyDescription(it)
                true
            }
        } else {
            mItemIntrosContainer.visibility = View.GONE
        }

        // Images are set only while the adapter's list is still empty, so later binds do not reset
        // the gallery even if the bean's images change.
        if(picAdapter.images.isEmpty() && detailBean.images != null && !detailBean.images.isEmpty()){
            picAdapter.images = detailBean.images
            picAdapter.iid = this.iid
            picAdapter.pid = this.pid

            // fromIterable(...).forEach subscribes without a scheduler, so the urls are collected
            // synchronously and in image order before the list is handed to the adapter.
            ArrayList<String?>().run {
                Flowable.fromIterable(detailBean.images).forEach {
                    addImageUrl(this, it)
                }
                picAdapter.imageUrls = this
            }
            picAdapter.waterRemark = detailBean.mWaterRemark
            picAdapter.preSkuInfo = detailBean.mPreSkuInfo
            picAdapter.notifyDataSetChanged()
        }


    }

    /**
     * 显示保障弹窗
     */
    private fun showGuaranteeDialog(introInfo: BrandDetailBean.ItemIntro, it: View?) {
        // Assumes the holder's context is a FragmentActivity. The dialog's tag is the fragment's
        // simple class name.
        GuaranteeDialogFragment.newInstance(introInfo.descList,introInfo.descTitle,false).show((context as FragmentActivity).supportFragmentManager,
            GuaranteeDialogFragment::class.java.simpleName)
    }

    private fun copyDescription(view: View): Boolean {
        // Copies the text as plain text under the label "Label" and confirms with a toast.
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val text = detailBean.mCopyText
        cmb.setPrimaryClip(ClipData.newPlainText("Label", text))
        ToastUtil.showToast("描述已复制")
        return true
    }

    override fun unregisterEvent() {
        // The base class is unregistered first, then each sub-holder in list order.
        super.unregisterEvent()
        holders.forEach {
            it.unregisterEvent()
        }
    }

    val selectedStock: SKUInfo.Stock?
        get() = currentStock
     /**
      * greenrobot EventBus delivers this on the main thread. Events for other skuCodes, or with a
      * null skuCode, are ignored. After the normal, hot-sale, pre-sale and limited holders
      * refresh, an EmptyEvent is posted.
      */
     fun onEventMainThread(event: SkuStockEvent?) {
        event?.let {
            if (it.skuCode != null && this@NormalAllPicsVH.iid == it.skuCode) {
                currentStock = it.stock
                normalSaleHolder?.let {
                    if (it.priceVH != null) {
                        it.priceVH!!.updateStock()
                    }
                    if (it.subPriceVH != null) {
                        it.subPriceVH!!.updateSkuPrice()
                    }
                    if (it.promotionPredictVH != null) {
                        it.promotionPredictVH!!.updateStock()
                    }
                }
                hotSaleHolder?.refreshWithStock()
                preSaleHolder?.refreshPrice()
                limitedHolder?.updateStock()
                EventBus.getDefault().post(EmptyEvent())
            }
        }
    }

     /**
      * Not filtered by iid. Selecting stores the sku under its kind's kindId, replacing any
      * earlier choice for that kind, and deselecting removes the entry. Skus with a null kind only
      * trigger the refresh of the limited holder's checked state.
      */
     fun onEventMainThread(event: SkuSelectEvent?) {
        event?.let {
            if (event.sku != null) {
                val kind = event.sku.kind
                if (kind != null) {
                    if (event.selected) {
                        kindProvider!!.skuValues.put(kind.kindId, event.sku)
                    } else {
                        kindProvider!!.skuValues.remove(kind.kindId)
                    }
                }
                limitedHolder?.refreshCheckedState()
            }
        }

    }

    /**
     * Only the hot-sale and normal-sale holders get the new flag immediately. All the other
     * sub-holders pick it up on the next bindContent.
     */
    override fun onChanged(editable: Boolean) {
        this.editable = editable
        hotSaleHolder.enabled = editable
        normalSaleHolder.enabled = editable
    }

}
