/*
 * Shows the brand area of the brand detail all-pics list: a header image whose size is set once
 * the image has loaded, plus an optional body with a title, an info line and a three-column grid
 * of pictures. The views are bound in init, and the grid is given its layout manager, adapter and
 * decoration there. On every bindContent call the whole item is hidden when detailBean has no
 * mBrandArea, the header load is started, and the picture adapter is refilled from the body.
 */
package com.torvilia.xretail.brand.detail.contents.allPics

import com.torvilia.xretail.brand.R
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.torvilia.xretail.brand.detail.contents.allPics.adapter.NormalAllBrandAreaPicAdapter
import com.torvilia.xretail.brand.detail.contents.allPics.adapter.NormalAllBrandAreaPicItemDecoration
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.imageloader.ImageLoadListener
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils

@VHTypeTag(VHTagType.Normal)
class NormalAllPicsBrandArea(
    context: Context,
    rootView: View
) : BaseNormalAllPicsVH(context, rootView) {

    @BindView(R.id.img_brand_header)
    lateinit var mImgBrandHeader: ImageView

    @BindView(R.id.rl_brand_body)
    lateinit var mRlBrandBody: RelativeLayout

    @BindView(R.id.tv_brand_body_title)
    lateinit var mTvBrandBodyTitle: TextView

    @BindView(R.id.tv_brand_body_info)
    lateinit var mTvBrandBodyInfo: TextView

    @BindView(R.id.rv_brand_body_pics)
    lateinit var mRvBrandBodyPics: RecyclerView

    /**
     * Created empty and refilled on each bind, so one adapter instance serves the grid for the
     * life of this holder.
     */
    private val picAdapter = NormalAllBrandAreaPicAdapter(mContext, null)

    private val itemDecoration = NormalAllBrandAreaPicItemDecoration(3f, 3f, 5f, 5f)

    init {
        // Must run before the with block below, because mRvBrandBodyPics is lateinit and reading
        // it unbound throws.
        ButterKnife.bind(this, rootView)
        with(mRvBrandBodyPics) {
            layoutManager = GridLayoutManager(mContext, 3)
            adapter = picAdapter
            addItemDecoration(itemDecoration)
        }
    }

    override fun bindContent(bean: BrandDetailWrappedBean) {
        // Data is read from detailBean, not from the bean argument.
        ViewHelper.setVisible(itemView, detailBean?.mBrandArea != null)
        detailBean?.mBrandArea?.let {
            with(ImageLoader.with(mContext)
                .load(it.headerUrl)
                .listener(object : ImageLoadListener {
                    override fun onLoadSuccessed(view: View?, requestUrl: String?, resource: Any?) {
                        if (resource is Bitmap) {
                            // header spans the screen width minus margins, keeping the image's aspect ratio
                            val width =
                                DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(48f)
                            mImgBrandHeader.layoutParams.width = width
                            // Width is multiplied before dividing so integer math keeps the ratio;
                            // e.g. 1080 px screen minus 144 px gives 936, and a 600x400 bitmap
                            // gives 936*400/600 = 624 px tall.
                            mImgBrandHeader.layoutParams.height =
                                width * resource.height / resource.width
                        }
                    }

                    override fun onLoadStarted(view: View?) {
                    }

                    override fun onLoadFailed(view: View?, requestUrl: String?, message: String?) {
                    }

                })) {
                into(mImgBrandHeader)
            }
            // Body visibility is decided separately from the header, so a header-only brand area
            // still shows.
            ViewHelper.setVisible(mRlBrandBody, it.body != null)
            it.body?.let { body ->
                picAdapter.clear()
                // A null pics list becomes empty, so a picture grid from an earlier bind is still
                // cleared.
                picAdapter.addAll(body.pics ?: mutableListOf())
                ViewHelper.setText(mTvBrandBodyTitle, body.title)
                ViewHelper.setText(mTvBrandBodyInfo, body.info)
            }
        }
    }

    companion object
}
