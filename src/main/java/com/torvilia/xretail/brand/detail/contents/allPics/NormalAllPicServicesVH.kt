/*
 * Shows a list of service cells inside one section of a list item and hides the section when
 * `mData.services` is null or empty. ButterKnife binds `container` in `init` from the `rootView`
 * that `create` looks up inside the item view. Each `bindContent` clears the container and then
 * inflates one cell per non-null service. Each cell shows the entry's image and info text. When
 * the entry has detail beans, the cell also shows an arrow, and tapping it opens a
 * `GuaranteeDialogFragment` listing those beans.
 */
package com.torvilia.xretail.brand.detail.contents.allPics

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean
import com.torvilia.xretail.brand.home.dialog.guarantee.GuaranteeDialogFragment
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.utils.isNonEmptyList
import com.valsaro.minebex.imageloader.ImageLoader

@VHTypeTag(type = VHTagType.Normal)
class NormalAllPicServicesVH private constructor(context: Context, rootView: View) :BaseNormalAllPicsVH(context, rootView) {
    @BindView(R.id.service_root_view)
    lateinit var container: LinearLayout

    /**
     * Reads `mData` rather than the `bean` parameter, so the section always reflects whatever
     * `mData` holds when this runs.
     */
    override fun bindContent(bean: BrandDetailWrappedBean) {
        mData?.services?.let {
            if (!isNonEmptyList(it)) {
                ViewHelper.setVisible(contentView, false)
            } else {
                ViewHelper.setVisible(contentView, true)
                // Clearing first keeps a rebind from appending a second copy of every cell onto
                // the ones from the previous bind.
                container.removeAllViews()

                // Null entries in the list are skipped, so the cell count can be lower than the
                // list size.
                it.forEach { b ->
                    b?.let { `_b` ->
                        LayoutInflater
                            .from(mContext)
                            .inflate(R.layout.brand_detail_home_brand_services_cell, container, false)
                            .let {view ->
                                val img = view.findViewById<ImageView>(R.id.brand_service_title)
                                val rightArrow = view.findViewById<View>(R.id.brand_service_right)
                                val info = view.findViewById<TextView>(R.id.brand_service_info)
                                // Every cell gets the same gray gradient overlay regardless of the
                                // service data.
                                view.findViewById<ImageView>(R.id.brand_service_fade)
                                    .setImageResource(R.drawable.brand_detail_coupon_gradient_gray)

                                ImageLoader.with(mContext)
                                    .load(_b.image)
                                    .into(img)
                                ViewHelper.setText(info, _b.info)

                                container.addView(view)

                                // The arrow and the click listener depend on the same check:
                                // `detail` and `mDetailBeans` must be non-null and the list must
                                // have at least one item. Cells are freshly inflated on each bind,
                                // so a cell that fails the check never carries an old listener.
                                if (null != _b.detail && null != _b.detail.mDetailBeans && _b.detail.mDetailBeans.size > 0) {
                                    rightArrow.visibility = View.VISIBLE
                                    view?.setOnClickListener {
                                        // The dialog is shown with `mContext`'s support fragment
                                        // manager, so `mContext` must be a `FragmentActivity`. The
                                        // class's simple name serves as the fragment tag.
                                        GuaranteeDialogFragment.newInstance(_b.detail.mDetailBeans, "服务说明", true).show((mContext as FragmentActivity).supportFragmentManager, GuaranteeDialogFragment::class.java.getSimpleName())
                                    }
                                } else {
                                    rightArrow.visibility = View.GONE
                                }
                            }
                    }
                }
            }
        } ?: run {
            // Reached only when `services` itself is null; an empty list is handled by the first
            // branch above.
            ViewHelper.setVisible(contentView, false)
        }
    }

    init {
        // The `lateinit` `container` can be used only after this bind has run.
        ButterKnife.bind(this, rootView)
    }

    companion object {
        @JvmStatic
        fun create(itemView: View, context: Context): NormalAllPicServicesVH = NormalAllPicServicesVH(context,itemView.findViewById(R.id.brand_detail_product_detail_all_pics_item_vh_services))
    }

}
